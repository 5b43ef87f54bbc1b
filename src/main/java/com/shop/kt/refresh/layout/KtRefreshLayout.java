/*
 * Extends SwipeRefreshLayout so that one spinner serves both pull-to-refresh and load-more at the
 * bottom of a RecyclerView child. A pull goes to refreshListener. Reaching the end while scrolling
 * down calls loadMore, which applies the footer look, shows the spinner and calls
 * loadMoreListener. finishLoadMore hides the spinner after its delay and restores the header look.
 * loadingMore and noMoreData block further load-more calls until finishLoadMore or resetLoadState
 * clears them.
 */
package com.shop.kt.refresh.layout;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import creator.RefreshFooterCreator;
import creator.RefreshHeaderCreator;
import kt.retry.RetryListener;
import kt.status.LoadStatus;

/**
 * 下拉刷新、滑到底部加载更多的布局（内容为 RecyclerView 时才有加载更多）
 */
public class KtRefreshLayout extends SwipeRefreshLayout implements LoadStatus {
    /**
     * These creators are static, so one setting applies to every layout. The header creator is
     * applied in the constructor, so it must be set before a layout is made.
     */
    private static RefreshHeaderCreator headerCreator;
    private static RefreshFooterCreator footerCreator;

    public boolean refreshEnabled = true;
    public RetryListener refreshListener;
    public OnLoadMoreListener loadMoreListener;
    public boolean enableLoadMore;
    public boolean manualLoadMore;
    public boolean enableAutoLoadMore = true;
    public boolean enableOverScroll;
    public long lastOpenTime;
    private boolean loadingMore;
    private boolean noMoreData;

    public KtRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public KtRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (headerCreator != null) {
            headerCreator.apply(this);
        }
        // With no refreshListener, a pull would leave the spinner running, so it is stopped at
        // once.
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRetry(this);
            } else {
                setRefreshing(false);
            }
        });
    }

    public static void setDefaultRefreshHeaderCreator(RefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(RefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get the over-scroll mode and the scroll listener, and
        // enableOverScroll is read only once, here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setOverScrollMode(enableOverScroll ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 means a downward scroll, and canScrollVertically(1) being false
                        // means the end is reached; loadMore applies the remaining checks.
                        if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With refreshEnabled false, the pull gesture is never intercepted, so the child gets all
        // touches.
        return refreshEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    /**
     * 触发加载更多：开启且未在加载、未到底时
     */
    public void loadMore() {
        // Also skipped while a pull refresh runs, because both use the one spinner.
        if (!enableLoadMore || noMoreData || loadingMore || isRefreshing() || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        lastOpenTime = SystemClock.uptimeMillis();
        if (footerCreator != null) {
            footerCreator.apply(this);
        }
        setRefreshing(true);
        loadMoreListener.onLoadMore(this);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * @param delayed 高16位为延迟的毫秒数
     * @param noMore  是否已无更多
     */
    public void finishLoadMore(int delayed, boolean success, boolean noMore) {
        // noMoreData is set at once, but loadingMore stays true until the delayed task runs, which
        // blocks new loads in the meantime. The delay is delayed >> 16: 300 << 16 gives 300 ms,
        // while a plain 300 gives 0 ms.
        noMoreData = noMore;
        postDelayed(() -> {
            loadingMore = false;
            setRefreshing(false);
            if (headerCreator != null) {
                headerCreator.apply(this);
            }
        }, delayed >> 16);
    }

    /**
     * 重置“已无更多”的状态
     */
    public void resetLoadState() {
        noMoreData = false;
        loadingMore = false;
    }

    /**
     * 显示刷新并回调刷新
     */
    public void autoRefresh() {
        // Setting refreshing from code does not fire the swipe listener, so refreshListener is
        // called here directly.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRetry(this);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(@NonNull LoadStatus status);
    }
}
