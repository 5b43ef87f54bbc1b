/*
 * Shows the paged history of phone top-up orders, with pull-to-refresh. main() wires the list, the
 * adapter and its next-page listener, which fetches further pages and hands them to
 * insertNextPage. A failed page is reported back through setNextPageLoadFail. The first page (page
 * 1, 20 items) is fetched by inidata(), which runs after the enter transition ends (onAnitionEnd)
 * and again on every pull. An empty or unparsable first page is replaced by a single NODATA
 * placeholder item.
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
import com.telnezo.mall.adapter.HuafeiHisAdapter;
import com.telnezo.mall.beans.CZHisBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

/**
 * 充值记录
 */
public class ChongzhiHisActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private HuafeiHisAdapter itemAdapter;


    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {
        inidata();
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hufeichongz_his_activity_layout;
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void main() {
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        refreshLayout = this.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts at once because the first load waits for the enter transition;
        // success turns it off in inidata().
        refreshLayout.setRefreshing(true);
        layoutManager = new LinearLayoutManager(mContext);
        // The adapter gets the same layout manager that is set on recyclerView further down.
        itemAdapter = new HuafeiHisAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            // The adapter supplies page and pageSize; both are passed through unchanged to the
            // request.
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                Callback.Cancelable cancelable = MallApi.getTelephoneFareOrders(page, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        itemAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String response, String logId) {
                        List list = JsonUtils.parseList(response, CZHisBean.class);
                        // A null parse result becomes an empty list, so insertNextPage always gets
                        // a list to add.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        itemAdapter.insertNextPage(list, false);
                    }
                });
                // The request is registered with the activity through addHttpRequest, as every
                // other request here is.
                addHttpRequest(cancelable);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);

    }


    private void inidata() {

        // Each call asks for page 1 with 20 items, and refreshData swaps in the whole result, so a
        // pull shows the list again from the start.
        addHttpRequest(MallApi.getTelephoneFareOrders(1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String response, String logId) {

                refreshLayout.setRefreshing(false);
                List list = JsonUtils.parseList(response, CZHisBean.class);
                // A response that parses to zero items, or fails to parse, gives a one-element
                // list holding only the placeholder.
                if (list == null || list.size() == 0) {
                    list = new ArrayList<>();
                    BaseBean baseBean = new CZHisBean();
                    // placeholder item shown when there are no records
                    baseBean.setContentViewType(BaseBean.NODATA);
                    list.add(baseBean);
                }
                itemAdapter.refreshData(list, true, true);

            }

        }));

    }

    @Override
    public void onRefresh() {
        inidata();
    }

}
