/*
 * Shows a paged task list filtered by a numeric type given to the constructor. init builds a
 * TaskCenterItemListAdapter with load-more enabled; the adapter calls back with the next page
 * number, and that request is appended to the list. loadData (first load only) and pull-to-refresh
 * both request page 1 with 20 items, which replaces the whole list. An empty first page becomes a
 * single NODATATOP placeholder, and an error on a later page tells the adapter that the page
 * failed. Tapping an item opens TaskDetailActivity with that item's id.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.TaskDetailActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.TaskCenterItemListAdapter;
import com.telnezo.mall.beans.TaskCenterItemBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;

/**
 * 任务中心列表viewHolder
 */
public class TaskMainCenterViewHolder extends BaseViewHolder implements
        SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TaskCenterItemListAdapter mAdapter;
    /**
     * The constructor's type argument, sent as the filter with every page request.
     */
    private int taskId;

    public TaskMainCenterViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView);
        taskId = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_tablayout_list;
    }

    @Override
    public void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts before the first request; the HttpCallback is handed this layout
        // through getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);
        ///随便搞个列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // With load-more on, the adapter itself decides when to ask for the next page and passes
        // its number and size to getListDataFromHttp.
        mAdapter = new TaskCenterItemListAdapter(mContext,linearLayoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);///开启分页加载
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPage, int pageSize) {
                getListDataFromHttp(nextPage, pageSize);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // The item id is passed under "taskDetailId"; the cast requires mContext to be an
        // AbsActivity.
        mAdapter.setOnItemClickListener(new OnItemClickListener<TaskCenterItemBean>() {
            @Override
            public void onItemClick(View view, TaskCenterItemBean item, int position) {
                Intent intent=new Intent (mContext,TaskDetailActivity.class);
                intent.putExtra("taskDetailId",item.getId());
                ((AbsActivity)mContext).startActivityWithAnimotion(view,intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Only the first call loads; afterwards the list changes through refresh or paging.
        if(isFirstLoadData()){
            getListDataFromHttp(1,20);///加载列表数据
        }

    }

    @Override
    public void onRefresh() {///刷新列表数据
        // Going back to page 1 makes the success branch replace the list instead of appending to
        // it.
        getListDataFromHttp(1,20);///加载列表数据
    }

    /**
     * 分页获取网络数据
     * @param page 页码从1开始
     * @param showNum 每一页显示的条数
     */
    private void getListDataFromHttp(int page, int showNum) {
        // The request is registered with the base holder through addHttpRequest, and page and
        // showNum are captured for use in the callbacks.
        addHttpRequest(MallApi.getTaskListByType(taskId,page ,showNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String imghost, String sign) {
                List<TaskCenterItemBean> list = JsonUtils.parseList(data.getList(),TaskCenterItemBean.class);///解析列表对象
                // A null parse result is treated as an empty page, so the branches below never see
                // null.
                if(list == null){
                    list = new ArrayList<>();
                }
                if(page == 1) {
                    // Example: page 1 with zero items sends the adapter a one-element list holding
                    // only the NODATATOP placeholder, so the empty state replaces any old rows.
                    if(list.size() == 0) {
                        TaskCenterItemBean entity = new TaskCenterItemBean();
                        entity.setContentViewType(BaseBean.NODATATOP);
                        list.add(entity);
                    }
                    mAdapter.refreshData(list, true, false);///刷新适配器数据
                }else {
                    mAdapter.insertNextPage(list, false);///显示到列表中
                }

            }

            @Override
            public void onError() {
                // Only a failed later page is reported to the adapter; a failed page 1 leaves the
                // current list as it was.
                super.onError();
                if (page > 1) {///分页加载的时候报错了
                    mAdapter.setNextPageLoadFail();///设置分页加载失败
                }
            }

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }
        }));
    }
}
