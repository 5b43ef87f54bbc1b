/*
 * Shows a two-column grid of goods fetched from the product list API, under a collapsing app bar
 * that swaps its title and back icon when fully collapsed and slides the refresh layout's top
 * margin in step with the collapse. The first page loads when the enter transition ends or on
 * pull-to-refresh through getDataFromHttp, which replaces the adapter's content. Later pages are
 * requested by the adapter through its next-page listener and appended. An empty first page
 * becomes a single placeholder item on a gray background. Every request is registered with
 * addHttpRequest.
 */
package com.telnezo.mall.activity;

import android.os.Bundle;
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
import com.telnezo.mall.adapter.GongXianZhiGoodsAdapter;
import com.telnezo.mall.beans.Goods;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.AppLogger;
import app.util.ResourceUtil;

/**
 * 贡献值兑换商品列表
 */
public class GongXianZhiGoodsListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GongXianZhiGoodsAdapter itemAdapter;
    private Toolbar toolbar;
    /**
     * Expanded app bar height, read from a dimension; minus toolBarHeight it gives offSetHeight,
     * the scroll distance over which the margin is interpolated.
     */
    private float totalHeight;
    private float toolBarHeight;//toolbar高度
    /**
     * Computed once in main and reused by every offset callback as the divisor of the collapse
     * ratio.
     */
    private float offSetHeight;
    private float startMarginTopValue;//默认间距值
    private float marginTopOffSet;//抛出的偏移值
    /**
     * Difference between the collapsed and the starting top margin, so a full collapse moves the
     * margin from startMarginTopValue to exactly the collapsed dimension.
     */
    private float marginTopMaxOffSet;
    private ImageView topImageArea;
    /**
     * Read from refreshLayout on the first offset callback, then the same object is changed and
     * re-applied on every later callback.
     */
    private CoordinatorLayout.LayoutParams params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gong_xian_zhi_goods_list;
    }

    @Override
    public void main(Bundle bundle) {
        super.main(bundle);

        // 设置状态栏
        setStatusBar();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The toolbar's own title is blanked so that only the collapsing layout's title, set in
        // the offset listener, is ever shown.
        setSupportActionBar(toolbar);

        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        topImageArea = findViewById(R.id.topImageArea);

        totalHeight = ResourceUtil.getDimension(R.dimen.bkzq_top_app_bar_height);
        toolBarHeight = ResourceUtil.getActionBarSize();
        offSetHeight = totalHeight - toolBarHeight;
        startMarginTopValue = ResourceUtil.getDimension(R.dimen.bkzq_goods_list_margin_top);
        marginTopMaxOffSet = ResourceUtil.getDimension(R.dimen.bkzq_goods_list_collapsed_margin_top) - startMarginTopValue;

        mCollapsingToolbarLayout.setTitle("");
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // refreshLayout is only looked up further down in main, so its layout params are
                // fetched lazily inside the callback rather than here.
                if (params == null)
                    params = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
                // verticalOffset is 0 when fully expanded and grows negative while collapsing;
                // once its magnitude reaches the total scroll range the bar counts as collapsed,
                // shows its title and switches to the plain back button, otherwise the title is
                // blanked and the backed icon is used.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mCollapsingToolbarLayout.setTitle("贡献值兑换");
                    setToolbarBackBtn(true);
                } else {
                    mCollapsingToolbarLayout.setTitle("");
                    toolbar.setNavigationIcon(R.drawable.ic_backup_with_bg_new_icon);
                }



                // The top margin moves linearly with the collapse, and offSetHeight is the bar
                // height minus the toolbar height. Example: a bar of 200 and a toolbar of 56 give
                // 144. A start margin of -40 and a collapsed margin of 20 give a max offset of 20
                // - (-40) = 60. At verticalOffset -72 the shift is 72 / 144 * 60 = 30, so topMargin =
                // -10. The bar must be taller than the toolbar, or the ratio divides by zero.
                marginTopOffSet = (Math.abs(verticalOffset) / offSetHeight) * marginTopMaxOffSet;
                params.topMargin = (int) (startMarginTopValue + marginTopOffSet);
                // Setting the params again is what makes the new topMargin take effect; changing
                // the field alone does not trigger a layout.
                refreshLayout.setLayoutParams(params);
            }
        });

        mCollapsingToolbarLayout.setExpandedTitleColor(ResourceUtil.getColor(R.color.transparent));//展开时标题透明
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(-1);
        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.toolbarVersion1TitleStyle);
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is shown at once because the first load only starts when the enter
        // transition ends.
        refreshLayout.setRefreshing(true);

        recyclerView = findViewById(R.id.recyclerView);
        // Two columns; the same layout manager is handed to the adapter as well.
        layoutManager = new GridLayoutManager(mContext, 2);
        itemAdapter = new GongXianZhiGoodsAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        // Invoked by the adapter with the page index and size to fetch; the result is appended,
        // not swapped in.
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageIndex, int pageSize) {
                AppLogger.debug("pageIndex = [" + pageIndex + "]," +
                        "pageSize = [" + pageSize + "]");
                /*
                产品列表
                 */
                Callback.Cancelable cancelable = MallApi.getProductList(null,"1062", null, null, null, null, "", pageIndex, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // Tells the adapter the page failed so its load-more state does not stay
                        // pending.
                        itemAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String dataStr, String extraStr) {
                        List<Goods> goodsList = JsonUtils.parseArray(data.getList(), Goods.class);
                        // A null parse result is turned into an empty list, so insertNextPage
                        // always receives a list.
                        if (goodsList == null)
                            goodsList = new ArrayList<>();
                        itemAdapter.insertNextPage(goodsList, false);
                    }
                });
                // Registering the cancelable with the base activity lets it track the request.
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
        // Deferring the first load to the end of the enter transition keeps network work out of
        // the animation.
        getDataFromHttp();
    }

    @Override
    public void onRefresh() {
        getDataFromHttp();
    }

    /*
    Http请求 start
     */

    private void getDataFromHttp() {
        // Always asks for page 1 with 20 items; later pages come from the adapter's next-page
        // listener.
        Callback.Cancelable requestProductList = MallApi.getProductList(null,"1062", null, null, null, null, "", 1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Stops the spinner on failure; the null check covers a callback arriving without
                // a layout.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String dataStr, String extraStr) {
                List<Goods> goodsList = JsonUtils.parseArray(data.getList(), Goods.class);
                if (goodsList == null)
                    goodsList = new ArrayList<>();
                // An empty result is replaced by one placeholder whose content view type is
                // NOGOODS, so the adapter has an item for the empty state, and the header and list
                // turn gray.
                if (goodsList.size() == 0) {
                    /*
                    没有数据就加个空占位item
                     */
                    Goods goods = new Goods();
                    goods.setContentViewType(BaseBean.NOGOODS);
                    goodsList.add(goods);

                    if (topImageArea != null) {
                        topImageArea.setBackgroundColor(getResources().getColor(R.color.gray2));
                    }
                    if (recyclerView != null) {
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.gray2));
                    }
                } else {
                    // Only the first item is inspected, and only for logging.
                    Goods goods  = goodsList.get(0);
                    if (goods != null) {
                        AppLogger.debug("名称 = [" + goods.getStore_name() + "]," +
                                "最低价格 = [" + goods.getPrice() + "]," +
                                "成本价 = [" + goods.getCost() + "]," +
                                "原价 = [" + goods.getOt_price() + "]");
                    }
                    // A non-empty result restores the header colour and a transparent list
                    // background, undoing the gray of an earlier empty load.
                    if (topImageArea != null) {
                        topImageArea.setBackgroundColor(getResources().getColor(R.color.gong_xian_zhi_goods_bg));
                    }
                    if (recyclerView != null) {
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
                // refreshData replaces the adapter's content with this first page, unlike
                // insertNextPage which appends.
                itemAdapter.refreshData(goodsList, true, false);
            }
        });
        addHttpRequest(requestProductList);
    }

    /*
    Http请求 end
     */


    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }
}
