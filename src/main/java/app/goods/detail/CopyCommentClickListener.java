package app.goods.detail;

import android.view.View;

import kt.goodsdetail.GoodsGalleryFragment;

/**
 * Fetches the conversion link, then copies the comment text view's content.
 */
public class CopyCommentClickListener implements View.OnClickListener {

    public final GoodsGalleryFragment page;

    public CopyCommentClickListener(GoodsGalleryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.presenter.fetchAuth(page.goods.getConversionLinkId(), page.goods.getType(),
                new PosterContentCallback(page, page.getContext(), page.tvCopyComment));
        page.tracker.track("detailCopyComment", page.shopGoodsId);
    }
}
