/*
 * Second step of the buy-again chain. It handles the reply to the add-to-cart request sent by
 * OrderActionHelper.buyAgain, reads the cart_id array from the raw JSON into a list of Integers,
 * and hands that list, with itself, to BuyAgainAddressCallback for the address request. Its fields
 * are state that later callbacks reach through it: the loading dialog that every ending path must
 * dismiss, the context used to register requests, and the view used for the transition animation.
 */
package app.image;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.api.MallApi;
import app.http.HttpCallback;

/**
 * 将商品加入购物车
 *
 */
public class BuyAgainCartCallback extends HttpCallback {
    public final OrderActionHelper helper;
    public final AlertDialog dialog;
    /**
     * Must be an AbsActivity, since it is cast for addHttpRequest here and in every later step.
     */
    public final Context context;
    public final View view;

     public BuyAgainCartCallback(OrderActionHelper helper, AlertDialog dialog, Context context, View view) {
        this.helper = helper;
        this.dialog = dialog;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onError() {
        super.onError();
        // A failed add-to-cart ends the chain here, and no address request is made.
        dialog.dismiss();
    }

    @Override
    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {
        try {
            JSONObject object= new JSONObject(json);
            JSONArray ids;
            // The chain continues only when cart_id is present and not null. Otherwise, or on
            // malformed JSON, no address request is sent and the dialog is dismissed.
            if (!object.isNull("cart_id")){
                ids = object.getJSONArray("cart_id");
                List list = new ArrayList();
                // Example: {"cart_id":[12,15]} yields [12, 15]. An entry that cannot be read as an
                // int throws JSONException, which ends the chain in the catch below.
                for (int i = 0; i < ids.length(); i++) {
                    list.add(ids.getInt(i));
                }

                Callback.Cancelable cancelable = MallApi.getAddressList(new BuyAgainAddressCallback(this,list));
                ((AbsActivity)context).addHttpRequest(cancelable);

            } else {
                dialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }

    }

}
