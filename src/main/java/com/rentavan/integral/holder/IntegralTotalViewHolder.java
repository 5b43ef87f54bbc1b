/*
 * Shows the user's integral balances (total, static, dynamic) in a collapsing app bar, above a
 * paged, pull-to-refresh list of reward records. init binds the views, makes the toolbar the
 * support action bar and fades its background in as the app bar collapses. It also fills the
 * balances from AcceptInfoCache. The first loadData and every onRefresh post the
 * "refreshMainPageIntegralInfo" event and request page 1; the adapter requests later pages through
 * its next-page listener, and each request is built in getListDataFromHttp. Balance text is read
 * only from the cache, through setIntegralValue, at init and whenever updateIntegralData is
 * called.
 */
package com.rentavan.integral.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.ClientApi;
import cache.AcceptInfoCache;
import app.http.HttpCallback;
import app.mall.holder.BaseViewHolder;
import util.JsonUtils;
import app.util.ResourceUtil;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rentavan.integral.activity.ExchangeToStockActivity;
import com.rentavan.integral.activity.ExchangedRecordActivity;
import com.rentavan.integral.adapter.IntegralRewardRecordAdapter;
import com.rentavan.integral.beans.IntegralRewardRecordBean;
import com.rentavan.integral.beans.MyTransactionBalanceBean;
import com.rentavan.integral.common.IntegralConstant;

import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;

import util.StatusBarUtils;

/**
 * 我的积分界面
 */
