/*
 * Shows one tab of a paged list of commission withdrawal records. The tab's RecordTabTypeBean
 * arrives through processArguments, and setState maps its index to the state code sent with
 * MainHttpUtil.getStoreExtracts. The first loadData and each pull-to-refresh fetch page 1 with 20
 * items. The adapter's load-more callback fetches later pages. An empty first page becomes a
 * single NODATA placeholder.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import app.http.HttpCallback;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.GetCommissionRecordStateAdapter;
import com.telnezo.mall.beans.GetCommissionRecordBean;
import com.rentavan.integral.beans.RecordTabTypeBean;

import api.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;

public class GetCommissionRecordStateViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private GetCommissionRecordStateAdapter mAdapter;
    private RecordTabTypeBean mTypeBean;
    /**
     * The value -10000 means the state has not been mapped yet; getState then computes it from
     * mTypeBean. If processArguments ran before this initializer, the initializer resets the
     * value, and getState recomputes it.
     */
    private int mState=-10000;

    public GetCommissionRecordStateViewHolder(Context context, ViewGroup parentView, RecordTabTypeBean typeBean) {
        // The bean is only passed to the parent here; mTypeBean is set only in processArguments.
        super(context, parentView, typeBean);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_get_commission_record_state;
    }

    @Override
    public void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new GetCommissionRecordStateAdapter(mContext, linearLayoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPage, int pageSize) {
                getListDataFromHttp(nextPage, pageSize);
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        if (isFirstLoadData()) {
            // Logs the tab name and state before the first request, so mTypeBean must already be
            // set by processArguments.
            AppLogger.debug("加载【"+mTypeBean.getTabName()+"】页面的数据，state = 【"+getState()+"】");
            getListDataFromHttp(1, 20);
        }
    }

    @Override
    public void processArguments(Object... args) {
        // Only the first argument is used, and it is ignored unless it is a RecordTabTypeBean.
        if (null != args && args.length > 0) {
            Object object = args[0];
            if (object instanceof RecordTabTypeBean) {
                mTypeBean = (RecordTabTypeBean) object;
                setState();
            }
        }
    }

    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }

    private void getListDataFromHttp(final int page, int pageSize) {
        addHttpRequest(MainHttpUtil.getStoreExtracts(getState(), page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failed later page marks the adapter's load-more as failed; a failed page
                // 1 leaves the list unchanged.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String des1, String des2) {
                List<GetCommissionRecordBean> goodsList = JsonUtils.jsonToList(data.getList(),
                        GetCommissionRecordBean.class);
                // A null parse result is treated as an empty page.
                if (null == goodsList) {
                    goodsList = new ArrayList<>();
                }
                if (page == 1) {
                    // An empty first page is shown as one bean marked NODATA, unlike the NODATATOP
                    // marker used in the order list.
                    if (goodsList.size() == 0) {
                        GetCommissionRecordBean goodsBean = new GetCommissionRecordBean();
                        goodsBean.setContentViewType(BaseBean.NODATA);
                        goodsList.add(goodsBean);
                    }
                    // Page 1 replaces the list; later pages are appended with insertNextPage.
                    mAdapter.refreshData(goodsList, true, false);
                } else {
                    mAdapter.insertNextPage(goodsList, false);
                }
            }
        }));
    }

    private int getState(){
        // Computes the state on first use. If the bean is null or its index is not 0 to 3, the
        // value stays at -10000 and that number is sent.
        if (mState==-10000) {
          setState();
        }
        return mState;
    }

    private void setState(){
        if (mTypeBean!=null){
            // For example, tab index 2 gives state 2 and tab index 0 gives -1000.
            switch (mTypeBean.getTabIndex()){
                case 0:
                    mState=-1000;//获取全部数据
                    break;
                case 1:
                    mState=1;//已审核
                    break;
                case 2:
                    mState=2;//未通过
                    break;
                case 3:
                    mState=3;//已提现
                    break;
            }
        }
    }
}
