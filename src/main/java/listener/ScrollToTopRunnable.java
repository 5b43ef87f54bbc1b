/*
 * When run, jumps the fragment's list to position 0 without animation; if its RecyclerView is
 * null, nothing happens.
 */
package listener;

import kt.home.HomeFeedsFragment;

/**
 * 刷新后把商品列表滚回顶部
 */
public class ScrollToTopRunnable implements Runnable {
    public final HomeFeedsFragment fragment;

    public ScrollToTopRunnable(HomeFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recyclerView != null) {
            fragment.recyclerView.scrollToPosition(0);
        }
    }
}
