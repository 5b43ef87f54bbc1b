/*
 * Shows a paged list of refund orders in a pull-to-refresh RecyclerView. init builds the views and
 * adapter, and it must run before inidata because both callbacks use refreshLayout and
 * orderAdapter. The first loadData call and every pull gesture (through onRefresh) call inidata.
 * inidata requests page 1 with 20 rows and replaces the adapter contents, and the adapter's
 * next-page listener appends later pages. Every request passes 1 as the first argument to
 * MallApi.getRefundList, and each returned Cancelable is handed to addHttpRequest.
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

public class Refund2ViewHolder extends BaseViewHolder implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private CustomGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RefundOrderAdapter orderAdapter;

    public Refund2ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout1;
    }

    /**
     * showLoading is true only when called from loadData. A pull gesture passes false because
     * SwipeRefreshLayout already shows its own spinner while the user pulls.
     */
    public void inidata(boolean showLoading) {
        if(showLoading){
            refreshLayout.setRefreshing(true);
        }
        Callback.Cancelable cancelable = MallApi.getRefundList(1, 1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int flag, String msg, Data data, String errcode, String errorInfo) {
                refreshLayout.setRefreshing(false);
                // A null parse result becomes an empty list, and an empty list gets one NODATA
                // bean. refreshData therefore always receives at least one item, so the adapter
                // can draw an empty-state row rather than nothing.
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
                // Replaces the current rows rather than appending, so a refresh after scrolling
                // through several pages starts again from page 1.
                orderAdapter.refreshData(orderlist, true, false);
            }
        });
        addHttpRequest(cancelable);
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // The spinner is switched on here before any request starts and is switched off in the
        // onSuccess handlers.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid manager lay the rows out as a single vertical list.
        layoutManager = new CustomGridLayoutManager(mContext, 1);
        orderAdapter = new RefundOrderAdapter(mContext, layoutManager);
        orderAdapter.setSpace(0);
        orderAdapter.setEnableRecycleViewLoadMore(true);
        orderAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPageNum, int pageSize) {
                // The page number and size come from the adapter. The first argument stays 1, as
                // in inidata, so appended rows belong to the same list.
                Callback.Cancelable cancelable = MallApi.getRefundList(1, nextPageNum, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // Tells the adapter the pending load-more failed, after the base error
                        // handling has run.
                        orderAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int flag, String msg, Data data, String errcode, String errorInfo) {
                        refreshLayout.setRefreshing(false);
                        List<RefundListBean> orderlist = JsonUtils.parseList(data.getList(), RefundListBean.class);

                        if (orderlist == null) {
                            orderlist = new ArrayList<>();
                        }

                        // An empty page is passed on without a placeholder row, unlike the first
                        // load, so the adapter alone decides how an empty next page is treated.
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
        // Fetching runs only on the first load reported by the base class. Later calls only mark
        // the holder as shown, and new data then comes only from a pull or from paging.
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
