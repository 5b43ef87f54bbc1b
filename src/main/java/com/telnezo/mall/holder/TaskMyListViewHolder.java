/*
 * Shows one tab of the user's own task list, filtered by a task state derived from the tab, with
 * pull-to-refresh and page-by-page loading. processArguments stores the tab and maps its index to
 * a state code. init builds the adapter and wires its paging, click and task-operation callbacks.
 * loadData, onRefresh and EventBus string messages all lead into getListDataFromHttp, which
 * replaces the list on page 1 and appends on later pages. Each task operation asks for
 * confirmation, sends one request behind a loading dialog, then reloads page 1, and the EventBus
 * registration made in init is paired with the unregistration in onDestroy.
 */
package com.telnezo.mall.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.TaskMyListActivity;
import com.telnezo.mall.activity.TaskDetailActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.TaskMyListItemAdapter;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.beans.TaskMyListItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holder for a single tab page. It is its own swipe refresh listener, so a pull gesture reloads
 * the first page.
 */
public class TaskMyListViewHolder extends BaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TaskMyListItemAdapter mAdapter;
    private TabItemBean mTabItemBean;
    /**
     * Server state code for the tab: 1 for the in-progress tab, 2 verifying, 3 finished, 4 not
     * passed and 5 expired. -10000 marks the state as not yet resolved from the tab.
     */
    private int mState = -10000;

    public TaskMyListViewHolder(Context context, ViewGroup parentView, TabItemBean tabItemBean) {
        super(context, parentView, tabItemBean);
    }


    /**
     * Cancels the adapter's timer and drops the EventBus subscription made in init, so no refresh
     * message reaches a destroyed page.
     */
    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.cancelTimer();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_tablayout_list;
    }


    /**
     * Translates the tab index into mState. With no tab set, mState is left unchanged, so a call
     * before processArguments keeps the -10000 sentinel.
     */
    private void setDataState() {
        if (mTabItemBean != null) {
            switch (mTabItemBean.getTabIndex()) {

                //标签序号对应任务状态
                case TaskMyListActivity.TAB_ITEM_IN_PROGRESS:
                    mState = 1;
                    break;
                case TaskMyListActivity.TAB_ITEM_VERIFYING:
                    mState = 2;
                    break;
                case TaskMyListActivity.TAB_ITEM_FINISHED:
                    mState = 3;
                    break;
                case TaskMyListActivity.TAB_ITEM_NOT_PASS:
                    mState = 4;
                    break;
                case TaskMyListActivity.TAB_ITEM_EXPIRED:
                    mState = 5;
                    break;

                // An index outside the five known tabs resets mState to the sentinel, which makes
                // getListDataFromHttp try the mapping again on every request.
                default:
                    mState = -10000;

            }
        }


    }

    @Override
    public void init() {
        // Registers for the string messages handled by receiverRefreshData. It must be balanced by
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        //刷新监听。
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner right away, so the first load started by loadData is visibly in
        // progress.
        swipeRefreshLayout.setRefreshing(true);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Reads mTabItemBean directly, so processArguments must have supplied a TabItemBean before
        // init runs, or this throws a NullPointerException.
        mAdapter = new TaskMyListItemAdapter(mContext, manager, mTabItemBean.getTabIndex());

        //是否上拉加载更多
        mAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter tracks paging and reports the next page number and page size here when the
        // user scrolls to the end.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageCount) {
                getListDataFromHttp(page, pageCount);
            }
        });

        // Opens the detail screen keyed by the task id. The cast requires the holder's context to
        // be an AbsActivity.
        mAdapter.setOnItemClickListener(new OnItemClickListener<TaskMyListItemBean>() {
            @Override
            public void onItemClick(View view, TaskMyListItemBean taskItemBean, int position) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("taskDetailId", taskItemBean.getTaskId());
                ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
            }
        });


        // Each of the five operations shows a confirmation and sends its request from the dialog's
        // negative-button callback. The positive callback does nothing.
        mAdapter.setOperateTaskListener(new TaskMyListItemAdapter.IOperateTaskListener() {
            @Override
            public void cancelTask(final int id) { //取消任务
                DialogUitl.confirmDialog(mContext, "您确定要取消该任务吗？",
                        new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickNegative() {
                                cancelTaskHttpRequest(id);
                            }

                            @Override
                            public void onClickPostive() {
                            }
                        }).show();

            }

            @Override
            public void deleteFailedTask(final int id) {  //删除任务
                DialogUitl.confirmDialog(mContext, "您确定要删除该任务吗？",
                        new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickNegative() {
                                deleteFailedTaskHttpRequest(id);
                            }

                            @Override
                            public void onClickPostive() {
                            }
                        }).show();


            }

            @Override
            public void deleteInvalidTask(final int id) { //删除任务
                DialogUitl.confirmDialog(mContext, "您确定要删除该任务吗？",
                        new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickNegative() {
                                deleteInvalidTaskHttpRequest(id);
                            }

                            @Override
                            public void onClickPostive() {
                            }
                        }).show();

            }

            @Override
            public void reGetTask(final int id) {   //重新报名

                DialogUitl.confirmDialog(mContext, "您确定要申请重新报名吗？",
                        new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickNegative() {
                                reGetTaskHttpRequest(id);
                            }

                            @Override
                            public void onClickPostive() {
                            }
                        }).show();

            }

            @Override
            public void resubmitTask(final int id) {   //重新提交
                DialogUitl.confirmDialog(mContext, "您确定要申请重新提交任务吗？",
                        new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickNegative() {
                                resubmitTaskHttpRequest(id);
                            }

                            @Override
                            public void onClickPostive() {
                            }
                        }).show();

            }
        });


        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

    }


    /**
     * Takes the tab only from the first argument. Any other type, or no arguments at all, leaves
     * both the tab and the state untouched.
     */
    @Override
    public void processArguments(Object... args) {
        if (args != null && args.length > 0) {
            Object cur = args[0];
            if (cur instanceof TabItemBean) {
                mTabItemBean = (TabItemBean) cur;
                setDataState();
            }
        }

    }

    @Override
    public void loadData() {
        // The first-load check stops revisits to the tab from fetching again. Later updates come
        // from pull-to-refresh or EventBus messages.
        if (isFirstLoadData()) {
            AppLogger.debug("加载【" + mTabItemBean.getTabName() + "】页面的数据");
            getListDataFromHttp(1, 20);
        }
    }


    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }


    private void getListDataFromHttp(final int page, final int pageCount) {
        // Resolves the state lazily in case the tab arrived after an earlier attempt. For example,
        // a request made while mState is still -10000 retries the mapping first.
        if (mState == -10000) {
            setDataState();
        }
        AppLogger.debug("mState = 【" + mState + "】");

        // The request is registered with the holder through addHttpRequest. The callback hands
        // back the swipe layout for the refresh indicator.
        addHttpRequest(MallApi.getMyTaskInfo(mState, page, pageCount, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String url, String requestData) {
                // A null parse result is treated as an empty page, so a missing list never reaches
                // the adapter as null.
                List<TaskMyListItemBean> data = JsonUtils.parseList(info.getList(), TaskMyListItemBean.class);
                if (data == null) {
                    data = new ArrayList<>();
                }
                // On page 1, an empty result becomes a single NODATATOP placeholder item, so the
                // adapter shows an empty-state row instead of nothing. For example, a refresh that
                // returns zero tasks yields a list of size 1 with that view type. Later pages are
                // appended as they come, even when empty.
                if (page == 1) {
                    if (data.size() == 0) {
                        TaskMyListItemBean empty = new TaskMyListItemBean();
                        empty.setContentViewType(BaseBean.NODATATOP);
                        data.add(empty);
                    }
                    mAdapter.refreshData(data, true, false);
                } else {
                    mAdapter.insertNextPage(data, false);
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Only failures on later pages are reported to the adapter, which lets it mark the
                // load-more row as failed. Page-1 errors are left to the base callback.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }
        }));

    }


    /*
     * Event 事件消息响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRefreshData(final String flag) {


        // Each message reloads page 1 only on the matching tab: "refreshDoingTaskPageData" for
        // index 1, "refreshVerifyingTaskPageData" for index 2 and "refreshExpiredTaskPageData" for
        // index 5. Other flags and tabs are ignored.
        if (mTabItemBean != null) {
            if (flag.equals("refreshDoingTaskPageData") && 1 == mTabItemBean.getTabIndex()) {  //进行中任务
                getListDataFromHttp(1, 20);
            } else if (2 == mTabItemBean.getTabIndex() && flag.equals("refreshVerifyingTaskPageData")) {  //审核中任务
                getListDataFromHttp(1, 20);
            } else if (5 == mTabItemBean.getTabIndex() && flag.equals("refreshExpiredTaskPageData")) {  //过期任务
                getListDataFromHttp(1, 20);
            }
        }
    }


    private void getTestData(int page) {
        List<TaskMyListItemBean> data = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            TaskMyListItemBean taskItemBean = new TaskMyListItemBean();
            data.add(taskItemBean);
        }
        if (page == 1) {
            if (data.size() == 0) {
                TaskMyListItemBean empty = new TaskMyListItemBean();
                empty.setContentViewType(BaseBean.NODATA);
                data.add(empty);
            }
            mAdapter.refreshData(data, true, false);
        } else {
            mAdapter.insertNextPage(data, false);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * @des 取消任务
     */

    private void cancelTaskHttpRequest(final int id) {
        // Shows a loading dialog while the request runs. On success the current tab reloads from
        // page 1, so the list reflects the server's new state for the task.
        addHttpRequest(MallApi.cancelRecord(id, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String url, String requestData) {
                getListDataFromHttp(1, 20);
            }
        }));

    }


    /**
     * @des 删除任务
     */
    private void deleteFailedTaskHttpRequest(final int id) {
        // Same flow as cancelling, but against the delete-failed-record endpoint.
        addHttpRequest(MallApi.deleteFailedRecord(id, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String url, String requestData) {
                getListDataFromHttp(1, 20);
            }
        }));

    }


    /**
     * @des 删除不符规则的任务
     */
    private void deleteInvalidTaskHttpRequest(final int id) {
        // Same flow again, for the removeFailure endpoint.
        addHttpRequest(MallApi.removeFailure(id, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String url, String requestData) {
                getListDataFromHttp(1, 20);
            }
        }));

    }

    /**
     * @des 重新领取任务
     */
    private void reGetTaskHttpRequest(final int id) {
        addHttpRequest(MallApi.refreshFetchTask(id, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String url, String requestData) {
                // On success, opens the task detail for the same id with CLEAR_TOP, so screens
                // above an existing detail screen in the back stack are cleared.
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("taskDetailId", id);
                ((AbsActivity) mContext).startActivityNoAnimotion(intent);
                getListDataFromHttp(1, 20);
                // After reloading this tab, it broadcasts the in-progress refresh message, so the
                // tab that receiverRefreshData matches on index 1 reloads too.
                EventBus.getDefault().post("refreshDoingTaskPageData");
            }
        }));
    }


    /**
     * @des 重新提交任务
     */
    private void resubmitTaskHttpRequest(final int id) {
        addHttpRequest(MallApi.resubmitTask(id, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String url, String requestData) {
                // Same success handling as re-registering: open the detail screen, reload page 1
                // here, and notify the in-progress tab.
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("taskDetailId", id);
                ((AbsActivity) mContext).startActivityNoAnimotion(intent);
                getListDataFromHttp(1, 20);
                EventBus.getDefault().post("refreshDoingTaskPageData");
            }
        }));
    }


}
