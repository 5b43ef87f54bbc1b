/*
 * Shows product search results in a two-column grid-managed list, driven by a keyword, category
 * and source id plus sort, price and attribute filters held in fields. searchKeyword and
 * reloadGoods fetch the first page of 20. When fewer than 20 items come back, a
 * recommended-products block is appended and fallbackMode is set; that block is fetched once and
 * then reused from cachedGoods. After that, the adapter's next-page callback pages recommended
 * products instead of search results. The tab bar, the sort dropdown, the top filter panel and the
 * right drawer all route clicks through onClick, which updates the sort and filter fields and
 * calls reloadGoods. gridMode decides whether each product row carries view type 8 or 12, and
 * every load path re-stamps rows while leaving the marker rows NOGOODS, TJHINT and LOADEDALL
 * alone.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.SXDrawerAdapter;
import com.telnezo.mall.adapter.SearchResultAdapter;
import com.telnezo.mall.adapter.ShaixuanTypeAdapter;
import com.telnezo.mall.beans.BrandSXBean;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.ShaixuanBean;
import com.telnezo.mall.beans.ShaixuanTypeBean;
import com.telnezo.mall.custom.TopShaiXuanItemView;

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.StatusIconUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 搜索结果页面
 */

public class SearchResultViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Optional pull-to-refresh indicator supplied from outside; every use is null-checked, so the
     * holder also works without one. Every load path turns it off on both success and error.
     */
    private SwipeRefreshLayout refreshLayout;

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Callback that receives the key string of a tapped chip; it is stored through setHisListener.
     */
    public interface IHisLisenter {
        void onChipClick(String key);
    }

    private IHisLisenter hisListener;

    /**
     * Category id sent with every product-list request; it stays null until setCateId is called.
     */
    private String cateId;

    /**
     * Last key passed to searchKeyword; reloadGoods and next-page loading reuse it, so changing
     * sort or filters keeps the same search.
     */
    private String keyword;

    /**
     * The null check lets this be called before init has created the adapter; in that case only
     * the field is set.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
        if (resultAdapter != null) {
            resultAdapter.setCateId(cateId);
        }
    }


    public void setHisListener(IHisLisenter hisListener) {
        this.hisListener = hisListener;
    }

    /**
     * Nothing besides the base setup happens here; views and adapters are bound later in init.
     */
    public SearchResultViewHolder(Context context, ViewGroup parent) {
        super(context, parent);

    }


    private RecyclerView recyclerView;

    /**
     * Result adapter; it also tracks the page index and invokes the next-page listener set in init
     * for endless loading.
     */
    private SearchResultAdapter resultAdapter;

    private GridLayoutManager resultLayoutManager;


    /**
     * Right-side filter drawer holding sxRecyclerView; init locks it closed, so it only opens
     * through openDrawer from the filter tab.
     */
    private DrawerLayout drawerLayout;

    private TextView comprehensiveTab;

    private TextView salesTab;

    private TextView filterTab;

    /**
     * Outer container of the top filter panel; collapseFilterPanel and onTopItemClicked switch it
     * between GONE and VISIBLE around the slide of filterOverlay.
     */
    private View filterPanel;

    /**
     * Animated inner part of the top filter panel; onClick reads its VISIBLE state to tell whether
     * the panel is open.
     */
    private View filterOverlay;

    private LinearLayout filterContentLayout; // 内容容器，放TopShaiXuanItemView

    /**
     * Two-column grid showing the options of one TopShaiXuanItemView inside the top filter panel.
     */
    private RecyclerView typeRecyclerView;


    private GridLayoutManager typeLayoutManager;

    /**
     * Holds the options currently shown in the top filter panel; reset_botton and confirm_button
     * read and update its list.
     */
    private ShaixuanTypeAdapter typeAdapter;

    private CommonButton resetButton;
    private CommonButton confirmButton;

    /**
     * Sort dropdown under the comprehensive tab; topChoiceOverlay is its animated part, and an
     * INVISIBLE overlay is treated as closed in onClick.
     */
    private View topChoiceLayout;
    private View topChoiceOverlay;

    /**
     * Rows of the sort dropdown: comprehensive, rating and new, each a layout with an icon; the
     * clicked row shows its icon and the other two hide theirs.
     */
    private View comprehensiveLayout;

    private View comprehensiveIcon;

    private View ratingLayout;

    private View ratingIcon;

    private View newLayout;

    private View newIcon;

    /**
     * tab选择，排序类型key
     */
    private String sortOrder = "";

    /**
     * 右侧筛选条件
     */
    private String attrFilter = "";

    /**
     * 价格条件
     */
    private String priceOn = "";
    /**
     * priceOn and priceOff are read from the first drawer row on drawer confirm and cleared by
     * drawer reset; reloadGoods and search-mode paging send them as they are.
     */
    private String priceOff = "";

    private TextView comprehensiveText;

    private TextView ratingText;

    private TextView newText;

    /**
     * Drawer list with one ShaixuanTypeBean per row: a price row of type SXTOP first, then a brand
     * group when the brand request returns brands.
     */
    private RecyclerView sxRecyclerView;


    private LinearLayoutManager sxLayoutManager;

    /**
     * Drawer reset and confirm buttons; both are handled in onClick, through the sx_reset_botton
     * and sx_confirm_button ids.
     */
    private CommonButton sxResetButton;

    private CommonButton sxConfirmButton;

    private SXDrawerAdapter sxDrawerAdapter;

    /**
     * Source id passed to the product, paging and brand requests.
     */
    private String sourceId;

    private ImageView priceUpIcon;

    private ImageView priceDownIcon;
    /**
     * Price tab; updateTabColors swaps its compound drawable to show the current price sort
     * direction.
     */
    private TextView priceTab;

    /**
     * Reset to false at the start of searchKeyword and reloadGoods, and set to true once a short
     * first page triggers the recommendation block; onLoadNextPage branches on it.
     */
    private boolean fallbackMode = false; // 是否已降级为推荐商品模式
    /**
     * Text of the TopShaiXuanItemView whose options are currently loaded into the top panel;
     * tapping an item with the same text collapses the panel instead of reloading it.
     */
    private String selectedTabText = "";
    /**
     * Filled only by a successful first recommendation fetch, with a TJHINT header at index 0;
     * later short pages reuse it instead of requesting again, and this class never clears it.
     */
    private List<Goods> cachedGoods; // 推荐商品缓存


    @Override
    public int getLayoutId() {
        return R.layout.search_result_holder_layout;
    }

    /**
     * Binds all views, builds the drawer, option and result adapters, and registers this holder as
     * click listener for every tab, button and overlay that onClick handles.
     */
    @Override
    public void init() {
        recyclerView = findViewById(R.id.recyclerView);
        drawerLayout = findViewById(R.id.drawerlayout);
        comprehensiveTab = findViewById(R.id.zonghe);
        salesTab = findViewById(R.id.xiaoliang);
        filterTab = findViewById(R.id.shaixuan);
        filterPanel = findViewById(R.id.shaixuan_choice_layout);
        filterOverlay = findViewById(R.id.shaixuan_choice_layout1);
        typeRecyclerView = findViewById(R.id.shaixuan_recycleView);
        resetButton= findViewById(R.id.reset_botton);
        confirmButton= findViewById(R.id.confirm_button);

        topChoiceLayout = findViewById(R.id.top_choice_layout);
        topChoiceOverlay= findViewById(R.id.top_choice_layout1);
        comprehensiveLayout = findViewById(R.id.zonghe_layout);
        comprehensiveIcon = findViewById(R.id.zonghe_icon);
        ratingLayout = findViewById(R.id.shengxu_layout);
        ratingIcon = findViewById(R.id.shengxu_icon);
        newLayout = findViewById(R.id.jiangxu_layout);
        newIcon = findViewById(R.id.jiangxu_icon);

        comprehensiveText = findViewById(R.id.zonghe_t);
        ratingText = findViewById(R.id.shengxu_t);
        newText = findViewById(R.id.jiangxu_t);

        sxRecyclerView=findViewById(R.id.sx_recycleView);
        sxResetButton= findViewById(R.id.sx_reset_botton);
        sxConfirmButton= findViewById(R.id.sx_confirm_button);

        priceUpIcon = findViewById(R.id.price_px_z);
        priceDownIcon = findViewById(R.id.price_px_d);
        priceTab = findViewById(R.id.price_px_view);

        // Vertical list for the drawer rows.
        sxLayoutManager = new LinearLayoutManager(mContext);
        sxDrawerAdapter = new SXDrawerAdapter(mContext, typeLayoutManager);
        // The drawer adapter reports the attribute selection as one string; it goes straight into
        // attrFilter, which reloadGoods and search-mode paging send as the attribute filter.
        sxDrawerAdapter.setSelectLisenter(new SXDrawerAdapter.ISelectLisenter() {
            @Override
            public void getSelect(String str) {
                attrFilter = str;
            }
        });


        sxRecyclerView.setLayoutManager(sxLayoutManager);
        sxRecyclerView.setAdapter(sxDrawerAdapter);

        filterContentLayout = findViewById(R.id.shaixuan_content_layout);

        // The top panel shows its options two per row, with spacing set to 0.
        typeLayoutManager =  new GridLayoutManager(mContext,2);
        typeAdapter = new ShaixuanTypeAdapter(mContext, typeLayoutManager);
        typeAdapter.setSpace(0);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        typeRecyclerView.setAdapter(typeAdapter);

        // Starts with the comprehensive tab highlighted; this branch of updateTabColors leaves
        // sortOrder at its empty default.
        updateTabColors(R.id.zonghe);

        resultLayoutManager= new GridLayoutManager(mContext,2);

        resultAdapter = new SearchResultAdapter(mContext, resultLayoutManager);

        // Turns on endless loading, so reaching the end of the list calls onLoadNextPage below
        // with the adapter's page index and size.
        resultAdapter.setEnableRecycleViewLoadMore(true);

        resultAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {


            // Two paging modes: in fallbackMode it pages recommended products; otherwise it pages
            // search results with the current filters and switches to recommendations once a page
            // comes back short.
            @Override
            public void onLoadNextPage(int pageindex, int pageSize) {
                if (fallbackMode) {
                    // Uses the adapter's page index unchanged; after the switch at the short page
                    // below, the index was reset to 1, so the next request continues the
                    // recommendation list.
                    Callback.Cancelable recCancel = MallApi.getRecommendedProducts(pageindex, pageSize, new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            // A failed request marks the page load as failed on the adapter
                            // instead of inserting anything.
                            resultAdapter.setNextPageLoadFail();
                        }

                        @Override
                        public void onSuccess(int code, String desc, Data data, String ext1, String ext2) {
                            List<Goods> moreGoods = JsonUtils.parseList(data.getList(), Goods.class);
                            // A null parse result becomes an empty list, so the stamping loop and
                            // insertNextPage never receive null.
                            if (moreGoods == null) moreGoods = new ArrayList<>();
                            // Here every item of the page is stamped, with no marker check, with
                            // type 8 when gridMode is false and 12 when it is true.
                            if (!gridMode) {
                                for (BaseBean goods : moreGoods) {
                                    goods.setContentViewType(8);
                                }
                            } else {
                                for (BaseBean goods : moreGoods) {
                                    goods.setContentViewType(12);
                                }
                            }
                            resultAdapter.insertNextPage(moreGoods, false);
                        }
                    });
                    addHttpRequest(recCancel);
                } else {
                    // Search-mode page request carrying the current category, source, sort, price
                    // range, attribute filter and keyword, so later pages match the first one.
                    Callback.Cancelable cancelable = MallApi.getProductList(cateId, sourceId, sortOrder, priceOn, priceOff, attrFilter, keyword,pageindex, pageSize, new HttpCallback() {

                        @Override
                        public void onError() {
                            super.onError();
                            resultAdapter.setNextPageLoadFail();
                        }

                        @Override
                        public void onSuccess(int code, String desc, Data data, String ext1, String ext2) {
                            List<Goods> moreGoods = JsonUtils.parseList(data.getList(), Goods.class);
                            if (moreGoods == null) moreGoods = new ArrayList<>();
                            // A page shorter than the 20 requested means the search results are
                            // exhausted. A TJHINT row is appended, and recommendation page 1 is
                            // fetched and inserted after it. For example, a page of 7 yields 7
                            // products, the hint row, then up to 20 recommendations.
                            if (moreGoods.size() < 20) {
                                Goods tipsItem = new Goods();
                                tipsItem.setContentViewType(BaseBean.TJHINT);
                                moreGoods.add(tipsItem);
                                // moreGoods was reassigned above, so it is not effectively final
                                // and cannot be captured by the anonymous callback; this final
                                // alias is what the callback uses.
                                List<Goods> finalMoreGoods = moreGoods;
                                Callback.Cancelable recCancel = MallApi.getRecommendedProducts(1, 20, new HttpCallback() {
                                    @Override
                                    public void onError() {
                                        super.onError();
                                        resultAdapter.setNextPageLoadFail();
                                    }

                                    @Override
                                    public void onSuccess(int recCode, String recDesc, Data recData, String recExt1, String recExt2) {
                                        // 重置翻页状态为降级模式
                                        resultAdapter.setPageindex(1);
                                        fallbackMode = true;
                                        List<Goods> recList = JsonUtils.parseList(recData.getList(), Goods.class);
                                        if (recList == null) recList = new ArrayList<>();
                                        finalMoreGoods.addAll(recList);
                                        if (!gridMode) {
                                            for (BaseBean goods : finalMoreGoods) {
                                                // Marker rows keep their own view types; only
                                                // product rows are restamped with 8 or 12 to match
                                                // gridMode.
                                                if (goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                                    goods.setContentViewType(8);
                                                }
                                            }
                                        } else {
                                            for (BaseBean goods : finalMoreGoods) {
                                                if (goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                                    goods.setContentViewType(12);
                                                }
                                            }
                                        }
                                        resultAdapter.insertNextPage(finalMoreGoods, false);
                                    }
                                });
                                addHttpRequest(recCancel);
                            } else {
                                // A full page keeps the holder in search mode: products are
                                // stamped for the current gridMode and appended.
                                if (!gridMode) {
                                    for (BaseBean goods : moreGoods) {
                                        if (goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                            goods.setContentViewType(8);
                                        }
                                    }
                                } else {
                                    for (BaseBean goods : moreGoods) {
                                        if (goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                            goods.setContentViewType(12);
                                        }
                                    }
                                }
                                resultAdapter.insertNextPage(moreGoods, false);
                            }
                        }
                    });
                    // Request handles are passed to the base holder through addHttpRequest, like
                    // every other request in this class.
                    addHttpRequest(cancelable);
                }
            }

        });

        recyclerView.setLayoutManager(resultLayoutManager);
        recyclerView.setAdapter(resultAdapter);

        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        comprehensiveLayout.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);


        sxResetButton.setOnClickListener(this);
        sxConfirmButton.setOnClickListener(this);

        findViewById(R.id.zonghe_layout1).setOnClickListener(this);
        findViewById(R.id.xiaoliang_layout).setOnClickListener(this);
        findViewById(R.id.price_layout).setOnClickListener(this);
        findViewById(R.id.shaixuan_layout).setOnClickListener(this);

        findViewById(R.id.top_choice_layout2).setOnClickListener(this);
        findViewById(R.id.shaixuan_choice_layout2).setOnClickListener(this);


        // 设置筛选抽屉布局锁定模式为关闭筛选抽屉布局
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


    }


    @Override
    public void loadData() {
        super.loadData();
        x.task().postDelayed(new Runnable() {

            @Override
            public void run() {


            }

        }, 1000);
    }





    /**
     * Starts false, so all loads stamp product rows with type 8 until toggleGridMode flips it;
     * each load path and onLoadNextPage read it to pick 8 or 12.
     */
    private boolean gridMode = false;

    /**
     * Swaps view type 12 to 8 or 8 to 12 on every row in the adapter's current list, then notifies
     * and updates the button icon. Marker rows keep their types because only exact 8 or 12 values
     * change. If the adapter list is null, nothing changes: neither the flag nor the icon.
     */
    public void toggleGridMode(ImageButton changeBtn) {

        List<Goods> list = resultAdapter.getList();
        if (list != null) {
            // Rows already loaded are converted here; rows loaded later get their type from the
            // flag set below.
            if (gridMode) {
                for (BaseBean goods : list){
                    if (goods.getContentViewType() == 12) {
                        goods.setContentViewType(8);
                    }
                }
                resultAdapter.notifyDataSetChanged();
                gridMode = false;
                changeBtn.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_cate_goods_show_to_list_style));
            } else {
                for (BaseBean goods : list){
                    if (goods.getContentViewType() == 8) {
                        goods.setContentViewType(12);
                    }
                }
                resultAdapter.notifyDataSetChanged();
                gridMode = true;
                changeBtn.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_cate_goods_show_to_grid_style));
            }



        }

    }

    /**
     * 网络搜索接口, 传入关键字查询网络
     *
     * @param key 关键字
     */
    public void searchKeyword(String key) {

        // Logs the key and category id, each wrapped in brackets so leading or trailing spaces are
        // visible.
        AppLogger.d("key  = 【" + key + "】,pid = 【" + cateId + "】");

        keyword = key;
        // A new search starts in search mode, so load-more pages search results until a short page
        // is seen.
        fallbackMode = false;

        // Sort, price and attribute arguments are passed as null, so a fresh keyword search
        // ignores them. The fields keep their values, and reloadGoods and paging send them again
        // later.
        Callback.Cancelable searchReq = MallApi.getProductList(cateId,sourceId,null,null,null,null, key,1, 20, new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String desc, Data data, String ext1, String ext2) {
                List<Goods> parsedList = JsonUtils.parseList(data.getList(), Goods.class);
                List<Goods> goodsList = parsedList == null ? new ArrayList<>() : parsedList;
                // An empty result gets a NOGOODS placeholder row, which makes the size 1 and sends
                // it into the under-20 branch, so recommendations still appear below the
                // placeholder.
                if (goodsList.size() == 0) {
                    AppLogger.d("暂时没有商品！");
                    Goods noGoods = new Goods();
                    noGoods.setContentViewType(BaseBean.NOGOODS);
                    goodsList.add(noGoods);
                }

                // 20 matches the requested page size; fewer items means there are no further
                // search pages to load.
                if (goodsList.size() < 20) {
                    // 搜索结果不足20件，追加推荐商品
                    if (cachedGoods == null) {
                        Callback.Cancelable recReq = MallApi.getRecommendedProducts(1, 20, new HttpCallback() {

                            @Override
                            public void onError() {
                                super.onError();
                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }

                            @Override
                            public void onSuccess(int code, String desc, Data data, String ext1, String ext2) {
                                List<Goods> recList = JsonUtils.parseList(data.getList(), Goods.class);
                                // When the recommendation parse returns null, no header is added,
                                // nothing is cached and only the search rows (or the placeholder)
                                // are shown.
                                if (recList != null) {
                                    Goods header = new Goods();
                                    header.setContentViewType(BaseBean.TJHINT);
                                    recList.add(0, header);
                                }
                                // The cache is a separate list but holds the same Goods objects,
                                // so view types stamped later also change the cached items.
                                if (recList != null) cachedGoods = new CopyOnWriteArrayList<>(recList);
                                if (recList != null) goodsList.addAll(recList);
                                // Stamping covers both the search rows and the appended
                                // recommendations, skipping NOGOODS, TJHINT and LOADEDALL rows.
                                if (!gridMode) {
                                    for (BaseBean goods : goodsList) {
                                        if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                            goods.setContentViewType(8);
                                        }
                                    }
                                } else {
                                    for (BaseBean goods : goodsList) {
                                        if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                            goods.setContentViewType(12);
                                        }
                                    }
                                }
                                resultAdapter.refreshData(goodsList, true, false);
                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }
                        });
                        addHttpRequest(recReq);
                    } else {
                        // 缓存已在，直接追加
                        goodsList.addAll(new CopyOnWriteArrayList<>(cachedGoods));
                        if (!gridMode) {
                            for (BaseBean goods : goodsList) {
                                if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                    goods.setContentViewType(8);
                                }
                            }
                        } else {
                            for (BaseBean goods : goodsList) {
                                if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                    goods.setContentViewType(12);
                                }
                            }
                        }
                        resultAdapter.refreshData(goodsList, true, false);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    // Set as soon as the recommendation block is chosen; in the cache-miss case
                    // this happens before the recommendations arrive.
                    fallbackMode = true;
                } else {
                    // A full first page stays in search mode; rows are stamped and shown directly.
                    if (!gridMode) {
                        for (BaseBean goods : goodsList) {
                            if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                goods.setContentViewType(8);
                            }
                        }
                    } else {
                        for (BaseBean goods : goodsList) {
                            if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                goods.setContentViewType(12);
                            }
                        }
                    }
                    resultAdapter.refreshData(goodsList, true, false);
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        addHttpRequest(searchReq);

        // 搜索品牌
        Callback.Cancelable brandReq = MallApi.getProductBrands(sourceId,keyword, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }
            @Override
            public void onSuccess(int code, String desc, Data data, String ext1, String ext2) {
                List<BrandSXBean> shaixuanList = JsonUtils.parseList(data.getList(), BrandSXBean.class);
                List<ShaixuanTypeBean> list = new ArrayList<>();

                ShaixuanTypeBean priceFmt = new ShaixuanTypeBean();
                priceFmt.setContentViewType(BaseBean.SXTOP);
                list.add(priceFmt);

                if (shaixuanList != null && shaixuanList.size() > 0) {
                    ShaixuanTypeBean brand = new ShaixuanTypeBean();
                    brand.setTitle("品牌");

                    List<ShaixuanBean> beanList = new ArrayList<>();
                    for (BrandSXBean bean : shaixuanList) {
                        ShaixuanBean shaixuanBean = new ShaixuanBean();
                        shaixuanBean.setContent(bean.getBrand_name());
                        // Concatenating an empty string turns the brand id into a String whatever
                        // its declared type.
                        shaixuanBean.setId(bean.getBrand_id()+"");
                        beanList.add(shaixuanBean);
                    }

                    brand.setBeanList(beanList);
                    list.add(brand);

                }
                // Replacing the drawer list this way drops any earlier drawer selections and price
                // input, since new beans are built.
                sxDrawerAdapter.refreshData(list, true, false);
            }
        });

        addHttpRequest(brandReq);

    }

    /**
     * 根据当前排序/价格/属性/关键词重新请求商品列表，并显示推荐搜索补充
     */
    public void reloadGoods() {
        // Unlike searchKeyword, this shows the refresh indicator first, because it is triggered by
        // in-page taps rather than pull-to-refresh.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        fallbackMode = false;
        // Sends the current sort, price range, attribute filter and keyword, so every tab or
        // filter change re-queries with the full combined state from page 1.
        Callback.Cancelable cancelable = MallApi.getProductList(cateId, sourceId, sortOrder, priceOn, priceOff, attrFilter, keyword,1, 20, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String desc, Data data, String ext1, String ext2) {
                List<Goods> parsedList = JsonUtils.parseList(data.getList(), Goods.class);
                List<Goods> goodsList = parsedList == null ? new ArrayList<>() : parsedList;
                // An empty result becomes a single NOGOODS row, which then takes the under-20
                // branch.
                if (goodsList.size() == 0) {
                    Goods noGoods = new Goods();
                    noGoods.setContentViewType(BaseBean.NOGOODS);
                    goodsList.add(noGoods);
                }
                // Same short-page handling as searchKeyword: reuse cachedGoods when present,
                // otherwise fetch recommendations once and cache them with a TJHINT header first.
                if (goodsList.size() < 20) {
                    if (cachedGoods == null) {
                        // 第一次切换，请求一次推荐商品并缓存
                        Callback.Cancelable recReq = MallApi.getRecommendedProducts(1, 20, new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }

                            @Override
                            public void onSuccess(int code, String desc, Data data, String ext1, String ext2) {
                                List<Goods> recList = JsonUtils.parseList(data.getList(), Goods.class);
                                if (recList != null) {
                                    Goods header = new Goods();
                                    header.setContentViewType(BaseBean.TJHINT);
                                    recList.add(0, header);
                                }
                                // The cache holds the header plus the recommendations; only a
                                // successful, non-null parse fills it.
                                if (recList != null) cachedGoods = new CopyOnWriteArrayList<>(recList);
                                if (recList != null) goodsList.addAll(recList);
                                if (!gridMode) {
                                    for (BaseBean goods : goodsList) {
                                        if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                            goods.setContentViewType(8);
                                        }
                                    }
                                } else {
                                    for (BaseBean goods : goodsList) {
                                        if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                            goods.setContentViewType(12);
                                        }
                                    }
                                }
                                resultAdapter.refreshData(goodsList, true, false);
                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }
                        });
                        addHttpRequest(recReq);
                    } else {
                        // 使用缓存，避免重复请求
                        goodsList.addAll(new CopyOnWriteArrayList<>(cachedGoods));
                        if (!gridMode) {
                            for (BaseBean goods : goodsList) {
                                if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                    goods.setContentViewType(8);
                                }
                            }
                        } else {
                            for (BaseBean goods : goodsList) {
                                if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                                    goods.setContentViewType(12);
                                }
                            }
                        }
                        resultAdapter.refreshData(goodsList, true, false);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    // From here on, load-more requests recommendation pages instead of filtered
                    // results.
                    fallbackMode = true;
                }
                // This stamping and refreshData run for every result size. In the cache-miss case
                // the search rows show at once, and the recommendation callback later replaces
                // them with the combined list.
                if (!gridMode) {
                    for (BaseBean goods : goodsList) {
                        if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                            goods.setContentViewType(8);
                        }
                    }
                } else {
                    for (BaseBean goods : goodsList) {
                        if (goods.getContentViewType() != BaseBean.NOGOODS && goods.getContentViewType() != BaseBean.TJHINT && goods.getContentViewType() != BaseBean.LOADEDALL) {
                            goods.setContentViewType(12);
                        }
                    }
                }
                resultAdapter.refreshData(goodsList, true, false);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        addHttpRequest(cancelable);
    }

    /**
     * Slides the top filter panel up and closes it. When selectStr is non-empty, the item that was
     * open is marked selected, shows selectStr as its label, and selectedTabText takes that value.
     */
    private void collapseFilterPanel(String selectStr){
        // 关闭时：面板向上滑出收起
        Slide slideOut = new Slide();
        slideOut.setSlideEdge(Gravity.TOP);
        slideOut.setDuration(300);
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.shaixuan_root), slideOut);

        // Hiding the overlay inside the delayed transition is what animates the slide-out.
        filterOverlay.setVisibility(View.INVISIBLE);
        // 300 ms matches the slide duration, so the outer panel is removed only after the
        // animation ends.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                filterPanel.setVisibility(View.GONE);

                // 更新选中项文字并关闭展开状态
                int count = filterContentLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = filterContentLayout.getChildAt(i);
                    if(v instanceof TopShaiXuanItemView){
                        TopShaiXuanItemView item = (TopShaiXuanItemView) v;
                        // Only items with a right-hand indicator are touched. Each of them is
                        // closed, but only the open one takes the new label.
                        if(item.isShowRight()){
                            if(!TextUtils.isEmpty(selectStr)){
                                if (item.isOpen()) {
                                    item.setSelect(true);
                                    item.setText(selectStr);
                                    selectedTabText = selectStr;

                                }
                            }

                            // Runs whether or not selectStr was given, so a plain collapse always
                            // leaves every such item closed.
                            item.setOpen(false);

                        }

                    }
                }

            }
        }, 300);
    }

    /**
     * Same slide-out pattern for the sort dropdown, using a 200 ms slide and hiding the outer
     * layout after the same 200 ms.
     */
    private void hideTopChoice(){
        Slide slide = new Slide();
        slide.setDuration(200);
        slide.setSlideEdge(Gravity.TOP);
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.top_choice_root), slide);

        topChoiceOverlay.setVisibility(View.INVISIBLE);
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                topChoiceLayout.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Highlights one of the four tabs in the accent colour and resets the others to black with
     * their default icons; an unknown id changes nothing.
     */
    private void updateTabColors(int selectedId) {
        int colorPrimary = Color.parseColor("#000000");
        int colorAccent = Color.parseColor("#FFA216");

        if (selectedId == R.id.zonghe) {
            comprehensiveTab.setTextColor(colorAccent);
            StatusIconUtil.setTextDrawable(mContext, comprehensiveTab, R.drawable.ic_goods_order_down_arrow_selector);

            salesTab.setTextColor(colorPrimary);
            priceTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, priceTab, R.drawable.ic_goods_list_px1_icon);
            filterTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, filterTab, R.drawable.ic_goods_order_down_arrow_normal);

        } else if (selectedId == R.id.xiaoliang) {
            comprehensiveTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, comprehensiveTab, R.drawable.ic_goods_order_down_arrow_normal);

            salesTab.setTextColor(colorAccent);
            priceTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, priceTab, R.drawable.ic_goods_list_px1_icon);
            filterTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, filterTab, R.drawable.ic_goods_order_down_arrow_normal);

        } else if (selectedId == R.id.price_px_view) {
            comprehensiveTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, comprehensiveTab, R.drawable.ic_goods_order_down_arrow_normal);

            salesTab.setTextColor(colorPrimary);
            priceTab.setTextColor(colorAccent);

            // The price branch also flips sortOrder, so callers must call this before reloadGoods.
            // For example, from "sales" one tap gives "price_desc" with icon px2, the next gives
            // "price_asc" with icon px3, and a third gives "price_desc" again.
            int px_icon = R.drawable.ic_goods_list_px2_icon;
            if (sortOrder.equals("price_desc")) {
                px_icon = R.drawable.ic_goods_list_px3_icon;
                sortOrder = "price_asc";
            } else {
                sortOrder = "price_desc";
            }
            StatusIconUtil.setTextDrawable(mContext, priceTab, px_icon);
            filterTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, filterTab, R.drawable.ic_goods_order_down_arrow_normal);

        }  else if (selectedId == R.id.shaixuan) {
            comprehensiveTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, comprehensiveTab, R.drawable.ic_goods_order_down_arrow_normal);

            salesTab.setTextColor(colorPrimary);
            priceTab.setTextColor(colorPrimary);
            StatusIconUtil.setTextDrawable(mContext, priceTab, R.drawable.ic_goods_list_px1_icon);

            filterTab.setTextColor(colorAccent);
            StatusIconUtil.setTextDrawable(mContext, filterTab, R.drawable.ic_goods_order_down_arrow_selector);

        }
    }

    /**
     * Closes the sort dropdown if it is showing. If the filter panel is hidden, it loads this
     * item's options and slides the panel open. If the panel is open, tapping the same item
     * collapses it, and tapping another item swaps in that item's options.
     */
    private void onTopItemClicked(TopShaiXuanItemView item){
        if(topChoiceLayout.getVisibility() == View.VISIBLE){
            hideTopChoice();

        }

        if(filterPanel.getVisibility() == View.GONE){
            // 数据加载到adapter中
            typeAdapter.refreshData(item.getBeanList(), true, false);


            filterPanel.setVisibility(View.VISIBLE);
            selectedTabText = item.getTextString();

            // 从tab下方滑入展开
            filterPanel.post(new Runnable() {
                @Override
                public void run() {
                    Slide slideIn = new Slide();
                    slideIn.setSlideEdge(Gravity.TOP);
                    slideIn.setDuration(300);
                    TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.shaixuan_root), slideIn);

                    filterOverlay.setVisibility(View.VISIBLE);
                }
            });

        } else {
            if (item.getTextString().equals(selectedTabText)) {
                collapseFilterPanel(null);
            } else {
                // 数据加载到adapter中
                typeAdapter.refreshData(item.getBeanList(), true, false);

            }
            // Updated even after a collapse, so the next tap on the same item finds the panel GONE
            // and reopens it.
            selectedTabText = item.getTextString();

        }

    }

    @Override
    public void onClick(View v) {
        // The comprehensive tab toggles the sort dropdown; an open filter panel is collapsed
        // first, so only one of the two is open at a time.
        if(v.getId() == R.id.zonghe_layout1 || v.getId() == R.id.zonghe){
            if(topChoiceOverlay.getVisibility()==View.INVISIBLE){
                if(filterOverlay.getVisibility()==View.VISIBLE ){
                    collapseFilterPanel(null);
                }
                topChoiceLayout.setVisibility(View.VISIBLE);
                // As in onTopItemClicked, the overlay is shown in a posted runnable so the slide
                // animates after the layout becomes visible.
                topChoiceLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Slide slideIn = new Slide();
                        slideIn.setSlideEdge(Gravity.TOP);
                        slideIn.setDuration(300);
                        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.top_choice_root), slideIn);

                        topChoiceOverlay.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                hideTopChoice();
            }

        }else if(v.getId()==R.id.sx_confirm_button){
            List<ShaixuanTypeBean> list = sxDrawerAdapter.getList();

            // 遍历所有筛选项
            String str="";
            // Without a drawer list there is no price row to read, so confirming does nothing.
            if (list.isEmpty()) {
                return;
            }
            // The first row is the SXTOP price row built by the brand request; its bounds go
            // straight into priceOn and priceOff even if nothing is applied afterwards.
            ShaixuanTypeBean priceFmt = list.get(0);
            priceOn = priceFmt.getPrice_on();
            priceOff = priceFmt.getPrice_off();

            // A range is counted only when both bounds are non-empty; a single bound still stays
            // in the fields and is sent on the next reload.
            if(!TextUtils.isEmpty(priceOff) && !TextUtils.isEmpty(priceOn)){
                String priceStr = priceOn+"-"+priceOff+",";
                str+=priceStr;
            }

            // str only decides whether anything was chosen; the attribute filter actually sent is
            // attrFilter from the drawer adapter's listener. For example, price 10 to 50 with one
            // brand selected builds the price range, the brand name and trailing commas.
            for (ShaixuanTypeBean type : list) {
                List<ShaixuanBean> beanList = type.getBeanList();
                if(beanList!=null) {
                    // 获取该类型的所有筛选按钮
                    for (ShaixuanBean shaixuanBean : beanList) {
                        if(shaixuanBean.isSelect()){
                            str += shaixuanBean.getContent()+",";

                        }
                    }
                }

            }


            // Applying clears the tab sort, closes the drawer, highlights the filter tab and
            // reloads; with nothing chosen the drawer just stays open.
            if(!TextUtils.isEmpty(str)){
                sortOrder = "";
                drawerLayout.closeDrawer(Gravity.RIGHT);
                updateTabColors(R.id.shaixuan);
                reloadGoods();

            }

        }else if(v.getId()==R.id.sx_reset_botton){
            // Clears every drawer selection and the price row's bounds, along with the filter
            // fields; it does not reload, so results change on the next confirm or tab tap.
            List<ShaixuanTypeBean> list = sxDrawerAdapter.getList();
            for (ShaixuanTypeBean type : list) {
                List<ShaixuanBean> beanList = type.getBeanList();
                if(beanList!=null){
                    // 获取该类型的所有筛选按钮
                    for (ShaixuanBean shaixuanBean : beanList) {
                        shaixuanBean.setSelect(false);
                    }
                }

                if(type.getContentViewType() == BaseBean.SXTOP){
                    type.setPrice_off("");
                    type.setPrice_on("");
                }
            }
            attrFilter = "";
            priceOn = "";
            priceOff = "";
            sxDrawerAdapter.notifyDataSetChanged();


        } else if (v.getId()==R.id.top_choice_layout2){
            hideTopChoice();

        } else if (v.getId()==R.id.shaixuan_choice_layout2) {
            collapseFilterPanel(null);

        } else if (v.getId()==R.id.xiaoliang || v.getId()==R.id.xiaoliang_layout) {
            // The sales branch of updateTabColors leaves sortOrder alone, so setting it afterwards
            // takes effect.
            updateTabColors(R.id.xiaoliang);
            sortOrder = "sales";
            reloadGoods();

        } else if (v.getId() == R.id.price_layout || v.getId() == R.id.price_px_view) {
            // updateTabColors sets the next price direction in sortOrder, which reloadGoods then
            // sends.
            updateTabColors(R.id.price_px_view);
            reloadGoods();

        } else if (v.getId()==R.id.shaixuan_layout || v.getId()==R.id.shaixuan) {
            // The drawer is locked closed against swipes, so this call is the only way it opens.
            drawerLayout.openDrawer(Gravity.RIGHT);

        } else if(v.getId()==R.id.reset_botton){
            // Clears the options in the top panel, then resets the first open item that has a
            // right-hand indicator; the break stops after that one.
            List<ShaixuanBean> list = typeAdapter.getList();
            for (ShaixuanBean bean: list) {
                bean.setSelect(false);
            }
            typeAdapter.notifyDataSetChanged();

            int count = filterContentLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = filterContentLayout.getChildAt(i);
                if(child instanceof TopShaiXuanItemView){
                    TopShaiXuanItemView item = (TopShaiXuanItemView) child;
                    if(item.isShowRight() && item.isOpen()){
                        item.reset();
                        break;
                    }

                }
            }

        } else if(v.getId()==R.id.confirm_button){
            List<ShaixuanBean> list = typeAdapter.getList();

            ShaixuanBean priceFmt = list.get(0);
            String str = "";


            // Uses the price fields as last set by the drawer, followed by the options selected in
            // the top panel; a non-empty result becomes the open item's label.
            if(!TextUtils.isEmpty(priceOff) && !TextUtils.isEmpty(priceOn)){
                String priceStr = priceOn+"-"+priceOff+",";
                str+=priceStr;
            }

            for (ShaixuanBean bean : list) {
                if(bean.isSelect()){
                    str+=bean.getContent()+",";
                }
            }

            if(!TextUtils.isEmpty(str)){
                collapseFilterPanel(str);
            }

            // The reload happens even when nothing was selected, picking up whatever sort and
            // filter fields are current.
            reloadGoods();


        } else if(v.getId() == R.id.zonghe_layout){
            comprehensiveText.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
            comprehensiveIcon.setVisibility(View.VISIBLE);
            ratingText.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            ratingIcon.setVisibility(View.GONE);
            newText.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            newIcon.setVisibility(View.GONE);

            comprehensiveTab.setText("综合");
            // The comprehensive tab stays highlighted because all three sorts live under it; this
            // branch does not touch sortOrder, so the assignment below takes effect.
            updateTabColors(R.id.zonghe);
            sortOrder = "";
            reloadGoods();

            hideTopChoice();

        } else if(v.getId() == R.id.shengxu_layout){
            comprehensiveText.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            comprehensiveIcon.setVisibility(View.GONE);
            ratingText.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
            ratingIcon.setVisibility(View.VISIBLE);
            newText.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            newIcon.setVisibility(View.GONE);

            comprehensiveTab.setText("评分");
            updateTabColors(R.id.zonghe);
            // The rating sort key; the other dropdown rows use "" for comprehensive and "is_new"
            // for new.
            sortOrder = "rate";
            reloadGoods();
            hideTopChoice();

        } else if(v.getId() == R.id.jiangxu_layout){
            comprehensiveText.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            comprehensiveIcon.setVisibility(View.GONE);
            ratingText.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            ratingIcon.setVisibility(View.GONE);
            newText.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
            newIcon.setVisibility(View.VISIBLE);

            comprehensiveTab.setText("新品");
            updateTabColors(R.id.zonghe);
            // Reload runs before the dropdown closes, so the request starts while the slide-out
            // animation plays.
            sortOrder = "is_new";
            reloadGoods();
            hideTopChoice();

        }


    }

}
