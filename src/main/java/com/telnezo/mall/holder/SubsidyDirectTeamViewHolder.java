/*
 * Shows a paged list from MallApi.getReferralList in a RecyclerView, with pull-to-refresh and
 * load-more. The first loadData and every pull fetch page 1 with 20 items, and that page replaces
 * the adapter's contents. Later pages are requested through the adapter's next-page listener and
 * appended. An empty first page is replaced by one placeholder item whose view type is NODATATOP.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.SubsidyDirectTeamItemAdapter;
import com.telnezo.mall.beans.SubsidyDirectTeamItemBean;
import com.telnezo.mall.beans.TabItemBean;

import app.api.MallApi;
import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SubsidyDirectTeamViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the rows. Its next-page listener calls getListDataFromHttp with the page and size the
     * adapter passes.
     */
    private SubsidyDirectTeamItemAdapter mAdapter;

    public SubsidyDirectTeamViewHolder(Context context, ViewGroup parentView, TabItemBean tabItemBean) {
        super(context, parentView, tabItemBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_subsidy_direct_team;
    }

    @Override
    public void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new SubsidyDirectTeamItemAdapter(mContext, mLayoutManager);
        // Load-more is enabled here, and this is what drives the next-page listener set below.
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Only the first loadData fetches. Later calls keep whatever the adapter holds, so fresh
        // data then comes only from a pull or the next-page listener.
        if (isFirstLoadData()) {
            getListDataFromHttp(1, 20);
        }
    }

    @Override
    public void onRefresh() {
        // A pull always restarts at page 1 with 20 items, so the page-1 branch of onSuccess
        // replaces the whole list.
        getListDataFromHttp(1, 20);
    }

    /**
     * page and pageSize are passed through unchanged. The callback reads page to choose between
     * replacing (page 1) and appending (any other page), so page 1 must mean the start of the
     * list. The request is registered on the base holder with addHttpRequest, and the swipe layout
     * is handed to the callback through getSwipeRefreshLayout.
     */
    private void getListDataFromHttp(int page, int pageSize) {
        addHttpRequest(MallApi.getReferralList(page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // A failed first page leaves the current list as it is. Only a failed later page
                // is reported to the adapter, through setNextPageLoadFail.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String data2, String data3) {
                // A null parse result becomes an empty list, so the branches below never see null.
                List<SubsidyDirectTeamItemBean> list = JsonUtils.parseList(data.getList(), SubsidyDirectTeamItemBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    if (list.size() == 0) {
                        // Single placeholder item when the first page is empty
                        SubsidyDirectTeamItemBean subsidyDirectTeamItemBean = new SubsidyDirectTeamItemBean();
                        subsidyDirectTeamItemBean.setContentViewType(BaseBean.NODATATOP);
                        list.add(subsidyDirectTeamItemBean);
                    }
                    mAdapter.refreshData(list, true, false);
                } else {
                    // Later pages are appended as returned, even when empty. For example, an empty
                    // page 3 appends nothing and adds no placeholder.
                    mAdapter.insertNextPage(list, false);
                }
            }
        }));
    }

    private void getTestData(int page) {
        List<SubsidyDirectTeamItemBean> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            SubsidyDirectTeamItemBean subsidyDirectTeamItemBean = new SubsidyDirectTeamItemBean();
            list.add(subsidyDirectTeamItemBean);
        }
        if (page == 1) {
            if (list.size() == 0) {
                SubsidyDirectTeamItemBean subsidyDirectTeamItemBean = new SubsidyDirectTeamItemBean();
                subsidyDirectTeamItemBean.setContentViewType(BaseBean.NODATATOP);
                list.add(subsidyDirectTeamItemBean);
            }
            mAdapter.refreshData(list, true, false);
        } else {
            mAdapter.insertNextPage(list, false);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }
}
