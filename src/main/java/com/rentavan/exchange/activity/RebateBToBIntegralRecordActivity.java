/*
 * Shows a paged list of records fetched with ExchangeApi.getRecordList, plus a summary value from
 * the first page. The first load in main and every pull-to-refresh request page 1 with 20 rows,
 * and the adapter asks for later pages through its next-page listener. All three paths share
 * getListDataFromHttp, where the page number decides whether the adapter is replaced or appended
 * to. On a page-1 success, the response's "sum" field is shown in remainderValueView and passed to
 * updatePersonalInfoData, which may re-request the cached personal info.
 */
package com.rentavan.exchange.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.exchange.adapter.ShuZhiRecordListAdapter;
import com.rentavan.exchange.beans.ShuZhiRecordItemBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.FontUtils;
import app.user.UserManager;
import app.api.ExchangeApi;

public class RebateBToBIntegralRecordActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private TextView backupView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView remainderValueView;
    private TextView totalValueView;

    /**
     * Built in main before the first request, because every HttpCallback from getListDataFromHttp
     * calls into it on success or on a failed later page.
     */
    private ShuZhiRecordListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_b_to_b_integral_record;
    }

    @Override
    public void main() {
        super.main();

        setActionBarView();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load started at the end of main; the request callback
        // gets this layout through getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);

        remainderValueView = (TextView) findViewById(R.id.remainderValueView);
        remainderValueView.setTypeface(FontUtils.loadDinBold());

        totalValueView = (TextView) findViewById(R.id.totalValueView);
        totalValueView.setTypeface(FontUtils.loadDinBold());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The same layoutManager goes to the adapter here and to the RecyclerView below, so both
        // use one manager.
        mAdapter = new ShuZhiRecordListAdapter(mContext,layoutManager,1);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter supplies the page and page size it wants, and these go straight to
        // getListDataFromHttp; any page above 1 takes the append branch in onSuccess.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ShuZhiRecordItemBean>() {
            @Override
            public void onItemClick(View view, ShuZhiRecordItemBean data, int position) {

            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);


        // Initial load: page 1 of 20 rows, handled by the replace branch, which also fills the
        // summary value.
        getListDataFromHttp(1, 20);

    }

    @Override
    public void onAnitionEnd() {

    }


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
                RebateBToBIntegralRecordActivity.this.onBack();
            }
        });

    }

    // refreshes the cached personal info when it is missing or its balance differs from the list's sum
    private void updatePersonalInfoData(double remainderValue) {

        // A request is made when nothing is cached or the cached bsum differs from the list sum.
        // For example, with a sum of 120.5 and a cached bsum of 100.0 it re-requests, but with
        // both at 120.5 it does nothing.
        if (UserManager.getInstance().getPersonalInfo() == null || UserManager.getInstance().getPersonalInfo().getBsum()!=remainderValue) {
            UserManager.getInstance().requestPersonalInfo();
        }

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with 20 rows, so the whole list is replaced rather
        // than extended.
        getListDataFromHttp(1, 20);
    }

    private void getListDataFromHttp(final int page, final int pageSize) {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();

                // Only a failed later page is reported to the adapter; a failed page 1 leaves the
                // rows already shown unchanged.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String responseText, String requestText) {

                // A null parse result becomes an empty list, so the size check and the adapter
                // calls below never get null.
                List<ShuZhiRecordItemBean> list = JsonUtils.parseList(info.getList(), ShuZhiRecordItemBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                }

                // Page 1 replaces the list and reads the summary; any other page is only appended.
                if (page == 1) {

                    // The sum is read from the raw responseText, not from info.
                    double totalValue = JsonUtils.getDouble(responseText, "sum");
                    if(remainderValueView!=null){
                        // Shown in Double's default string form, so 12.5 shows as "12.5" and a
                        // whole 100 shows as "100.0".
                        remainderValueView.setText(totalValue+"");
                    }

                    // An empty first page is turned into one item with view type 26, so the
                    // adapter always gets at least one row on a refresh.
                    if (list.size() == 0) {
                        // placeholder row for the empty list
                        ShuZhiRecordItemBean shuZhiRecordItemBean = new ShuZhiRecordItemBean();
                        shuZhiRecordItemBean.setContentViewType(26);
                        list.add(shuZhiRecordItemBean);
                    }
                    mAdapter.refreshData(list, true, false);

                    // Runs after the list is replaced, with the same value just shown in
                    // remainderValueView.
                    updatePersonalInfoData(totalValue);

                } else {
                    // Later pages are appended as returned, with no placeholder when a page comes
                    // back empty.
                    mAdapter.insertNextPage(list, false);
                }

            }

        };
        // The first argument is fixed at 1 for every page; the returned Cancelable is handed to
        // addHttpRequest.
        Callback.Cancelable cancelable = ExchangeApi.getRecordList(1,page, pageSize, httpCallback);
        addHttpRequest(cancelable);
    }

}
