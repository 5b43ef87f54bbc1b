/*
 * Runs the same selected-image share as the moments button but records detailShareToWx, so the two
 * differ only in the tracked event name.
 */
package app.goods.detail;

import android.view.View;

import kt.goodsdetail.GoodsDetailFragment;

public class ShareWxClickListener implements View.OnClickListener {

    public final GoodsDetailFragment page;

    public ShareWxClickListener(GoodsDetailFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.galleryFragment.shareSelected();
        page.tracker.trackEvent("detailShareToWx", page.shopGoodsId);
    }
}
