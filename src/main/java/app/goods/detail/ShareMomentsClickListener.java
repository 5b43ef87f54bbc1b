/*
 * Shares the gallery fragment's selected images, then records a detailShareToWxMoments event for
 * the shop goods id.
 */
package app.goods.detail;

import android.view.View;

import kt.goodsdetail.GoodsDetailFragment;

public class ShareMomentsClickListener implements View.OnClickListener {

    public final GoodsDetailFragment page;

    public ShareMomentsClickListener(GoodsDetailFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.galleryFragment.shareSelected();
        page.tracker.trackEvent("detailShareToWxMoments", page.shopGoodsId);
    }
}
