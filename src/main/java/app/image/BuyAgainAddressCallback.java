/*
 * Third step of the buy-again chain. It receives the user's address list, picks one address id and
 * asks the server to check the order for the cart ids gathered by BuyAgainCartCallback. A default
 * address (is_default == 1) wins; otherwise the first address is used; with no addresses the id
 * stays 0. If the address request fails, the order check is still sent with id 0, but through
 * BuyAgainRetryCallback. Both paths register the request on the activity held by cartCallback.
 */
package app.image;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.beans.AddressBean;

import java.util.List;

import org.xutils.common.Callback;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;

/**
 * 获取收货地址
 *
 */
public class BuyAgainAddressCallback extends HttpCallback {
    /**
     * Earlier step of the chain; later steps reach its dialog, context and view through this
     * field.
     */
    public final BuyAgainCartCallback cartCallback;
    /**
     * Integer cart ids parsed from the add-to-cart reply, passed unchanged to the order check.
     */
    public final List cartIds;

    public BuyAgainAddressCallback(BuyAgainCartCallback cartCallback, List cartIds) {
        super();
        this.cartCallback = cartCallback;
        this.cartIds = cartIds;
    }

    @Override
    public void onError() {
        super.onError();
        // Address list unavailable: confirm the order without an address
        Callback.Cancelable cancelable = MallApi.checkOrder(cartIds, 0, new BuyAgainRetryCallback(this));
        ((AbsActivity) cartCallback.context).addHttpRequest(cancelable);

    }

    @Override
    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {
        List<AddressBean> listAddressBean = JsonUtils.parseArray(data.getList(), AddressBean.class);
        boolean hasdefault = false;
        int addressId = 0;
        // Example: is_default values 0, 1 pick the second address; 0, 0 pick the first; an empty
        // or null list leaves addressId at 0.
        if (null != listAddressBean && listAddressBean.size() > 0) {
            for (AddressBean addressBean : listAddressBean) {
                if (addressBean.getIs_default() == 1) {
                    addressId = addressBean.getAddress_id();
                    hasdefault = true;
                    break;
                }
            }

            if (!hasdefault){
                addressId = listAddressBean.get(0).getAddress_id();
            }
        }

        Callback.Cancelable cancelable = MallApi.checkOrder(cartIds, addressId, new BuyAgainConfirmCallback(this));
        ((AbsActivity) cartCallback.context).addHttpRequest(cancelable);
    }
}
