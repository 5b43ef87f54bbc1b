/*
 * Shows refund records from getRefundList as a one-column list the user can pull to refresh. init
 * builds the views and the adapter, loadData starts the first fetch once, and onRefresh fetches
 * page 1 again. The adapter's next-page listener fetches later pages, which go to insertNextPage.
 * Page 1 results go to refreshData, with a no-data row when the result is empty. Each request's
 * Cancelable goes to addHttpRequest.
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
import com.telnezo.mall.adapter.RefundOrderAdapter;
import com.telnezo.mall.beans.RefundListBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;

public class Refund1ViewHolder extends BaseViewHolder  implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerView;
    private RefundOrderAdapter orderAdapter;
    private CustomGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;

    public Refund1ViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout1;
    }

    /**
     * Always requests page 1 with size 20. Here getRefundList takes a leading 0, then the page
     * number, then the page size, as the next-page call in init shows.
     */
    public void inidata(boolean show){
        if(show){
            // show controls the spinner. onRefresh passes false because the pull already shows it.
            refreshLayout.setRefreshing(true);
        }
        Callback.Cancelable httpCancelable = MallApi.getRefundList(0,1,20, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data<? extends BaseBean> obj, String optype, String custom) {
                refreshLayout.setRefreshing(false);

                List<RefundListBean> list = JsonUtils.toList(obj.getList(), RefundListBean.class);
                // Replaces a null conversion result with an empty list before the size check.
                if (null == list) {
                    list = new ArrayList<>();
                }
                // An empty result becomes one RefundListBean with content type BaseBean.NODATA.
                // Unlike the order holders, no nodata type is set on it.
                if (list.size() == 0) {
                    RefundListBean item = new RefundListBean();
                    item.setContentViewType(BaseBean.NODATA);
                    list.add(item);
                }
                orderAdapter.refreshData(list, true, false);
            }

        });
        // Registers the request with the base holder.
        addHttpRequest(httpCancelable);
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // The spinner is turned on before the listener is attached. setRefreshing never calls the
        // listener anyway, so the order of these two lines does not start a load.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);

        layoutManager = new CustomGridLayoutManager(mContext, 1);
        // The adapter and the RecyclerView share this layout manager instance.
        orderAdapter = new RefundOrderAdapter(mContext, layoutManager);
        orderAdapter.setSpace(0);
        orderAdapter.setEnableRecycleViewLoadMore(true);
        orderAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {

            @Override
            public void onLoadNextPage(int pageNum, int pageSize) {
                // The leading 0 matches inidata, and pageNum and pageSize come from the adapter.
                Callback.Cancelable cancelable = MallApi.getRefundList(0,pageNum, pageSize, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        // After the base error handling, tells the adapter that the next page
                        // failed.
                        orderAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data<? extends BaseBean> obj, String optype, String custom) {
                        // Stops any spinner still showing from a pull when a later page arrives.
                        refreshLayout.setRefreshing(false);
                        List<RefundListBean> list = JsonUtils.toList(obj.getList(), RefundListBean.class);
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        // No placeholder is added for later pages, so an empty page stays empty.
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
        // Fetches only on the first load. Later calls keep the list until a pull or paging updates
        // it.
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
        // The pull gesture already shows the spinner, hence false.
        inidata(false);
    }
}
