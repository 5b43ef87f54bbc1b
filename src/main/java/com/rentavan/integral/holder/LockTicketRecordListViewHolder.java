/*
 * Shows a paged, pull-to-refresh list of lock-ticket records, filtered by a state taken from the
 * tab's RecordTabTypeBean. processArguments reads the bean from its first argument and maps tab
 * index 0 to 3 onto the all, under-review, passed and rejected state constants. getState repeats
 * that mapping lazily while mState still holds the -10000 sentinel. The first loadData and every
 * onRefresh request page 1, the adapter requests later pages, and every request sends getState()
 * to getBourseConvertList. Page 1 responses replace the list, and later pages are appended.
 */
package com.rentavan.integral.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.ClientApi;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.adapter.IntegralLockTicketAdapter;
import com.rentavan.integral.beans.LockTicketRecordBean;
import com.rentavan.integral.beans.RecordTabTypeBean;
import com.rentavan.integral.common.IntegralConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁票记录列表
 */
public class LockTicketRecordListViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private IntegralLockTicketAdapter mAdapter;

    private RecordTabTypeBean mTypeBean;

    /**
     * -10000 marks a state not yet mapped; it stays, and is sent as the request state, when there
     * is no tab bean or its index is outside 0 to 3.
     */
    private int mState = -10000;

    public LockTicketRecordListViewHolder(Context context, ViewGroup parentView, RecordTabTypeBean typeBean) {
        // The type bean goes only to the superclass here; mTypeBean itself is assigned only in
        // processArguments.
        super(context, parentView, typeBean);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_integral_exchange_record;
    }

    @Override
    public void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Turns the spinner on before the first request, so loading shows from the start.
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The adapter calls the listener with the next page number and size, which go straight to
        // getListDataFromHttp with the same state filter.
        mAdapter = new IntegralLockTicketAdapter(mContext, linearLayoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        if (isFirstLoadData()) {
            // Only the call for which isFirstLoadData() is true loads anything; mTypeBean must
            // already be set here, because getTabName is called on it without a check.
            AppLogger.debug("加载【" + mTypeBean.getTabName() + "】页面的数据，state = 【" + getState() + "】");
            getListDataFromHttp(1, 20);
        }
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only page 1 of the list for this state.
        getListDataFromHttp(1, 20);
    }

    /**
     * 处理传入的参数
     */
    @Override
    public void processArguments(Object... args) {
        // Only the first argument is examined, and only when it is a RecordTabTypeBean; any other
        // argument leaves mTypeBean and mState unchanged.
        if (args != null && args.length > 0) {
            Object object = args[0];
            if (object instanceof RecordTabTypeBean) {
                mTypeBean = (RecordTabTypeBean) object;
                if (mTypeBean != null) {
                    // Example: tab index 2 gives LOCK_TICKET_ITEM_STATE_PASSED, while index 4
                    // matches no case and keeps the previous mState; getState holds the same
                    // mapping, so the two have to change together.
                    switch (mTypeBean.getTabIndex()) {
                        case 0:
                            mState = IntegralConstant.LOCK_TICKET_STATE_ALL;
                            break;
                        case 1:
                            mState = IntegralConstant.LOCK_TICKET_ITEM_STATE_UNDER_REVIEW;
                            break;
                        case 2:
                            mState = IntegralConstant.LOCK_TICKET_ITEM_STATE_PASSED;
                            break;
                        case 3:
                            mState = IntegralConstant.LOCK_TICKET_ITEM_STATE_REJECTED;
                            break;
                    }

                }
            }
        }
    }

    /**
     * 获取对应的请求状态
     */
    private int getState() {
        // Maps the tab only while the sentinel is still present, so a state already set by
        // processArguments is returned as it is.
        if (mState == -10000) {
            if (mTypeBean != null) {
                switch (mTypeBean.getTabIndex()) {
                    case 0:
                        mState = IntegralConstant.LOCK_TICKET_STATE_ALL;
                        break;
                    case 1:
                        mState = IntegralConstant.LOCK_TICKET_ITEM_STATE_UNDER_REVIEW;
                        break;
                    case 2:
                        mState = IntegralConstant.LOCK_TICKET_ITEM_STATE_PASSED;
                        break;
                    case 3:
                        mState = IntegralConstant.LOCK_TICKET_ITEM_STATE_REJECTED;
                        break;
                }
            }
        }

        return mState;
    }

    /**
     * 获取锁票列表
     */
    private void getListDataFromHttp(int page, int pageSize) {

        // The state is read once per request, before the callback is created.
        int state = getState();
        addHttpRequest(
                ClientApi.getBourseConvertList(state, page, pageSize, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        // Supplies the refresh layout to HttpCallback; nothing in this class turns
                        // the spinner off itself.
                        return swipeRefreshLayout;
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // A failed later page is also reported to the adapter; a failed page 1
                        // gets only the default handling from super.
                        if (page > 1) {
                            mAdapter.setNextPageLoadFail();
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String msg2, String msg3) {
                        List list = JsonUtils.parseArray(data.getList(), LockTicketRecordBean.class);
                        // A null parse result is treated as an empty page.
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        if (page == 1) {//刷新
                            // An empty first page gets one bean with content view type 17, so 0
                            // records become a list of size 1.
                            if (list.size() == 0) {
                                BaseBean bean = new LockTicketRecordBean();
                                bean.setContentViewType(17);
                                list.add(bean);
                            }

                            // Page 1 replaces the list; later pages, even empty ones, are appended
                            // without the extra bean.
                            mAdapter.refreshData(list, true, false);
                        } else {
                            mAdapter.insertNextPage(list, false);
                        }

                    }
                })
        );
    }
}
