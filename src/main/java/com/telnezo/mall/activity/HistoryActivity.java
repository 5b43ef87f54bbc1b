/*
 * Lists the user's browsing history with pull-to-refresh, paged loading and a batch-delete edit
 * mode. initData fetches the first page of 20 and hands it to the adapter's refreshData. It runs
 * on onAnitionEnd, on a pull to refresh, after a successful delete and on a "refreshhistory"
 * string event. The toolbar's edit item turns on the adapter's edit mode and shows the bottom bar,
 * and cancel turns both off. The select-all box, the per-item check callback and the delete button
 * all read or write the check flags on the adapter's BaseBean list, which is the state they share.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.HistoryAdapter;
import com.telnezo.mall.beans.ViewHistoryBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

public class HistoryActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CustomGridLayoutManager layoutManager;
    private HistoryAdapter itemAdapter;
    /**
     * Bar holding cancel, delete and select-all; it is made visible by the edit menu item and
     * hidden again by cancel.
     */
    private View mBottomLayout;
    private CommonButton cancel, delete;
    private AppCompatCheckBox checkBoxAll;

    @Override
    public int getLayoutId() {
        return R.layout.history_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("浏览记录");
        setSupportActionBar(toolbar);
        // Any menu item other than the edit one is still reported as handled, but does nothing.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.history_edit) {
                    itemAdapter.setEditMode(true);
                    itemAdapter.notifyDataSetChanged();
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);
        cancel = findViewById(R.id.cancel);
        delete = findViewById(R.id.delete);
        checkBoxAll = findViewById(R.id.selectall);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
        checkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the box's new state onto every history bean, so one tap selects or clears
                // all items; beans of other classes keep their flag.
                List<BaseBean> list = itemAdapter.getBaseList();
                for (int i = 0; i < list.size(); i++) {
                    BaseBean baseBean = list.get(i);
                    if (baseBean instanceof ViewHistoryBean) {
                        baseBean.setCheck(checkBoxAll.isChecked());
                    }
                }
                checkBoxAll.setChecked(checkBoxAll.isChecked());
                itemAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));//载入下拉进度条颜色
        refreshLayout.setOnRefreshListener(this);
        // The spinner stays on from here until an initData request succeeds and turns it off.
        refreshLayout.setRefreshing(true);
        layoutManager = new CustomGridLayoutManager(mContext, 1);
        itemAdapter = new HistoryAdapter(mContext, layoutManager);
        itemAdapter.setEnableRecycleViewLoadMore(true);
        // Page requests after the first go through here. A null parse becomes an empty page so the
        // adapter still receives a result, and a failure is reported with setNextPageLoadFail.
        itemAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPage, int nextCount) {
                Callback.Cancelable request = MallApi.getHistoryList(nextPage, nextCount, new HttpCallback() {
                    @Override
                    public void onSuccess(int requestId, String msg, Data dataBean, String rawData, String suspensionMsg) {
                        List<ViewHistoryBean> viewHistoryBeanLists = JsonUtils.parseList(dataBean.getList(), ViewHistoryBean.class);
                        if (viewHistoryBeanLists == null) {
                            viewHistoryBeanLists = new ArrayList<>();
                        }
                        itemAdapter.insertNextPage(viewHistoryBeanLists, false);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        itemAdapter.setNextPageLoadFail();
                    }
                });
                addHttpRequest(request);
            }
        });
        // Recomputes the select-all box after any item toggle by counting checked beans of every
        // type against beans of content type 0. Example: three history rows with all three checked
        // gives 3 == 3 and ticks the box; unchecking one gives 2 != 3 and clears it. An empty list
        // gives 0 == 0 and ticks it.
        itemAdapter.setChilcCheckLisenter(new HistoryAdapter.IChilcCheckLisenter() {
            @Override
            public void onChecke(boolean check) {
                List<BaseBean> baseList = itemAdapter.getBaseList();
                int allCheckNum = 0;
                int allNum = 0;
                for (BaseBean base : baseList) {
                    if (base.isCheck()) {
                        allCheckNum++;
                    }
                    int contentViewType = base.getContentViewType();
                    if (contentViewType == 0) {
                        allNum++;
                    }
                }
                if (allCheckNum == allNum) {
                    checkBoxAll.setChecked(true);
                } else {
                    checkBoxAll.setChecked(false);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onAnitionEnd() {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_menu, menu);
        return true;
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Always requests page 1 with 20 items and passes the result to refreshData with the same
     * flags on every call.
     */
    private void initData() {
        Callback.Cancelable request = MallApi.getHistoryList(1, 20, new HttpCallback() {

            // Hands the refresh layout to HttpCallback; onSuccess below also turns the spinner off
            // itself.
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int requestId, String msg, Data dataBean, String rawData, String suspensionMsg) {
                refreshLayout.setRefreshing(false);
                List<ViewHistoryBean> viewHistoryBeanLists = JsonUtils.parseList(dataBean.getList(), ViewHistoryBean.class);
                // An empty or unparseable result is replaced by one bean marked NODATA, so the
                // adapter gets a placeholder row instead of an empty list.
                if (viewHistoryBeanLists == null || viewHistoryBeanLists.size() == 0) {
                    viewHistoryBeanLists = new ArrayList<>();
                    ViewHistoryBean base = new ViewHistoryBean();
                    base.setContentViewType(BaseBean.NODATA);
                    viewHistoryBeanLists.add(base);
                }
                itemAdapter.refreshData(viewHistoryBeanLists, true, false);
            }
        });
        addHttpRequest(request);
    }

    /**
     * Handles string events delivered on the main thread; only "refreshhistory" reloads the list,
     * and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String message) {
        if (message.equals("refreshhistory")) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Leaving edit mode redraws every row and hides the bottom bar; the check flags on the
        // beans are left as they are.
        if (id == R.id.cancel) {
            itemAdapter.setEditMode(false);
            itemAdapter.notifyDataSetChanged();
            mBottomLayout.setVisibility(View.GONE);
        } else if (id == R.id.delete) {
            List<BaseBean> baseList = itemAdapter.getBaseList();
            List<Integer> ids = new ArrayList<>();
            // Collects user_visit_id from checked beans. Beans whose content type is not 0, such
            // as the NODATA placeholder, are skipped even if checked.
            for (BaseBean base : baseList) {
                if (base.isCheck()) {
                    int contentViewType = base.getContentViewType();
                    if (contentViewType != 0) {
                        continue;
                    }
                    if (base instanceof ViewHistoryBean) {
                        ids.add(((ViewHistoryBean) base).getUser_visit_id());
                    }
                }
            }
            // With nothing checked the tap does nothing: no request is sent and the button is not
            // changed.
            if (ids.size() > 0) {
                // The button shows an in-progress label and starts its progress until the request
                // finishes.
                delete.setText("刪除中");
                delete.startProgress();
                Callback.Cancelable request = MallApi.deleteHistoryItems(ids, new HttpCallback() {
                    @Override
                    public void onSuccess(int requestId, String msg, Data dataBean, String rawData, String suspensionMsg) {
                        delete.setText("成功");
                        // On success the label becomes a success text. Once the button's animation
                        // finishes, the listener restores the delete label and clears the
                        // drawable.
                        delete.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                delete.setText("删除");
                                delete.clearDrawable();
                            }
                        });
                        delete.showProgress();
                        // Reloads page 1 from the server, then posts "refreshUSerInfo" on the
                        // default EventBus for any subscriber to that string.
                        initData();
                        EventBus.getDefault().post("refreshUSerInfo");
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // On failure the button shows a failure text and is reset, with the same
                        // listener restoring the delete label afterwards; the list is not
                        // reloaded.
                        delete.setText("失败");
                        delete.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                delete.setText("删除");
                                delete.clearDrawable();
                            }
                        });
                        delete.reset();
                    }
                });
                addHttpRequest(request);
            }
        }
    }
}
