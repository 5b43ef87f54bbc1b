/*
 * Shows an acceptance merchant's account summary above a paged list of its acceptance records.
 * main only wires the views, the adapter and the listeners, and turns on the refresh spinner. Data
 * is fetched after the entry animation ends, on pull-to-refresh, or when a matching EventBus
 * string arrives. Each of these reloads the merchant summary and the first page of 20 records
 * together. The summary request fills the header and reveals the content layout, while the list
 * request replaces the adapter data on page 1 and appends to it on later pages that the adapter's
 * load-more callback asks for.
 */
package com.rentavan.integral.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.adapter.MainAcceptItemAdapter;
import com.rentavan.integral.beans.AcceptMerchantBean;
import com.rentavan.integral.beans.AcceptRecordBean;
import com.rentavan.integral.common.IntegralConstant;

import app.api2.ClientApi;
import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.StatusIconUtil;

/**
 * 功能描述：商家承兑信息主页
 */

public class AcceptMerchantMainActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private LinearLayout contentLayout;
    private TextView merchantNameView;//商家名称
    private TextView showMerchantStateView;//商家状态
    private TextView expireTimeView;//商家有效期
    private TextView availableCreditView;//可用积分
    private TextView totalCreditView;//总积积分
    private TextView creditView;//剩余可用/总额度
    private TextView monthInComeView;//月收入
    private TextView rightBottomDataView;//月收如，冻结数据展示
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Owns the record list and its paging. It also calls back into getListDataFromHttp with the
     * page the adapter wants next.
     */
    private MainAcceptItemAdapter mAdapter;

    @Override
    public void onClick(View v) {
        // Only the history entry is handled. Any other view routed here does nothing.
        int id = v.getId();
        if (id == R.id.toHistoryView) {
            //申请记录
            Intent intent = new Intent(mContext, AcceptApplyRecordActivity.class);
            // The flag marks the record screen as opened from the merchant side. The item-click
            // handler passes the same flag to the detail screen.
            intent.putExtra("isMerchant", true);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accept_merchant_main;
    }

    @Override
    public void main() {
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("承兑商中心");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        merchantNameView = findViewById(R.id.merchantNameView);
        showMerchantStateView = findViewById(R.id.showMerchantStateView);
        expireTimeView = findViewById(R.id.expireTimeView);
        availableCreditView = findViewById(R.id.availableCreditView);
        totalCreditView = findViewById(R.id.totalCreditView);
        creditView = findViewById(R.id.creditView);
        monthInComeView = findViewById(R.id.monthInComeView);
        rightBottomDataView = findViewById(R.id.rightBottomDataView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        contentLayout = findViewById(R.id.contentLayout);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on before any request is sent, because the first load waits for
        // onAnitionEnd.
        swipeRefreshLayout.setRefreshing(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new MainAcceptItemAdapter(mContext, linearLayoutManager);
        // With load-more on, the adapter asks for pages after the first through the listener
        // below. Page 1 itself always comes from the refresh paths.
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int currentPage, int pageSize) {
                getListDataFromHttp(currentPage, pageSize);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.toHistoryView).setOnClickListener(this);
        //点击条目回调
        mAdapter.setOnItemClickListener(new OnItemClickListener<AcceptRecordBean>() {
            @Override
            public void onItemClick(View view, AcceptRecordBean o, int pos) {
                Intent intent = new Intent(mContext, AcceptInfoDetailActivity.class);
                // The detail screen gets the record id and its status, so it can open in the right
                // state without looking the record up first.
                intent.putExtra("detailId", o.getDetailId());
                intent.putExtra("state", o.getStatus());
                intent.putExtra("isMerchant", true);
                ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
            }
        });
    }

    @Override
    public void onAnitionEnd() {
        // The first load waits for the enter animation to finish. Both requests go out together
        // and finish in no fixed order.
        getMerchantInfoHttp();
        getListDataFromHttp(1, 20);
    }

    @Override
    public void onRefresh() {
        getMerchantInfoHttp();
        getListDataFromHttp(1, 20);
    }

    //订阅EventBus消息，监听通知，刷新Item数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusRefreshData(String eventMessage) {
        // Any string other than this key is ignored. Other screens can post it to make this page
        // reload both the summary and page 1.
        switch (eventMessage) {
            case "refreshMainAcceptHolderData"://刷新承兑商主页数据
                getMerchantInfoHttp();
                getListDataFromHttp(1, 20);
                break;
        }
    }

    private void getMerchantInfoHttp() {
        Callback.Cancelable cancelable = ClientApi.getAcceptMessages(
                new HttpCallback() {
                    @Override
                    public void onError() {
                        // Only the error path stops the spinner here. On success the spinner is
                        // left to the list request, whose callback is given the refresh layout.
                        super.onError();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String subCode) {
                        AcceptMerchantBean bean = JsonUtils.parseObject(json, AcceptMerchantBean.class);
                        updateMerchantInfoView(bean);
                        // The content layout is revealed only after the first summary succeeds.
                        // Later refreshes find it already visible and leave it alone.
                        if (contentLayout != null && contentLayout.getVisibility() == View.GONE) {
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
        addHttpRequest(cancelable);
    }

    /*更新视图*/
    private void updateMerchantInfoView(AcceptMerchantBean bean) {
        // A failed parse gives null, and the header then keeps whatever it showed before.
        if (bean == null) {
            return;
        }
        if (merchantNameView != null) {
            merchantNameView.setText(bean.getAcceptName());
        }
        if (showMerchantStateView != null) {
            // Only status 1 counts as online. Every other value, including unknown ones, shows the
            // disabled text and icon.
            if (bean.getStatus() == 1) {//在线
                showMerchantStateView.setText("状态：在线");
                StatusIconUtil.setTextDrawable(mContext, showMerchantStateView, R.drawable.shape_accept_merchant_state_enable_icon);
            } else {//禁用
                showMerchantStateView.setText("状态：禁用");
                StatusIconUtil.setTextDrawable(mContext, showMerchantStateView, R.drawable.shape_accept_merchant_state_disable_icon);
            }
        }
        // An empty expiration date leaves the old text in place. Otherwise the time part is
        // dropped, keeping only the year-month-day part.
        if (expireTimeView != null && !TextUtils.isEmpty(bean.getExpirationDate())) {
            String expireDate = DateUtil.convertDateFormat(bean.getExpirationDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            expireTimeView.setText("到期时间：" + expireDate);
        }
        // Adding 0.0 widens the value to double, and the int cast then drops any fraction, so 12.7
        // shows as 12. The total quota after the slash is shown unrounded.
        int m1 = (int) (bean.getQuota() + 0.0);//剩余可用
        if (creditView != null) {
            creditView.setText(m1 + " /" + bean.getAllQuota());
        }
        // Monthly income and frozen amount are truncated the same way, so 8.9 and 3.2 display as
        // "月收入:8 | 冻结:3".
        int m2 = (int) (bean.getMonthUsedQuota() + 0.0);//月收入
        int m3 = (int) (bean.getLockQuota() + 0.0);//冻结。
        if (rightBottomDataView != null) {
            String content = "月收入:" + m2 + " | 冻结:" + m3;
            rightBottomDataView.setText(content);
        }
    }

    private void getListDataFromHttp(int page, int pageSize) {
        Callback.Cancelable cancelable = ClientApi.getRecordList(IntegralConstant.ACCEPT_MERCHANT_STATE_ALL, page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // A failed first page leaves the list untouched. Only a failed later page is
                // reported to the adapter, so its load-more footer can show the failure.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String json, String subCode) {
                List<AcceptRecordBean> list = JsonUtils.parseList(data.getList(), AcceptRecordBean.class);
                // A null parse result is treated as an empty page, so an append on later pages
                // just adds nothing.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // On page 1 the old data is replaced. An empty first page gets a single
                // placeholder bean with view type 17, so the list is never blank.
                if (page == 1) {
                    if (list.size() == 0) {
                        //无数据时插入空状态条目
                        AcceptRecordBean acceptRecordBean = new AcceptRecordBean();
                        acceptRecordBean.setContentViewType(17);
                        list.add(acceptRecordBean);
                    }
                    mAdapter.refreshData(list, true, false);
                } else {
                    // Later pages are appended to what the adapter already holds.
                    mAdapter.insertNextPage(list, false);
                }
            }
        });
        addHttpRequest(cancelable);
    }
}
