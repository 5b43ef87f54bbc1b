/*
 * Shows the user's browsing history as a paged, single-column list with pull-to-refresh. main()
 * wires the views and adapter, turns the spinner on and loads page 1 through initData. Later pages
 * are requested by the adapter through onLoadNextPage, which fetches the adapter's page with
 * MallApi.getHistoryList and appends it. A pull-to-refresh or an EventBus string event
 * "refreshhistory" reruns initData and replaces the whole list. Every request's Cancelable is
 * passed to addHttpRequest.
 */
package com.mall.ui.one.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.ViewHistoryBean;
import com.mall.ui.one.adapter.BrowsingHistoryAdapter;

import app.api.MallApi;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.AppLogger;
import app.util.ResourceUtil;
import util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * 我的浏览记录界面
 */
public class BrowsingHistoryActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared by the RecyclerView and the adapter. The span count of 1 makes the grid a single
     * column.
     */
    private CustomGridLayoutManager layoutManager;
    private BrowsingHistoryAdapter itemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.normal_new_recycleview_layout;
    }

    /**
     * Left empty because loading does not wait for the enter transition here; main() starts it
     * directly, unlike MyBankListActivity.
     */
    @Override
    public void onAnitionEnd() {

    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void main() {
        StatusBarUtils.setupStatusBar(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.normalSwipeRefresh);
        recyclerView = (RecyclerView)findViewById(R.id.normalRecyclerView);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);

        //初始化Adapter
        layoutManager = new CustomGridLayoutManager(mContext, 1);
        // The adapter gets the same layout manager that is set on the RecyclerView below.
        itemAdapter = new BrowsingHistoryAdapter(mContext, layoutManager);
        //开启下一页加载
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int currentPage, int pageSize) {
                // currentPage and pageSize come from the adapter's paging state. Unlike initData,
                // this callback does not hand the refresh layout to HttpCallback.
                Callback.Cancelable nextPageTask = MallApi.getHistoryList(currentPage, pageSize, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, Data data, String apiName, String returnJson) {
                        //解析列表数据
                        List<ViewHistoryBean> viewHistoryBeans = JsonUtils.parseList(data.getList(), ViewHistoryBean.class);
                        // A null parse result becomes an empty list, so insertNextPage is still
                        // called and the adapter always receives a list.
                        if(viewHistoryBeans == null){
                            viewHistoryBeans = new ArrayList<>();
                        }
                        itemAdapter.insertNextPage(viewHistoryBeans, false);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // Runs after the base error handling and tells the adapter the page
                        // failed, so its load-more state can change.
                        itemAdapter.setNextPageLoadFail();
                    }
                });
                // The task is registered with the activity like every other request in this class.
                addHttpRequest(nextPageTask);
            }
        });
        //设置视图
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        //加载数据
        AppLogger.d("开始加载浏览记录的数据……");
        // Turned on before the first request; initData's onSuccess turns it off again.
        refreshLayout.setRefreshing(true);
        initData();
    }

    private void initData() {
        // Always asks for page 1 with 20 items. The result replaces the list instead of appending,
        // so a refresh starts paging over.
        Callback.Cancelable task = MallApi.getHistoryList(1, 20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String apiName, String returnJson) {
                // Stops the spinner as soon as data arrives, before parsing.
                refreshLayout.setRefreshing(false);
                //解析列表数据
                List<ViewHistoryBean> viewHistoryBeans = JsonUtils.parseList(data.getList(), ViewHistoryBean.class);
                // When the server returns null or no items, the list becomes one placeholder bean
                // of type 17. For example, [] yields a one-element list, so the adapter still has
                // a row to render.
                if(viewHistoryBeans == null || viewHistoryBeans.size() == 0){
                    viewHistoryBeans = new ArrayList<>();
                    //增加空视图
                    ViewHistoryBean baseBean = new ViewHistoryBean();
                    baseBean.setContentViewType(17);
                    viewHistoryBeans.add(baseBean);
                }
                // Replaces the adapter's data. The last argument is false here but true in
                // MyBankListActivity.
                itemAdapter.refreshData(viewHistoryBeans, true, false);
            }
        });
        addHttpRequest(task);
    }

    /**
     * 实现下拉刷新方法
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 through the same path as the first load.
        initData();
    }

    /**
     * 接收通知事件：刷新浏览的列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String tag){
        // Only the exact tag "refreshhistory" reloads the list; any other string posted on the bus
        // is ignored.
        if(tag.equals("refreshhistory")){
            initData();
        }
    }

}
