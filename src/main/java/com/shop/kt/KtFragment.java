/*
 * Provides the embeddable home screen: a collapsing app bar holding a HomePushFragment header
 * above a HomeChannelFragment, wrapped in a pull-to-refresh layout. Views and child fragments are
 * set up only after AllCloudConfigCache.fetchAll completes, so the view fields stay null until
 * then. refreshContent then reads the cached channel and tab lists to choose between content,
 * refresh-disabled content or an empty placeholder. handleEvent finishes a refresh on event code 1
 * and re-expands the app bar and auto-refreshes on code 6. Home_show is reported from the fetch
 * callback, onResume and setUserVisibleHint, gated by isVisibleToUser and hasShownHome.
 */
package com.shop.kt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.refresh.layout.KtRefreshLayout;

import java.util.List;

import app.kt.util.DebouncedClickListener;
import app.model.CodeResult;

import kt.base.BaseFragment;
import kt.cache.AllCloudConfigCache;
import kt.cache.DoneCallback;
import kt.home.channel.HomeChannelFragment;
import app.home.push.HomePushFragment;

import homeaction.EmptyClickListener;
import homeaction.RebateClickListener;
import homeaction.RefreshListener;
import homeaction.SearchClickListener;

import annotation.KeepAnnotation;

import statistics.PosterRepository;
import config.UserInfo;

/**
 * 对外开放的kt首页
 */
