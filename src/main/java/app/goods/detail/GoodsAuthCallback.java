package app.goods.detail;

import android.content.Context;

import app.model.ApiResponse;
import com.shop.kt.bean.GoodsAuthBean;
import kt.request.DataCallback;
import kt.goodsdetail.GoodsGalleryFragment;
import kt.auth.AuthNavigator;

/**
 * Handles the auth request fired from PosterContentCallback when the error code is 5004.
 */
public class GoodsAuthCallback extends DataCallback {

    public final GoodsGalleryFragment page;
    public final String type;

    public GoodsAuthCallback(GoodsGalleryFragment page, Context context, String type) {
        super(context);
        this.page = page;
        this.type = type;
    }

    @Override
    public void onSuccess(Object data) {
        GoodsAuthBean bean = (GoodsAuthBean) data;
        // A null bean means there is nothing to navigate with, so the user stays on the page.
        if (bean != null) {
            AuthNavigator.navigate(page.getActivity(), type, bean, null);
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 授权失败时不跳转
    }
}
