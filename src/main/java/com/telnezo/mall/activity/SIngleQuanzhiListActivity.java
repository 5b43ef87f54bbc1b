/*
 * Shows a paged, month-grouped ledger for one of six balance kinds, chosen by the integer intent
 * extra "datatype" (0 to 5), with a balance card as the first row and a floating month bar that
 * sticks above the list while scrolling. Page 1 is loaded by inidata and passed to setdata, which
 * resets monthTotals, builds the card and inserts a header row before the first entry of each
 * month. Later pages come from the adapter's load-more callback and go through setNextPageData,
 * which keeps adding into the same monthTotals and rewrites the in/out totals on every header row.
 * Kinds 4 and 5 take detours: kind 4 reloads a cached stock number before setdata runs, and kind 5
 * fetches its first page only when a main-thread EventBus string event arrives. refreshFlowView
 * copies the header at or above the first visible row into the floating bar.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.QuanzhiAdapter;
import com.telnezo.mall.beans.QuanzhiBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.rentavan.integral.beans.PersonalAcceptInfoBean;

import app.api.MallApi;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;

import cache.AcceptInfoCache;

/**
 * Implements OnRefreshListener so that pull-to-refresh on the swipe layout reaches onRefresh,
 * which reloads page 1 from scratch.
 */
public class SIngleQuanzhiListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener{


