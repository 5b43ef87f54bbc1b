/*
 * Final step of the buy-again chain on the normal path, handling the order-check reply sent after
 * an address list was loaded. On success it dismisses the loading dialog owned by
 * BuyAgainCartCallback and posts refresh_cart_count. It then parses the reply into an OrderBean,
 * stores it in IntentCacheUtils and opens ConfirmOrderActivity with the isfrombuyagain flag,
 * animating from the original view.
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

/**
 * 再次购买购物车
 *
 */
public class BuyAgainConfirmCallback extends HttpCallback {
    public final BuyAgainAddressCallback addressCallback;

    public BuyAgainConfirmCallback(BuyAgainAddressCallback addressCallback){
        super();
        this.addressCallback = addressCallback;
    }

    @Override
    public void onError() {
        super.onError();
        // On failure, closing the dialog is the only cleanup, and no screen opens.
        addressCallback.cartCallback.dialog.dismiss();
    }

    @Override
    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {
        addressCallback.cartCallback.dialog.dismiss();
        EventBus.getDefault().post("refresh_cart_count");

        OrderBean cart = JsonUtils.parseObject(json,OrderBean.class);
        // Stored before the activity starts, because the intent carries only the isfrombuyagain
        // flag and not the order.
        IntentCacheUtils.getInstance().setOrder(cart);

        Intent intent = new Intent(addressCallback.cartCallback.context, ConfirmOrderActivity.class);
        intent.putExtra("isfrombuyagain",true);
        ((AbsActivity)addressCallback.cartCallback.context).startActivityWithAnimotion(addressCallback.cartCallback.view,intent);
    }
}
