/*
 * Shows a paged list of value records under the current released-points figure, with
 * pull-to-refresh. main wires up the refresh layout, the adapter and its next-page callback, then
 * requests page 1 with 20 rows; onRefresh sends that same request again. Every response goes
 * through the callback built in getListDataFromHttp. Page 1 replaces the list, writes
 * "pointsReleased" into remainderValueView and may ask UserManager to reload personal info, while
 * later pages are appended.
 */
package com.rentavan.exchange.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.exchange.adapter.ShuZhiRecordListAdapter;
import com.rentavan.exchange.beans.ShuZhiRecordItemBean;

import app.api.ExchangeApi;
import app.http.HttpCallback;
import app.user.UserManager;
import app.util.FontUtils;
import util.JsonUtils;
import app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费值详情
 */
public class XiaoFeiZhiDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private TextView backupView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView remainderValueView;
    private TextView totalValueView;
    private RecyclerView recyclerView;
    private ShuZhiRecordListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiao_fei_zhi_detail;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);

        // The spinner is switched on here because the first request is only sent at the end of
        // main.
        swipeRefreshLayout.setRefreshing(true);

        remainderValueView = findViewById(R.id.remainderValueView);
        remainderValueView.setTypeface(FontUtils.loadDinBold());
        totalValueView = findViewById(R.id.totalValueView);
        totalValueView.setTypeface(FontUtils.loadDinBold());

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Passes SHU_ZHI_RECORD_TYPE_A_INTEGRAL, which the adapter keeps as its record type.
        mAdapter = new ShuZhiRecordListAdapter(mContext, layoutManager, ShuZhiRecordListAdapter.SHU_ZHI_RECORD_TYPE_A_INTEGRAL);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // When load-more triggers, the adapter reports the page number and page size to fetch, and
        // they are forwarded unchanged.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ShuZhiRecordItemBean>() {
            @Override
            public void onItemClick(View clickedView, ShuZhiRecordItemBean item, int position) {

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // Uses the same arguments as onRefresh, so a pull gives the same result as the first load.
        getListDataFromHttp(1, 20);
    }

    /**
     * 获取列表数据
     *
     * @param page     页码
     * @param pageSize 每页条数
     */
    private void getListDataFromHttp(final int page, int pageSize) {
        addHttpRequest(ExchangeApi.getRecordList(page, pageSize, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failed later page resets the adapter's load-more state; a failed page 1
                // leaves the current list as it is.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String dataStr, String desc) {
                // A null parse result becomes an empty list, so page 1 still refreshes the adapter
                // and gets the placeholder row.
                List<ShuZhiRecordItemBean> list = JsonUtils.parseList(data.getList(), ShuZhiRecordItemBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                }

                if (page == 1) {
                    //第一页更新数据值
                    double doubleValue = JsonUtils.getDoubleValue(dataStr, "pointsReleased");
                    if (remainderValueView != null) {
                        remainderValueView.setText("" + doubleValue);
                    }
                    if (list.size() == 0) {
                        //插入一个当前为空的item
                        ShuZhiRecordItemBean emptyItem = new ShuZhiRecordItemBean();
                        // An empty first page gets one placeholder bean with content view type 26,
                        // so the list shows a single row instead of nothing.
                        emptyItem.setContentViewType(26);
                        list.add(emptyItem);
                    }
                    mAdapter.refreshData(list, true, false);

                    //此处更新用户信息
                    updatePersonalInfoData(doubleValue);
                } else {
                    // Later pages are appended after the rows already loaded.
                    mAdapter.insertNextPage(list, false);
                }
            }
        }));
    }

    /**
     * 设置toolbar相关
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The built-in up button is disabled; backupView below handles back navigation through
        // onBack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backupView = (TextView) findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }

    /**
     * 用户信息为空或值不一致时重新请求用户信息
     */
    private void updatePersonalInfoData(double aPoint) {
        // With no cached personal info there is nothing to compare, so a reload is requested and
        // the method returns before the dereference below.
        if (UserManager.getInstance().getPersonalInfo() == null) {
            UserManager.getInstance().requestPersonalInfo();
            return;
        }
        // Exact double comparison: a cached 10.0 against a returned 10.0 sends no request, while
        // 10.0 against 9.5 triggers a reload.
        if (UserManager.getInstance().getPersonalInfo().getApoint() != aPoint) {
            UserManager.getInstance().requestPersonalInfo();
        }
    }
}