public class IntegralTotalViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView toHistoryView;
    private TextView totalIntegralValueTV;
    private TextView staticIntegralValueTV;
    private TextView dynamicIntegralValueTV;
    private TextView staticReviewBtn;
    private TextView dynamicReviewBtn;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private IntegralRewardRecordAdapter mAdapter;


    /**
     * totalHeight is the dp_320 dimension in pixels and toolBarHeight is the action bar size;
     * offSetHeight, their difference, is the collapse distance used as the divisor for the toolbar
     * alpha.
     */
    private float totalHeight;
    private float toolBarHeight;
    private float offSetHeight;

    public IntegralTotalViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_integral_total;
    }

    @Override
    public void init() {

        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        toolbar = findViewById(R.id.toolbar);
        // mContext must be an activity that supports setSupportActionBar; once a toolbar has been
        // set, getSupportActionBar() returns it for the two calls below.
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setHomeButtonEnabled(true);
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toHistoryView = findViewById(R.id.toHistoryView);

        // An empty title keeps the collapsing layout from drawing any title text of its own.
        mCollapsingToolbarLayout.setTitle("");

        totalHeight = ResourceUtil.getDimension(R.dimen.dp_320);
        toolBarHeight = ResourceUtil.getActionBarSize();
        // Example: with totalHeight 960 px and an action bar of 168 px, offSetHeight is 792, so
        // the toolbar becomes fully opaque after 792 px of collapse.
        offSetHeight = totalHeight - toolBarHeight;

        // CollapsingToolbarLayout.LayoutParams extends FrameLayout.LayoutParams, so the cast
        // result can be held as the parent type; the toolbar is pushed down by one action bar
        // height.
        FrameLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = (int) toolBarHeight;
        toolbar.setLayoutParams(layoutParams);


        // mutate() gives this toolbar its own drawable state, so the alpha change does not reach
        // other views that share the same background resource; alpha 0 makes it transparent while
        // the bar is fully expanded.
        toolbar.getBackground().mutate().setAlpha(0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout reports i as 0 when fully expanded and as a negative value while
                // collapsing, so -i grows from 0; with offSetHeight 792 and i = -396, alpha is
                // (int)(0.5 * 255) = 127.
                int alpha = (int) (-i / offSetHeight * 255);
                toolbar.getBackground().mutate().setAlpha(alpha);
            }
        });


        totalIntegralValueTV = findViewById(R.id.totalIntegralValue);
        staticIntegralValueTV = findViewById(R.id.staticIntegralValue);
        dynamicIntegralValueTV = findViewById(R.id.dynamicIntegralValue);
        staticReviewBtn = findViewById(R.id.staticReviewBtn);
        dynamicReviewBtn = findViewById(R.id.dynamicReviewBtn);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Turns the spinner on before the first request is sent, so loading is visible from the
        // start.
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The same layout manager goes to the adapter and the RecyclerView; the adapter calls the
        // listener with the page number and size it wants next, and these go straight to
        // getListDataFromHttp.
        mAdapter = new IntegralRewardRecordAdapter(mContext, linearLayoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getListDataFromHttp(page, pageSize);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        toHistoryView.setOnClickListener(this);
        staticReviewBtn.setOnClickListener(this);
        dynamicReviewBtn.setOnClickListener(this);

        // Fills the balance views from whatever the cache holds now; a null balance shows "0.00"
        // in all three.
        setIntegralValue(AcceptInfoCache.getInstance().getTransactionBalance());
    }

    @Override
    public void loadData() {
        // Only the call for which isFirstLoadData() is true sends anything; after that, new data
        // comes only from onRefresh or the adapter's paging.
        if (isFirstLoadData()) {
            // The posted event and the page 1 request of 20 records are independent; the balance
            // text changes only when updateIntegralData is called.
            EventBusHelper.getDefault().post("refreshMainPageIntegralInfo");
            getListDataFromHttp(1, 20);
        }
    }

    /**
     * Refresh (page 1) and paging (page above 1) both go through here, and the captured page
     * decides in the callback whether the list is replaced or appended.
     */
    private void getListDataFromHttp(int page, int pageSize) {
        addHttpRequest(
                ClientApi.getIntegralDetail(0, page, pageSize, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return swipeRefreshLayout;
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // A failed page 1 gets only the default handling from super; a failed
                        // later page is also reported to the adapter through setNextPageLoadFail.
                        if (page > 1) {
                            mAdapter.setNextPageLoadFail();
                        }
                    }


                    @Override
                    public void onSuccess(int code, String msg, Data data, String msg2, String msg3) {
                        List list = JsonUtils.parseArray(data.getList(), IntegralRewardRecordBean.class);
                        // A null parse result is treated as an empty page.
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        if (page == 1) {//刷新

                            // An empty first page is never handed to the adapter empty: one bean
                            // with content view type 17 is added instead, so 0 records become a
                            // list of size 1.
                            if (list.size() == 0) {
                                BaseBean bean = new IntegralRewardRecordBean();
                                bean.setContentViewType(17);
                                list.add(bean);
                            }

                            // Page 1 replaces the whole list; later pages are appended, and an
                            // empty later page is appended as it is, without the extra bean.
                            mAdapter.refreshData(list, true, false);
                        } else {
                            mAdapter.insertNextPage(list, false);
                        }

                    }
                })
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than these three are ignored. Both review buttons open ExchangeToStockActivity
        // and differ only in the "integralSource" extra, STATIC_INTEGRAL or DYNAMIC_INTEGRAL.
        if (id == R.id.toHistoryView) {
            mContext.startActivityWithAnimotion(ExchangedRecordActivity.class, v);
        } else if (id == R.id.staticReviewBtn) {
            Intent intent = new Intent(mContext, ExchangeToStockActivity.class);
            intent.putExtra("integralSource", IntegralConstant.STATIC_INTEGRAL);
            mContext.startActivityWithAnimotion(v, intent);
        } else if (id == R.id.dynamicReviewBtn) {
            Intent intent = new Intent(mContext, ExchangeToStockActivity.class);
            intent.putExtra("integralSource", IntegralConstant.DYNAMIC_INTEGRAL);
            mContext.startActivityWithAnimotion(v, intent);
        }
    }

    @Override
    public void updateActivityData() {
        StatusBarUtils.updateIntegralPageStyle(mContext);
    }

    /**
     * 积分数据在外部更新后，则更新积分显示
     */
    public void updateIntegralData() {
        // Takes no parameter and rereads the cache, so it has to be called after the cache has
        // been updated to show the new values.
        MyTransactionBalanceBean myIntegralBean = AcceptInfoCache.getInstance().getTransactionBalance();
        setIntegralValue(myIntegralBean);
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void onRefresh() {
        // Repeats the two steps of the first loadData on every pull: the event is posted again and
        // page 1 replaces the list.
        EventBusHelper.getDefault().post("refreshMainPageIntegralInfo");
        getListDataFromHttp(1, 20);
    }


    /**
     * 设置显示的数据
     */
    private void setIntegralValue(MyTransactionBalanceBean bean) {
        // Each value starts as "0.00" and is replaced only when bean is non-null; all three checks
        // test the same condition.
        String totalIntegral = "0.00";
        String staticIntegral = "0.00";
        String dynamicIntegral = "0.00";
        if (bean != null) {
            totalIntegral = bean.getIntegralStr();
        }

        if (bean != null) {
            staticIntegral = bean.getIntegralJtStr();
        }

        if (bean != null) {
            dynamicIntegral = bean.getIntegralDtStr();
        }

        // The view checks let this run before init has bound the views; in that case nothing is
        // shown.
        if (totalIntegralValueTV != null) {
            totalIntegralValueTV.setText(totalIntegral);
        }

        if (staticIntegralValueTV != null) {
            staticIntegralValueTV.setText(staticIntegral);
        }

        if (dynamicIntegralValueTV != null) {
            dynamicIntegralValueTV.setText(dynamicIntegral);
        }

    }

}
