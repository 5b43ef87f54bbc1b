/*
 * Shows a pull-to-refresh, paged list of XianxiaXfBean rows fetched with MallApi.getScanBillList
 * and bound by XFRDAdapter. initData loads page 1 of 20 rows on the first loadData and on every
 * pull refresh, replacing the adapter contents. The adapter's load-more listener fetches later
 * pages and appends them as parsed, with no grouping or totals. An empty or unparsable first page
 * is shown as a single NODATA row.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.XFRDAdapter;
import com.telnezo.mall.beans.XianxiaXfBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class XFRD3ViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView titelView;
    private TextView shouruView;
    private TextView zhichuView;
    private RecyclerView recyclerView;
    private XFRDAdapter adapter;
    private LinearLayoutManager layoutManager;

    private int mCurrentFlowBarHeight ;

    private int mCurentPost = 0;

    private View flowTitleLayout;

    private SwipeRefreshLayout refreshLayout;

    public XFRD3ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.normal_recycleview_flowtitlelayout_layout;
    }


    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner runs from setup until the first initData response turns it off.
        refreshLayout.setRefreshing(true);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        adapter = new XFRDAdapter(mContext, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        flowTitleLayout = findViewById(R.id.flow_title_layout);
        titelView = findViewById(R.id.title);
        shouruView = findViewById(R.id.shouru);
        zhichuView = findViewById(R.id.zhichu);

        // Load-more lets the adapter request later pages through onLoadNextPage; page 1 comes from
        // initData.
        adapter.setEnableRecycleViewLoadMore(true);
        adapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageIndex, int pageSize) {

                Callback.Cancelable cancelable = MallApi.getScanBillList(pageIndex, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // A failed page only marks the load as failed in the adapter; no rows are
                        // added.
                        adapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String tajs, String tts) {

                        List<XianxiaXfBean> list = JsonUtils.parseList(data.getList(), XianxiaXfBean.class);
                        // A null parse becomes an empty list, which is still handed to
                        // insertNextPage.
                        if (null == list) {
                            list = new ArrayList<>();
                        }

                        // Rows are appended exactly as parsed; unlike the bill list holder, these
                        // pages get no header rows or totals.
                        adapter.insertNextPage(list, false);

                    }


                });
                addHttpRequest(cancelable);
            }
        });


    }


    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        // Only the first load sends a request; later calls just mark the holder as shown.
        if (isFirstLoadData()) {
            initData();
        }

    }

    private void initData() {

        {
            // Always page 1 of 20 rows, so both the first load and a pull refresh start the list
            // over.
            addHttpRequest(MallApi.getScanBillList(1, 20, new HttpCallback() {
                                      @Override
                                      public SwipeRefreshLayout getSwipeRefreshLayout() {
                                          return refreshLayout;
                                      }

                                      @Override
                                      public void onSuccess(int code, String msg, Data data,String tajs, String tts) {


                                          // The spinner is stopped before parsing, so it stops
                                          // even when the page turns out empty.
                                          refreshLayout.setRefreshing(false);

                                          List<XianxiaXfBean> list = JsonUtils.parseList(data.getList(), XianxiaXfBean.class);

                                          // Null and empty results are treated alike: the list
                                          // becomes one NODATA row, so the adapter shows an empty
                                          // state instead of nothing.
                                          if (null == list || list.size() == 0) {
                                              list = new ArrayList<>();


                                              XianxiaXfBean detailBean = new XianxiaXfBean();
                                              detailBean.setContentViewType(BaseBean.NODATA);
                                              list.add(detailBean);
                                          }

                                          // Replaces every row, discarding any pages loaded
                                          // before.
                                          adapter.refreshData(list, true, false);
                                      }

                                  }
            ));

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Pull to refresh reloads page 1 and replaces the list.
     */
    @Override
    public void onRefresh() {
        initData();
    }
}
