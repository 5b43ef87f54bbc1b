/*
 * Shows the whole list from MallApi.getTeamList in a RecyclerView. It has pull-to-refresh but
 * load-more is off, so every response replaces the adapter's contents. The first loadData and each
 * pull send the same request. onSuccess parses data's list, puts in one NODATATOP placeholder when
 * the list is null or empty, and refreshes the adapter. setDataToView builds the same kind of list
 * from the commission data cached in IntentCacheUtils.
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
import com.telnezo.mall.adapter.SubsidyShareListItemAdapter;
import com.telnezo.mall.beans.MyCommissionBean;
import com.telnezo.mall.beans.SubsidyShareListItemBean;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import app.api.MallApi;
import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SubsidyShareListViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SubsidyShareListItemAdapter mAdapter;

    public SubsidyShareListViewHolder(Context context, ViewGroup parentView, TabItemBean tabItemBean) {
        super(context, parentView, tabItemBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_subsidy_share_list;
    }

    @Override
    public void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new SubsidyShareListItemAdapter(mContext, mLayoutManager);
        // With load-more off, no next-page listener is set. The request takes no page arguments,
        // so one response is the full list.
        mAdapter.setEnableRecycleViewLoadMore(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Only the first loadData fetches, so showing the holder again does not reload; a pull is
        // the way to fetch again.
        if (isFirstLoadData()) {
            getBNetDirectUserListFromHttp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A pull sends the same request as the first load, and its result replaces the list.
     */
    @Override
    public void onRefresh() {
        getBNetDirectUserListFromHttp();
    }

    private void getBNetDirectUserListFromHttp() {
        addHttpRequest(MallApi.getTeamList(new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String data2, String data3) {
                // A null parse result and an empty list end the same way, with a single
                // placeholder item, so refreshData always gets at least one element.
                List<SubsidyShareListItemBean> list = JsonUtils.parseList(data.getList(), SubsidyShareListItemBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.isEmpty()) {
                    // Single placeholder item when the list is empty
                    SubsidyShareListItemBean subsidyShareListItemBean = new SubsidyShareListItemBean();
                    subsidyShareListItemBean.setContentViewType(BaseBean.NODATATOP);
                    list.add(subsidyShareListItemBean);
                }
                // The null check skips the update if init never created the adapter.
                if (mAdapter != null) {
                    mAdapter.refreshData(list, true, false);
                }
            }
        }));
    }

    /**
     * Reads getEbUserRebateVo from the cached MyCommissionBean, and a null cache skips the update
     * entirely. A null or empty list becomes one NODATATOP placeholder before refreshData, the
     * same as the network path in getBNetDirectUserListFromHttp.
     */
    private void setDataToView() {
        MyCommissionBean myCommissionBean = IntentCacheUtils.getInstance().getCommission();
        if (myCommissionBean != null) {
            List<SubsidyShareListItemBean> shareTeamList = myCommissionBean.getEbUserRebateVo();
            if (shareTeamList == null) {
                shareTeamList = new ArrayList<>();
            }
            if (shareTeamList.isEmpty()) {
                SubsidyShareListItemBean subsidyShareListItemBean = new SubsidyShareListItemBean();
                subsidyShareListItemBean.setContentViewType(BaseBean.NODATATOP);
                shareTeamList.add(subsidyShareListItemBean);
            }
            if (mAdapter != null) {
                mAdapter.refreshData(shareTeamList, true, false);
            }
        }
    }
}
