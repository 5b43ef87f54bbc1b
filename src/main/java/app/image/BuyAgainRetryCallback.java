/*
 * Handles the order-check reply on the fallback path, which BuyAgainAddressCallback.onError sends
 * with address id 0. Its steps match BuyAgainConfirmCallback: it dismisses the shared loading
 * dialog, posts refresh_cart_count, caches the parsed OrderBean through IntentCacheUtils and opens
 * ConfirmOrderActivity with isfrombuyagain set, animating from the original view.
 */
package app.image;

import android.content.Intent;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.activity.ConfirmOrderActivity;
import com.telnezo.mall.beans.OrderBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import org.greenrobot.eventbus.EventBus;

import app.http.HttpCallback;
import util.JsonUtils;

public class BuyAgainRetryCallback extends HttpCallback {
    public final BuyAgainAddressCallback addressCallback;

    public BuyAgainRetryCallback(BuyAgainAddressCallback addressCallback){
        super();
        this.addressCallback = addressCallback;
    }

    @Override
    public void onError() {
        super.onError();
        // A failure here ends the chain with the dialog closed and no screen opened.
        addressCallback.cartCallback.dialog.dismiss();
    }

    @Override
    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {
        addressCallback.cartCallback.dialog.dismiss();
        EventBus.getDefault().post("refresh_cart_count");

        // The whole raw reply is parsed, not the data field.
        OrderBean cart = JsonUtils.parseObject(json,OrderBean.class);
        IntentCacheUtils.getInstance().setOrder(cart);

        Intent intent = new Intent(addressCallback.cartCallback.context, ConfirmOrderActivity.class);
        intent.putExtra("isfrombuyagain",true);
        ((AbsActivity)addressCallback.cartCallback.context).startActivityWithAnimotion(addressCallback.cartCallback.view,intent);
    }
}
