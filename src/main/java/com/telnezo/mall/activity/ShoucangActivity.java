/*
 * Shows the user's favourites in a one-column grid with pull-to-refresh and paged loading from
 * MallApi.getRelationProducts. initdata fetches the first page and hands it to the adapter through
 * refreshData. The adapter's next-page listener fetches later pages and inserts them. The first
 * load runs from onAnitionEnd. Pull-to-refresh and the "refreshshoucanglist" event both re-run
 * initdata.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.ShoucangItemAdapter;
import com.telnezo.mall.beans.Shoucangbean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

public class ShoucangActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerView;
    private ShoucangItemAdapter itemAdapter;
    private CustomGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private void  initdata(){
        // Always requests page 1 with a page size of 20.
        Callback.Cancelable cancelable=MallApi.getRelationProducts(1, 20, new HttpCallback() {

            @Override
            public void onSuccess(int code, String message, Data data, String sign, String serverTime) {
                refreshLayout.setRefreshing(false);
                List list = JsonUtils.parseList(data.getList(),Shoucangbean.class);
                // A null or empty result becomes a one-item list holding a Shoucangbean marked
                // NODATA, so the adapter receives a placeholder instead of an empty list.
                if (list==null|| list.size()==0){
                    list=new ArrayList<>();
                    BaseBean bean=new Shoucangbean();
                    bean.setContentViewType(BaseBean.NODATA);
                    list.add(bean);
                }
                itemAdapter.refreshData(list,true,false);
            }
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

        });
        addHttpRequest(cancelable);

    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }


    private Toolbar toolbar;

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("我的收藏");
        setSupportActionBar(this.toolbar);
        recyclerView=findViewById(R.id.recyclerView);
        refreshLayout=findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // A span count of 1 makes the grid a single column.
        layoutManager=new CustomGridLayoutManager(mContext,1);
        itemAdapter=new ShoucangItemAdapter(mContext,layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {

                Callback.Cancelable cancelable = MallApi.getRelationProducts(page, pageSize, new HttpCallback(){

                    @Override
                    public void onError() {
                        super.onError();
                        itemAdapter.setNextPageLoadFail();

                    }

                    @Override
                    public void onSuccess(int code, String message, Data data, String sign, String serverTime) {
                        List<Shoucangbean> list = JsonUtils.parseList(data.getList(),Shoucangbean.class);
                        itemAdapter.insertNextPage(list,false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        // The spinner starts here, but no request is sent until onAnitionEnd calls initdata.
        refreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);

    }

    @Override
    public void onAnitionEnd() {
        initdata();

    }

    @Override
    public void onRefresh() {
        initdata();
    }
    /**
     * Receives posted strings on the main thread; only "refreshshoucanglist" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String event){
        if (event.equals("refreshshoucanglist")){
            initdata();
        }
    }
    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }
}
