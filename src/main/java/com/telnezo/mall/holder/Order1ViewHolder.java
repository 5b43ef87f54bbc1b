/*
 * Shows a paged order list with swipe-to-refresh. The first page of 20 orders loads on the first
 * loadData and again on each swipe, and replaces the adapter content; later pages are requested by
 * the adapter's load-more callback and appended. Every order request passes the same filter value
 * -2 and registers its cancelable through addHttpRequest.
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

import util.JsonUtils;
import app.util.ResourceUtil;
import app.http.HttpCallback;

public class Order1ViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private CustomGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonOrderAdapter orderAdapter;

    public Order1ViewHolder(Context context, ViewGroup rool) {
        super(context, rool);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout1;
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new CustomGridLayoutManager(mContext, 1);
        orderAdapter = new CommonOrderAdapter(mContext, layoutManager);
        orderAdapter.setSpace(0);
        orderAdapter.setEnableRecycleViewLoadMore(true);
        orderAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int paget, int pageSize) {

                // Page number and size come from the adapter; an error reports the page as failed
                // to the adapter instead of inserting rows.
                Callback.Cancelable cancelable= MallApi.getOrderList(paget, pageSize, -2, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        orderAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String message, Data data, String result, String msg) {
                        refreshLayout.setRefreshing(false);
                        List<CommOrderBean> lists= JsonUtils.parseList(data.getList(), CommOrderBean.class);
                        // A null parse becomes an empty list so insertNextPage always receives a
                        // list.
                        if(lists==null){
                            lists=new ArrayList<>();
                        }
                        orderAdapter.insertNextPage(lists, false);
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
        // The holder is marked as shown before the first-load check, on every loadData call.
        setShowed(true);
        if (isFirstLoadData()) {
            refreshLayout.setRefreshing(true);
            inidata(true);
        }
    }

    /**
     * Loads page one and replaces the list. isFrist only decides whether the spinner is turned on
     * here; onRefresh passes false because the swipe gesture already shows it.
     */
    public void inidata(boolean isFrist) {
        if(isFrist){
            refreshLayout.setRefreshing(true);
        }

        Callback.Cancelable cancelable= MallApi.getOrderList(1,20, -2, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String result, String msg) {
                refreshLayout.setRefreshing(false);
                List<CommOrderBean> lists= JsonUtils.parseList(data.getList(), CommOrderBean.class);
                if(lists==null){
                    lists=new ArrayList<>();
                }
                // An empty first page becomes one no-data row (nodata type 1), so the list shows a
                // placeholder instead of staying blank.
                if(lists.size()==0){
                    CommOrderBean emptybean=new CommOrderBean();
                    emptybean.setContentViewType(BaseBean.NODATA);
                    emptybean.setNodataType(1);
                    lists.add(emptybean);
                }
                orderAdapter.refreshData(lists, true, false);
            }


        });
        addHttpRequest(cancelable);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onRefresh() {
        inidata(false);
    }
}
