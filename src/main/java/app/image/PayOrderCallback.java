/*
 * Last step of the payment flow that OrderActionHelper.payOrder starts, handling the user-info
 * reply that PayTypeCallback requested. On success it dismisses the shared loading dialog and
 * stores the parsed User in UserCache and in the app context when parsing yields one. It then
 * opens PayOrderNewSheetFragment with the filtered pay types and the index and order carried by
 * PayTypeCallback.
 */
package app.image;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.mall.fragment.PayOrderNewSheetFragment;

import java.util.List;

import app.http.HttpCallback;
import util.JsonUtils;
import cache.UserCache;

public class PayOrderCallback extends HttpCallback {
    public final PayTypeCallback payTypeCallback;
    /**
     * Holds only channels whose payStatus is 1; the list may be empty.
     */
    public final List payTypes;

    public PayOrderCallback(PayTypeCallback payTypeCallback, List payTypes) {
        super();
        this.payTypeCallback = payTypeCallback;
        this.payTypes = payTypes;
    }

    @Override
    public void onError() {
        super.onError();
        payTypeCallback.dialog.dismiss();
    }

    @Override
    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {

        payTypeCallback.dialog.dismiss();

        User user = JsonUtils.parseObject(json,User.class);
        // A null parse leaves the cached user unchanged, but the pay sheet still opens.
        if (user != null){
            UserCache.getInstance().saveUser(user);
            CommonAppContext.sInstance.setUser(user);
        }

        PayOrderNewSheetFragment fragment = new PayOrderNewSheetFragment(payTypeCallback.context,payTypeCallback.index, payTypes, payTypeCallback.orderBean);
        fragment.show(((AbsActivity)payTypeCallback.context).getSupportFragmentManager(), "PayFragment");
    }
}
