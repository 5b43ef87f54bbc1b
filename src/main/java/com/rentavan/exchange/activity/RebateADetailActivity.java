/*
 * Shows the rebate-share detail screen: two balances, pending release and remaining convertible,
 * above a paged list of records, plus buttons that open the convert and transfer screens. main
 * sets up the toolbar, turns on the refresh spinner, wires the adapter's load-more to
 * getListDataFromHttp, and requests page 1 with 20 items. A page-1 reply fills both balances and
 * replaces the list, then checks the cached personal info against the balances. Later pages are
 * appended. Pull-to-refresh and the REFRESH_REBATE_A_DETAIL_DATA user event both reload page 1.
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
import com.rentavan.exchange.beans.ShuZhiRecordItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.FontUtils;

import app.user.UserEvent;
import app.user.UserManager;

import app.api.ExchangeApi;

public class RebateADetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Toolbar toolbar;
    private TextView backupView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView toBeReleaseXiaoFeiValueView;// 待释放消费股
    private TextView remainRebateValueView;// 剩余返佣股（可兑换的）
    private CornerTextView toConvertRebatePageView;
    private CornerTextView toTransferRebatePageView;
    private RecyclerView recyclerView;
    private ShuZhiRecordListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_a_detail;
    }


    @Override
    public void main() {
        super.main();
        setActionBarView();
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on because main requests page 1 right away, below.
        swipeRefreshLayout.setRefreshing(true);
        toBeReleaseXiaoFeiValueView = findViewById(R.id.toBeReleaseXiaoFeiValueView);
        toBeReleaseXiaoFeiValueView.setTypeface(FontUtils.loadDinBold());
        remainRebateValueView = findViewById(R.id.remainRebateValueView);
        remainRebateValueView.setTypeface(FontUtils.loadDinBold());
        toConvertRebatePageView = findViewById(R.id.toConvertRebatePageView);
        toTransferRebatePageView = findViewById(R.id.toTransferRebatePageView);
        recyclerView = findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new ShuZhiRecordListAdapter(mContext, layoutManager, 2);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // When the adapter reaches the end of the list it asks for the next page, and that request
        // goes through the same method as the first load.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageNo, int pageSize) {
                getListDataFromHttp(pageNo, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ShuZhiRecordItemBean>() {
            @Override
            public void onItemClick(View view, ShuZhiRecordItemBean itemBean, int itemPosition) {

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        toConvertRebatePageView.setOnClickListener(this);
        toTransferRebatePageView.setOnClickListener(this);
        getListDataFromHttp(1, 20);

    }

    /**
     * pageNo decides the branch: page 1 resets the balances and the whole list, and any higher
     * page is appended.
     */
    private void getListDataFromHttp(final int pageNo, int pageSize) {
        addHttpRequest(ExchangeApi.getShuZhiRecordList(0, pageNo, pageSize, new HttpCallback() {

            @Override
            public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }


            @Override
            public void onError() {
                // The base handling always runs. Only a failed page beyond 1 also marks the
                // adapter's next-page load as failed, while a page-1 failure goes through the base
                // handling alone.
                super.onError();
                if (pageNo > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String info, String userInfo) {
                // A null parse result becomes an empty list, so the size check and the adapter
                // calls below always get a list.
                List<ShuZhiRecordItemBean> records = JsonUtils.parseList(data.getList(), ShuZhiRecordItemBean.class);
                if (records == null) {
                    records = new ArrayList<>();
                }
                if (pageNo == 1) {
                    // Both balances come from the reply's info JSON rather than from the list
                    // data.
                    double pointsReleased = JsonUtils.getDouble(info, "pointsReleased");
                    double convertible = JsonUtils.getDouble(info, "convertible");
                    if (toBeReleaseXiaoFeiValueView != null) {
                        // Concatenating a double with "" gives Java's default text, so 12.5 shows
                        // as "12.5" and 3 shows as "3.0".
                        toBeReleaseXiaoFeiValueView.setText(pointsReleased + "");
                    }
                    if (remainRebateValueView != null) {
                        remainRebateValueView.setText(convertible + "");
                    }
                    // An empty first page gets a single item with content view type 26, so the
                    // list shows a placeholder row instead of nothing.
                    if (records.size() == 0) {
                        // 空列表时插入一个空视图占位项
                        ShuZhiRecordItemBean itemBean = new ShuZhiRecordItemBean();
                        itemBean.setContentViewType(26);
                        records.add(itemBean);
                    }
                    mAdapter.refreshData(records, true, false);
                    // Runs only for page 1, after the list is replaced, with the two balances just
                    // shown.
                    updatePersonalInfoData(pointsReleased, convertible);
                } else {
                    // A later page with no records still calls insertNextPage, with an empty list.
                    mAdapter.insertNextPage(records, false);
                }
            }
        }));
    }


    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toConvertRebatePageView) {
            startActivityWithAnimotion(v, new Intent(mContext, RebateAToAIntegralActivity.class));
        } else if (id == R.id.toTransferRebatePageView) {
            startActivityWithAnimotion(v, new Intent(mContext, RebateAMyToOthersActivity.class));
        }
    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent event) {
        switch (event.type) {

            // Turns the spinner on by hand, because this reload does not come from the user's pull
            // gesture.
            case "REFRESH_REBATE_A_DETAIL_DATA": // 刷新返佣股数据
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                getListDataFromHttp(1, 20);
                break;
        }
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backupView = (TextView) findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }


    /**
     * Re-requests personal info when none is cached or when either balance differs exactly from
     * the cached one. For example, a cached apoint of 10.0 against a fresh pointsReleased of 12.0
     * triggers the request, while equal values on both fields skip it.
     */
    private void updatePersonalInfoData(double apoint, double asum) {
        if (UserManager.getInstance().getPersonalInfo() == null
                || UserManager.getInstance().getPersonalInfo().getApoint() != apoint
                || UserManager.getInstance().getPersonalInfo().getAsum() != asum) {
            UserManager.getInstance().requestPersonalInfo();
        }
    }

    @Override
    public void onAnitionEnd() {

    }
}
