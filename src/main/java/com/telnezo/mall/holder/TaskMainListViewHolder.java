/*
 * Shows a paged task list for one tab, where the filter is a short type code chosen from the tab
 * index of a TabItemBean. processArguments stores the bean and setDataState maps its index to the
 * code; getListDataFromHttp recomputes the code if it is still empty before each request. Page
 * requests follow the usual flow: page 1 of 20 items from loadData (first load only) or
 * pull-to-refresh replaces the list, and later pages asked for by the adapter's load-more are
 * appended. An empty first page becomes a NODATATOP placeholder, and an error on a later page
 * marks it as failed in the adapter. Tapping an item opens TaskDetailActivity with the item id.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.telnezo.mall.activity.TaskCenterActivity;
import com.telnezo.mall.activity.TaskDetailActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.TaskCenterItemListAdapter;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.beans.TaskCenterItemBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;

/**
 * 任务中心列表viewHolder
 */
public class TaskMainListViewHolder extends BaseViewHolder implements
        SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TaskCenterItemListAdapter mAdapter;

    /**
     * Set only through processArguments; setDataState reads its tab index.
     */
    private TabItemBean mTabItemBean;
    /**
     * Starts empty; it stays empty until setDataState finds a matching tab index.
     */
    private String taskDataType="";


    @Override
    public void processArguments(Object... args) {
        if(args != null && args.length > 0){
            Object object = args[0];
            if(object instanceof TabItemBean){
                mTabItemBean = (TabItemBean) object;
                setDataState();
            }
        }
    }


    public TaskMainListViewHolder(Context context, ViewGroup parentView, TabItemBean tabItemBean) {
        super(context, parentView, tabItemBean);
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
        // The spinner starts before the first request and is handed to the HttpCallback through
        // getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);
        ///随便搞个列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new TaskCenterItemListAdapter(mContext,linearLayoutManager);
        // Enables paging, so the adapter requests following pages through onLoadNextPage.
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
                Intent intent=new Intent(mContext,TaskDetailActivity.class);
                intent.putExtra("taskDetailId",item.getId());
                ((AbsActivity)mContext).startActivityWithAnimotion(view,intent);
            }
        });
    }

    @Override
    public void loadData() {
        if(isFirstLoadData()){
            // Runs only on the first call and logs the tab name before requesting page 1.
            AppLogger.d("加载【"+mTabItemBean.getTabName()+"】页面的数据");
            getListDataFromHttp(1,20);///加载列表数据
        }

    }

    @Override
    public void onRefresh() {///刷新列表数据
        // Requesting page 1 makes the success branch replace the list.
        getListDataFromHttp(1,20);///加载列表数据
    }

    /**
     * 分页获取网络数据
     * @param page 页码从1开始
     * @param showNum 每一页显示的条数
     */
    private void getListDataFromHttp(int page, int showNum) {
        // If the code was never derived, it is computed again from the tab bean; if the index
        // still has no match, the request goes out with an empty type.
        if(TextUtils.isEmpty(taskDataType)){///此时没配置数据
            setDataState();
        }
        addHttpRequest(MallApi.getTaskList(taskDataType,page ,showNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String imghost, String sign) {
                List<TaskCenterItemBean> list = JsonUtils.parseList(data.getList(),TaskCenterItemBean.class);///解析列表对象
                // A null parse result becomes an empty list, so the page branches never see null.
                if(list == null){
                    list = new ArrayList<>();
                }
                if(page == 1) {
                    // Example: page 1 with no items is sent to the adapter as one NODATATOP
                    // placeholder, so it replaces the old rows with the empty state.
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
                // Only a failed later page is reported to the adapter; a failed page 1 keeps the
                // rows already shown.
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

    /**
     * 生成测试数据
     */
    private void getTestData(int page){
        List<TaskCenterItemBean> list = new ArrayList<>();
        for(int index = 0 ; index < 9 ; index++){
            TaskCenterItemBean entity = new TaskCenterItemBean();
            list.add(entity);
        }
        if(page == 1) {
            if(list.size() == 0) {
                TaskCenterItemBean entity = new TaskCenterItemBean();
                entity.setContentViewType(BaseBean.NODATA);
                list.add(entity);
            }
            mAdapter.refreshData(list, true, false);///刷新适配器数据
        }else {
            mAdapter.insertNextPage(list, false);///显示到列表中
        }
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 配置一下类型
     */
    private void setDataState(){
        // Each of the five tab indices declared on TaskCenterActivity maps to its own code, for
        // example NEWEST_TAB_ITEM gives "o"; any other index resets the code to empty. A null bean
        // is only logged and leaves the code unchanged.
        if(mTabItemBean != null){
            switch (mTabItemBean.getTabIndex()){
                case TaskCenterActivity.NEWEST_TAB_ITEM:
                    taskDataType = "o";
                    break;
                case TaskCenterActivity.HIGH_PRICE_TAB_ITEM:
                    taskDataType = "t";
                    break;
                case TaskCenterActivity.COMMON_TAB_ITEM:
                    taskDataType = "tr";
                    break;
                case TaskCenterActivity.AUDIT_FAST_TAB_ITEM:
                    taskDataType = "fo";
                    break;
                case TaskCenterActivity.REGISTER_CLASS_TAB_ITEM:
                    taskDataType = "fi";
                    break;
                default:
                    taskDataType = "";
                    break;
            }
        }else {
            AppLogger.d("mTabItemBean为空");
        }
    }
}
