/*
 * Shows one tab of acceptance-application records as a pull-to-refresh, paged list. The tab bean
 * chooses a numeric state filter, which is kept in mState and resolved on demand by getState.
 * Every request sends that state to ClientApi.getRecordList along with a page number and page
 * size. Page 1 comes from the first loadData call or from a pull-to-refresh, and it replaces the
 * adapter's rows. Later pages come from the adapter's load-more listener and are appended. Tapping
 * a row opens AcceptInfoDetailActivity for that record.
 */
package com.rentavan.integral.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.activity.AcceptInfoDetailActivity;
import com.rentavan.integral.adapter.AcceptApplyRecordListAdapter;
import com.rentavan.integral.beans.AcceptApplyRecordBean;
import com.rentavan.integral.beans.AcceptApplyRecordTabTypeBean;
import com.rentavan.integral.common.IntegralConstant;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AcceptApplyRecordListViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private AcceptApplyRecordListAdapter mAdapter;
    private AcceptApplyRecordTabTypeBean mTypeBean;
    /**
     * -10000 marks a state that has not been resolved yet. getState maps the tab index only while
     * mState still holds exactly this value, and the value stays when the index matches no case.
     */
    private int mState = -10000;

    /**
     * The tab bean is passed to the base class and not stored here. mTypeBean is assigned only in
     * processArguments, so it stays null unless that method gets the bean as its first argument.
     */
    public AcceptApplyRecordListViewHolder(Context context, ViewGroup parentView, AcceptApplyRecordTabTypeBean typeBean) {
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
        // Shows the spinner at once, before loadData issues the first page request.
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The adapter gets the same LinearLayoutManager that is set on the RecyclerView below, so
        // both work with one instance.
        mAdapter = new AcceptApplyRecordListAdapter(mContext, layoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);

        // Load-more requests carry the adapter's own page and pageSize into the same fetch as a
        // reload. Pages above 1 take the append and failure branches in the callback.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);



        /**
         * 点击列表项回调
         */
        mAdapter.setOnItemClickListener(new OnItemClickListener<AcceptApplyRecordBean>() {
            @Override
            public void onItemClick(View view, AcceptApplyRecordBean bean, int position) {
                Intent intent = new Intent(mContext, AcceptInfoDetailActivity.class);
                // The detail screen gets the record's id and status. isMerchant is put only when
                // the tab bean says merchant, so on other tabs the extra is absent rather than
                // false.
                intent.putExtra("detailId", bean.getDetailId());
                intent.putExtra("state", bean.getStatus());
                if(mTypeBean != null && mTypeBean.isMerchant()){
                    intent.putExtra("isMerchant", true);
                }
                mContext.startActivityWithAnimotion(view, intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Fetches page 1 of 20 only when isFirstLoadData() reports true. Later page-1 reloads come
        // from onRefresh. The log line reads mTypeBean, so processArguments must have set it
        // before this runs.
        if(isFirstLoadData()){
            AppLogger.d("加载【"+mTypeBean.getTabName()+"】页面的数据，state = 【" + getState()+"】");
            getListDataFromHttp(1, 20);
        }
    }

    @Override
    public void processArguments(Object... args) {
        // Only a first argument of type AcceptApplyRecordTabTypeBean is used. Tab indexes 0 to 6
        // map to the application states and -1 maps to the merchant list. Any other index, or any
        // other argument, leaves mState as it was.
        if(args != null && args.length > 0){
            Object arg1 = args[0];
            if(arg1 instanceof AcceptApplyRecordTabTypeBean){
                mTypeBean = (AcceptApplyRecordTabTypeBean) arg1;
                if(mTypeBean != null){
                    switch (mTypeBean.getTabIndex()){
                        case 0:
                            mState = IntegralConstant.ACCEPT_APPLY_STATE_ALL;
                            break;
                        case 1:
                            mState = IntegralConstant.ACCEPT_APPLY_STATE_SHZ;
                            break;
                        case 2:
                            mState = IntegralConstant.ACCEPT_APPLY_STATE_YCX;
                            break;
                        case 3:
                            mState = IntegralConstant.ACCEPT_APPLY_STATE_CDZ;
                            break;
                        case 4:
                            mState = IntegralConstant.ACCEPT_APPLY_STATE_YJJ;
                            break;
                        case 5:
                            mState = IntegralConstant.ACCEPT_APPLY_STATE_DCD;
                            break;
                        case 6:
                            mState = IntegralConstant.ACCEPT_APPLY_STATE_YWC;
                            break;

                        case -1:
                            mState = IntegralConstant.ACCEPT_MERCHANT_STATE_ALL;
                            break;
                    }
                }
            }
        }
    }

    /**
     * The page number decides how the callback treats the result: 1 replaces the list and anything
     * higher appends. The returned Cancelable is handed to the base class through addHttpRequest.
     */
    private void getListDataFromHttp(int page, int pageSize){
        Callback.Cancelable cancelable = ClientApi.getRecordList(getState(), page, pageSize, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only pages after the first report a failed next-page load to the adapter.
                // First-page errors are left to super.onError().
                if(page > 1){
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String original, String pointOutLoginInvalid) {
                List<AcceptApplyRecordBean> beans = JsonUtils.parseList(data.getList(), AcceptApplyRecordBean.class);
                // A null parse result is treated as an empty page, so the branches below never see
                // null.
                if(beans == null){
                    beans = new ArrayList<>();
                }

                // Page 1 replaces the list, and an empty first page gets a single bean with
                // content view type 17 so the adapter still has one row. For example, 0 records on
                // page 1 become a 1-item list for refreshData, while 0 records on page 3 append
                // nothing.
                if(page == 1) {
                    if(beans.size() == 0) {
                        AcceptApplyRecordBean b = new AcceptApplyRecordBean();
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
     * Resolves the state lazily. If mState is still -10000 and a tab bean exists, the mapping from
     * processArguments is applied and cached. For example, tab index 2 yields
     * ACCEPT_APPLY_STATE_YCX, while a null bean or an unmapped index returns -10000.
     */
    private int getState(){
        if (mState == -10000) {
            if(mTypeBean != null){
                switch (mTypeBean.getTabIndex()){
                    case 0:
                        mState = IntegralConstant.ACCEPT_APPLY_STATE_ALL;
                        break;
                    case 1:
                        mState = IntegralConstant.ACCEPT_APPLY_STATE_SHZ;
                        break;
                    case 2:
                        mState = IntegralConstant.ACCEPT_APPLY_STATE_YCX;
                        break;
                    case 3:
                        mState = IntegralConstant.ACCEPT_APPLY_STATE_CDZ;
                        break;
                    case 4:
                        mState = IntegralConstant.ACCEPT_APPLY_STATE_YJJ;
                        break;
                    case 5:
                        mState = IntegralConstant.ACCEPT_APPLY_STATE_DCD;
                        break;
                    case 6:
                        mState = IntegralConstant.ACCEPT_APPLY_STATE_YWC;
                        break;

                    case -1:
                        mState = IntegralConstant.ACCEPT_MERCHANT_STATE_ALL;
                        break;
                }
            }
        }
        return mState;
    }

    /**
     * Pull-to-refresh always restarts at page 1 with 20 rows, so onSuccess replaces the whole
     * list.
     */
    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }
}
