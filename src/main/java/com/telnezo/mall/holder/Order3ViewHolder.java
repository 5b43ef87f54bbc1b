/*
 * Shows the orders returned by getOrderList with a third argument of 0, as a one-column list the
 * user can pull to refresh. init builds the views and the adapter, loadData starts the first fetch
 * once, and onRefresh fetches page 1 again. The adapter's next-page listener fetches later pages,
 * which go to insertNextPage. Page 1 results go to refreshData, and an empty result becomes one
 * no-data row. Each request's Cancelable goes to addHttpRequest, and init must run first because
 * every callback reads refreshLayout and orderAdapter.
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
import com.telnezo.mall.adapter.CommonOrderAdapter;
import com.telnezo.mall.beans.CommOrderBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;

public class Order3ViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private CommonOrderAdapter orderAdapter;
    private CustomGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;

    public Order3ViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout1;
    }

    /**
     * show decides whether the spinner is turned on here. The request is always page 1 with size
     * 20, and the third argument 0 is kept the same in the next-page request.
     */
    public void inidata(boolean show) {
        if(show){
            // On the first load the spinner is already on from init, so this call changes nothing
            // visible then.
            refreshLayout.setRefreshing(true);
        }
        Callback.Cancelable httpCancelable = MallApi.getOrderList(1, 20, 0, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data<? extends BaseBean> obj, String optype, String custom) {
                refreshLayout.setRefreshing(false);
                List<CommOrderBean> list = JsonUtils.toList(obj.getList(), CommOrderBean.class);
                // Replaces a null conversion result so the size check cannot throw.
                if (null == list) {
                    list = new ArrayList<>();
                }
                // If the result is empty, one CommOrderBean with content type BaseBean.NODATA and
                // nodata type 3 is added. The adapter then gets one row instead of zero.
                if (list.size() == 0) {
                    CommOrderBean item = new CommOrderBean();
                    item.setContentViewType(BaseBean.NODATA);
                    item.setNodataType(3);
                    list.add(item);
                }
                orderAdapter.refreshData(list, true, false);
            }
        });
        // Registers the page-1 request with the base holder.
        addHttpRequest(httpCancelable);
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // setRefreshing does not call the OnRefreshListener, so only the spinner shows until
        // loadData fetches.
        refreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new CustomGridLayoutManager(mContext, 1);
        // The same layout manager instance is given to both the adapter and the RecyclerView.
        orderAdapter = new CommonOrderAdapter(mContext, layoutManager);
        orderAdapter.setSpace(0);
        orderAdapter.setEnableRecycleViewLoadMore(true);
        orderAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {

            @Override
            public void onLoadNextPage(int pageNum, int pageSize) {
                // The page number and size come from the adapter. The third argument must match
                // the 0 used in inidata so that later pages continue the same list.
                Callback.Cancelable cancelable = MallApi.getOrderList(pageNum, pageSize, 0, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        // Called after the base error handling, so the adapter can show that the
                        // next-page load failed.
                        orderAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data<? extends BaseBean> obj, String optype, String custom) {
                        // Also clears the spinner here, in case a pull-to-refresh is still showing
                        // when a later page arrives.
                        refreshLayout.setRefreshing(false);
                        List<CommOrderBean> list = JsonUtils.toList(obj.getList(), CommOrderBean.class);
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        // Empty pages are passed on as they are, with no placeholder row.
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
        setShowed(true);
        // Fetches only on the first load, and later showings keep the list until a pull.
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
        // The spinner is already showing from the pull gesture, hence false.
        inidata(false);
    }
}
