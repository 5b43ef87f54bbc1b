/*
 * Shows a paged refund-order list the same way as the sibling holder, but every
 * MallApi.getRefundList call passes 2 as the first argument. init must run first because it
 * creates refreshLayout and orderAdapter, which inidata and the paging callback use. The first
 * loadData call and each pull-to-refresh go through inidata, which fetches page 1 with 20 rows and
 * replaces the adapter contents. Scrolling past the end makes the adapter call its next-page
 * listener, which appends the following page. Every request's Cancelable is passed to
 * addHttpRequest.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.RefundOrderAdapter;
import com.telnezo.mall.beans.RefundListBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class Refund3ViewHolder extends BaseViewHolder implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private CustomGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RefundOrderAdapter orderAdapter;

    public Refund3ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout1;
    }

    /**
     * Pass true to switch the spinner on here. onRefresh passes false because the pull gesture has
     * already shown the spinner.
     */
    public void inidata(boolean showLoading) {
        if(showLoading){
            refreshLayout.setRefreshing(true);
        }
        Callback.Cancelable cancelable = MallApi.getRefundList(2, 1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int flag, String msg, Data data, String errcode, String errorInfo) {
                refreshLayout.setRefreshing(false);
                // A null result is turned into an empty list. For example, a response with no rows
                // ends as a list holding one NODATA bean, which the adapter can render as an
                // empty-state row.
                List<RefundListBean> orderlist = JsonUtils.parseList(data.getList(), RefundListBean.class);
                if (orderlist == null) {
                    orderlist = new ArrayList<>();
                }
                if (orderlist.size() == 0) {
                    // placeholder item shown when the list is empty
                    RefundListBean bean = new RefundListBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    orderlist.add(bean);
                }
                // The arguments true and false are the same as in the sibling holder. This call
                // discards any pages appended earlier.
                orderAdapter.refreshData(orderlist, true, false);
            }
        });
        addHttpRequest(cancelable);
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // Starts the spinner before the first request is sent. The success handlers turn it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new CustomGridLayoutManager(mContext, 1);
        orderAdapter = new RefundOrderAdapter(mContext, layoutManager);
        orderAdapter.setSpace(0);
        // Enables the adapter's load-more behaviour. Without it the listener below would have no
        // trigger.
        orderAdapter.setEnableRecycleViewLoadMore(true);
        orderAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPageNum, int pageSize) {
                // Reads the next page number and page size from the adapter and keeps the first
                // argument at 2, matching inidata.
                Callback.Cancelable cancelable = MallApi.getRefundList(2, nextPageNum, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // Marks the load-more attempt as failed after the base class has handled
                        // the error.
                        orderAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int flag, String msg, Data data, String errcode, String errorInfo) {
                        refreshLayout.setRefreshing(false);
                        List<RefundListBean> orderlist = JsonUtils.parseList(data.getList(), RefundListBean.class);

                        if (orderlist == null) {
                            orderlist = new ArrayList<>();
                        }

                        // Appends whatever came back, even an empty list. No placeholder is added
                        // for later pages.
                        orderAdapter.insertNextPage(orderlist, false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        // Only the first load reported by the base class triggers a fetch with a visible spinner.
        // Later loads only call setShowed.
        if (isFirstLoadData()) {
            inidata(true);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
    }


    @Override
    public void onRefresh() {
        inidata(false);
    }

}