    /**
     * Holds the card, the month headers and the entries in one list, and calls back into this
     * activity when it needs the next page.
     */
    private QuanzhiAdapter itemAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Bar laid over the top of the list that mirrors the current month header; the scroll listener
     * moves it with setY to make the push-up effect.
     */
    private View flowTitleLayout;
    private TextView titelView;
    private TextView shouruView;
    private TextView zhichuView;
    /**
     * Keyed by the year-month string from DateUtil.getYearMonth. Each value holds decimal strings
     * under "in" and/or "out", and a key is only present once that month has an entry of that
     * side.
     */
    private HashMap<String, HashMap<String, String>> monthTotals = new HashMap<>();
    /**
     * Adapter position of the first visible row that the floating bar was last synced to; 0 means
     * the card is on top and the bar is hidden.
     */
    private int mCurentPost = 0;
    /**
     * Height of the floating bar, read once the first time it is shown; it stays 0 until then.
     */
    private int mCurrentFlowBarHeight;
    /**
     * Balance kind 0 to 5 that picks the title, the API and the card balance; it keeps its default
     * 0 until main reads the extra.
     */
    private int dataType;
    private Toolbar toolbar;



    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.setTransparent(this);
        toolbar = findViewById(R.id.toolbar);
        // A value outside 0 to 5 matches no case here, in inidata or in the load-more switch, so
        // the default title stays and no request is sent.
        dataType = getIntent().getIntExtra("datatype", 0);
        switch (dataType)
        {
            case 0://贡献值
                toolbar.setTitle("贡献值明细");
                break;
            case 1://数权
                toolbar.setTitle("数权值明细");
                break;
            case 2://兑换值
                toolbar.setTitle("兑换值明细");
                break;
            case 3://绿色积分
                toolbar.setTitle("绿色积分明细");
                break;
            case 4://消费券
                toolbar.setTitle("消费券明细");
                break;
            case 5://承兑券
                toolbar.setTitle("承兑券明细");
                break;
        }
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        flowTitleLayout = findViewById(R.id.flow_title_layout);
        titelView = findViewById(R.id.title);
        shouruView = findViewById(R.id.shouru);
        zhichuView = findViewById(R.id.zhichu);
        // The spinner is switched on right away; each page-1 path turns it off on success and, for
        // kinds 4 and 5, also on error.
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);
        layoutManager = new LinearLayoutManager(mContext);
        itemAdapter = new QuanzhiAdapter(mContext, layoutManager);
        // Load-more is switched on, and the adapter asks for page N (N > 1) through the listener
        // below; kinds 0 to 3 call their list APIs directly.
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pagesize) {
                switch (dataType)
                {
                    case 0://贡献值
                        // On error, the adapter is told the page failed; on success, the page is
                        // appended with its month totals merged by setNextPageData.
                        Callback.Cancelable shuquanCancelable = MallApi.getBrokerageContributionList(page, pagesize, new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                itemAdapter.setNextPageLoadFail();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                                setNextPageData(obj);
                            }
                        });
                        addHttpRequest(shuquanCancelable);
                        break;
                    case 1://数权
                        Callback.Cancelable gongxianCancelable = MallApi.getBrokerageShuquanList(page, pagesize, new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                itemAdapter.setNextPageLoadFail();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                                setNextPageData(obj);
                            }
                        });
                        addHttpRequest(gongxianCancelable);
                        break;
                    case 2://兑换值
                        Callback.Cancelable duihuanCancelable = MallApi.getBrokerageExchangeList(page, pagesize, new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                itemAdapter.setNextPageLoadFail();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                                setNextPageData(obj);
                            }
                        });
                        addHttpRequest(duihuanCancelable);
                        break;
                    case 3://绿色积分
                        Callback.Cancelable lvseCancelable = MallApi.getBrokerageList(page, pagesize, new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                itemAdapter.setNextPageLoadFail();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                                setNextPageData(obj);
                            }
                        });
                        addHttpRequest(lvseCancelable);
                        break;
                    case 4://消费券
                        // Kinds 4 and 5 reuse their page helpers, which send any page above 1 to
                        // setNextPageData and a failed one to setNextPageLoadFail.
                        getYuanShiPiaoMingXi(page,pagesize);
                        break;
                    case 5://承兑券
                        getChengDuiJuanMingXi(page,pagesize);
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        // Keeps the floating month bar in step with the list: it pushes the bar up as the next
        // header arrives and refills it when the first visible row changes.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                itemAdapter.setScrollStateChenged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With two rows or fewer, at most the card and one item, there is nothing to pin,
                // so the bar is left alone.
                if (itemAdapter.getList().size() > 2)
                {
                    if (mCurentPost >= 0)
                    {
                        // Rows of view type 16 are the ones whose title and totals refreshFlowView
                        // shows, so only such a row right after the current one pushes the bar.
                        if (itemAdapter.getItemViewType(mCurentPost + 1) == 16)
                        {
                            View nextFlowView = layoutManager.findViewByPosition(mCurentPost + 1);
                            if (nextFlowView != null)
                            {
                                // Once the next header's top enters the bar's height, the bar
                                // slides up by the overlap. For example, with a 120-pixel bar and
                                // the header's top at 80, setY(-40) hides its top 40 pixels.
                                if (nextFlowView.getTop() <= mCurrentFlowBarHeight)
                                {
                                    flowTitleLayout.setY(- (mCurrentFlowBarHeight - nextFlowView.getTop()));
                                }else
                                {
                                    flowTitleLayout.setY(0);
                                }
                            }
                        }
                    }
                    // A new first visible row resets the bar to y 0 and refills it, so a bar that
                    // was pushed up snaps back when the next month takes over.
                    if (layoutManager.findFirstVisibleItemPosition() != mCurentPost)
                    {
                        mCurentPost = layoutManager.findFirstVisibleItemPosition();
                        flowTitleLayout.setY(0);
                        //刷新flowView里面的数据
                        refreshFlowView();
                        // Position 0 is the balance card in every list setdata builds, so the bar
                        // is hidden while the card is at the top.
                        if (mCurentPost == 0)
                        {
                            flowTitleLayout.setVisibility(View.GONE);
                        }else
                        {
                            flowTitleLayout.setVisibility(View.VISIBLE);
                            if (mCurrentFlowBarHeight == 0)
                            {
                                mCurrentFlowBarHeight = flowTitleLayout.getHeight();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onAnitionEnd() {

    }

    /**
     * inidata runs after super.onCreate and switches on dataType, so it only picks the right kind
     * if main has already read the extra by then.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inidata();
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_flowtitlelayout_layout1;
    }




    /**
     * Reloads page 1, which makes setdata clear monthTotals and replace the whole list.
     */
    @Override
    public void onRefresh() {
        inidata();
    }


    /**
     * Loads page 1 with 20 rows. Kinds 0 to 3 hand refreshLayout to the callback through
     * getSwipeRefreshLayout, and setdata also turns the spinner off on success.
     */
    private void inidata() {
        switch (dataType)
        {
            case 0://贡献值
                addHttpRequest(MallApi.getBrokerageContributionList(1, 20, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                        setdata(obj);
                    }
                }));
                break;
            case 1://数权
                addHttpRequest(MallApi.getBrokerageShuquanList(1, 20, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                        setdata(obj);
                    }
                }));
                break;
            case 2://兑换值
                addHttpRequest(MallApi.getBrokerageExchangeList(1, 20, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                        setdata(obj);
                    }
                }));
                break;
            case 3://绿色积分
                addHttpRequest(MallApi.getBrokerageList(1, 20, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                        setdata(obj);
                    }
                }));
                break;
            case 4://消费券
                getYuanShiPiaoMingXi(1,20);
                break;
            case 5://承兑券
                // Kind 5 only starts the cache load here; its list request is sent from
                // refreshData when "updateMainAcceptViewData" arrives, and
                // "failedToGetMainAcceptViewData" stops the spinner.
                if (refreshLayout != null) refreshLayout.setRefreshing(true);
                AcceptInfoCache.getInstance().loadAcceptInfo(mContext);
                break;
        }
    }

    /**
     * Fetches the stock detail list for kind 4. Page 1 and later pages share this method and split
     * on pageIndex in both callbacks.
     */
    private void getYuanShiPiaoMingXi(int pageIndex,int pageSize)
    {
        addHttpRequest(MallApi.getStockDetail(pageIndex, pageSize, new HttpCallback(){
            @Override
            public void onError() {
                super.onError();
                // A later page failing marks the adapter's load-more as failed; a failed page 1
                // only stops the spinner, so the old list stays.
                if(pageIndex > 1)
                {
                    itemAdapter.setNextPageLoadFail();
                }else if(pageIndex == 1){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                // Page 1 first reloads the stock number, because setdata formats IntentCacheUtils'
                // stock number into the card balance.
                if(pageIndex == 1)
                {
                    getYuanShiPiaoTotalValue(obj);
                }else{
                    setNextPageData(obj);
                }
            }

        }));
    }

    /**
     * 获取消费券总值
     */
    private void getYuanShiPiaoTotalValue(Data data)
    {
        // setdata runs only when the stock number loads; if that load fails, the page already
        // fetched is dropped and only the spinner stops.
        IntentCacheUtils.getInstance().loadStockNum(this, false, new IntentCacheUtils.OnRefreshCacheListener() {
            @Override
            public void onSuccess() {
                setdata(data);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Appends a later page by inserting headers for months not seen since the last setdata and
     * adding each amount into monthTotals.
     */
    private void setNextPageData(Data obj){
        // A null parse result becomes an empty list, so an empty page still goes through the
        // header update and insertNextPage.
        List<QuanzhiBean> list = JsonUtils.parseList(obj.getList(), QuanzhiBean.class);
        if (list == null)
        {
            list = new ArrayList();
        }
        for (int i = 0; i < list.size(); i++)
        {
            QuanzhiBean bean = list.get(i);
            String yearMonth = DateUtil.getYearMonth(bean.getCreate_time());
            // monthTotals lives across pages, so a month that began on an earlier page gets no
            // second header here. Its totals just keep growing.
            if (monthTotals.containsKey(yearMonth))
            {
                HashMap<String, String> map = monthTotals.get(yearMonth);
                // pm 0 counts the amount as outgoing ("out"); any other pm value counts it as
                // incoming ("in").
                if (bean.getPm() == 0)
                {
                    String outTotal = "0.00";
                    if (map.containsKey("out"))
                    {
                        outTotal = map.get("out");
                    }
                    BigDecimal total = new BigDecimal(outTotal);
                    // The amount string is parsed as a BigDecimal, so a non-numeric number throws
                    // NumberFormatException and stops the whole page.
                    BigDecimal amount = new BigDecimal(bean.getNumber());
                    map.put("out", total.add(amount).toString());
                }else
                {
                    String inTotal = "0.00";
                    if (map.containsKey("in"))
                    {
                        inTotal = map.get("in");
                    }
                    BigDecimal total = new BigDecimal(inTotal);
                    BigDecimal amount = new BigDecimal(bean.getNumber());
                    map.put("in", total.add(amount).toString());
                }
            }else
            {
                if (bean.getPm() == 0)
                {
                    BigDecimal total = new BigDecimal("0.00");
                    BigDecimal amount = new BigDecimal(bean.getNumber());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("out", total.add(amount).toString());
                    monthTotals.put(yearMonth, map);
                }else
                {
                    BigDecimal total = new BigDecimal("0.00");
                    BigDecimal amount = new BigDecimal(bean.getNumber());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("in", total.add(amount).toString());
                    monthTotals.put(yearMonth, map);
                }
                // For a new month, a header is inserted at i, and i++ plus the loop's own step
                // move past it and its entry. Entries [Mar out 5, Mar in 2.5, Feb out 1] become
                // [H-Mar, Mar, Mar, H-Feb, Feb], where Mar has out "5.00" and in "2.50".
                QuanzhiBean headerBean = new QuanzhiBean();
                headerBean.setContentViewType(BaseBean.ZJTITLE);
                headerBean.setTitle(yearMonth);
                list.add(i, headerBean);
                i++;
            }
        }





        List<BaseBean> list2 = itemAdapter.getBaseList();
        // Headers already in the adapter are updated too, because this page may add to a month
        // whose header sits on an earlier page. Every header title must still be a key of
        // monthTotals at this point.
        for (BaseBean baseBean : list2)
        {
            if (baseBean.getContentViewType() == BaseBean.ZJTITLE && baseBean instanceof QuanzhiBean) {
                QuanzhiBean quanzhiBean = (QuanzhiBean) baseBean;
                // A month with entries on only one side yields null for the other key here;
                // refreshFlowView shows "0.00" for an empty or null total.
                quanzhiBean.setIn(monthTotals.get(quanzhiBean.getTitle()).get("in"));
                quanzhiBean.setOut(monthTotals.get(quanzhiBean.getTitle()).get("out"));
            }
        }


        // Headers created on this page get their totals after the whole page is summed, so each
        // one holds its month's full total.
        for (QuanzhiBean baseBean : list)
        {
            if (baseBean.getContentViewType() == BaseBean.ZJTITLE ) {
                baseBean.setIn(monthTotals.get(baseBean.getTitle()).get("in"));
                baseBean.setOut(monthTotals.get(baseBean.getTitle()).get("out"));
            }
        }



        itemAdapter.insertNextPage(list, true);


        // The bar may be showing a header whose totals just changed, so it is refilled from the
        // adapter.
        refreshFlowView();
    }

    /**
     * Builds page 1: the balance card, then the entries with month headers, or the card plus a
     * no-data row when the page is empty.
     */
    private void setdata(Data obj){
        // Clearing first keeps a reload from adding page-1 amounts on top of totals from the
        // previous load.
        monthTotals.clear();
        refreshLayout.setRefreshing(false);
        List<QuanzhiBean> list = JsonUtils.parseList(obj.getList(), QuanzhiBean.class);
        if (list == null)
        {
            list = new ArrayList();
        }
        if (list != null && list.size() > 0)
        {
            QuanzhiBean topBean = new QuanzhiBean();
            topBean.setContentViewType(BaseBean.ZJTOP);
            topBean.setType(dataType);
            // With no logged-in user, the card keeps its view type and kind but gets no title or
            // balance.
            User user = CommonAppContext.sInstance.getLoginUser();
            if(user != null)
            {
                switch (dataType)
                {
                    case 0://贡献值
                        topBean.setTitle("贡献值");
                        topBean.setBalance(user.getBrokerage_gongxian());
                        break;
                    case 1://数权
                        topBean.setTitle("数权值");
                        topBean.setBalance(user.getBrokerage_shuquan());
                        break;
                    case 2://兑换值
                        topBean.setTitle("兑换值");
                        topBean.setBalance(user.getBrokerage_duihuan());
                        break;
                    case 3://绿色积分
                        topBean.setTitle("绿色积分");
                        topBean.setBalance(user.getBrokerage_price());
                        break;
                    case 4://消费券
                        topBean.setTitle("消费券");
                        // ",###" groups thousands and shows no fraction digits, so a stock number
                        // of 1234567 shows as 1,234,567.
                        topBean.setBalance(new DecimalFormat(",###").format(IntentCacheUtils.getInstance().getStockNum()));
                        break;
                    case 5://承兑券
                        getAcceptQuanZhiBean(topBean);
                        break;
                }
            }

            // The card goes in at index 0, and the grouping loop starts at 1 so that it never gets
            // a date or a header.
            list.add(0, topBean);




            // Same grouping and totalling as setNextPageData, working on a monthTotals that was
            // just cleared.
            for (int i = 1; i < list.size(); i++)
            {
                QuanzhiBean bean = list.get(i);
                String yearMonth = DateUtil.getYearMonth(bean.getCreate_time());
                if (monthTotals.containsKey(yearMonth))
                {
                    HashMap<String, String> map = monthTotals.get(yearMonth);
                    if (bean.getPm() == 0)
                    {
                        String outTotal = "0.00";
                        if (map.containsKey("out"))
                        {
                            outTotal = map.get("out");
                        }
                        BigDecimal total = new BigDecimal(outTotal);
                        BigDecimal amount = new BigDecimal(bean.getNumber());
                        map.put("out", total.add(amount).toString());
                    }else
                    {
                        String inTotal = "0.00";
                        if (map.containsKey("in"))
                        {
                            inTotal = map.get("in");
                        }
                        BigDecimal total = new BigDecimal(inTotal);
                        BigDecimal amount = new BigDecimal(bean.getNumber());
                        map.put("in", total.add(amount).toString());
                    }
                }else
                {
                    if (bean.getPm() == 0)
                    {
                        BigDecimal total = new BigDecimal("0.00");
                        BigDecimal amount = new BigDecimal(bean.getNumber());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("out", total.add(amount).toString());
                        monthTotals.put(yearMonth, map);
                    }else
                    {
                        BigDecimal total = new BigDecimal("0.00");
                        BigDecimal amount = new BigDecimal(bean.getNumber());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("in", total.add(amount).toString());
                        monthTotals.put(yearMonth, map);
                    }
                    QuanzhiBean headerBean = new QuanzhiBean();
                    headerBean.setContentViewType(BaseBean.ZJTITLE);
                    headerBean.setTitle(yearMonth);
                    list.add(i, headerBean);
                    i++;
                }
            }

            for (QuanzhiBean baseBean : list)
            {
                if (baseBean.getContentViewType() == BaseBean.ZJTITLE ) {
                    baseBean.setIn(monthTotals.get(baseBean.getTitle()).get("in"));
                    baseBean.setOut(monthTotals.get(baseBean.getTitle()).get("out"));
                }
            }
            // refreshData replaces the adapter's rows instead of appending to them, which is what
            // a reload from page 1 needs.
            itemAdapter.refreshData(list, true, false);
        }else
        {
            QuanzhiBean topBean = new QuanzhiBean();
            topBean.setContentViewType(BaseBean.ZJTOP);
            User user = CommonAppContext.sInstance.getLoginUser();
            if(user != null)
            {
                switch (dataType)
                {
                    case 0://贡献值
                        topBean.setTitle("贡献值");
                        topBean.setBalance(user.getBrokerage_gongxian());
                        break;
                    case 1://数权
                        topBean.setTitle("数权值");
                        topBean.setBalance(user.getBrokerage_shuquan());
                        break;
                    case 2://兑换值
                        topBean.setTitle("兑换值");
                        topBean.setBalance(user.getBrokerage_duihuan());
                        break;
                    case 3://绿色积分
                        topBean.setTitle("绿色积分");
                        topBean.setBalance(user.getBrokerage_price());
                        break;
                    case 4://消费券
                        topBean.setTitle("消费券");
                        topBean.setBalance(new DecimalFormat(",###").format(IntentCacheUtils.getInstance().getStockNum()));
                        break;
                    case 5://承兑券
                        getAcceptQuanZhiBean(topBean);
                        break;
                }
            }




            // The list is empty here, so the card and the no-data row are its only two rows.
            list.add(topBean);
            QuanzhiBean bean = new QuanzhiBean();
            bean.setContentViewType(BaseBean.NODATA);
            list.add(bean);


            // No headers exist, so the floating bar is hidden; the scroll listener also skips it
            // since the list has only two rows.
            flowTitleLayout.setVisibility(View.GONE);


            itemAdapter.refreshData(list, true, false);
        }
    }

    /**
     * Main-thread EventBus handler keyed on plain strings; a string matching no case is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String data)
    {
        switch (data)
        {
            // A user info refresh reloads page 1 for the current kind, since the card balances
            // come from the logged-in user.
            case "refreshUSerInfo":
                refreshLayout.setRefreshing(true);
                inidata();
                break;
            case "updateMainAcceptViewData":
                // Only kind 5 reacts; this is where its page-1 list is requested after the cache
                // load started by inidata.
                if (dataType == 5) getChengDuiJuanMingXi(1, 20);
                break;
            case "failedToGetMainAcceptViewData":
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Fetches the accept-coupon detail list for kind 5, with the same page split as
     * getYuanShiPiaoMingXi but without reloading anything before setdata.
     */
    private void getChengDuiJuanMingXi(int pageIndex,int pageSize)
    {
        addHttpRequest(MallApi.getAcceptDetail(pageIndex, pageSize, new HttpCallback(){
            @Override
            public void onError() {
                super.onError();
                if(pageIndex > 1)
                {
                    itemAdapter.setNextPageLoadFail();
                }else if(pageIndex == 1){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data obj, String time, String sign) {
                if(pageIndex == 1)
                {
                    // setdata already stops the spinner, so the call after it just turns it off
                    // again.
                    setdata(obj);
                    refreshLayout.setRefreshing(false);
                }else{
                    setNextPageData(obj);
                }
            }

        }));
    }

    /**
     * Fills the kind-5 card from AcceptInfoCache's current snapshot, so the balance is only as
     * fresh as the last cache load.
     */
    public void getAcceptQuanZhiBean(QuanzhiBean topBean)
    {
        if (topBean != null)
        {
            topBean.setTitle("承兑券");
            PersonalAcceptInfoBean personalAcceptInfo = AcceptInfoCache.getInstance().getPersonalAcceptInfo();
            // With no cached info, the balance shows "0" rather than being left unset.
            if (personalAcceptInfo != null)
            {
                topBean.setBalance(personalAcceptInfo.getTotalAccept());
            }else {
                topBean.setBalance("0");
            }

        }
    }

    /**
     * 刷新头部流动view里面的数据
     */
    private void refreshFlowView()
    {
        // Fills the bar from the first visible row if it is a type-16 header; otherwise it uses
        // the nearest such header above that row.
        if (mCurentPost >= 0 && itemAdapter.getItemViewType(mCurentPost) == 16)
        {
            List<QuanzhiBean> list = itemAdapter.getList();
            titelView.setText(list.get(mCurentPost).getTitle());
            shouruView.setText("收入:" + (!TextUtils.isEmpty(list.get(mCurentPost).getIn()) ? list.get(mCurentPost).getIn() : "0.00"));
            zhichuView.setText("支出:" + (!TextUtils.isEmpty(list.get(mCurentPost).getOut()) ? list.get(mCurentPost).getOut() : "0.00"));
        }else if (mCurentPost >= 0)
        {
            List<QuanzhiBean> list = itemAdapter.getList();
            // Walks back to the nearest header; if none is found, the bar keeps its old text.
            for (int i = mCurentPost - 1; i >= 0; i--)
            {
                if (itemAdapter.getItemViewType(i) == 16)
                {
                    titelView.setText(list.get(i).getTitle());
                    shouruView.setText("收入:" + (!TextUtils.isEmpty(list.get(i).getIn()) ? list.get(i).getIn() : "0.00"));
                    zhichuView.setText("支出:" + (!TextUtils.isEmpty(list.get(i).getOut()) ? list.get(i).getOut() : "0.00"));
                    break;
                }
            }
        }
    }

    /**
     * The three overrides below turn on the enter and exit motions and pick the container
     * transition mode from TransitionHelper.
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
