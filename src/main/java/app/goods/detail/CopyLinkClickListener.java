package app.goods.detail;

import android.view.View;

import kt.goodsdetail.GoodsGalleryFragment;

/**
 * Fetches the conversion link, then copies the link text view's content.
 */
public class CopyLinkClickListener implements View.OnClickListener {

    public final GoodsGalleryFragment page;

    public CopyLinkClickListener(GoodsGalleryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.presenter.fetchAuth(page.goods.getConversionLinkId(), page.goods.getType(),
                new PosterContentCallback(page, page.getContext(), page.tvCopyLink));
        page.tracker.track("detailCopyText", page.shopGoodsId);
    }
}
