/*
 * Lists goods for the green points area in a two-column grid under a collapsing app bar. main
 * wires the toolbars, the app bar offset listener, swipe refresh and the adapter, and turns the
 * refresh spinner on. The first page is requested only when the entry animation ends, and later
 * pages are requested by the adapter through its next-page listener. getDataFromHttp is the single
 * loader for all of these: page 1 replaces the adapter data and stops the spinner, and any other
 * page appends. As the bar collapses, the compact toolbar fades in while the expanded header fades
 * out; both carry back and search buttons that onClick routes to the same actions.
 */
package com.telnezo.mall.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CustomAppBarLayout;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.TuiGuangZhiGoodsAdapter;
import com.telnezo.mall.beans.Goods;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;

import app.util.StatusIconUtil;
import util.JsonUtils;
import app.util.AppLogger;
import app.util.ResourceUtil;

/**
 * 推广值页面
 *
 * */

public class TuiGuangZhiGoodsListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

    private TextView actionBarTitle;
    private TextView rightView;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager layoutManager;
    private TuiGuangZhiGoodsAdapter itemAdapter;
    private CustomAppBarLayout appBarLayout;
    private CoordinatorLayout.LayoutParams params;
    private float totalHeight;
    private float toolBarHeight;
    private float offSetHeight;
    private float startMarginTopValue;
    private float marginTopMaxOffSet;
    private ImageView topImageArea;
    private ImageView expandedBackupView;
    private ImageView expandedSearchView;
    private ImageView backupView;
    private RelativeLayout expandedTopArea;
    private float marginTopOffSet;

    /**
     * main calls this first because toolbar, assigned here, is used by the alpha setup and the
     * offset listener later in main.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar= findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Home/up is disabled, so backupView acts as the back button and is handled in onClick.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        backupView = findViewById(R.id.backupView);
        rightView = findViewById(R.id.rightView);
        rightView.setText("");
        StatusIconUtil.setTextDrawable(mContext,rightView, R.drawable.ic_toolbar_right_white_search_new_icon);
        rightView.setVisibility(View.VISIBLE);
        actionBarTitle.setText("绿色积分专区");
        backupView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    private void getDataFromHttp(int page, int pageSize) {
        addHttpRequest(MallApi.getProductList(null, "190", null,null,null, null, "", page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                if (page == 1) {
                    if (refreshLayout != null) { refreshLayout.setRefreshing(false); }
                }else { itemAdapter.setNextPageLoadFail(); }
            }

            @Override
            public void onSuccess(int code, String message, Data data, String totalCount, String lastPage) {
                // A null parse result becomes an empty list, so the branches below never see null.
                List<Goods> list = JsonUtils.parseList(data.getList(), Goods.class);

                if (list == null) { list = new ArrayList<>(); }
                if (page == 1) {
                    // An empty first page becomes a single item of type BaseBean.NOGOODS, giving
                    // the adapter one row to render. Both the header image and the list turn
                    // gray2.
                    if (list.size() == 0) {
                        Goods goods = new Goods();
                        goods.setContentViewType(BaseBean.NOGOODS);
                        list.add(goods);
                        if (topImageArea != null) {
                            topImageArea.setBackgroundColor(getResources().getColor(R.color.gray2));
                        }
                        if (recyclerView != null) {
                            recyclerView.setBackgroundColor(getResources().getColor(R.color.gray2));
                        }
                    }else {
                        // Besides logging the first item's fields, this branch restores the goods
                        // header color and a transparent list background. That undoes the gray
                        // left by an earlier empty result, since the same views persist across
                        // refreshes.
                        Goods goods = list.get(0);
                        if (goods != null) {
                            AppLogger.debug(new StringBuilder()
                                    .append("需要的推广值（绿色积分） = 【")
                                    .append(goods.getTuiguang())
                                    .append("】，名称 = [")
                                    .append(goods.getStore_name())
                                    .append("],最低价格 = [")
                                    .append(goods.getPrice())
                                    .append("],成本价 = [")
                                    .append(goods.getCost())
                                    .append("],原价 = [")
                                    .append(goods.getOt_price())
                                    .append("]").toString());
                        }
                        if (topImageArea != null) {
                            topImageArea.setBackgroundColor(getResources().getColor(R.color.gong_xian_zhi_goods_bg));
                        }
                        if (recyclerView != null) {
                            recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                    }
                    // Page 1 always replaces the adapter contents, so a pull to refresh discards
                    // any pages loaded before it.
                    itemAdapter.refreshData(list, true, false);
                    if (refreshLayout != null) { refreshLayout.setRefreshing(false); }
                }else { itemAdapter.insertNextPage(list, false); }

            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tui_guang_zhi_goods_list;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();
        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        topImageArea = findViewById(R.id.topImageArea);
        expandedTopArea = findViewById(R.id.expandedTopArea);
        expandedBackupView = findViewById(R.id.expandedBackupView);
        expandedSearchView = findViewById(R.id.expandedSearchView);
        expandedBackupView.setOnClickListener(this);
        expandedSearchView.setOnClickListener(this);
        // offSetHeight is the part of the app bar height that scrolls away above the toolbar. For
        // example, a computed height of 600px with a 168px action bar gives 432px, which the
        // offset listener divides by.
        totalHeight = appBarLayout.getComputedHeight();
        toolBarHeight = ResourceUtil.getActionBarSize();
        offSetHeight = (totalHeight - toolBarHeight);
        startMarginTopValue = ResourceUtil.getDimension(R.dimen.tgz_goods_list_expanded_content_margin_top);
        marginTopMaxOffSet = Math.abs(startMarginTopValue) + Math.abs(ResourceUtil.getDimension(R.dimen.bkzq_goods_list_collapsed_margin_top));
        // The screen starts fully expanded: the toolbar is invisible and the expanded header is
        // opaque, matching alpha 0 in the offset listener.
        toolbar.setAlpha(0.0f);
        expandedTopArea.setAlpha(1.0f);
        mCollapsingToolbarLayout.setTitle("");
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    if (params == null) { params = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams(); }
                    // The collapsed title is set only once the bar has scrolled through its full
                    // range, and any partial scroll clears it again.
                    if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                        mCollapsingToolbarLayout.setTitle("绿色积分专区");
                    }else { mCollapsingToolbarLayout.setTitle(""); }
                    // The offset is negative while collapsing, hence the abs. With offSetHeight
                    // 432 and offset -216, alpha is 0.5, so the toolbar and the expanded area are
                    // each half visible. At offset 0 alpha is 0 and the toolbar is set GONE, so it
                    // takes no taps over the expanded header.
                    float alpha = Math.abs(offset)/offSetHeight;
                    toolbar.setAlpha(alpha);
                    expandedTopArea.setAlpha(1 - alpha);
                    if (alpha == 0) { toolbar.setVisibility(View.GONE); }else { toolbar.setVisibility(View.VISIBLE); }
                }
        });
        // A transparent expanded title hides the title text while expanded, leaving only the
        // collapsed title that the listener sets.
        mCollapsingToolbarLayout.setExpandedTitleColor(ResourceUtil.getColor(R.color.transparent));
        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleTextNewAppearance);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner stays on from the start until the first page-1 response, success or error,
        // turns it off in getDataFromHttp.
        refreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, 2);
        itemAdapter = new TuiGuangZhiGoodsAdapter(mContext, layoutManager);
        // With load-more enabled, the adapter calls onLoadNextPage with its own page and size. The
        // call is forwarded to getDataFromHttp, where any page other than 1 is appended.
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getDataFromHttp(page,pageSize);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onAnitionEnd() {
        // The first page is loaded after the entry animation finishes, not in main, with page size
        // 20, the same size onRefresh uses.
        getDataFromHttp(1, 20);
    }

    @Override
    public void onClick(View view) {
        // Each back button goes to onBack and each search button opens SearchActivity, so the
        // action is the same whichever header is visible.
        switch (view.getId()) {
            case R.id.backupView :
            case R.id.expandedBackupView :
                onBack();
                break;

            case R.id.rightView :
            case R.id.expandedSearchView :
                ((AbsActivity) mContext).startActivityWithAnimotion(SearchActivity.class, view);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads page 1, which replaces the list.
        getDataFromHttp(1, 20);
    }

}
