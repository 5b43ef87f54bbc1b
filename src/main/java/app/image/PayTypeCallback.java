/*
 * Middle step of the payment flow. It receives the pay channel list, keeps only channels whose
 * payStatus is 1, then requests fresh user info and passes itself and the filtered list to
 * PayOrderCallback. Its fields carry the loading dialog, activity context, index and unpaid order
 * from OrderActionHelper.payOrder on to that callback.
 */
package app.image;

import android.app.Dialog;
import android.content.Context;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.PayTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;

/**
 * 获取付款方式
 *
 */
public class PayTypeCallback extends HttpCallback {

    public final OrderActionHelper helper;
    public final Dialog dialog;
    public final Context context;
    public final int index;
    public final NoPayOrderBean orderBean;

    public PayTypeCallback(OrderActionHelper helper, Dialog dialog, Context context, int index, NoPayOrderBean orderBean) {
        super();
        this.helper = helper;
        this.dialog = dialog;
        this.context = context;
        this.index = index;
        this.orderBean = orderBean;
    }

    @Override
    public void onError() {
        super.onError();
        // Failure ends the flow here, and no user info is fetched.
        dialog.dismiss();
    }

    @Override
    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {

        // The whole raw json is parsed as an array, not the data field. Example: statuses [1, 0,
        // 1] keep the first and third channels. A null or empty result leaves the list empty, and
        // the flow continues anyway.
        List<PayTypeBean> payTypeBeanList = JsonUtils.parseArray(json,PayTypeBean.class);
        List<PayTypeBean> payTypes = new ArrayList<>();
        if (null != payTypeBeanList && payTypeBeanList.size() > 0){
            for (PayTypeBean payTypeBean:payTypeBeanList){
                if (payTypeBean.getPayStatus() == 1){
                    payTypes.add(payTypeBean);
                }
            }
        }

        Callback.Cancelable cancelable = MallApi.getUserInfo(new PayOrderCallback(this,payTypes));
        ((AbsActivity)context).addHttpRequest(cancelable);

    }
}
