/*
 * Builds and drives the mall home screen, which has a search bar, hot-keyword chips, a sign-in
 * shortcut, a scan button and a two-column RecyclerView fed by HomeAdapter. On the first load it
 * shows cached keywords and the cached home list, then builds a fresh list by chaining requests,
 * each started from the previous one's success callback: banner and menu, then the feature area (a
 * local left list plus two product queries run in parallel), then hot goods, then page one of
 * recommended goods. The last step caches the whole list, hands it to the adapter and opens the
 * home popup once. Later pages come through the adapter's next-page listener, and pull-to-refresh
 * restarts the chain at step one. Menu, banner and item clicks are routed to activities or
 * full-screen web views, using the menu URL and name.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.alibaba.fastjson.JSON;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.CaptureActivity;
import com.telnezo.mall.activity.CateTabActivity;
import com.telnezo.mall.activity.GongXianZhiGoodsListActivity;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.activity.HotListActivity;
import com.telnezo.mall.activity.HuafeiChongzhiActivity;
import com.telnezo.mall.activity.KTTJPActivity;
import com.telnezo.mall.activity.QudaoLibaoActivity;
import com.telnezo.mall.activity.SearchActivity;
import com.telnezo.mall.activity.SignActivity;
import com.telnezo.mall.activity.SignNewActivity;
import com.telnezo.mall.activity.SingleShowCateActivity;
import com.telnezo.mall.activity.TaskMainCenterActivity;
import com.telnezo.mall.activity.TuiGuangZhiGoodsListActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.HomeAdapter;
import com.telnezo.mall.beans.BannerBean;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.HomeBean;
import com.telnezo.mall.beans.HomeDataBean;
import com.telnezo.mall.beans.HomeDialogBean;
import com.telnezo.mall.beans.HomeJinGangBean;
import com.telnezo.mall.beans.HotKeyBean;
import com.telnezo.mall.dialog.HomeDialog;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.api.MallApi;

import app.image.PriceText;
import app.image.OrderActionHelper;
import app.image.JumpRouter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import util.JsonUtils;
import app.util.AppLogger;
import app.util.ResourceUtil;
import app.util.AppCacheHelper;
import app.http.HttpCallback;

public class MallHomeViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Step ids for httpRequestData. The chain runs FIRST, SECOND, THIRD and then
     * LOAD_TUI_JIAN_GOODS (0), so 0 is the last step, not the first.
     */
    private static final int HTTP_REQUEST_LOAD_TUI_JIAN_GOODS   = 0;          // 加载推荐的产品的网络请求
    private static final int HTTP_REQUEST_FIRST_STEP            = 1;          // 第一步，加载首页顶部数据
    private static final int HTTP_REQUEST_SECOND_STEP           = 2;          // 第二步，加载金刚区域信息
    private static final int HTTP_REQUEST_THIRD_STEP            = 3;          // 第三步，加载热销的产品信息
    private static final int HTTP_REQUEST_FOURTH_STEP           = 4;
    private static final int HTTP_REQUEST_FIFTH_STEP            = 5;

    private SwipeRefreshLayout                      refreshLayout;
    private RecyclerView                            recyclerView;
    private GridLayoutManager                       layoutManager;
    private HomeAdapter                             homeAdapter;
    private View qiandaoView;
    private ChipGroup                               chipGroup;
    private Toolbar toolbar;
    private ConstraintLayout mSearchLayout;
    private TextView mSearchTextView;

    private int mTopHotHeight;
    private List<HotKeyBean> mKeys;
    /**
     * Handler bound to the thread that creates the holder; the search-hint runnable reposts itself
     * on it.
     */
    private Handler handler = new Handler();
    /**
     * Index of the next keyword to show in the search box. The runnable keeps it in the range 0 to
     * mKeys.size() minus 1.
     */
    private int currentPos = 0;

    /* 自动更新 搜索框  文字的线程 */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Wraps before reading, so a list that shrank to exactly currentPos still gives a
            // valid index. Expects mKeys to be set and non-empty. With three keys the box shows
            // key 0, 1, 2, 0 and so on, one every 3000 ms, because each run posts itself again.
            if (currentPos == mKeys.size()) {
                currentPos = 0;
            }
            mSearchTextView.setText(mKeys.get(currentPos).getKeyword());
            currentPos++;
            if (currentPos == mKeys.size()) {
                currentPos = 0;
            }
            handler.postDelayed(runnable, 3000);
        }
    };


    /**
     * The base holder is given the context and parent; layout inflation and the init call are left
     * to BaseViewHolder.
     */
    public MallHomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_home_holder_layout;
    }

    @Override
    public void init() {
        // The title is blanked so the toolbar shows only its own child views once it becomes the
        // support action bar.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        mContext.setSupportActionBar(toolbar);
        mSearchLayout = findViewById(R.id.search_layout);
        mSearchTextView = findViewById(R.id.search_text);
        refreshLayout = findViewById(R.id.swipe_layout);
        findViewById(R.id.scan).setOnClickListener(this);
        chipGroup = findViewById(R.id.chip_group);
        qiandaoView = findViewById(R.id.qiandao);
        qiandaoView.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);

        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.home_recycleView);

        // Two spans per row. The same layout manager is handed to HomeAdapter, so the adapter can
        // decide how many spans each item type takes.
        layoutManager = new GridLayoutManager(mContext, 2);
        homeAdapter = new HomeAdapter(mContext, layoutManager);
        homeAdapter.setEnableRecycleViewLoadMore(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(homeAdapter);
        // Called by the adapter when it wants another recommended page; i is the page and count
        // the page size, both passed straight to the recommended-products API.
        homeAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int i, int count) {
                Callback.Cancelable cancelable = MallApi.getRecommendedProducts(i, count, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        homeAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String message, Data data, String result, String other) {
                        // A null parse result becomes an empty list, so insertNextPage is still
                        // called and the adapter leaves its loading state even when the page has
                        // no goods.
                        List<Goods> list = JsonUtils.parseList(data.getList(), Goods.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        List<HomeDataBean> list1 = new ArrayList<>();
                        for (Goods goods : list) {
                            HomeDataBean homeDataBean = new HomeDataBean();
                            homeDataBean.setContentViewType(BaseBean.HOMETUIJIAN);
                            homeDataBean.setTjGoods(goods);
                            list1.add(homeDataBean);
                        }
                        // Each Goods is wrapped in a HOMETUIJIAN item, the same item type the
                        // first page uses in getHttpHomeTuiJianGoods, so all pages render alike.
                        homeAdapter.insertNextPage(list1, false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        // Banner clicks from the adapter's generic listener only show a toast with the index. Real
        // banner navigation goes through onbannerClick below.
        homeAdapter.setBannerClickLisenter(new BaseRecycleAdapter.IBannerClickLienter() {
            @Override
            public void onClick(int i) {
                Toast.makeText(mContext, "Banner" + i, Toast.LENGTH_SHORT).show();
            }
        });
        // Click callbacks for every home section. Item clicks open GoodsDetailActivity, and most
        // of the "more" buttons only show a toast.
        homeAdapter.setHomeAdapterLisenter(new HomeAdapter.IHomeAdapterLisenter() {

            @Override
            public void onSignClick(View v) {
                ((AbsActivity) mContext).startActivityWithAnimotion(SignActivity.class, v);
            }

            @Override
            public void onHotMoreClick(View v) {
                /* 更多热销，打开更多热销列表界面 */
                ((AbsActivity) mContext).startActivityWithAnimotion(HotListActivity.class, v);
            }

            @Override
            public void onHotItemClick(View v, Goods goodsBean1) {
                // The tapped Goods is passed as an extra, so the detail screen can show it before
                // any further loading.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("contentViewType", "nm");
                intent.putExtra("goods", goodsBean1);
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }

            /**
             * 排行榜 看更多
             */
            @Override
            public void onRankMoreClick(View v) {
                Toast.makeText(mContext, "排行榜more", Toast.LENGTH_SHORT).show();
            }

            /**
             * 排行榜商品点击
             */
            @Override
            public void onRankItemClick(View v, Goods goodsBean) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("type", "nm");
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }

            @Override
            public void onTypeItemClick(View v, HomeBean.MenuBean menuBean) {
                // Routing order is: an empty URL goes by menu name; known app paths match exactly;
                // then absolute web URLs; then substring checks for "distributor", "tel_charges"
                // and "index="; and last, anything else falls back to the menu name.
                String url = menuBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    AppLogger.d("url = [" + url + "]");
                    // These cases need an exact match of the whole path. A path with a query
                    // string or trailing slash drops into default.
                    switch (url) {
                        case "/pages/goods_list/fu_lu_goods":
                            JumpRouter.openSingleShowCate(mContext, v);
                            break;
                        case "/pages/users/distributor/index":
                            ((AbsActivity) mContext).startActivityWithAnimotion(QudaoLibaoActivity.class, v);
                            break;
                        case "/pages/outer_chain/ke_tui_home":
                            toTJPPage(v);
                            break;
                        case "/pages/module/to_task_main":
                            toTaskMainCenterPage(v);
                            break;
                        case "/pages/mini_program/to_train_ticket":
                            toTrainTicketsPage(v);
                            break;
                        case "/pages/goods_list/tuiguangzhi":
                            ((AbsActivity) mContext).startActivityWithAnimotion(TuiGuangZhiGoodsListActivity.class, v);
                            break;
                        case "/pages/goods_list/gongxianzhi":
                            ((AbsActivity) mContext).startActivityWithAnimotion(GongXianZhiGoodsListActivity.class, v);
                            break;
                        case "/pages/goods_list/consumption_appreciation_goods":
                            JumpRouter.openExchangeCenter(mContext, v);
                            break;
                        default:
                            // Only http and https URLs open in a web view. Any other scheme goes
                            // on to the substring checks below.
                            if (url.startsWith("http://") || url.startsWith("https://")) {

                                // URLs containing the partner host string open full screen under a
                                // fixed title, without a token.
                                if (url.contains("partner.example")) {
                                    WebViewBean webViewBean = new WebViewBean();
                                    webViewBean.setType(WebViewBean.SHOW_FULL_SCREEN_WEB_PAGE);
                                    webViewBean.setTopBarString("盐化通");
                                    webViewBean.setUrl(url);
                                    OrderActionHelper.getInstance(mContext).openWebView(mContext, webViewBean);

                                } else if (isMallServiceUrl(url)) {
                                    // The login screen is started by class name from the
                                    // application context, which is why FLAG_ACTIVITY_NEW_TASK is
                                    // added.
                                    if (CommonAppContext.sInstance.getLoginUser() == null) {
                                        Intent intent = new Intent();
                                        intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        CommonAppContext.sInstance.startActivity(intent);
                                    } else {

                                        WebViewBean webViewBean = new WebViewBean();
                                        webViewBean.setType(WebViewBean.SHOW_FULL_SCREEN_WEB_PAGE);
                                        webViewBean.setTopBarString("数在云尚");
                                        // The session token is appended with the right separator.
                                        // A URL without a query gets "?token=T", and one such as
                                        // ".../a?x=1" becomes ".../a?x=1&token=T".
                                        webViewBean.setUrl(url + (url.contains("?") ? "&" : "?") + "token=" + CommonAppContext.sInstance.getUserToken());
                                        OrderActionHelper.getInstance(mContext).openWebView(mContext, webViewBean);
                                    }
                                } else {
                                    // Any other web URL opens as it is, under a fixed title and
                                    // with no token.
                                    WebViewBean webViewBean = new WebViewBean();
                                    webViewBean.setType(WebViewBean.SHOW_FULL_SCREEN_WEB_PAGE);
                                    webViewBean.setTopBarString("数在云尚");
                                    webViewBean.setUrl(url);
                                    OrderActionHelper.getInstance(mContext).openWebView(mContext, webViewBean);
                                }
                            } else if (url.contains("distributor")) {
                                ((AbsActivity) mContext).startActivityWithAnimotion(QudaoLibaoActivity.class, v);
                            } else if (url.contains("tel_charges")) {
                                ((AbsActivity) mContext).startActivityWithAnimotion(HuafeiChongzhiActivity.class, v);
                            } else if (url.contains("index=")) {
                                // The text after "index=" must be a plain integer. For
                                // ".../cate?index=3", splits[1] is "3" and realStartChild is 3. A
                                // URL ending in "index=" splits into one element, since trailing
                                // empty strings are dropped, so nothing opens.
                                String[] splits = url.split("index=");
                                if (splits.length > 1) {
                                    Integer realStartChild = Integer.valueOf(splits[1]);
                                    Intent intent = new Intent(mContext, SingleShowCateActivity.class);
                                    // Four known section names open SingleShowCateActivity with a
                                    // fixed category id, and the parsed index is not used for
                                    // them. Any other name swaps in CateTabActivity and passes the
                                    // index as "startpage".
                                    switch (menuBean.getName()) {
                                        case "普通区":
                                            intent.putExtra("cateId", "554");
                                            break;
                                        case "厂供区":
                                            intent.putExtra("cateId", "562");
                                            break;
                                        case "兑换区":
                                            intent.putExtra("cateId", "560");
                                            break;
                                        case "促销区":
                                            intent.putExtra("cateId", "592");
                                            break;
                                        default:
                                            intent = new Intent(mContext, CateTabActivity.class);
                                            intent.putExtra("startpage", realStartChild);
                                            break;
                                    }
                                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                                }
                            } else {
                                // Last fallback for a relative URL that matched none of the checks
                                // above: the menu name decides the screen.
                                if (menuBean != null) {
                                    forwardPageByName(menuBean.getName(), v);
                                }
                            }
                            break;
                    }
                } else {
                    // A menu entry with no URL can still open a screen by name.
                    if (null != menuBean) {
                        forwardPageByName(menuBean.getName(), v);
                    }
                }
            }

            /**
             * 拼团more
             */
            @Override
            public void onPtMoreClick(View v) {
                Toast.makeText(mContext, "拼团more", Toast.LENGTH_SHORT).show();
            }

            /**
             * 拼团商品点击事件
             */
            @Override
            public void onPtItemClick(View v, Goods goodsBean) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("type", "pt");
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }

            /**
             * 秒杀more
             */
            @Override
            public void onMsMoreClick(View v) {
                Toast.makeText(mContext, "秒杀more", Toast.LENGTH_SHORT).show();
            }

            /**
             * 秒杀商品点击
             */
            @Override
            public void onMsItemClick(View v, Goods goodsBean) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("type", "ms");
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }

            @Override
            public void onTjItemClick(View v, Goods goodsBean) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("contentViewType", "nm");
                intent.putExtra("goods", goodsBean);
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }

            @Override
            public void onbannerClick(View v, String url) {
                AppLogger.d("首页banner图片连接地址，url = 【" + url + "】");
                JumpRouter.openPageByUrl((AbsActivity) mContext, url, v);
            }
        });
    }

    private void toTJPPage(View v) {
        ((AbsActivity) mContext).startActivityWithAnimotion(KTTJPActivity.class, v);
    }

    /**
     * Host match is exact and ignores case, so subdomains or other hosts with a similar name do
     * not count. A URL that java.net.URI cannot parse gives false, and so does one with no host,
     * because getHost returns null and equalsIgnoreCase(null) is false.
     */
    private static boolean isMallServiceUrl(String url) {
        try {
            String host = new URI(url).getHost();
            return "www.mall-service.example".equalsIgnoreCase(host);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private void toTaskMainCenterPage(View v) {
        ((AbsActivity) mContext).startActivityWithAnimotion(TaskMainCenterActivity.class, v);
    }

    private void toTrainTicketsPage(View v) {
        JumpRouter.launchMiniProgram(mContext);
    }

    private void forwardPageByName(String name, View v) {
        // An empty or null name does nothing. The log line and the switch below run only for a
        // real name.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        AppLogger.d("根据名字进行页面跳转，name = 【" + name + "】");
        // Names not listed fall to default and do nothing, so a menu item with an unknown name and
        // no routable URL gives no response.
        switch (name) {
            case "火车票折扣":
                toTrainTicketsPage(v);
                break;
            case "京拼热卖":
                toTJPPage(v);
                break;
            case "任务中心":
                toTaskMainCenterPage(v);
                break;
            // Three labels share one target screen.
            case "绿色积分区":
            case "绿色积分":
            case "推广值区":
                ((AbsActivity) mContext).startActivityWithAnimotion(TuiGuangZhiGoodsListActivity.class, v);
                break;
            case "便民服务":
                // Same login gate as the mall-service branch of onTypeItemClick; without a
                // logged-in user only the login screen opens.
                if (CommonAppContext.sInstance.getLoginUser() == null) {
                    Intent intent = new Intent();
                    intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonAppContext.sInstance.startActivity(intent);
                } else {

                    WebViewBean webViewBean = new WebViewBean();
                    webViewBean.setType(WebViewBean.SHOW_FULL_SCREEN_WEB_PAGE);
                    webViewBean.setTopBarString("便民服务");
                    // Here the token is added to a fixed page URL, not to a URL taken from the
                    // menu.
                    webViewBean.setUrl("https://www.mall-service.example/oldAppH5/index.html#/?token=" + CommonAppContext.sInstance.getUserToken());
                    OrderActionHelper.getInstance(mContext).openWebView(mContext, webViewBean);
                }
                break;
            case "聚合直充":
                JumpRouter.openSingleShowCate(mContext, v);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        super.loadData();

        // Only the first load does this work; later refreshes come from onRefresh and skip the
        // cache reads.
        if (isFirstLoadData()) {
            // The indicator is turned on by hand and turned off by the request chain: on an error
            // in steps one to three, or when the recommended step finishes.
            refreshLayout.setRefreshing(true);
            /* 首先获取热词，上网获取一遍，然后优先显示缓存 */
            getAndShowHotKeyInfo();
            List<HomeDataBean> list = new ArrayList<>();
            // The cached list is what the last full chain produced, so it is shown at once while
            // the network chain rebuilds it.
            String str = AppCacheHelper.get(CommonAppContext.sInstance).getString("hometj_cache");
            if (!TextUtils.isEmpty(str)) {
                list.addAll(JsonUtils.parseList(str, HomeDataBean.class));
            }
            // An empty or missing cache leaves the adapter as it is rather than replacing it with
            // an empty list.
            if (list.size() > 0) {
                homeAdapter.refreshData(list, true, false);
            }
            // A fresh list is passed in, and each step appends its items to this same list
            // instance.
            httpRequestData(new ArrayList<>(), HTTP_REQUEST_FIRST_STEP);
        }
    }

    /* 获取热词，并显示 的操作 */
    private void getAndShowHotKeyInfo() {
        // Cached keywords are turned into chips first, so they appear before the network answers.
        String str = AppCacheHelper.get(CommonAppContext.sInstance).getString("hotkey_cache");
        // Only a null string skips the cache branch. setTopHotKey is called even when parsing
        // gives null.
        if (str != null) {
            List<HotKeyBean> list = JsonUtils.parseList(str, HotKeyBean.class);
            if (list != null) {
                for (HotKeyBean hotKey : list) {
                    Chip chip = (Chip) LayoutInflater.from(mContext).inflate(R.layout.click_chip_layout, null);
                    chip.setText(hotKey.getKeyword());
                    // The anonymous listener reads the chip it belongs to, so the search screen
                    // gets that chip's current text as "key".
                    chip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SearchActivity.class);
                            intent.putExtra("key", chip.getText().toString());
                            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                        }
                    });
                    chipGroup.addView(chip);
                }
            }
            setTopHotKey(list);
        }
        // The network request runs whether or not a cache existed, and its result replaces the
        // chips.
        Callback.Cancelable cancelable = MallApi.getHotKeywords(new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data result, String response, String hotKeyJson) {
                // Keywords are parsed from the callback's last argument, not from the Data object.
                List<HotKeyBean> list = JsonUtils.parseList(hotKeyJson, HotKeyBean.class);
                if (list != null) {
                    // Clearing first stops the network chips from being added after the cached
                    // ones.
                    chipGroup.removeAllViews();
                    for (HotKeyBean hotKey : list) {
                        Chip chip = (Chip) LayoutInflater.from(mContext).inflate(R.layout.click_chip_layout, null);
                        chip.setText(hotKey.getKeyword());
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SearchActivity.class);
                                intent.putExtra("key", chip.getText().toString());
                                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                            }
                        });
                        chipGroup.addView(chip);
                    }
                    setTopHotKey(list);
                }
                // The raw string is cached even if parsing failed, and it becomes the input for
                // the next first load.
                AppCacheHelper.get(CommonAppContext.sInstance).putString("hotkey_cache", hotKeyJson);
            }
        });
        addHttpRequest(cancelable);
    }

    public void setTopHotKey(List<HotKeyBean> list) {
    }

    /**
     * Dispatches one step of the load chain. Step values other than the four handled here do
     * nothing.
     */
    private void httpRequestData(List<HomeDataBean> list, int step){
        switch (step) {
            case HTTP_REQUEST_FIRST_STEP:
                getHttpHomeTopData(list);
                break;
            case HTTP_REQUEST_SECOND_STEP:
                getJinGangAreaData(list);
                break;
            case HTTP_REQUEST_THIRD_STEP:
                getHttpHomeHotGoods(list);
                break;
            case HTTP_REQUEST_LOAD_TUI_JIAN_GOODS:
                getHttpHomeTuiJianGoods(list);
                break;
        }
    }

    private void getHttpHomeTopData(List<HomeDataBean> list) {
        Callback.Cancelable cancelable = MallApi.getHome(new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String msg, Data result, String response, String time) {
                // A response that cannot be parsed adds no banner or menu item, but the chain
                // still goes on to step two.
                HomeBean homeBean = JsonUtils.parseObject(response, HomeBean.class);
                    if (homeBean != null) {
                        // The banner item is added only when there is at least one banner, so an
                        // empty banner list takes no row.
                        if (homeBean.getBanner() != null && !homeBean.getBanner().isEmpty()) {
                            HomeDataBean homeBannerBean = new HomeDataBean();
                            homeBannerBean.setContentViewType(BaseBean.TOPBANNER);
                            homeBannerBean.setBannerBeans(homeBean.getBanner());
                            list.add(homeBannerBean);
                        }
                        // Menu entries are filtered into mli, and only a non-empty result becomes
                        // a HOMETOPTYPE item.
                        List<HomeBean.MenuBean> menu = homeBean.getMenu();
                        List<HomeBean.MenuBean> mli = new ArrayList<>();
                        if (menu != null && !menu.isEmpty()) {
                            for (HomeBean.MenuBean menuBean : menu) {
                                String url = menuBean.getUrl();
                                // Entries with an empty URL are never shown; they are only logged.
                                if (!TextUtils.isEmpty(url)) {
                                    // When this flag is on, three specific app paths and every URL
                                    // containing the partner host string are hidden.
                                    if (PriceText.isUnderlineEnabled()) {
                                        switch (url) {
                                            case "/pages/goods_list/fu_lu_goods":
                                            case "/pages/module/to_task_main":
                                            case "/pages/goods_list/consumption_appreciation_goods":
                                                break;
                                            default:
                                                if (!url.contains("partner.example")) {
                                                    mli.add(menuBean);
                                                }
                                                break;
                                        }
                                    } else {
                                        // When the flag is off, every non-partner entry is shown,
                                        // and partner entries are kept only if isClickEnabled
                                        // returns true.
                                        if (!url.contains("partner.example")) {
                                            mli.add(menuBean);
                                        } else {
                                            if (PriceText.isClickEnabled()) {
                                                mli.add(menuBean);
                                            }
                                        }
                                    }
                                } else {
                                    AppLogger.i(menuBean.getName() + "的url地址是空的，不能显示");
                                }

                                if ("/pages/goods_list/fu_lu_goods".equals(url)) {
                                } else if ("/pages/goods_list/consumption_appreciation_goods".equals(url)) {
                                }
                            }
                            if (!mli.isEmpty()) {
                                HomeDataBean homeMenuBean = new HomeDataBean();
                                homeMenuBean.setContentViewType(BaseBean.HOMETOPTYPE);
                                homeMenuBean.setMenuBeans(mli);
                                list.add(homeMenuBean);
                            }
                        }
                    }
                // Step two is reached only through success, so an error in this step stops the
                // chain and leaves the recommended goods and the cache unchanged.
                httpRequestData(list, HTTP_REQUEST_SECOND_STEP);
            }
        });
        addHttpRequest(cancelable);
    }

    /**
     * 加载金刚区里面的数据，将其封装到bean里面去，然后显示出来
     */
    private void getJinGangAreaData(List<HomeDataBean> list) {
        /**
         * 等待返回的bean
         */
        HomeJinGangBean homeJinGangBean = new HomeJinGangBean();
        // The left column of the feature area is built locally from two drawables, second icon
        // first, so it counts as loaded at once.
        List<BannerBean> mList = new ArrayList<>();
        BannerBean bannerBean1 = new BannerBean();
        bannerBean1.setType(1);
        bannerBean1.setLocalDrawableId(R.mipmap.home_new_goods_icon);
        BannerBean bannerBean2 = new BannerBean();
        bannerBean2.setType(1);
        bannerBean2.setLocalDrawableId(R.mipmap.home_new_qd_icon);

        mList.add(bannerBean2);
        mList.add(bannerBean1);

        // The left flag is set before the requests start, so completion depends only on the two
        // network results.
        homeJinGangBean.setLeftDataLoad(true);
        homeJinGangBean.setLeftList(mList);
        // Both product requests are started together, and each fills its own half of the shared
        // HomeJinGangBean.
        getHttpHomeBaoKuanGoods(list, homeJinGangBean);
        getHttpHomeGongXianZhiGoods(list, homeJinGangBean);
    }

    private void getHttpHomeBaoKuanGoods(List<HomeDataBean> list, HomeJinGangBean homeJinGangBean) {
        // First product query, which fills the top right of the feature area: page 1, 20 items. On
        // error only the indicator stops, the area is never completed and the chain ends here.
        Callback.Cancelable appGoodsList = MallApi.getProductList("562", "", null, null, null, null, "", 1, 20, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data result, String response, String time) {
                // The parsed list may be null; it is stored as is and the loaded flag is still
                // set.
                List<Goods> list1 = JsonUtils.parseList(result.getList(), Goods.class);
                homeJinGangBean.setRightTopDataList(list1);
                homeJinGangBean.setRightTopDataLoad(true);
                // Each success checks whether the other request has finished too; only the one
                // that finishes second finds all flags set.
                getJinGangAreaDataCallback(list, homeJinGangBean);
            }


        });
        addHttpRequest(appGoodsList);

    }

    private void getHttpHomeGongXianZhiGoods(List<HomeDataBean> list, HomeJinGangBean homeJinGangBean) {
        // Second product query, which fills the bottom right with the same paging and the same
        // error handling as the top-right query.
        Callback.Cancelable appGoodsList = MallApi.getProductList(null, "1062", null, null, null, null, "", 1, 20, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data result, String response, String time) {
                List<Goods> list1 = JsonUtils.parseList(result.getList(), Goods.class);
                homeJinGangBean.setRightBottomDataList(list1);
                homeJinGangBean.setRightBottomDataLoad(true);
                getJinGangAreaDataCallback(list, homeJinGangBean);
            }
        });
        addHttpRequest(appGoodsList);
    }

    /**
     * Join point for the two parallel requests. The feature-area item is added and step three
     * begins only when the left, top-right and bottom-right flags are all true, so the item is
     * added once and step three starts once.
     */
    private void getJinGangAreaDataCallback(List<HomeDataBean> list, HomeJinGangBean homeJinGangBean) {
        if (homeJinGangBean != null) {
            if (homeJinGangBean.isLeftDataLoad() && homeJinGangBean.isRightTopDataLoad() && homeJinGangBean.isRightBottomDataLoad()) {
                HomeDataBean homeJinGangAreaBean = new HomeDataBean();
                homeJinGangAreaBean.setContentViewType(BaseBean.HOME_JIN_GANG_AREA);
                homeJinGangAreaBean.setHomeJinGangBean(homeJinGangBean);
                list.add(homeJinGangAreaBean);
                httpRequestData(list, HTTP_REQUEST_THIRD_STEP);
            }
        }
    }


    /**
     * 首页弹框的操作
     * <p>
     * 判断是否已经加载过了，加载过了就不加载
     * 调用弹框接口，从接口里面取出数据，然后进行转换，再进行显示
     */
    private boolean hasLoadHomeDialog = false;
    /**
     * Runs at most once per holder after a success. The flag is set only when the response has a
     * "status" field, so a network error or a JSON parse error lets a later load try again.
     */
    private void homeDialogOperate() {
        if (hasLoadHomeDialog) {
            return;
        }
        AppLogger.d("开始获取首页弹窗的数据");
        Callback.Cancelable cancelable = MallApi.getHomePopups(new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String o) {
                AppLogger.d("首页弹窗数据，result =  【" + o + "】");
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // A response without "status" is ignored and leaves the flag unset.
                    if (jsonObject.has("status")) {
                        int status = (int) jsonObject.get("status");
                        // Any status other than 200 still marks the popup as handled, but shows
                        // nothing.
                        if (status == 200) {
                            HomeDialogBean homeDialogBean = JSON.parseObject(o, HomeDialogBean.class);
                            List<HomeDialogBean.HomeBannerList> list = homeDialogBean.getData();
                            showHomeDialog(list);
                        }
                        // Set after showHomeDialog returns, so the popup counts as handled even
                        // when its banner list was empty.
                        hasLoadHomeDialog = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                AppLogger.d("首页弹窗数据，获取完毕！");
            }
        });
        addHttpRequest(cancelable);
    }

    /**
     * 首页弹窗的显示
     */
    public void showHomeDialog(List<HomeDialogBean.HomeBannerList> list) {
        // A null or empty banner list opens no dialog.
        if (list == null || list.isEmpty()) {
            return;
        }
        AppLogger.d("size =  [" + list.size() + "]");
        // mContext must be an AbsActivity here, since the dialog is built on the activity.
        new HomeDialog((AbsActivity)mContext).showWithBanners(list);
    }

    /**
     * 获取首页推荐的产品的数据，从网络获得，然后进行本地显示
     * <p>
     * 这是一个分页的操作
     * ContentViewType = 10
     *
     * @param list 首页的展示类型
     */
    private void getHttpHomeTuiJianGoods(List<HomeDataBean> list) {
        // Loads page 1 with 20 items. Later pages come from the adapter's next-page listener set
        // up in init.
        Callback.Cancelable cancelable = MallApi.getRecommendedProducts(1, 20, new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                // On error, a NODATA placeholder appears only if the adapter shows nothing, for
                // example when there was no cache. Data already shown, such as cached content,
                // stays on screen.
                if (homeAdapter.getBaseList().size() == 0) {
                    List<HomeDataBean> list = new ArrayList<>();
                    HomeDataBean homeDataBean = new HomeDataBean();
                    homeDataBean.setContentViewType(BaseBean.NODATA);
                    list.add(homeDataBean);
                    homeAdapter.refreshData(list, true, false);
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String msg, Data result, String response, String time) {
                // A null list still adds the hint row, so a home page with no recommendations
                // keeps its section header.
                List<Goods> list1 = JsonUtils.parseList(result.getList(), Goods.class);
                refreshLayout.setRefreshing(false);
                HomeDataBean homeDataBean = new HomeDataBean();
                homeDataBean.setTuijianType(BaseBean.TJTYPE_HOME);
                // The hint row marks where the recommended goods start and carries the home
                // recommendation type.
                homeDataBean.setContentViewType(BaseBean.TJHINT);
                list.add(homeDataBean);
                if (list1 != null) {
                    for (Goods tjGoods : list1) {
                        HomeDataBean homeDataBean1 = new HomeDataBean();
                        homeDataBean1.setContentViewType(BaseBean.HOMETUIJIAN);
                        homeDataBean1.setTjGoods(tjGoods);
                        list.add(homeDataBean1);
                    }
                }
                // The whole list, with banner, menu, feature area, hot goods and recommendations,
                // is cached as JSON; loadData reads this back on the next first load.
                AppCacheHelper.get(CommonAppContext.sInstance).putString("hometj_cache", JsonUtils.toJson(list));
                // The adapter gets the completed list only here, so the items from steps one to
                // three appear together with the recommendations.
                homeAdapter.refreshData(list, true, false);

                /* 展示首页弹窗的信息，只执行一次 */
                homeDialogOperate();
            }
        });
        addHttpRequest(cancelable);
    }

    /**
     * 获取首页热销的商品的数据，并且在本地经过bean的转换，然后再显示出来
     */
    private void getHttpHomeHotGoods(List<HomeDataBean> list) {
        // Hot goods, page 1 with 20 items. An error stops the indicator and ends the chain before
        // the recommended step.
        Callback.Cancelable cancelable = MallApi.getHotProducts(1, 20, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String msg, Data result, String response, String time) {
                // A null parse result skips the hot section but still goes on to the recommended
                // step.
                List<Goods> hotGoods = JsonUtils.parseList(result.getList(), Goods.class);
                if (hotGoods != null) {
                    HomeDataBean homeHotBean = new HomeDataBean();
                    homeHotBean.setContentViewType(BaseBean.HOMEHOT);
                    homeHotBean.setHotgoods(hotGoods);
                    list.add(homeHotBean);
                    // The same hot list is also stored in the IntentCacheUtils singleton, where
                    // other screens can read it.
                    IntentCacheUtils.getInstance().setGoodsList(hotGoods);
                }
                // The last step of the chain gets the list that steps one to three have filled.
                httpRequestData(list, HTTP_REQUEST_LOAD_TUI_JIAN_GOODS);
            }
        });
        addHttpRequest(cancelable);
    }

    /**
     * 这个函数直接刷新界面
     */
    private void refreshData() {
        // Restarts the chain from step one with a new list; the adapter keeps its current content
        // until the recommended step succeeds.
        httpRequestData(new ArrayList<>(), HTTP_REQUEST_FIRST_STEP);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id for the three header views registered in init; other views are
        // ignored.
        int id = v.getId();
        if (id == R.id.search_layout) {
            ((AbsActivity) mContext).startActivityWithAnimotion(SearchActivity.class, mSearchLayout);
        } else if (id == R.id.scan) {
            // The scanner opens with a plain startActivity and a bottom slide-in transition rather
            // than the shared-element helper used elsewhere.
            Intent intent = new Intent(mContext, CaptureActivity.class);
            ((AbsActivity) mContext).startActivity(intent);
            ((AbsActivity) mContext).overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);
        } else if (id == R.id.qiandao) {
            ((AbsActivity) mContext).startActivityWithAnimotion(SignNewActivity.class, toolbar);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole chain, but not the hot keywords or the cached list,
        // which only loadData handles.
        refreshData();
    }
}
