/*
 * Shows a paged list of extract records from MallApi.getExtractList, grouped under one header row
 * per key that DateUtil.getYearMonth returns for each create_time, with each header carrying that
 * month's summed extract_price and a balance row above the list. The intent's dataType picks the
 * toolbar title, whether admin statistics load before the first request, and which balance fills
 * the top row. initData fetches page 1 after the enter animation and on each pull-to-refresh, and
 * setdata rebuilds the list from it. The adapter's load-more callback appends later pages through
 * setNextPageData. Both paths share monthTotals, and a floating bar above the list mirrors the
 * month of the first visible row.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.telnezo.mall.adapter.RechargeHisAdapter;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.beans.RechargeHisBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import app.api.MallApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import util.StatusBarUtils;
import app.util.ResourceUtil;

public class SjTixianDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View flowTitleLayout;
    private TextView titelView,shouruView,zhichuView;
    private LinearLayoutManager layoutManager;
    private RechargeHisAdapter itemAdapter;
    /**
     * Height of the floating month bar, measured lazily in the scroll listener; it stays 0 until
     * the bar has been laid out and shown once.
     */
    private int mCurrentFlowBarHeight;
    private View shouZhiLine;
    /**
     * Maps each year-month key to a one-entry map whose "out" value is that month's running total
     * of extract_price as a decimal string; setdata clears it and setNextPageData keeps adding to
     * it.
     */
    private HashMap<String, HashMap<String, String>> monthTotals = new HashMap<>();

    /**
     * 1 selects the admin-statistics path; any other value, including the default 0, selects the
     * current-user path.
     */
    private int dataType;

    @Override
    public int getLayoutId() {
        return R.layout.shouzhi_detail_activity_layout;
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
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.applyStatusBar(this);
        dataType = getIntent().getIntExtra("dataType",0);
        toolbar = findViewById(R.id.toolbar);
        if (dataType == 1) {
            toolbar.setTitle("提现记录");
        }else {
            toolbar.setTitle("领取记录");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        flowTitleLayout = findViewById(R.id.flow_title_layout);
        titelView = findViewById(R.id.title);
        shouruView = findViewById(R.id.shouru);
        shouZhiLine = findViewById(R.id.shouZhiLine);
        zhichuView = findViewById(R.id.zhichu);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(mContext);
        itemAdapter = new RechargeHisAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int limit) {
                // Later pages use the same endpoint whatever dataType is, with page and limit
                // supplied by the adapter.
                Callback.Cancelable cancelable = MallApi.getExtractList(page, limit, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        // A failed page is reported back to the adapter; only a successful
                        // response reaches setNextPageData.
                        itemAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data info, String response,String infos) {
                        setNextPageData(info);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        // The spinner stays on until setdata stops it after the first page arrives.
        refreshLayout.setRefreshing(true);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                itemAdapter.setScrollStateChenged(recyclerView,newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The sticky-bar logic runs only once the list holds more than two rows.
                if (itemAdapter.getList().size() > 2) {
                    // push the floating month header up while the next month header reaches it
                    if (mCurentPost >= 0 && itemAdapter.getItemViewType(mCurentPost + 1) == 16) {
                        View nextView = layoutManager.findViewByPosition(mCurentPost + 1);
                        if (nextView != null) {
                            // With a bar height of 120 and the next header's top at 80, the bar
                            // moves to y = -40, so it slides up exactly as far as the incoming
                            // header overlaps it.
                            if (nextView.getTop() <= mCurrentFlowBarHeight) {
                                flowTitleLayout.setY(-(mCurrentFlowBarHeight - nextView.getTop()));
                            } else {
                                flowTitleLayout.setY(0);
                            }
                        }
                    }
                    // The bar's position and text are recomputed only when the first visible row
                    // changes, not on every scroll pixel.
                    if (layoutManager.findFirstVisibleItemPosition() != mCurentPost) {
                        mCurentPost = layoutManager.findFirstVisibleItemPosition();
                        flowTitleLayout.setY(0);
                        refreshFlowView();
                        // Row 0 is the balance row that setdata inserts, so no month bar is shown
                        // while it is at the top.
                        if (mCurentPost==0){
                            flowTitleLayout.setVisibility(View.GONE);
                        }else{
                            flowTitleLayout.setVisibility(View.VISIBLE);
                            // The height is read only while still 0, so a bar not yet measured is
                            // re-read on a later change of first visible row.
                            if (mCurrentFlowBarHeight == 0) {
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
        // The first load waits for the enter animation to finish.
        initData();
    }

    private void initData() {
        if(dataType==1){
            // The list request is issued only from onDone, so it starts after the statistics load,
            // and setdata can then read the balance from IntentCacheUtils.getAdminStatics().
            IntentCacheUtils.getInstance().loadAdminStatics(mContext,false,new IntentCacheUtils.IRefreshCacheLisenter(){
                @Override
                public void onDone() {
                    Callback.Cancelable cancelable = MallApi.getExtractList(1, 20, new HttpCallback() {
                        @Override
                        public SwipeRefreshLayout getSwipeRefreshLayout() {
                            return refreshLayout;
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data info, String response,String infos) {
                            setdata(info);
                        }
                    });
                    addHttpRequest(cancelable);
                }
            });
        }else {
            Callback.Cancelable cancelable = MallApi.getExtractList(1, 20, new HttpCallback() {
                @Override
                public SwipeRefreshLayout getSwipeRefreshLayout() {
                    return refreshLayout;
                }

                @Override
                public void onSuccess(int code, String msg, Data info, String response,String infos) {
                    setdata(info);
                }
            });
            addHttpRequest(cancelable);
        }
    }

    /**
     * Adapter index of the first visible row as last seen by the scroll listener; it starts at 0,
     * the top balance row.
     */
    private int mCurentPost = 0;

    /**
     * Fills the floating bar from the header row at mCurentPost if that row has view type 16,
     * otherwise from the nearest such row above it; if none is found, the bar keeps its previous
     * text.
     */
    private void refreshFlowView() {
        if (mCurentPost >= 0 && itemAdapter.getItemViewType(mCurentPost) == 16) {
            List<RechargeHisBean> list = itemAdapter.getList();
            titelView.setText(list.get(mCurentPost).getTitle());

            shouruView.setVisibility(View.GONE);
            shouZhiLine.setVisibility(View.GONE);
            zhichuView.setText("提现" + "¥" + list.get(mCurentPost).getOut());
        } else if (mCurentPost >= 0) {
            List<RechargeHisBean> list = itemAdapter.getList();
            // Scans backwards from the row just above the current one, stopping at the first row
            // of view type 16.
            for (int i = mCurentPost - 1; i >= 0; i--) {
                if (itemAdapter.getItemViewType(i) == 16) {
                    titelView.setText(list.get(i).getTitle());

                    shouruView.setVisibility(View.GONE);
                    shouZhiLine.setVisibility(View.GONE);
                    zhichuView.setText( "提现" + "¥" + list.get(i).getOut());
                    break;
                }
            }
        }

    }

    private void setNextPageData( Data info) {
        // Unlike setdata, no balance row is added here, because it already sits at the top of the
        // adapter's list.
        List<RechargeHisBean> datas = JsonUtils.parseList(info.getList(), RechargeHisBean.class);
        if (datas == null) {
            datas = new ArrayList<>();
        }

        // group records by month, inserting a header row that carries the month's total
        for (int i = 0; i < datas.size(); i++) {
            RechargeHisBean rechargeHisBean = datas.get(i);
            // Each record's month key decides whether it extends an existing total or starts a new
            // month with its own header row.
            String key = DateUtil.getYearMonth(rechargeHisBean.getCreate_time());
            if (monthTotals.containsKey(key)) {
                HashMap<String, String> sumhashMap = monthTotals.get(key);
                String out = "0.00";
                if (sumhashMap.containsKey("out")) {
                    out = sumhashMap.get("out");
                }
                // BigDecimal adds the decimal strings exactly, so a total such as 0.10 + 0.20
                // gives 0.30 with no binary rounding; each extract_price must parse as a decimal
                // or new BigDecimal throws.
                sumhashMap.put("out", new BigDecimal(out).add(new BigDecimal(rechargeHisBean.getExtract_price())).toString());
            } else {
                BigDecimal outsum = new BigDecimal("0.00");
                outsum = outsum.add(new BigDecimal(rechargeHisBean.getExtract_price()));

                HashMap<String, String> sumhashMap = new HashMap<>();
                sumhashMap.put("out", outsum.toString());
                monthTotals.put(key, sumhashMap);
                RechargeHisBean bean = new RechargeHisBean();
                bean.setContentViewType(BaseBean.ZJTITLE);
                bean.setTitle(key);
                // Inserting the header at i shifts the current record to i + 1; the extra i++ plus
                // the loop's own increment step past both. For records A(Mar), B(Mar), C(Apr): a
                // header goes in before A, B adds to Mar, and a second header goes in before C.
                datas.add(i, bean);
                i++;
            }
        }

        // A month that began on an earlier page gets no new header here, so its header already in
        // the adapter is updated with the larger total.
        for (BaseBean baseBean : itemAdapter.getBaseList()) {
            if (baseBean.getContentViewType() == BaseBean.ZJTITLE && baseBean instanceof RechargeHisBean) {
                RechargeHisBean titleBean = (RechargeHisBean) baseBean;
                HashMap<String, String> sumhashMap = monthTotals.get(titleBean.getTitle());
                titleBean.setOut(sumhashMap.get("out"));
            }
        }

        // Totals are copied into the new headers only after the whole page is summed, so each
        // header shows the full total rather than a partial one.
        for (RechargeHisBean bean : datas) {
            if (bean.getContentViewType() == BaseBean.ZJTITLE) {
                HashMap<String, String> sumhashMap = monthTotals.get(bean.getTitle());
                bean.setOut(sumhashMap.get("out"));
            }
        }

        itemAdapter.insertNextPage(datas, true);
        // Re-syncs the floating bar in case the month total it shows just grew.
        refreshFlowView();


    }

    private void setdata(Data info) {
        // Clearing the totals makes a refresh regroup from scratch instead of adding page 1 onto
        // older sums.
        monthTotals.clear();
        refreshLayout.setRefreshing(false);
        List<RechargeHisBean> datas = JsonUtils.parseList(info.getList(), RechargeHisBean.class);

        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (datas != null && datas.size() > 0) {
            RechargeHisBean infoBean = new RechargeHisBean();
            infoBean.setContentViewType(BaseBean.ZJTOP);
            infoBean.setType(dataType);
            if(dataType==1){
                infoBean.setTitle("资金余额");
                AdminStaicsBean adminStaicsBean = IntentCacheUtils.getInstance().getAdminStatics();
                if(adminStaicsBean!=null){
                    infoBean.setBalance(adminStaicsBean.getMer_money());
                }
            }else {
                infoBean.setTitle("剩余绿色积分");
                User user = CommonAppContext.sInstance.getCurrentUser();
                if(user!=null){
                    infoBean.setBalance(user.getBrokerage_price());
                }
            }
            // The balance row sits at index 0, so the grouping loop below starts at 1 to skip it.
            datas.add(0, infoBean);
            // group records by month, inserting a header row that carries the month's total
            for (int i = 1; i < datas.size(); i++) {
                RechargeHisBean rechargeHisBean = datas.get(i);
                String key = DateUtil.getYearMonth(rechargeHisBean.getCreate_time());
                if (monthTotals.containsKey(key)) {
                    HashMap<String, String> sumhashMap = monthTotals.get(key);
                    String out = "0.00";
                    if (sumhashMap.containsKey("out")) {
                        out = sumhashMap.get("out");
                    }
                    sumhashMap.put("out", new BigDecimal(out).add(new BigDecimal(rechargeHisBean.getExtract_price())).toString());
                } else {
                    BigDecimal outsum = new BigDecimal("0.00");
                    outsum = outsum.add(new BigDecimal(rechargeHisBean.getExtract_price()));

                    HashMap<String, String> sumhashMap = new HashMap<>();
                    sumhashMap.put("out", outsum.toString());
                    monthTotals.put(key, sumhashMap);
                    RechargeHisBean bean = new RechargeHisBean();
                    bean.setContentViewType(BaseBean.ZJTITLE);
                    bean.setTitle(key);
                    datas.add(i, bean);
                    i++;
                }
            }


            // As on later pages, header totals are filled in after every record of the page has
            // been summed.
            for (RechargeHisBean bean : datas) {
                if (bean.getContentViewType() == BaseBean.ZJTITLE) {
                    HashMap<String, String> sumhashMap = monthTotals.get(bean.getTitle());
                    bean.setOut(sumhashMap.get("out"));
                }
            }

            itemAdapter.refreshData(datas, true, false);
        } else {
            // An empty first page shows a single no-data row and hides the floating bar.
            RechargeHisBean baseBean = new RechargeHisBean();
            baseBean.setContentViewType(BaseBean.NODATA);
            datas.add(baseBean);
            flowTitleLayout.setVisibility(View.GONE);
            itemAdapter.refreshData(datas, true, false);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
