/*
 * Treats a retry of any load status as a pull-to-refresh of the home page, reloading both its
 * header and content fragments.
 */
package homeaction;

import androidx.annotation.NonNull;

import com.shop.kt.KtFragment;

import kt.retry.RetryListener;
import kt.status.LoadStatus;

/**
 * 首页下拉刷新：刷新频道入口与当前商品列表
 */
public class RefreshListener implements RetryListener {
    public final KtFragment fragment;

    public RefreshListener(KtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry(@NonNull LoadStatus status) {
        // The status is not looked at; the header reloads first, then the content.
        fragment.headerFragment.refresh();
        fragment.contentFragment.refresh();
    }
}
