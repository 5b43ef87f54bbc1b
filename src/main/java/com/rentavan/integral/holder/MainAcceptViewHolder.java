/*
 * Drives the main acceptance screen: four acceptance totals at the top, taken from
 * AcceptInfoCache, above a paged, pull-to-refresh list of acceptance records for every apply
 * state. loadInitData does a full reload by posting the "getAcceptDataFromHttp" event and
 * requesting page 1, and it runs on the first loadData and on every pull-to-refresh. The top
 * totals are written only by updateTopAcceptInfoData, which reads the cache and is separate from
 * the list request. Taps open the apply-record page, the apply form, or the detail page of the
 * tapped record.
 */
package com.rentavan.integral.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.ClientApi;
import cache.AcceptInfoCache;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import util.JsonUtils;
import util.StatusBarUtils;
import app.util.ResourceUtil;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.integral.activity.AcceptApplyEditActivity;
import com.rentavan.integral.activity.AcceptApplyRecordActivity;
import com.rentavan.integral.activity.AcceptInfoDetailActivity;
import com.rentavan.integral.adapter.MainAcceptItemAdapter;
import com.rentavan.integral.beans.AcceptRecordBean;
import com.rentavan.integral.beans.PersonalAcceptInfoBean;
import com.rentavan.integral.common.IntegralConstant;

import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;

/**
 * 我的承兑主界面
 */
public class MainAcceptViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Toolbar toolbar;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView toAcceptHistoryView;
    private TextView toAcceptApplyPageBtn;
    private TextView totalAcceptTicketView;
    private TextView canAcceptTicketView;
    private TextView acceptingTicketView;
    private TextView acceptedTicketView;
    private RecyclerView recyclerView;

    /**
     * The last value read from the cache by updateTopAcceptInfoData; null until that method has
     * run.
     */
    private PersonalAcceptInfoBean mInfoBean;

    private MainAcceptItemAdapter mAdapter;

    public MainAcceptViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_main_accept;
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        // mContext must be an activity that supports setSupportActionBar; once the toolbar is set,
        // getSupportActionBar() returns it for the two calls below.
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setHomeButtonEnabled(true);
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        toAcceptHistoryView = findViewById(R.id.toAcceptHistoryView);
        toAcceptApplyPageBtn = findViewById(R.id.toAcceptApplyPageBtn);
        totalAcceptTicketView = findViewById(R.id.totalAcceptTicketView);
        canAcceptTicketView = findViewById(R.id.canAcceptTicketView);
        acceptingTicketView = findViewById(R.id.acceptingTicketView);
        acceptedTicketView = findViewById(R.id.acceptedTicketView);
        recyclerView = findViewById(R.id.recyclerView);

        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Turns the spinner on before the first request, so loading shows from the start.
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The adapter calls the listener with the next page number and size, which go straight to
        // getListDataFromHttp.
        mAdapter = new MainAcceptItemAdapter(mContext, linearLayoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        toAcceptHistoryView.setOnClickListener(this);
        toAcceptApplyPageBtn.setOnClickListener(this);

        // A tapped record opens AcceptInfoDetailActivity with its detailId and status; isMerchant
        // is always false from this screen, and viewType is not used.
        mAdapter.setOnItemClickListener(new OnItemClickListener<AcceptRecordBean>() {
            @Override
            public void onItemClick(View v, AcceptRecordBean itemData, int viewType) {
                Intent intent = new Intent(mContext, AcceptInfoDetailActivity.class);
                intent.putExtra("detailId", itemData.getDetailId());
                intent.putExtra("state", itemData.getStatus());
                intent.putExtra("isMerchant", false);
                mContext.startActivityWithAnimotion(v, intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Only the call for which isFirstLoadData() is true loads anything; later reloads come
        // from onRefresh or the adapter's paging.
        if (isFirstLoadData()) {
            loadInitData();
        }
    }

    @Override
    public void updateActivityData() {
        StatusBarUtils.updateAcceptPageStyle(mContext);
    }

    /**
     * Public, and also called by onRefresh; the posted event and the page 1 request of 20 records
     * are independent, so the top totals change only through updateTopAcceptInfoData.
     */
    public void loadInitData() {
        EventBusHelper.getDefault().post("getAcceptDataFromHttp");
        getListDataFromHttp(1, 20);
    }

    /**
     * 更新顶部区域的承兑信息
     */
    public void updateTopAcceptInfoData() {
        // Rereads the cache on each call; if it holds nothing, the four views keep their current
        // text, and each view check covers calls made before init has bound it.
        mInfoBean = AcceptInfoCache.getInstance().getPersonalAcceptInfo();
        //加工显示承兑数据
        if (mInfoBean != null) {
            if (totalAcceptTicketView != null) {
                totalAcceptTicketView.setText(mInfoBean.getTotalAccept());
            }

            if (canAcceptTicketView != null) {
                canAcceptTicketView.setText(mInfoBean.getUseAccept());
            }

            if (acceptingTicketView != null) {
                acceptingTicketView.setText(mInfoBean.getFrozenAccept());
            }

            if (acceptedTicketView != null) {
                acceptedTicketView.setText(mInfoBean.getUsedAccept());
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than these two are ignored.
        if (id == R.id.toAcceptHistoryView) {
            mContext.startActivityWithAnimotion(AcceptApplyRecordActivity.class, v);
        } else if (id == R.id.toAcceptApplyPageBtn) {
            mContext.startActivityWithAnimotion(AcceptApplyEditActivity.class, v);
        }
    }

    /**
     * Always requests ACCEPT_APPLY_STATE_ALL; the captured page decides in the callback whether
     * the list is replaced or appended.
     */
    private void getListDataFromHttp(int page, int pageSize) {
        addHttpRequest(
                ClientApi.getRecordList(IntegralConstant.ACCEPT_APPLY_STATE_ALL, page, pageSize, new HttpCallback() {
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
                        List list = JsonUtils.parseArray(data.getList(), AcceptRecordBean.class);
                        // A null parse result is treated as an empty page.
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        if (page == 1) {//刷新

                            // An empty first page gets one bean with content view type 17, so 0
                            // records become a list of size 1.
                            if (list.size() == 0) {
                                BaseBean bean = new AcceptRecordBean();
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

    /**
     * 刷新列表数据
     */
    @Override
    public void onRefresh() {
        // Each pull reruns loadInitData, so the event is posted again and page 1 replaces the
        // list.
        loadInitData();
    }
}
