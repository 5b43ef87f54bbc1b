/*
 * Shows a screen with two summary figures and a paged record list, all filled by one list request.
 * getListDataFromHttp drives everything. A page-1 response replaces the list, sets both figures
 * from the "sum" and "actual" fields of the raw response, and then checks the cached personal info
 * against the first figure. Later pages are requested by the adapter's load-more callback and
 * appended. The first call in main(), pull-to-refresh and a "REFRESH_REBATE_B_DETAIL_DATA" event
 * all restart at page 1 with 20 items, and a button opens RebateBToBIntegralActivity.
 */
package com.rentavan.exchange.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CornerTextView;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.exchange.adapter.ShuZhiRecordListAdapter;
import com.rentavan.exchange.beans.PersonalInfoBean;
import com.rentavan.exchange.beans.ShuZhiRecordItemBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ExchangeApi;
import app.http.HttpCallback;
import app.user.UserEvent;
import app.user.UserManager;
import app.util.FontUtils;
import util.JsonUtils;
import app.util.ResourceUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * B冻结详情页面
 */

public class RebateBDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_b_detail;
    }

    private Toolbar toolbar;
    private TextView backupView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView remainderBRebateView;
    private TextView remainderBIntegralView;
    private CornerTextView toConvertBIntegralPageView;
    private RecyclerView recyclerView;

    /**
     * Created in main() with the literal 1; it asks for further pages through its next-page
     * listener and receives them from the callback in getListDataFromHttp.
     */
    private ShuZhiRecordListAdapter mAdapter;

    @Override
    public void main() {
        super.main();
        setActionBarView();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts at once because main() issues the first request below; the same
        // layout is handed to each HttpCallback through getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);

        remainderBRebateView = findViewById(R.id.remainderBRebateView);
        remainderBRebateView.setTypeface(FontUtils.loadDinBold());

        remainderBIntegralView = findViewById(R.id.remainderBIntegralView);
        remainderBIntegralView.setTypeface(FontUtils.loadDinBold());

        toConvertBIntegralPageView = findViewById(R.id.toConvertBIntegralPageView);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new ShuZhiRecordListAdapter(mContext, layoutManager, 1);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // Load-more is enabled just above, so the adapter calls back here with page numbers above
        // 1, which land in the append branch of onSuccess.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageCount) {
                getListDataFromHttp(page, pageCount);
            }
        });
        // Item clicks are accepted but do nothing.
        mAdapter.setOnItemClickListener(new OnItemClickListener<ShuZhiRecordItemBean>() {
            @Override
            public void onItemClick(View v, ShuZhiRecordItemBean bean, int position) {
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        toConvertBIntegralPageView.setOnClickListener(this);

        // Page 1 with 20 items is the same request that onRefresh and the event handler issue, so
        // every full reload goes through the page-1 branch.
        getListDataFromHttp(1, 20);
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toConvertBIntegralPageView){
            Intent intent = new Intent(mContext, RebateBToBIntegralActivity.class);
            startActivityWithAnimotion(v, intent);
        }
    }

    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        backupView = findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * 从网络请求某数据内容
     */
    private void getListDataFromHttp(final int page, int pageCount) {
        // A new callback is built per request and captures page, so the response knows whether to
        // replace the list or append to it.
        HttpCallback callback = new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only next-page failures are reported to the adapter; a failed page 1 leaves the
                // list and figures as they were.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String info, Data data, String rawJson, String msg) {
                // A null parse result is swapped for an empty list so the size check and adapter
                // calls below never see null.
                List<ShuZhiRecordItemBean> list = JsonUtils.parseList(data.getList(), ShuZhiRecordItemBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                }

                // Only page-1 responses carry the figures this screen reads; for example, a
                // response with sum 120.5 and actual 80 shows "120.5" and "80.0".
                if (page == 1) {
                    double sb = JsonUtils.getDouble(rawJson, "sum");// B冻结
                    double op = JsonUtils.getDouble(rawJson, "actual");// B权益额度
                    if (remainderBRebateView != null) {
                        remainderBRebateView.setText("" + sb);
                    }
                    if (remainderBIntegralView != null) {
                        remainderBIntegralView.setText("" + op);
                    }

                    // An empty first page gets one placeholder bean with content view type 26, so
                    // the adapter renders that row instead of an empty list.
                    if (list.size() == 0) {
                        ShuZhiRecordItemBean zeroBean = new ShuZhiRecordItemBean();
                        zeroBean.setContentViewType(26);
                        list.add(zeroBean);
                    }
                    mAdapter.refreshData(list, true, false);

                    // Runs only on page 1, because that is the only branch where sb and op are
                    // read.
                    updatePersonalInfoData(sb, op);
                } else {
                    mAdapter.insertNextPage(list, false);
                }
            }
        };

        // The first argument is always 0 from this screen; page and pageCount pass through
        // unchanged.
        addHttpRequest(ExchangeApi.getShuZhiRecordList(0, page, pageCount, callback));
    }

    /**
     * 对B冻结的额度做检验，如果不匹配，就重新拉取用户详情
     */
    private void updatePersonalInfoData(double sb, double op) {
        PersonalInfoBean personalInfoBean = UserManager.getInstance().getPersonalInfo();
        // Exact double comparison. A cached 100.0 against a fetched 100.0 sends no request, 100.0
        // against 90.5 does, and a missing cache always does.
        if (personalInfoBean == null || personalInfoBean.getBsum() != sb){
            UserManager.getInstance().requestPersonalInfo();// 重新拉取用户详情
        }
    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent userEvent) {
        switch (userEvent.type) {
            // RebateBToBIntegralActivity posts this after a successful exchange; the spinner is
            // shown manually because this reload is not started by a swipe.
            case "REFRESH_REBATE_B_DETAIL_DATA":// B积分处理成功，需要接受该消息，重新拉取数据
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                getListDataFromHttp(1, 20);
                break;
        }
    }
}
