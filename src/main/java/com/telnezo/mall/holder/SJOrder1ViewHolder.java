/*
 * Shows a paged order list filtered by a status value, with pull-to-refresh and a toolbar of
 * clickable views. The caller sets status through setStatus, and every request reads that field at
 * the moment it is sent: initData for page 1 and the adapter's next-page listener for later pages.
 * init builds the views and adapter, so it must run before loadData or onRefresh reach initData.
 * On the first load, loadData switches the spinner on and posts initData 100 ms later through the
 * xUtils task runner. Each request's Cancelable goes to addHttpRequest.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.telnezo.mall.adapter.SJOrderAdapter;
import com.telnezo.mall.beans.SjOrderBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class SJOrder1ViewHolder extends BaseViewHolder implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener {

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private SJOrderAdapter orderAdapter;
    /**
     * Status filter sent with every MallApi.getAdminOrderList call. It stays 0 unless setStatus is
     * called first.
     */
    private int status;
    private TextView typeView;
    public SJOrder1ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sj_order_holer_layout;
    }

    @Override
    public void init() {
        typeView = findViewById(R.id.type_text);
        refreshLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is turned on during init, before any request is made.
        refreshLayout.setRefreshing(true);

        // A single span turns the grid into a one-column list.
        layoutManager = new GridLayoutManager(mContext,1);
        orderAdapter = new SJOrderAdapter(mContext,layoutManager);
        orderAdapter.setEnableRecycleViewLoadMore(true);
        orderAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPageNum, int pageSize) {
                // Passes the adapter's next page number and page size along with the current
                // status field. If status changes between pages, later pages use the new value.
                Callback.Cancelable cancelable = MallApi.getAdminOrderList(nextPageNum, pageSize, status, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        // The base error handling runs first, then the adapter is told the
                        // next-page load failed.
                        orderAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int flag, String msg, Data data, String errcode, String errorInfo) {
                        List<SjOrderBean> orderlist = JsonUtils.parseList(data.getList(), SjOrderBean.class);

                        if(orderlist == null){
                            orderlist = new ArrayList<>();
                        }

                        // Empty or unparseable pages are appended as an empty list with no
                        // placeholder row.
                        orderAdapter.insertNextPage(orderlist,false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);
        findViewById(R.id.daochu).setOnClickListener(this);
        findViewById(R.id.mutil).setOnClickListener(this);
        findViewById(R.id.shaixuan).setOnClickListener(this);
        typeView.setOnClickListener(this);
    }

    /**
     * Fetches page 1 with 20 rows for the current status and replaces everything in the adapter.
     */
    public void initData(){
        Callback.Cancelable cancelable = MallApi.getAdminOrderList( 1, 20, status, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                // Lets the HttpCallback base class reach this screen's spinner. This success
                // handler does not call setRefreshing itself.
                return refreshLayout;
            }

            @Override
            public void onSuccess(int flag, String msg, Data data, String errcode, String errorInfo) {
                List<SjOrderBean> orderlist = JsonUtils.parseList(data.getList(), SjOrderBean.class);
                // Null and empty results are both replaced by a single NODATA bean, so refreshData
                // never gets an empty list.
                if(orderlist == null || orderlist.size() == 0){
                    // placeholder item shown when the list is empty
                    orderlist = new ArrayList<>();
                    SjOrderBean bean = new SjOrderBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    orderlist.add(bean);
                }
                // Replacing the rows resets paging to the fresh first page.
                orderAdapter.refreshData(orderlist,true,false);
            }
        });
        addHttpRequest(cancelable);
    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        if(isFirstLoadData()){
            refreshLayout.setRefreshing(true);
            // initData runs 100 ms after the spinner is shown rather than immediately. The posted
            // Runnable still runs if the holder is left before the delay ends.
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Builds a new popup anchored to the tapped view on each tap.
        if (vid == R.id.type_text) {
            PopupMenu popupMenu = new PopupMenu(mContext,v);
            Menu menu = popupMenu.getMenu();
            // Adds nine items with ids 1 to 9, all sharing group 0, order 0 and the same title.
            for (int i = 1; i < 10; i++) {
                menu.add(0,i,0,"ddd");
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int vid = item.getItemId();
                    // Shows the chosen item's id as a toast, for example 3 for the third item.
                    Toast.makeText(mContext,""+vid,Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
            popupMenu.show();
        } else if (vid == R.id.daochu) {
        } else if (vid == R.id.mutil) {
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }


    /**
     * Affects only requests made after the call. Rows already shown are not reloaded.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
