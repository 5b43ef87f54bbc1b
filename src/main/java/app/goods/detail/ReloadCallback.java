/*
 * Retries a failed load by calling loadGoodsDetail on the detail fragment; the LoadStatus argument
 * is ignored, so every retry reloads the same way.
 */
package app.goods.detail;

import androidx.annotation.NonNull;

import kt.goodsdetail.GoodsDetailFragment;
import kt.retry.RetryListener;
import kt.status.LoadStatus;

public class ReloadCallback implements RetryListener {

    public final GoodsDetailFragment fragment;

    public ReloadCallback(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry(@NonNull LoadStatus status) {
        fragment.loadGoodsDetail();
    }
}
