/*
 * Same authorization flow as the comment button, but shareText is the view PosterContentCallback
 * copies from after success, and the click is tracked as detailCopyText.
 */
package app.goods.detail;

import android.view.View;

import kt.goodsdetail.GoodsShareFragment;

public class CopyLinkClickListener implements View.OnClickListener {

    public final GoodsShareFragment page;

    public CopyLinkClickListener(GoodsShareFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.authRepository.requestAuth(page.goodsDetail.getConversionLinkId(), page.goodsDetail.getType(),
                new PosterContentCallback(page, page.getContext(), page.shareText));
        page.posterRepository.trackEvent("detailCopyText", page.goodsId);
    }
}
