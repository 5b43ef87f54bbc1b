/*
 * Shows a paged list of the user's outgoing A transfer records (record type 2), with
 * pull-to-refresh and load-more. Page 1 goes through refreshData and later pages are appended.
 * Page 1 also carries the "convertible" value, which is shown in the header and compared with the
 * cached personal info; a mismatch triggers a personal-info refresh.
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

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;

import app.user.UserManager;

import app.util.FontUtils;
import util.JsonUtils;
import app.util.ResourceUtil;

import app.api.ExchangeApi;

public class RebateAMyToOthersRecordActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private TextView backupView;

    private TextView remainderValueView;
    private TextView totalValueView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private ShuZhiRecordListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_a_my_to_others_record;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before the first request; each request's callback is given this
        // layout through getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);
        remainderValueView = findViewById(R.id.remainderValueView);
        remainderValueView.setTypeface(FontUtils.loadBebasNeue());
        totalValueView = findViewById(R.id.totalValueView);
        totalValueView.setTypeface(FontUtils.loadDinBold());

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //加载
        mAdapter = new ShuZhiRecordListAdapter(mContext, linearLayoutManager, 1);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // The adapter asks for further pages with its own page index and size, and they go through
        // the same loader as the first page.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageIndex, int pageSize) {
                getListDataFromHttp(pageIndex, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ShuZhiRecordItemBean>() {
            @Override
            public void onItemClick(View child, ShuZhiRecordItemBean object, int position) {

            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // The first page and every pull-to-refresh ask for page 1 with 20 items.
        getListDataFromHttp(1, 20);
    }

    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }

    @Override
    public void onAnitionEnd() {

    }

    private void getListDataFromHttp(final int pageIndex, int pageSize) {
        addHttpRequest(ExchangeApi.getRecordList(2, pageIndex, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only failures of later pages are reported to the adapter; a failed first page
                // leaves the current list as it is.
                if (pageIndex > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int responceCode, String responceMessage, Data data, String resultData, String values) {
                List<ShuZhiRecordItemBean> list = JsonUtils.parseList(data.getList(), ShuZhiRecordItemBean.class);
                // A null parse result is treated as an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (pageIndex == 1) {
                    // Read from "convertible" and shown in the remainder view, despite the local
                    // name.
                    double totalValueData = JsonUtils.getDouble(resultData, "convertible");
                    if (remainderValueView != null) {
                        remainderValueView.setText("" + totalValueData);
                    }
                    // Keeps an empty first page from rendering as blank; the placeholder item
                    // carries content type 26.
                    if (list.size() == 0) {
                        // 空列表时放入一条占位项
                        ShuZhiRecordItemBean item = new ShuZhiRecordItemBean();
                        item.setContentViewType(26);
                        list.add(item);
                    }
                    mAdapter.refreshData(list, true, false);
                    updatePersonalInfoData(totalValueData);//刷新用户信息的A数值
                } else {
                    mAdapter.insertNextPage(list, false);
                }

            }
        }));
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backupView = findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * A refresh is requested only when nothing is cached or the cached getAsum differs from the
     * server value. Example: cached 10.0 vs server 8.5 triggers a request, while 8.5 vs 8.5 does
     * not.
     */
    private void updatePersonalInfoData(double remoteAValue) {
        if (UserManager.getInstance().getPersonalInfo() == null || UserManager.getInstance().getPersonalInfo().getAsum() != remoteAValue) {
            UserManager.getInstance().requestPersonalInfo();
        }
    }
}
