/*
 * Shows the hot-sale product grid for category pid 570 under a collapsing app bar, with
 * pull-to-refresh and paged loading. main wires the views. The first page of 20 is requested once
 * the entry animation ends and again on every pull-to-refresh, and later pages come through the
 * adapter's next-page callback. An offset listener on the app bar swaps the title and back icon at
 * full collapse and moves the refresh layout's top margin in step with the scroll. An empty first
 * page is replaced by a single placeholder item, and the backgrounds turn gray.
 */
package com.telnezo.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaoKuanAdapter;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.BaoKuanBannerBean;
import com.telnezo.mall.beans.Goods;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.util.AppCacheHelper;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * desc: 爆款专区列表页面
 */
public class BaoKuanListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**爆款专区pid*/
    public static final String BAO_KUAN_PID = "570";
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private SwipeRefreshLayout refreshLayout;
    private ImageView topImageArea;
    private Banner banner;
    private RecyclerView recyclerView;
    private BaoKuanAdapter itemAdapter;
    private GridLayoutManager layoutManager;
    private float totalHeight;//CollapsingToolbarLayout的总高度
    private float toolBarHeight;
    private float offSetHeight;//偏移量值
    /**
     * Top margin of the refresh layout when fully expanded, the current shift from it, and the
     * full shift reached at full collapse, all in pixels taken from dimension resources.
     */
    private float startMarginTopValue;
    private float marginTopOffSet;
    private float marginTopMaxOffSet;
    /**
     * Layout params of the refresh layout, fetched on the first offset callback and then changed
     * in place on every later one.
     */
    private CoordinatorLayout.LayoutParams params;

    @Override
    public void main(Bundle savedInstanceState) {
        //沉浸式状态栏
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        //去除ToolBar的Title
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        topImageArea = findViewById(R.id.topImageArea);
        totalHeight = ResourceUtil.getDimension(R.dimen.bkzq_top_app_bar_height);
        toolBarHeight = ResourceUtil.getActionBarSize();
        // How far the app bar can collapse before only the toolbar is left; it is the divisor in
        // the margin interpolation, so the bar height must exceed the action bar size.
        offSetHeight = totalHeight - toolBarHeight;
        startMarginTopValue = ResourceUtil.getDimension(R.dimen.bkzq_goods_list_margin_top);
        float collapsedValue = ResourceUtil.getDimension(R.dimen.bkzq_goods_list_collapsed_margin_top);
        // The list's top margin travels from the start to the collapsed value. For example, a start
        // of -40 and a collapsed value of 20 give a travel of 60, so the margin ends at 20.
        marginTopMaxOffSet = collapsedValue - startMarginTopValue;
        //去除collapsingToolbarLayout默认的Title
        mCollapsingToolbarLayout.setTitle("");
        //监听appBarLayout的Layout偏移量
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fetched lazily because refreshLayout is only looked up further down in main,
                // after this listener is registered.
                if(params == null)
                    params = (CoordinatorLayout.LayoutParams)refreshLayout.getLayoutParams();
                // verticalOffset is 0 when expanded and negative while collapsing; reaching the
                // total scroll range means fully collapsed, so the real title and the plain back
                // button appear.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //完全折叠时显示实际的ToolBar的title
                    mCollapsingToolbarLayout.setTitle("爆款专区");
                    setToolbarBackBtn(true);
                }else {
                    // Any partial expansion clears the title again and restores the back icon that
                    // has its own background.
                    mCollapsingToolbarLayout.setTitle("");
                    toolbar.setNavigationIcon(R.drawable.ic_backup_with_bg_new_icon);
                }
                // Scroll fraction times full travel: with offSetHeight 144 and a travel of 60, an
                // offset of -72 gives 0.5 × 60 = 30, so a start margin of -40 becomes -10.
                marginTopOffSet = (Math.abs(verticalOffset) / offSetHeight) * marginTopMaxOffSet;
                params.topMargin = (int)(startMarginTopValue + marginTopOffSet);
                // Setting the same params object back requests a new layout, so the list moves
                // with the bar on each offset change.
                refreshLayout.setLayoutParams(params);
            }
        });
        mCollapsingToolbarLayout.setExpandedTitleColor(ResourceUtil.getColor(R.color.transparent));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.toolbarVersion1TitleStyle);
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor( R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows from the start because the first request is only sent once the entry
        // animation ends.
        refreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns; the same layout manager is also handed to the adapter.
        layoutManager = new GridLayoutManager(mContext, 2);
        itemAdapter = new BaoKuanAdapter(mContext, layoutManager);
        // Turns on adapter-driven paging; the listener below fetches each following page using the
        // page number and size the adapter supplies.
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPageNum, int nextPageSize) {
                Callback.Cancelable cancelable = MallApi.getProductList(BAO_KUAN_PID, "", null, null, null,
                        null, "", nextPageNum, nextPageSize, new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                // A failed page is reported to the adapter, and nothing is
                                // inserted.
                                itemAdapter.setNextPageLoadFail();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data info, String encrypt, String apiName) {
                                List<Goods> goodsList = JsonUtils.parseList(info.getList(), Goods.class);
                                // A null parse result becomes an empty list, so insertNextPage is
                                // still called, with an empty page rather than null.
                                if(goodsList == null)
                                    goodsList = new ArrayList<>();
                                itemAdapter.insertNextPage(goodsList, false);
                            }
                        });
                // Registers the cancelable request with the activity, in the same way as the
                // first-page request.
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bao_kuan_list;
    }

    @Override
    public void onAnitionEnd() {
        // The first page is requested only after the entry animation has finished.
        getDataFromHttp();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1 with a page size of 20.
        getDataFromHttp();
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromHttp(){
        //加入到http请求队列：pid=570,爆款专区id
        addHttpRequest(MallApi.getProductList(BAO_KUAN_PID, "", null, null, null,
                null, "", 1, 20, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        // Hands this activity's refresh layout to the callback's base class.
                        return refreshLayout;
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // The error path turns the spinner off here explicitly, after the base
                        // class has handled the error.
                        if (refreshLayout != null){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data info, String encrypt, String apiName) {
                        List<Goods> goodsList = JsonUtils.parseList(info.getList(), Goods.class);
                        // A null parse result is treated like an empty category.
                        if(goodsList == null)
                            goodsList = new ArrayList<>();
                        //判断此栏目下是否有商品，没有商品需要加入一个商品占位
                        if(goodsList.size() == 0){
                            // An empty category still gets one row: a Goods whose only set field
                            // is the NOGOODS view type, for the adapter to show in place of
                            // products.
                            Goods placeHolder = new Goods();
                            placeHolder.setContentViewType(BaseBean.NOGOODS);
                            goodsList.add(placeHolder);
                            AppLogger.debug("暂时没有爆款商品");
                            if(topImageArea != null)
                                topImageArea.setBackgroundColor(getResources().getColor(R.color.gray2));
                            if(recyclerView != null)
                                recyclerView.setBackgroundColor(getResources().getColor(R.color.gray2));
                        }else {
                            // Only the first item is logged, and only when it is not null; the
                            // list itself is passed on unchanged.
                            Goods temp = goodsList.get(0);
                            if(temp != null){
                                AppLogger.debug("名称 = [" + temp.getStore_name() + "]," +
                                        "最低价格 = [" + temp.getPrice() + "]," +
                                        "成本价 = [" + temp.getCost() + "]," +
                                        "原价 = [" + temp.getOt_price() + "]");
                            }
                            // With real goods, the top area takes the hot-sale color and the list
                            // background is cleared.
                            if(topImageArea != null)
                                topImageArea.setBackgroundColor(getResources().getColor(R.color.bao_kuan_goods_bg));
                            if(recyclerView != null)
                                recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                        // Replaces the adapter's contents with this page in both branches,
                        // placeholder included.
                        itemAdapter.refreshData(goodsList, true, false);
                    }
                }));
    }

    /**
     * 初始化Banner
     */
    private void initBanner(){
        banner = findViewById(R.id.banner);
        banner.isAutoLoop(true);
        banner.setAdapter(new BannerImageAdapter<BaoKuanBannerBean>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, BaoKuanBannerBean data, int position, int size) {
                //加载轮播图片
                if(holder instanceof BannerImageHolder){
                    ImageLoader.getInstance(mContext).loadImage((ImageView) holder.itemView, data.getPic(), true);
                }
            }
        }).addBannerLifecycleObserver((LifecycleOwner) mContext)
                .setIndicator(new CircleIndicator(mContext));
        //初始化缓存数据
        String cacheData = AppCacheHelper.getInstance(CommonAppContext.sInstance)
                .getString("bao_kuan_banner_cache");
        if(!TextUtils.isEmpty(cacheData)){
            List<BaoKuanBannerBean> bannerData = JsonUtils
                    .parseList(cacheData, BaoKuanBannerBean.class);
            banner.setDatas(bannerData);
        }
    }

    /**
     * 是否支持状态栏白色
     * @return true表示状态栏白色 false表示状态栏黑色
     */
    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    /**
     * 获取开启共享元素动画的方向
     */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * 是否支持Activity入场动画
     * @return true表示支持 false不支持
     */
    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    /**
     * 是否支持Activity退出动画
     * @return true表示支持 false不支持
     */
    @Override
    public boolean isShouldExitMotion() {
        return true;
    }
}
