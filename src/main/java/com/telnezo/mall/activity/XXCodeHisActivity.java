/*
 * Lists the user's offline payment-code registration records in a paged RecyclerView. The first
 * page, page 1 with 20 items, is requested when the enter animation ends and again on every
 * pull-to-refresh, and it replaces the adapter's contents. Further pages come through the
 * adapter's load-more callback, which appends results or marks the page as failed. An empty first
 * page is replaced by a single placeholder bean typed NODATA so the adapter can draw an empty
 * state. Each request's Cancelable is registered with addHttpRequest.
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
import com.telnezo.mall.adapter.XXCodeHisAdapter;
import com.telnezo.mall.beans.XXCodeRDBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

public class XXCodeHisActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener{
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private XXCodeHisAdapter itemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main(){
        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("线下收款码申请记录");
        setSupportActionBar(toolbar);
        recyclerView= findViewById(R.id.recyclerView);
        refreshLayout= findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // Shows the spinner right away; it stays until the first request in inidata succeeds and
        // clears it.
        refreshLayout.setRefreshing(true);//设置下拉刷新。
        layoutManager= new LinearLayoutManager(mContext);
        // The adapter gets the layout manager as well, and with load-more enabled it calls the
        // listener below with the page number and page size to fetch.
        itemAdapter=new XXCodeHisAdapter(mContext,layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int currPage, int size) {
                // Uses the same endpoint as inidata but with the page and size supplied by the
                // adapter.
                Callback.Cancelable cancelable=MallApi.getRegistrationList(currPage,size, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        itemAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String resType, String method) {
                        // A null parse result becomes an empty list, so insertNextPage is still
                        // called and the adapter always hears back from a successful request.
                        List<XXCodeRDBean>rdbeans= JsonUtils.parseList(data.getList(),XXCodeRDBean.class);
                        if(rdbeans==null){
                            rdbeans=new ArrayList<>();
                        }
                        itemAdapter.insertNextPage(rdbeans,false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * The first load waits for the enter animation to end rather than starting in main.
     */
    @Override
    public void onAnitionEnd() {
        inidata();
    }

    @Override
    public void onRefresh() {
        inidata();
    }

    private void inidata(){
        // Page 1 with size 20 defines the first page; the adapter's later currPage values continue
        // from here.
        Callback.Cancelable cancelable=MallApi.getRegistrationList(1,20, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String resType, String method) {
                refreshLayout.setRefreshing(false);
                List<XXCodeRDBean>rdbeans= JsonUtils.parseList(data.getList(),XXCodeRDBean.class);
                // Covers both null and zero-length results; either way the list becomes exactly
                // one NODATA placeholder.
                if(rdbeans==null||rdbeans.size()==0){
                    rdbeans=new ArrayList<>();
                    XXCodeRDBean rdBean=new XXCodeRDBean();
                    rdBean.setContentViewType(BaseBean.NODATA);
                    rdbeans.add(rdBean);
                }
                itemAdapter.refreshData(rdbeans,true,false);
            }
        });
        addHttpRequest(cancelable);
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
}
