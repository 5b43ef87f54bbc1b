/*
 * Shows a flash-sale goods list under a collapsing toolbar with an auto-looping image banner.
 * Before any request is made, main renders whatever was last cached: banner beans from the
 * AppCacheHelper key "hot_banner_cache" and goods from IntentCacheUtils. initData runs on
 * onAnitionEnd and on each pull to refresh. It fetches the first 20 goods and the banner in two
 * independent requests and writes non-empty results back to those caches for later opens. Further
 * pages load through the adapter's next-page listener.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.HotItemAdapter;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.HotBannerBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.api.MallApi;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.AppCacheHelper;
import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

public class HotListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private Banner banner;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager layoutManager;
    private HotItemAdapter itemAdapter;

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("限时秒杀");
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.appbar_layout);
        banner = findViewById(R.id.banner);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // A transparent expanded title hides the text while the app bar is open, so the title
        // shows only in its collapsed style.
        collapsingToolbarLayout.setExpandedTitleColor(ResourceUtil.getColor(R.color.transparent));
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleText);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.Toolbar_TitleTextexpaned);
        collapsingToolbarLayout.setCollapsedTitleTypeface(null);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));//载入下拉进度条颜色
        refreshLayout.setOnRefreshListener(this);
        // The spinner runs from here until the goods request in initData succeeds.
        refreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, 1);
        itemAdapter = new HotItemAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        // Loads pages after the first and passes them to insertNextPage. A null parse becomes an
        // empty page, and a failure calls setNextPageLoadFail.
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPage, int nextCount) {
                Callback.Cancelable request = MallApi.getHotProducts(nextPage, nextCount, new HttpCallback() {
                    @Override
                    public void onSuccess(int requestId, String msg, Data dataBean, String rawData, String suspensionMsg) {
                        List<Goods> goodsList = JsonUtils.parseList(dataBean.getList(), Goods.class);
                        if (goodsList == null) {
                            goodsList = new ArrayList<>();
                        }
                        itemAdapter.insertNextPage(goodsList, false);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        itemAdapter.setNextPageLoadFail();
                    }
                });
                addHttpRequest(request);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        banner.isAutoLoop(true);
        // The banner starts with an empty list and is filled later by setDatas, from the cache or
        // the network.
        banner.setAdapter(new BannerImageAdapter<HotBannerBean>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, HotBannerBean data, int position, int size) {
                if (holder instanceof BannerImageHolder) {
                    // Loads each bean's picture into the holder's item view, which is cast to an
                    // ImageView.
                    ImageLoader.getInstance(mContext).loadImage((ImageView) ((BannerImageHolder) holder).itemView, ((HotBannerBean) data).getPic(), true);
                }
            }
        }).addBannerLifecycleObserver((LifecycleOwner) mContext).setIndicator(new CircleIndicator(mContext));
        // Cached banner JSON is shown at once so the banner is not blank while the network request
        // runs; an empty or missing cache leaves it empty.
        String cache = AppCacheHelper.get(CommonAppContext.sInstance).getString("hot_banner_cache");
        if (!TextUtils.isEmpty(cache)) {
            List<HotBannerBean> beans = JsonUtils.parseList(cache, HotBannerBean.class);
            banner.setDatas(beans);
        }
        // Goods cached by an earlier successful load are shown immediately, and initData later
        // replaces them with fresh results.
        List<Goods> goodsList = IntentCacheUtils.getInstance().getGoodsList();
        if (goodsList != null) {
            itemAdapter.refreshData(goodsList, true, true);
        }
    }

    @Override
    public void onAnitionEnd() {
        initData();
    }

    private void initData() {
        Callback.Cancelable request = MallApi.getHotProducts(1, 20, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int requestId, String msg, Data dataBean, String rawData, String suspensionMsg) {
                refreshLayout.setRefreshing(false);
                List<Goods> goodsList = JsonUtils.parseList(dataBean.getList(), Goods.class);
                // An empty result is shown as a single NOGOODS placeholder and is not cached, so
                // the cache keeps the last non-empty list. Example: a response with 5 goods caches
                // and shows all 5. A later empty response shows the placeholder but does not
                // overwrite the cached 5.
                if (goodsList == null || goodsList.size() == 0) {
                    goodsList = new ArrayList<>();
                    Goods base = new Goods();
                    base.setContentViewType(BaseBean.NOGOODS);
                    goodsList.add(base);
                } else {
                    IntentCacheUtils.getInstance().setGoodsList(goodsList);
                }
                itemAdapter.refreshData(goodsList, true, true);
            }
        });
        addHttpRequest(request);
        Callback.Cancelable request1 = MallApi.getHotBanner(new HttpCallback() {
            @Override
            public void onSuccess(int requestId, String msg, Data dataBean, String rawData, String suspensionMsg) {
                // The banner list is parsed from the raw response body, not from dataBean's list
                // as the goods are.
                List<HotBannerBean> beans = JsonUtils.parseList(rawData, HotBannerBean.class);
                // Only a non-empty banner list replaces the shown banner and overwrites the cache;
                // an empty or null one leaves both as they were.
                if (beans != null && beans.size() > 0) {
                    banner.setDatas(beans);
                    AppCacheHelper.get(CommonAppContext.sInstance).put("hot_banner_cache", JsonUtils.toJson(beans));
                }
            }
        });
        addHttpRequest(request1);
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_activity_layout;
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
        initData();
    }
}
