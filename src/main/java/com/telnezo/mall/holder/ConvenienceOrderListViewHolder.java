/*
 * Shows one tab of a paged list of convenience-service orders. The constructor maps the tab index
 * to a status filter, and init builds the adapter with load-more enabled. Every request goes
 * through getListDataFromHttp, which calls MainHttpUtil.getChannelRecords with that status. The
 * first loadData and each pull-to-refresh fetch page 1 with 20 items. The adapter's load-more
 * callback asks for later pages. Tapping an order opens ConvenienceOrderDetailActivity with its id
 * and type.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import app.http.HttpCallback;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.ConvenienceOrderDetailActivity;
import com.telnezo.mall.activity.ConvenienceServiceOrderListActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.ConvenienceOrderListAdapter;
import com.telnezo.mall.beans.ConvenienceOrderBean;
import com.telnezo.mall.beans.TabItemBean;

import api.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

import util.JsonUtils;
import app.util.ResourceUtil;

public class ConvenienceOrderListViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ConvenienceOrderListAdapter mAdapter;
    private TabItemBean mItemBean;
    public ConvenienceOrderListViewHolder(Context context, ViewGroup parentView, TabItemBean bean) {
        super(context, parentView);
        mItemBean = bean;
        // Field initializers run before this body, so the status that initData sets here is the
        // one that stays.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_convenience_order_list;
    }

    @Override
    public void init() {
        swipeRefreshLayout =  findViewById(R.id.swipeRefreshLayout);
        recyclerView =  findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on, and the layout is handed to each request's callback through
        // getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new ConvenienceOrderListAdapter(mContext, linearLayoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPage, int pageSize) {
                // The adapter supplies the page number and page size for each further page.
                getListDataFromHttp(nextPage, pageSize);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<ConvenienceOrderBean>() {
            @Override
            public void onItemClick(View view, ConvenienceOrderBean convenienceOrderBean, int position) {
                Intent intent = new Intent(mContext, ConvenienceOrderDetailActivity.class);
                intent.putExtra("convenience_order_id", convenienceOrderBean.getId());
                intent.putExtra("convenience_order_type", convenienceOrderBean.getType());
                ((AbsActivity)mContext).startActivityWithAnimotion(view, intent);
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        if (isFirstLoadData()) {
            // Only the first load fetches; later calls rely on refresh or load-more.
            getListDataFromHttp(1, 20);
        }
    }


    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, and a successful response replaces the list.
        getListDataFromHttp(1, 20);
    }

    /**
     * The status filter sent with every request: an empty string for the all tab and any unknown
     * tab, "0", "1" or "2" for the others.
     */
    private String status = "";

    private void initData(){
        int tabIndex = mItemBean.getTabIndex();
        // For example, the refund tab maps to "2", and any index not listed falls back to the
        // all-tab value.
        switch (tabIndex) {
            case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_ALL:
                status = "";
                break;
            case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_RECHARGING:
                status = "0";
                break;
            case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_SUCCESS:
                status = "1";
                break;
            case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_REFUND:
                status = "2";
                break;
            default:{
                status = "";
            }
        }
    }

    private void getListDataFromHttp(final int page, int pageSize) {
        addHttpRequest(MainHttpUtil.getChannelRecords(status, page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failed later page is reported to the adapter; a failed page 1 leaves the
                // current list as it is.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String des1, String des2) {
                List<ConvenienceOrderBean> orderList = JsonUtils.jsonToList(data.getList(),
                        ConvenienceOrderBean.class);
                // A null parse result is treated as an empty page.
                if (null == orderList) {
                    orderList = new ArrayList<>();
                }
                if (page == 1) {
                    // An empty first page is replaced by one placeholder bean marked NODATATOP, so
                    // the adapter receives a single item.
                    if (orderList.size() == 0) {
                        ConvenienceOrderBean orderBean = new ConvenienceOrderBean();
                        orderBean.setContentViewType(BaseBean.NODATATOP);
                        orderList.add(orderBean);
                    }
                    // Page 1 replaces the adapter's data, while later pages are appended with
                    // insertNextPage.
                    mAdapter.refreshData(orderList, true, false);
                } else {
                    mAdapter.insertNextPage(orderList, false);
                }
            }
        }));

    }

    private void testData() {
        List<ConvenienceOrderBean> testList = new ArrayList<>();
        int tabIndex = mItemBean.getTabIndex();
        int size;
        switch (tabIndex){
            case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_ALL:
                size = 5;
                break;
            case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_RECHARGING:
                size = 4;break;
            case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_SUCCESS:
                size = 3;break;
                case ConvenienceServiceOrderListActivity.TAB_ITEM_INDEX_REFUND:
                    size = 2;break;
            default: size=1;
        }
        for (int i = 0; i < size; i++) {
            testList.add(new ConvenienceOrderBean());
        }
        mAdapter.refreshData(testList, true, false);
        if (null!=swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }
}
