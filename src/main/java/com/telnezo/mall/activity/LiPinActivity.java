/*
 * Shows a single-column list of goods from MallApi.getProductList, always queried with the fixed
 * second argument "1062", inside a pull-to-refresh layout. main() only builds the toolbar, the
 * refresh spinner and the adapter. The first page is requested by initData() once the enter
 * transition ends, and again on every pull-to-refresh. Later pages come from the adapter's
 * next-page callback, which appends each result or reports a failure. Each request is passed to
 * addHttpRequest, and the options menu shows the logged-in user's free-use count.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.LiPinItemAdapter;
import com.telnezo.mall.beans.Goods;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

public class LiPinActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private LiPinItemAdapter itemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.lipin_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("礼品兑换");
        setSupportActionBar(toolbar);

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before any request is sent; initData's callback returns this
        // same layout from getSwipeRefreshLayout.
        refreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single column, and the adapter is given the same
        // layout manager.
        layoutManager = new GridLayoutManager(mContext,1);
        itemAdapter = new LiPinItemAdapter(mContext,layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                // The adapter supplies page and pageSize; every other argument matches initData's
                // query, so appended pages continue the same list.
                Callback.Cancelable request = MallApi.getProductList(null,"1062", null,null,null, null,
                        null, page,pageSize,new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                // A failed page is reported to the adapter rather than being
                                // appended.
                                itemAdapter.setNextPageLoadFail();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data data,String extend1,String extend2) {
                                List<Goods> items = JsonUtils.parseList(data.getList(),Goods.class);
                                // A null parse result becomes an empty list, so insertNextPage is
                                // always called, even for an empty page.
                                if(items == null){
                                    items = new ArrayList<>();
                                }
                                itemAdapter.insertNextPage(items,false);
                            }
                        });
                addHttpRequest(request);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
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
    public void onAnitionEnd() {
        // The first load waits for the enter animation to finish instead of starting in main().
        initData();
    }

    private void initData(){
        // Always asks for page 1 with 20 items, and refreshData replaces the whole list, so a
        // pull-to-refresh starts paging over.
        Callback.Cancelable request = MallApi.getProductList(null, "1062",null,null,null, null,
                null,1,20,new HttpCallback(){
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data,String extend1,String extend2) {
                        List<Goods> items = JsonUtils.parseList(data.getList(),Goods.class);
                        if(items == null){
                            items = new ArrayList<>();
                        }
                        // An empty result is swapped for a one-item list whose item has the
                        // NOGOODS view type, so refreshData never gets an empty list.
                        if(items == null || items.size() == 0){
                            //如果为空，显示空界面
                            items = new ArrayList<>();
                            Goods bean = new Goods();
                            bean.setContentViewType(BaseBean.NOGOODS);
                            items.add(bean);
                        }
                        itemAdapter.refreshData(items,true,false);
                    }
                });
        addHttpRequest(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User user = CommonAppContext.sInstance.getLoginUser();
        // With no logged-in user, no item is added, but returning true still shows the menu.
        if(user != null){
            MenuItem menuItem = menu.add("您可领取"+user.getFreeuse()+"次");
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh runs the same first-page request as the initial load.
        initData();
    }
}
