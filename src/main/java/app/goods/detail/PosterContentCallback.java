/*
 * Handles the share-link authorization result. On success it stores the mini code and a share
 * command on the page, rebuilds the share and comment texts, then copies the chosen view or shows
 * a copy-failed toast. On error code 5004 it marks the page as reauthorizing, starts a goods
 * authorization request through GoodsAuthCallback, and turns off the generic error display for
 * that code.
 */
package app.goods.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.kt.util.ClipboardUtils;
import app.kt.util.ToastUtils;
import app.model.ApiResponse;
import com.shop.kt.R;
import com.shop.kt.bean.GoodsAuthBean;
import com.shop.kt.bean.PosterContentBean;
import kt.base.DataCallback;
import kt.goodsdetail.GoodsShareFragment;

public class PosterContentCallback extends DataCallback {

    public final GoodsShareFragment page;
    /**
     * The view whose text is copied after a successful response; the listeners in this package
     * pass shareText or commentText.
     */
    public final TextView textView;

    public PosterContentCallback(GoodsShareFragment page, Context context, TextView textView) {
        super(context);
        this.page = page;
        this.textView = textView;
    }

    @Override
    public void onSuccess(Object data) {
        GoodsAuthBean bean = (GoodsAuthBean) data;
        if (bean != null) {
            PosterContentBean poster = bean.getPosterContent();
            if (poster != null) {
                page.miniCode = poster.getMiniCode();
            }

            // The command is used first, then the mobile short URL, then the mobile URL; if all
            // three are empty, page.command keeps its earlier value.
            if (!TextUtils.isEmpty(bean.getCommand())) {
                page.command = bean.getCommand();
            } else if (!TextUtils.isEmpty(bean.getMobileShortUrl())) {
                page.command = bean.getMobileShortUrl();
            } else if (!TextUtils.isEmpty(bean.getMobileUrl())) {
                page.command = bean.getMobileUrl();
            }

            // Both texts are rebuilt before copying, so the copied view already holds the new
            // command.
            page.shareText.setText(page.buildShareText(page.goodsDetail, page.command));
            page.commentText.setText(page.getOrderHint() + page.command);
            if (!TextUtils.isEmpty(page.command)) {
                ClipboardUtils.copyText(textView, true);
            } else {
                ToastUtils.showToast(page.getContext(), R.string.kt_copy_failed);
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 错误码 5004 时先请求授权
        if (response.getErrCode() == 5004) {
            GoodsShareFragment.setReauthorizing(page, true);
            String type = page.goodsDetail.getType();
            page.authRepository.fetchGoodsAuth(type, new GoodsAuthCallback(page, page.getContext(), type));
        }
        if (TextUtils.isEmpty(page.command) && !page.reauthorizing) {
            ToastUtils.showToast(page.getContext(), R.string.kt_copy_failed);
        }
    }

    @Override
    public boolean shouldShowError(ApiResponse response) {
        return response.getErrCode() != 5004;
    }
}
