/*
 * Shows a paged list of conversion records from ExchangeApi.getConvertRecords, along with a
 * balance read from the same response. main binds the views and wires both the adapter's next-page
 * callback and pull-to-refresh to getListDataFromHttp. It then requests page 1 with 20 items, and
 * onRefresh repeats that same first-page request. Every response goes through one callback: page 1
 * replaces the list and the balance, and later pages append rows. The status read from the intent
 * is sent with every page.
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

import app.api.ExchangeApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.FontUtils;

public class AIntegralConvertRecordListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ShuZhiRecordListAdapter mAdapter;

    private TextView remainderAIntegralView;
    private TextView myTotalAConvertView;
    private TextView backupView;

    /**
     * Record type sent with every request. It is set from the intent extra in main and defaults to
     * 0 when the extra is absent; the rebate screen opens this page with 1.
     */
    private int status = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_a_integral_convert_record_list;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();

        status = getIntent().getIntExtra("A_INTEGRAL_RECORD_LIST_TYPE", 0);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on because main fires the first request just below, without waiting
        // for a swipe.
        swipeRefreshLayout.setRefreshing(true);

        remainderAIntegralView = findViewById(R.id.remainderAIntegralView);
        remainderAIntegralView.setTypeface(FontUtils.loadDinBold());
        myTotalAConvertView = findViewById(R.id.myTotalAConvertView);
        myTotalAConvertView.setTypeface(FontUtils.loadDinBold());

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager  llmanager = new LinearLayoutManager(mContext);
        mAdapter = new ShuZhiRecordListAdapter(mContext, llmanager, 1);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // When the adapter asks for more rows, it passes its current list size and page size, and
        // these are forwarded unchanged as the page and page size of the request.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int currentListSize, int pageSize) {
                getListDataFromHttp(currentListSize, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ShuZhiRecordItemBean>() {
            @Override
            public void onItemClick(View view, ShuZhiRecordItemBean shuZhiRecordItemBean, int pos) {

            }
        });
        recyclerView.setLayoutManager(llmanager);
        recyclerView.setAdapter(mAdapter);

        getListDataFromHttp(1,20);
    }


    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onRefresh() {
        getListDataFromHttp(1,20);
    }

    /**
     * The first load and pull-to-refresh both use page 1, so a refresh throws away rows from later
     * pages and reads the balance again.
     */
    private void getListDataFromHttp(final int page, final int pageSize) {
        addHttpRequest(ExchangeApi.getConvertRecords(this.status, page, pageSize, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // A failed first page needs no adapter call. Only a failed later page is reported
                // to the adapter through setNextPageLoadFail.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String contentData, String extra) {
                List<ShuZhiRecordItemBean> list = JsonUtils.parseList(data.getList(), ShuZhiRecordItemBean.class);
                // A null parse result becomes an empty list, so the size check and the adapter
                // calls below never receive null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    // The balance comes from contentData rather than the list payload and is read
                    // only on the first page. For example, a value of 12.5 is shown as "12.5".
                    double actualRicket = JsonUtils.getDoubleValue(contentData, "actualRicket");
                    remainderAIntegralView.setText("" + actualRicket);
                    // With an empty first page, one bean of content view type 26 is added, so the
                    // adapter is given one row instead of zero.
                    if(list.size() == 0) {
                        // placeholder item shown when the list is empty
                        ShuZhiRecordItemBean xd = new ShuZhiRecordItemBean();
                        xd.setContentViewType(26);
                        list.add(xd);
                    }

                    // Page 1 replaces whatever the adapter held. Later pages are appended with
                    // insertNextPage instead.
                    mAdapter.refreshData(list,true, false);
                    updatePersonalInfoData(actualRicket);
                } else {
                    mAdapter.insertNextPage(list, false);
                }
            }
        }));
    }

    private void updatePersonalInfoData(double actualRicket) {
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        backupView = findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

    }

}
