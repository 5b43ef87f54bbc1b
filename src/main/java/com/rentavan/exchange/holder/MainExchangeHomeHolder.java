/*
 * Builds a product grid screen with a collapsing header. While the app bar scrolls, the compact
 * toolbar fades in and the expanded header fades out, and the title appears only when the bar is
 * fully collapsed. Products load in pages from MallApi into a two-column grid. Page 1, from the
 * first load or a pull-to-refresh, replaces the list, and later pages requested by the adapter are
 * appended. init() must run before loadData(), because the request callbacks use the refresh
 * layout and adapter that init() creates.
 */
package com.rentavan.exchange.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.custom.CustomAppBarLayout;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.Goods;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rentavan.exchange.adapter.ExchangeMainHomeGoodsAdapter;

import app.api.MallApi;

import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import util.JsonUtils;
import app.util.AppLogger;
import app.util.ResourceUtil;

/**
 * The class serves as the click listener for both back buttons and as the swipe layout's refresh
 * listener.
 */
public class MainExchangeHomeHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    //--------------------通用的UI控件-----------------------
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    //--------------------ActionBar的UI控件-------------------
    private Toolbar toolbar;

    private TextView actionBarTitle;

    private ImageView backupView;

    //--------------------扩展ActionBar的UI控件----------------
    private CustomAppBarLayout appBarLayout;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private ImageView topImageArea;

    private RelativeLayout expandedTopArea;

    private ImageView expandedBackupView;

    //适配器
    private ExchangeMainHomeGoodsAdapter itemAdapter;

    /**
     * These are read once in init(). The difference between the app bar and toolbar heights is the
     * distance over which the fade runs.
     */
    private float totalHeight;
    private float toolBarHeight;
    private float offSetHeight;//偏移的高度
    //折叠view与bottomLayoutView的最大间距值
    private float marginTopMaxOffSet;
    //刚开始折叠中的itemView距离顶部的margintop距离
    private float startMarginTopValue;
    //折叠view与bottomLayoutView的间距值
    private float marginTopOffSet;

    /**
     * A two-column grid; the same instance is passed to the adapter and to the RecyclerView.
     */
    private GridLayoutManager layoutManager;

    //构造方法
    public MainExchangeHomeHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_exchange_home_goods_list;
    }

    @Override
    public void init() {
        //初始化actionBar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // This registers the toolbar as the activity's action bar, so getSupportActionBar() on the
        // next lines refers to it. Its home button is disabled, and back is handled by the two
        // back views through onClick.
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mContext.getSupportActionBar().setHomeButtonEnabled(false);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        backupView = findViewById(R.id.backupView);
        actionBarTitle.setText("消费增值专区");
        backupView.setOnClickListener(this);
        //初始化扩展actionBar
        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        topImageArea = findViewById(R.id.topImageArea);
        expandedTopArea = findViewById(R.id.expandedTopArea);
        expandedBackupView = findViewById(R.id.expandedBackupView);
        expandedBackupView.setOnClickListener(this);
        totalHeight = appBarLayout.getComputedHeight();
        toolBarHeight = ResourceUtil.getActionBarSize();
        // Example: a 600px app bar with a 168px toolbar gives 432. A scroll offset of -216 then
        // yields a fade fraction of 0.5.
        offSetHeight = totalHeight - toolBarHeight;
        startMarginTopValue = ResourceUtil.getDimension(R.dimen.tgz_goods_list_expanded_content_margin_top);
        marginTopMaxOffSet = Math.abs(startMarginTopValue) + Math.abs(ResourceUtil.getDimension(R.dimen.bkzq_goods_list_collapsed_margin_top));
        // This matches the fully expanded state at offset 0: the toolbar is transparent and the
        // expanded header is fully visible.
        toolbar.setAlpha(0.0f);
        expandedTopArea.setAlpha(1.0f);
        //初始化自定义collapsing布局
        mCollapsingToolbarLayout.setTitle("");
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Fetched lazily because refreshLayout is assigned further down in init(), after
                // this listener is registered.
                if (params == null) {
                    params = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
                }
                // Offset is 0 when expanded and becomes negative as the bar collapses, hence the
                // abs. The title is set only once the offset reaches the full scroll range.
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    //显示文字
                    mCollapsingToolbarLayout.setTitle("消费增值专区");
                } else {
                    //去掉文字显示
                    mCollapsingToolbarLayout.setTitle("");
                }
                // The toolbar and the expanded header get complementary alphas, so one fades in by
                // exactly the amount the other fades out.
                float currentAlphaValue = Math.abs(offset) / offSetHeight;

                toolbar.setAlpha(currentAlphaValue);
                expandedTopArea.setAlpha(1.0f - currentAlphaValue);
                // At exactly zero the toolbar is set to GONE, so the transparent toolbar does not
                // take touches over the expanded header.
                if (currentAlphaValue==0) {
                    toolbar.setVisibility(View.GONE);
                }else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
        // The expanded title is transparent, so the title text shows only in the collapsed bar, in
        // black.
        mCollapsingToolbarLayout.setExpandedTitleColor(ResourceUtil.getColor(R.color.transparent));
        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleTextNewAppearance);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts at once; the page-1 success or error callback turns it off.
        refreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.recyclerView);
        //创建布局管理器
        layoutManager = new GridLayoutManager(mContext, 2);
        //初始化适配器
        itemAdapter = new ExchangeMainHomeGoodsAdapter(mContext,layoutManager);
        // When the adapter asks for more, it supplies the page and size. Since that page is not 1,
        // getDataFromHttp appends the results.
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getDataFromHttp(page, pageSize);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    private CoordinatorLayout.LayoutParams params;

    @Override
    public void loadData() {
        // Only the first call fetches. Later reloads come through onRefresh.
        if (isFirstLoadData()) {
            getDataFromHttp(1, 20);
        }
    }

    private void getDataFromHttp(int page, int pageSize) {
        // The fixed arguments are passed unchanged; only page and pageSize differ between calls.
        // The callback captures page to decide whether to replace or append.
        addHttpRequest(MallApi.getProductList("2256", null, null, null,
                null, null, "", page, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // A failed first page only stops the spinner and leaves the current items
                        // in place. A failed later page is reported to the adapter as a failed
                        // page load.
                        if (page == 1) {
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            itemAdapter.setNextPageLoadFail();
                        }
                    }

                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String put, String front) {
                        // A null parse result becomes an empty list, so the size check and the
                        // adapter calls below always receive a list.
                        List<Goods> datas = JsonUtils.parseList(data.getList(), Goods.class);
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        if (page == 1) {
                            // An empty first page gets one placeholder item of view type 22, so
                            // the grid is not left with zero items.
                            if (datas.size() == 0) {
                                //没有数据时，添加一个占位的item
                                Goods placeHolderGoods = new Goods();
                                placeHolderGoods.setContentViewType(22);
                                datas.add(placeHolderGoods);
                            } else {
                                Goods firstGoods = datas.get(0);
                                if (firstGoods != null) {
                                    // A debug log of the first item's fields; it has no effect on
                                    // the list.
                                    AppLogger.debug("需要的推广值（绿色积分） = 【" + firstGoods.getTuiguang() + "】，" + "名称 = [" + firstGoods.getStore_name() + "]," + "最低价格 = [" + firstGoods.getPrice() + "]," + "成本价 = [" + firstGoods.getCost() + "]," + "原价 = [" + firstGoods.getOt_price() + "]");
                                }
                            }
                            // Replaces the adapter's content with the first page, then stops the
                            // pull-to-refresh spinner if it exists.
                            itemAdapter.refreshData(datas, true, false);
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            // Appends the later page to the existing items.
                            itemAdapter.insertNextPage(datas, false);
                        }
                    }
                }));
    }

    @Override
    public void updateActivityData() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both the compact and the expanded back views lead to the same onBack().
        if (viewId == R.id.backupView || viewId == R.id.expandedBackupView) {
            onBack();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 at the same size of 20 as the first load, which replaces
        // the current list.
        getDataFromHttp(1, 20);
    }
}