@KeepAnnotation
public class KtFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public final PosterRepository statistics = new PosterRepository();
    /**
     * 装修页面
     */
    public final HomePushFragment headerFragment = new HomePushFragment();
    /**
     * 频道页面
     */
    public final HomeChannelFragment contentFragment = HomeChannelFragment.newInstance(false);

    /**
     * These view fields stay null until the fetchAll callback assigns them, which is why
     * handleEvent checks them for null.
     */
    public AppBarLayout appBarLayout;
    public View rebateLayout;
    public View searchLayout;
    public KtRefreshLayout refreshLayout;

    public FrameLayout emptyLayout;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set by refreshContent to true only when both cached lists are missing or empty.
     */
    public boolean isEmpty = false;
    /**
     * Becomes true only inside the fetchAll callback, which also gates the Home_show reports in
     * onResume and setUserVisibleHint.
     */
    public boolean isVisibleToUser = false;
    /**
     * Set only in setUserVisibleHint after a report, and it stops onResume from reporting again.
     */
    public boolean hasShownHome = false;
    /**
     * Created in onViewCreated, or lazily in refreshContent, and read for the MAIN_CHANNELS and
     * HOME_PUSH_SORT lists.
     */
    @Nullable
    public AllCloudConfigCache dataHelper;

    @Override
    public void handleEvent(CodeResult codeResult) {
        super.handleEvent(codeResult);
        // Code 1 ends the refresh animation.
        if (codeResult.getCode() == 1) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else if (codeResult.getCode() == 6) {
            // Code 6 comes from KTSDK.updateUserInfo. Both the app bar and the coordinator must
            // exist, which is true only after the fetch callback ran.
            if (appBarLayout != null && coordinatorLayout != null) {
                CoordinatorLayout.Behavior behavior =
                        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    // Resetting the behaviour's offset to 0 returns a scrolled app bar to its
                    // resting position before the refresh.
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
            }
            // The refresh spinner is started by code rather than by the user.
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_home, container, false);
    }

    /**
     * The cache helper is created before super.onViewCreated so dataHelper is already non-null for
     * anything that runs during the base setup.
     */
    @Override
    public void onViewCreated(@NonNull final View v, @Nullable Bundle savedInstanceState) {
        // 异步保证频道可用后再展示 （比如进入频道时，所有频道应当可用时）
        dataHelper = new AllCloudConfigCache(getContext());

        super.onViewCreated(v, savedInstanceState);
        // All view wiring waits for the cloud configs, so the channels are available once the
        // screen is built.
        dataHelper.fetchAll(new DoneCallback() {
            @Override
            public void onDone() {
                // 初始化
                refreshLayout = v.findViewById(R.id.layout_refresh);
                searchLayout = v.findViewById(R.id.layout_search);
                rebateLayout = v.findViewById(R.id.layout_rebate);
                appBarLayout = v.findViewById(R.id.kt_home_layout_appbar);
                coordinatorLayout = v.findViewById(R.id.layout_coordinator);
                emptyLayout = v.findViewById(R.id.layout_empty);

                // userInfo要求隐藏搜索时，不展示搜索标题
                UserInfo userInfo = KTSDK.getInstance().getUserInfo();
                // The search title is hidden only when user info exists and asks for it; otherwise
                // it keeps its layout visibility.
                if (null != userInfo && userInfo.isSearchHidden()) {
                    v.findViewById(R.id.kt_home_search_title)
                            .setVisibility(View.GONE);
                }

                // 添加fragment
                getChildFragmentManager().beginTransaction()
                        .add(R.id.kt_home_layout_appbar, headerFragment)
                        .commitNowAllowingStateLoss();
                // The commitNow calls attach both children before refreshContent runs; committing
                // with state loss allowed avoids a failure when the callback arrives after the
                // state has been saved.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.container, contentFragment)
                        .commitNowAllowingStateLoss();

                // Refresh is enabled first and load-more is turned off; refreshContent below may
                // turn refresh off again depending on the data.
                refreshLayout.refreshEnabled = true;
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.refreshListener = new RefreshListener(KtFragment.this);
                searchLayout.setOnClickListener(new DebouncedClickListener(new SearchClickListener(KtFragment.this)));
                rebateLayout.setOnClickListener(new DebouncedClickListener(new RebateClickListener(KtFragment.this)));
                // Must run after the view lookups above, because it dereferences refreshLayout and
                // emptyLayout without null checks.
                refreshContent(KtFragment.this);
                isVisibleToUser = true;
                // 统计
                reportHomeShow();
            }
        });
    }


    /**
     * Static so listeners holding the fragment can call it again, as EmptyClickListener does when
     * the placeholder is tapped.
     */
    public static void refreshContent(KtFragment fragment) {
        if (fragment.dataHelper == null) {
            fragment.dataHelper = new AllCloudConfigCache(fragment.getContext());
        }
        List<?> channels = fragment.dataHelper.getList(CloudConfigType.MAIN_CHANNELS);
        List<?> tabs = fragment.dataHelper.getList(CloudConfigType.HOME_PUSH_SORT);
        // Channels present with no tabs disables pull-to-refresh. With 3 channels and 0 tabs both
        // refresh flags become false.
        if (channels != null && channels.size() > 0 && (tabs == null || tabs.size() == 0)) {
            fragment.refreshLayout.refreshEnabled = false;
            fragment.refreshLayout.setEnabled(false);// 禁止刷新
        } else {
            fragment.refreshLayout.refreshEnabled = true;
            fragment.refreshLayout.setEnabled(true);// 允许刷新
        }

        // Content is shown if either list has items. When both are empty the first branch above
        // enabled refresh, and the else branch below turns refreshEnabled off again.
        if ((channels != null && channels.size() != 0) ||
                (tabs != null && tabs.size() != 0)) {
            fragment.isEmpty = false;
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.emptyLayout.removeAllViews();
        } else {
            // The placeholder view is rebuilt on every empty pass, after removeAllViews, so
            // repeated calls never stack several copies.
            fragment.isEmpty = true;
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.emptyLayout.removeAllViews();
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            LinearLayout view = (LinearLayout) LayoutInflater.from(fragment.getContext()).inflate(R.layout
                    .kt_layout_empty_view, null, false);
            TextView title = view.findViewById(R.id.tv_title);
            ImageView icon = view.findViewById(R.id.iv_icon);

            title.setText(R.string.kt_no_data_home);
            icon.setImageResource(R.mipmap.kt_ic_no_content);
            // Tapping the placeholder hands the fragment to EmptyClickListener so it can retry.
            view.setOnClickListener(new EmptyClickListener(fragment));
            fragment.emptyLayout.addView(view);
            fragment.refreshLayout.refreshEnabled = false;
        }
    }

    /**
     * Sends the Home_show event with no payload.
     */
    public final void reportHomeShow() {
        statistics.trackEvent("Home_show", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on resume only after the initial load finished and before setUserVisibleHint has
        // recorded a report.
        if (isVisibleToUser && !hasShownHome) {
            reportHomeShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports only when the host marks the page visible and the initial load has finished,
        // then sets hasShownHome so onResume does not report again.
        if (isVisibleToUser && this.isVisibleToUser) {
            reportHomeShow();
            hasShownHome = true;
        }
    }
}
