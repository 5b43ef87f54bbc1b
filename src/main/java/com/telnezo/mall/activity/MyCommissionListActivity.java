/*
 * Shows CommissionRecordBean rows in a pull-to-refresh RecyclerView, loaded page by page through
 * MallApi.getStoreOrders. Page 1 with size 20 is requested when onAnitionEnd fires and again on
 * every pull-to-refresh. Later pages are requested by the adapter's next-page listener, with the
 * page and size it passes in. getDataFromHttp branches on page == 1: page 1 replaces the adapter
 * contents and stops the spinner, while any other page is appended, or reported to the adapter as
 * a failed next-page load.
 */
package com.telnezo.mall.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.MyCommissionListAdapter;
import com.telnezo.mall.beans.CommissionRecordBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;

public class MyCommissionListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyCommissionListAdapter itemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_commission_list;
    }

    @Override
    public void main() {
        StatusBarUtils.setTranslucent(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown at once because the first request is not sent here but later, from
        // onAnitionEnd.
        swipeRefreshLayout.setRefreshing(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        itemAdapter = new MyCommissionListAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter chooses the page number and size for each further page; this listener only
        // forwards them to the shared loader.
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int size) {
                getDataFromHttp(page, size);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onAnitionEnd() {
        // The first load waits for this callback rather than running in main(), so the spinner set
        // in main() covers the wait.
        getDataFromHttp(1, 20);
    }

    @Override
    public void onRefresh() {
        getDataFromHttp(1, 20);
    }

    /**
     * page is final because the callback below reads it to choose between replacing the list and
     * appending a page.
     */
    private void getDataFromHttp(final int page, int pageSize) {
        addHttpRequest(MallApi.getStoreOrders(page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // A failed first page only stops the spinner and leaves any rows already shown; a
                // failed later page is reported to the adapter instead.
                if (page == 1) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    itemAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String ext1, String ext2) {
                // A null parse result becomes an empty list so that the size check and the adapter
                // calls below always get a list.
                List<CommissionRecordBean> result = JsonUtils.toList(data.getList(), CommissionRecordBean.class);
                if (result == null) {
                    result = new ArrayList<>();
                }
                // Example: page 1 with 0 rows shows a single placeholder row; page 3 with 0 rows
                // passes an empty list to insertNextPage and adds no placeholder.
                if (page == 1) {
                    if (result.size() == 0) {
                        // placeholder item shown when the list is empty
                        CommissionRecordBean bean = new CommissionRecordBean();
                        bean.setContentViewType(22);
                        result.add(bean);
                    }
                    itemAdapter.refreshData(result, true, false);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    itemAdapter.insertNextPage(result, false);
                }

            }
        }));
    }

    /**
     * Fills the adapter with ten blank records and stops the spinner without sending any request.
     */
    private void testData() {
        List<CommissionRecordBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new CommissionRecordBean());
        }
        itemAdapter.refreshData(list, true, false);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
