/*
 * Shows group orders as a one-column list that the user can pull to refresh. init wires the
 * SwipeRefreshLayout, the adapter and the RecyclerView. loadData starts the first fetch once,
 * onRefresh fetches page 1 again, and the adapter's next-page listener fetches later pages. Page 1
 * results go to refreshData, with an empty-state row when nothing comes back, and later pages go
 * to insertNextPage. init must run before loadData or onRefresh, because both reach refreshLayout
 * and orderAdapter through the callbacks.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.NoPayOrderAdapter;
import com.telnezo.mall.beans.NoPayOrderBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;

public class Order2ViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private NoPayOrderAdapter orderAdapter;
    private CustomGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;

    public Order2ViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout1;
    }

    /**
     * Always asks for page 1 with a page size of 20, whoever calls it. Later pages come only
     * through the listener set up in init.
     */
    public void inidata(boolean show) {
        Callback.Cancelable httpCancelable = MallApi.getGroupOrderList(1, 20, new HttpCallback() {

            // Only this first-page callback gives refreshLayout to HttpCallback. The next-page
            // callback in init does not override this method.
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data<? extends BaseBean> obj, String optype, String custom) {
                // Stops the spinner, whether init or the user's pull started it.
                refreshLayout.setRefreshing(false);

                List<NoPayOrderBean> list = JsonUtils.toList(obj.getList(), NoPayOrderBean.class);
                // A null result from JsonUtils.toList becomes an empty list, so the size check
                // below never sees null.
                if (null == list) {
                    list = new ArrayList<>();
                }
                // An empty result becomes one placeholder bean with content type BaseBean.NODATA
                // and nodata type 2. For example, zero orders from the server reach the adapter as
                // a list of size 1.
                if (list.size() == 0) {
                    NoPayOrderBean item = new NoPayOrderBean();
                    item.setContentViewType(BaseBean.NODATA);
                    item.setNodataType(2);
                    list.add(item);
                }
                orderAdapter.refreshData(list, true, false);
            }
        });
        // Hands the request's Cancelable to the base holder through addHttpRequest.
        addHttpRequest(httpCancelable);
    }

    @Override
    public void init() {
        // refreshLayout is assigned first because the HTTP callbacks and loadData use it.
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // setRefreshing does not call the OnRefreshListener, so this only shows the spinner. The
        // first fetch comes from loadData.
        refreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new CustomGridLayoutManager(mContext, 1);
        // The adapter and the RecyclerView share this one layout manager instance.
        orderAdapter = new NoPayOrderAdapter(mContext, layoutManager);
        orderAdapter.setSpace(0);
        // With load-more on, the adapter supplies the page number and page size, and this holder
        // only passes them on to the API.
        orderAdapter.setEnableRecycleViewLoadMore(true);
        orderAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {

            @Override
            public void onLoadNextPage(int pageNum, int pageSize) {
                Callback.Cancelable cancelable = MallApi.getGroupOrderList(pageNum, pageSize, new HttpCallback() {

                    @Override
                    public void onError() {
                        // Runs the base error handling first, then marks the adapter's next-page
                        // load as failed.
                        super.onError();
                        orderAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data<? extends BaseBean> obj, String optype, String custom) {

                        List<NoPayOrderBean> list = JsonUtils.toList(obj.getList(), NoPayOrderBean.class);
                        // Same null guard as for page 1, but no placeholder is added, so an empty
                        // next page goes to the adapter as an empty list.
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        orderAdapter.insertNextPage(list, false);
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
        // Fetches only while isFirstLoadData() is true. Later calls keep the current list until
        // the user pulls to refresh.
        setShowed(true);
        if (isFirstLoadData()) {
            inidata(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // The pull gesture already shows the spinner, so show is false here.
        inidata(false);
    }
}
