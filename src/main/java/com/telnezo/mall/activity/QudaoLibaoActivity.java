/*
 * Shows a paged list of SpuBagBean items under a collapsing header, whose scroll offset drives the
 * title, the status bar, the back icon and the list's top margin. The first load starts after the
 * enter transition in onAnitionEnd and runs again on a swipe refresh. Each time it asks for page 1
 * with 20 items and replaces the adapter contents, showing a single NODATA placeholder when
 * nothing comes back. Later pages are requested by the adapter's next-page listener, which appends
 * the results or marks the load as failed.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.QudaolibaoItemAdapter;
import com.telnezo.mall.beans.SpuBagBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.TransitionHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class QudaoLibaoActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;//toolbar
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;//伸缩布局
    private ImageView topImageArea;//顶部图片
    private GridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private QudaolibaoItemAdapter itemAdapter;
    /**
     * offSetHeight is the distance over which the header collapses. startMarginTopValue and
     * marginTopMaxOffSet give the list's margin when expanded and the total change by full
     * collapse, and marginTopOffSet holds the current change.
     */
    private float totalHeight, toolBarHeight, offSetHeight, startMarginTopValue, marginTopMaxOffSet, marginTopOffSet;
    /**
     * This is fetched lazily on the first offset callback, then the same object is edited and set
     * back each time.
     */
    private CoordinatorLayout.LayoutParams params;


    private void initData() {

        // Always asks for the first page, so a refresh drops any pages loaded since.
        addHttpRequest(MallApi.getProductBag(1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String rawData, String tag) {
                // Stops the spinner that main or the swipe gesture started.
                refreshLayout.setRefreshing(false);
                List<SpuBagBean> beanList = JsonUtils.parseList(data.getList(), SpuBagBean.class);
                // A null or empty page is replaced by one placeholder bean, so the adapter shows
                // its no-data row instead of an empty list.
                if (beanList == null || beanList.size() == 0) {
                    beanList = new ArrayList<>();
                    SpuBagBean bean = new SpuBagBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    beanList.add(bean);
                }
                itemAdapter.refreshData(beanList, true, false);
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.qudaolibao_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void main() {
        setStatusBar();
        toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBarLayout = this.findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = this.findViewById(R.id.collapsing_toolbar_layout);
        topImageArea = this.findViewById(R.id.topImageArea);

        totalHeight = ResourceUtil.getDimension(R.dimen.bkzq_top_app_bar_height);//顶部图片高度
        toolBarHeight = ResourceUtil.getActionBarSize();//实际的toolbar高度

        // For example, a 250 px header over a 56 px toolbar collapses over 194 px.
        offSetHeight = totalHeight - toolBarHeight;//偏移总高度


        startMarginTopValue = ResourceUtil.getDimension(R.dimen.bkzq_goods_list_margin_top);//刷新布局距离顶部的初始值
        // The total margin change between expanded and collapsed, taken as the collapsed value
        // minus the start value so the signs of the two dimensions are respected.
        marginTopMaxOffSet = ResourceUtil.getDimension(R.dimen.bkzq_goods_list_collapsed_margin_top)
                - startMarginTopValue;

        mCollapsingToolbarLayout.setTitle("");

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The params are looked up here and not at registration, because refreshLayout is
                // only assigned further down in main.
                if (params == null) {
                    params = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
                }
                // Once the offset reaches the full scroll range, the collapsed title, the default
                // status bar and the plain back button are used. Any smaller offset restores the
                // empty title, the custom status bar and the back icon with its background.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mCollapsingToolbarLayout.setTitle("渠道礼包");
                    StatusBarUtils.initStatusBar(QudaoLibaoActivity.this);
                    setToolbarBackBtn(false);
                } else {
                    mCollapsingToolbarLayout.setTitle("");
                    setStatusBar();
                    toolbar.setNavigationIcon(R.drawable.ic_backup_with_bg_new_icon);
                }
                // 按当前偏移占偏移总高度的比例计算外边距的增量
                marginTopOffSet = (Math.abs(verticalOffset) / offSetHeight) * marginTopMaxOffSet;
                // Example: a start margin of 100 and a collapsed margin of 20 give a change of
                // -80. An offset of -97 over 194 px is 0.5 of that, or -40, so topMargin becomes
                // 60.
                params.topMargin = (int) (startMarginTopValue + marginTopOffSet);
                //把测量好的参数设置给需要改变外边距的View
                refreshLayout.setLayoutParams(params);
            }
        });

        mCollapsingToolbarLayout.setExpandedTitleColor(ResourceUtil.getColor(R.color.transparent));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.toolbarVersion1TitleStyle);
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);

        refreshLayout = this.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is shown at once, even though the data is only requested after the enter
        // transition ends.
        refreshLayout.setRefreshing(true);

        recyclerView = this.findViewById(R.id.recyclerView);
        // A span count of 1 lays the grid out as a single column.
        layoutManager = new GridLayoutManager(mContext, 1);
        itemAdapter = new QudaolibaoItemAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter supplies start and pagerSize for each further page.
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int start, int pagerSize) {
                Callback.Cancelable cancelable = MallApi.getProductBag(start, pagerSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // A failed page is reported to the adapter instead of being silently
                        // dropped.
                        itemAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String rawData, String tag) {
                        List<SpuBagBean> beanList = JsonUtils.parseList(data.getList(), SpuBagBean.class);
                        // A null page is passed on as an empty list, so insertNextPage is still
                        // called.
                        if (beanList == null) {
                            beanList = new ArrayList<>();
                        }
                        itemAdapter.insertNextPage(beanList, false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);

    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void onAnitionEnd() {
        // The first load waits for the enter transition to finish.
        initData();
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }


    @Override
    public void onRefresh() {
        // A swipe refresh reloads from the first page, exactly like the initial load.
        initData();
    }
}
