/*
 * Shows the merchant's product categories from MallApi.getCategoryList in a pull-to-refresh list
 * managed by ManagerProductTypeAdapter. main() builds the views and starts a load right away.
 * initData runs again after the enter animation ends, on swipe refresh, and when a
 * "refresh_mertypelist" string arrives on EventBus. Each successful load replaces the adapter's
 * list through setList.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.ManagerProductTypeAdapter;
import com.telnezo.mall.beans.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：商家中心的商品分类管理页面
 */
public class MerPTypeManagerActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ManagerProductTypeAdapter itemAdapter;
    private Toolbar toolbar;


    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("分类管理");
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before the first request. No callback in this class turns it
        // off directly; the layout is only exposed to HttpCallback through getSwipeRefreshLayout.
        refreshLayout.setRefreshing(true);
        layoutManager = new LinearLayoutManager(mContext);
        itemAdapter = new ManagerProductTypeAdapter(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);

        // Loads immediately, and onAnitionEnd below starts another request once the transition
        // finishes.
        initData();
    }

    @Override
    public void onAnitionEnd() {
        initData();
    }

    private void initData(){
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String spData, String param) {
                // Categories are parsed from spData, not from info. A null parse becomes an empty
                // list, so setList never receives null.
                List<CategoryBean> list = JsonUtils.parseList(spData,CategoryBean.class);
                if (list==null){
                    list = new ArrayList<>();
                }
                // The whole list is replaced on every load, so a refresh shows exactly what the
                // latest response returned.
                itemAdapter.setList(list,true,0);
            }
        };
        addHttpRequest(MallApi.getCategoryList(httpCallback));
    }

    @Override
    public void onRefresh() {
        initData();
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




    /**
     * Only the "refresh_mertypelist" tag triggers a reload; other strings posted on the bus are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String tag){
        if (tag.equals("refresh_mertypelist")){
           initData();
        }
    }


}
