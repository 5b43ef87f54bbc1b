/*
 * Shows a paged list of order price records from MallApi.getOrderPriceStats, passing null for its
 * two extra arguments on every request. The first page (page 1, limit 20) loads after the enter
 * animation and on each pull-to-refresh and replaces the list through setdata, while the adapter's
 * load-more callback appends later pages through setNextPageData. Both paths parse the raw
 * response string rather than the Data object, and an empty first page is replaced by a single
 * no-data row.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.SjXSOrderPriceAdapter;
import com.telnezo.mall.beans.SjOrderPriceDetailBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;

public class SjXXSfListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private SjXSOrderPriceAdapter itemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_flowtitlelayout_layout1;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.applyStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("线上订单明细");
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows until the first response, when setdata turns it off.
        refreshLayout.setRefreshing(true);
        layoutManager = new LinearLayoutManager(mContext);
        itemAdapter = new SjXSOrderPriceAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int limit) {
                // The adapter supplies the page and limit; the same null arguments as the first
                // load keep later pages consistent with page 1.
                Callback.Cancelable cancelable = MallApi.getOrderPriceStats(page, limit,null,null,new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        // Reports the failed page to the adapter; a successful response goes to
                        // setNextPageData instead.
                        itemAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data info, String response,String infos) {
                        // The whole response string is parsed as the list, not info.
                        setNextPageData( response);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onAnitionEnd() {
        // The first load waits for the enter animation to finish.
        inidata();
    }

    private void inidata() {
        Callback.Cancelable cancelable = MallApi.getOrderPriceStats(1, 20,null,null,new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String response,String infos) {
                setdata(response);
            }
        });
        addHttpRequest(cancelable);
    }

    private void setNextPageData( String response) {
        List<SjOrderPriceDetailBean> datas = JsonUtils.parseList(response, SjOrderPriceDetailBean.class);
        // A null parse result becomes an empty page, so insertNextPage always receives a list.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        itemAdapter.insertNextPage(datas, true);


    }

    private void setdata( String response) {
        refreshLayout.setRefreshing(false);
        List<SjOrderPriceDetailBean> datas = JsonUtils.parseList(response, SjOrderPriceDetailBean.class);

        if (datas == null) {
            datas = new ArrayList<>();
        }
        // Any non-empty first page replaces the adapter's list as parsed, with no extra rows.
        if (datas != null && datas.size() > 0) {
            itemAdapter.refreshData(datas, true, false);
        } else {
            // An empty first page becomes one no-data row so the adapter has something to show.
            SjOrderPriceDetailBean baseBean = new SjOrderPriceDetailBean();
            baseBean.setContentViewType(BaseBean.NODATA);
            datas.add(baseBean);
            itemAdapter.refreshData(datas, true, false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page 1 and replaces the whole list.
        inidata();
    }
}
