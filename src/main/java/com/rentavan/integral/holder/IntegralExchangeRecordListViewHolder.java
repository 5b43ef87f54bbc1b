/*
 * Shows one tab of points-exchange records as a pull-to-refresh, paged list. The tab bean picks
 * one of four exchange states, which is held in mState, resolved lazily by getState and sent to
 * ClientApi.getConvertList with each page request. The first loadData call and each
 * pull-to-refresh fetch page 1 of 20 and replace the adapter's rows. The adapter's load-more
 * listener asks for further pages, which are appended.
 */
package com.rentavan.integral.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;
import app.api2.ClientApi;
import app.http.HttpCallback;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.adapter.IntegralExchangeRecordListAdapter;
import com.rentavan.integral.beans.IntegralExchangeRecordBean;
import com.rentavan.integral.beans.RecordTabTypeBean;
import com.rentavan.integral.common.IntegralConstant;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class IntegralExchangeRecordListViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private IntegralExchangeRecordListAdapter mAdapter;
    private RecordTabTypeBean mTypeBean;
    /**
     * -10000 marks a state that has not been resolved yet. It survives when the tab index is
     * outside 0 to 3.
     */
    private int mState = -10000;

    /**
     * mTypeBean is set only by processArguments, not here, so it stays null until that method
     * receives the bean as its first argument.
     */
    public IntegralExchangeRecordListViewHolder(Context context, ViewGroup parentView, RecordTabTypeBean typeBean) {
        super(context, parentView, typeBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_integral_exchange_record;
    }

    @Override
    public void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView =  findViewById(R.id.recyclerView);

        //设置颜色
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        //设置刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown before loadData issues the first request.
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new IntegralExchangeRecordListAdapter(mContext, layoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);

        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Guarded by isFirstLoadData(), so this fetch of page 1 runs only when that check passes.
        // The log line reads mTypeBean, so it must already be set.
        if(isFirstLoadData()){
            AppLogger.d("加载【"+mTypeBean.getTabName()+"】页面的数据，state = 【" + getState()+"】");
            getListDataFromHttp(1, 20);
        }
    }

    @Override
    public void processArguments(Object... args) {
        // Tab indexes 0 to 3 map to all, under review, passed and rejected exchange states. An
        // argument of another type, or any other index, leaves both fields unchanged.
        if(args != null && args.length > 0){
            Object arg1 = args[0];
            if(arg1 instanceof RecordTabTypeBean){
                mTypeBean = (RecordTabTypeBean) arg1;
                if(mTypeBean != null){
                    switch (mTypeBean.getTabIndex()){
                        case 0:
                            mState = IntegralConstant.APPLY_EXCHANGE_STATE_ALL;
                            break;
                        case 1:
                            mState = IntegralConstant.APPLY_EXCHANGE_STATE_UNDER_REVIEW;
                            break;
                        case 2:
                            mState = IntegralConstant.APPLY_EXCHANGE_STATE_PASSED;
                            break;
                        case 3:
                            mState = IntegralConstant.APPLY_EXCHANGE_STATE_REJECTED;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Callers pass 1 to reload and higher numbers to append, because onSuccess and onError branch
     * on page.
     */
    private void getListDataFromHttp(int page, int pageSize){
        Callback.Cancelable cancelable = ClientApi.getConvertList(getState(), page, pageSize, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failed append is reported to the adapter's load-more state. A failed
                // first page goes only through super.onError().
                if(page > 1){
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String original, String pointOutLoginInvalid) {
                List<IntegralExchangeRecordBean> beans = JsonUtils.parseList(data.getList(), IntegralExchangeRecordBean.class);
                if(beans == null){
                    beans = new ArrayList<>();
                }

                // An empty first page becomes one placeholder with content view type 17. For
                // example, 0 records on page 1 give a 1-item list for refreshData, whereas 0
                // records on page 2 append nothing.
                if(page == 1) {
                    if(beans.size() == 0) {
                        IntegralExchangeRecordBean b = new IntegralExchangeRecordBean();
                        b.setContentViewType(17);
                        beans.add(b);
                    }
                    mAdapter.refreshData(beans, true, false);
                }else{
                    mAdapter.insertNextPage(beans, false);
                }
            }
        });
        addHttpRequest(cancelable);
    }

    /**
     * Applies the same mapping as processArguments, but only while mState is still the sentinel,
     * and then caches the result. For example, tab index 3 gives APPLY_EXCHANGE_STATE_REJECTED,
     * and later calls return it directly.
     */
    private int getState(){
        if (mState == -10000) {
            if(mTypeBean != null){
                switch (mTypeBean.getTabIndex()){
                    case 0:
                        mState = IntegralConstant.APPLY_EXCHANGE_STATE_ALL;
                        break;
                    case 1:
                        mState = IntegralConstant.APPLY_EXCHANGE_STATE_UNDER_REVIEW;
                        break;
                    case 2:
                        mState = IntegralConstant.APPLY_EXCHANGE_STATE_PASSED;
                        break;
                    case 3:
                        mState = IntegralConstant.APPLY_EXCHANGE_STATE_REJECTED;
                        break;
                }
            }
        }
        return mState;
    }

    /**
     * Reloads from page 1 with 20 rows, which replaces the adapter's data.
     */
    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }
}
