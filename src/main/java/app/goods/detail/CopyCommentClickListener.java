/*
 * Requests authorization for the current goods' conversion link, passing commentText as the view
 * PosterContentCallback copies from once the result arrives, and tracks the click as
 * detailCopyComment.
 */
package app.goods.detail;

import android.view.View;

import kt.goodsdetail.GoodsShareFragment;

public class CopyCommentClickListener implements View.OnClickListener {

    public final GoodsShareFragment page;

    public CopyCommentClickListener(GoodsShareFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.authRepository.requestAuth(page.goodsDetail.getConversionLinkId(), page.goodsDetail.getType(),
                new PosterContentCallback(page, page.getContext(), page.commentText));
        page.posterRepository.trackEvent("detailCopyComment", page.goodsId);
    }
}
