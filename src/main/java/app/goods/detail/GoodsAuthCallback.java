/*
 * Handles the goods authorization result: when a GoodsAuthBean arrives it opens the auth dialog
 * for the stored type, and failures do nothing.
 */
package app.goods.detail;

import android.content.Context;

import app.model.ApiResponse;
import com.shop.kt.bean.GoodsAuthBean;
import kt.base.DataCallback;
import kt.goodsdetail.GoodsShareFragment;
import kt.auth.AuthNavigator;

public class GoodsAuthCallback extends DataCallback {

    public final GoodsShareFragment page;
    public final String type;

    public GoodsAuthCallback(GoodsShareFragment page, Context context, String type) {
        super(context);
        this.page = page;
        this.type = type;
    }

    @Override
    public void onSuccess(Object data) {
        // The payload is cast without a type check, so any value other than a GoodsAuthBean or
        // null throws ClassCastException.
        GoodsAuthBean bean = (GoodsAuthBean) data;
        if (bean != null) {
            AuthNavigator.showAuthDialog(page.getActivity(), type, bean, null);
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 授权失败时不跳转
    }
}
