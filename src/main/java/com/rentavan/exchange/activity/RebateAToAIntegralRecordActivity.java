/*
 * Shows the paged list of rebate-A-to-A-points exchange records, with pull-to-refresh and
 * load-more. getListDataFromHttp serves the first load, the refresh and each next page. Page 1
 * replaces the list, shows the convertible balance read from the response's extra JSON, and
 * inserts a placeholder row when the list is empty; later pages are appended. After page 1, the
 * balance is compared with UserManager's cached personal info, and that info is re-requested if
 * they differ.
 */
package com.rentavan.exchange.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.HttpCallback;
import app.user.UserManager;
import app.util.FontUtils;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.exchange.adapter.ShuZhiRecordListAdapter;
import com.rentavan.exchange.beans.ShuZhiRecordItemBean;

import app.api.ExchangeApi;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 返佣A转A积分兑换记录页
 */
public class RebateAToAIntegralRecordActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    //布局
    private Toolbar toolbar;
    private TextView backupView;
    /**
     * Shows the convertible balance returned with page 1.
     */
    private TextView remainderValueView;
    private TextView totalValueView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ShuZhiRecordListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_a_to_a_integral_record;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is on before the first load; the request callback passes this layout to
        // HttpCallback through getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);

        remainderValueView = (TextView) findViewById(R.id.remainderValueView);
        remainderValueView.setTypeface(FontUtils.loadDinBold());

        totalValueView = (TextView) findViewById(R.id.totalValueView);
        totalValueView.setTypeface(FontUtils.loadDinBold());

        //RecyclerView初始化ui
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new ShuZhiRecordListAdapter(mContext, mLayoutManager, 1);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter calls back with the next page number and size when the user scrolls into
        // load-more.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPageNo, int pageSize) {
                getListDataFromHttp(nextPageNo, pageSize);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<ShuZhiRecordItemBean>() {
            @Override
            public void onItemClick(View view, ShuZhiRecordItemBean shuZhiRecord, int position) {

            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Both the first load and onRefresh ask for page 1 with 20 rows, so a refresh always
        // rebuilds the list from the start.
        getListDataFromHttp(1, 20);
    }

    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }

    @Override
    public void onAnitionEnd() {

    }

    private void getListDataFromHttp(int page, int pageSize){
        Callback.Cancelable mCancelable = ExchangeApi.getExchangeRecordList(1, page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only later-page failures are reported to the adapter, so its load-more state can
                // change; a failed page 1 leaves the current list in place.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String extra, String uuid) {
                // A null parse result becomes an empty list, so the size check and insertNextPage
                // always receive a list.
                List<ShuZhiRecordItemBean> newList = JsonUtils.parseList(data.getList(), ShuZhiRecordItemBean.class);
                if (newList == null) {
                    newList = new ArrayList<>();
                }

                if (page == 1) {
                    //当前返佣A积分
                    double remainderA = JsonUtils.getDoubleValue(extra, "convertible");
                    if (remainderValueView != null) {
                        remainderValueView.setText(""+remainderA);
                    }

                    //当没有记录时，增加占位Item
                    if (newList.size() == 0) {
                        // An empty first page becomes a single bean with content view type 26, so
                        // the adapter has one row to show.
                        ShuZhiRecordItemBean placeHolderholder = new ShuZhiRecordItemBean();
                        placeHolderholder.setContentViewType(26);
                        newList.add(placeHolderholder);
                    }

                    // Page 1 replaces the adapter's data rather than appending to it.
                    mAdapter.refreshData(newList, true, false);

                    updatePersonalInfoData(remainderA);
                } else {
                    mAdapter.insertNextPage(newList, false);
                }
            }
        });
        addHttpRequest(mCancelable);
    }

    private void updatePersonalInfoData(double remainderA) {
        // Uses exact double comparison: a cached asum of 10.0 against a returned 12.5 triggers a
        // new request, and so does missing cached info.
        if (UserManager.getInstance().getPersonalInfo() == null || UserManager.getInstance().getPersonalInfo().getAsum() != remainderA) {
            UserManager.getInstance().requestPersonalInfo();//重新请求用户数据
        }
    }

    /**
     * Same toolbar setup as the exchange screen; backupView calls onBack.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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

}
