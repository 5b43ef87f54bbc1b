/*
 * Shows totals and today, yesterday and month figures from the scan_info part of the admin
 * statistics cached in IntentCacheUtils, and opens SjXXXfListActivity from its detail view.
 * loadData and a swipe refresh both go through initData, which asks the cache to reload. When
 * onDone fires, it stops the spinner and copies scan_info into the TextViews through setData. The
 * detail click casts mContext to AbsActivity, so the holder needs such an activity as its context.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SjXXXfListActivity;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import app.util.ResourceUtil;

public class SjXianXiaViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;

    private TextView todayCJView, yesCJView, monthCJView;
    private TextView todayOrderView, yesOrderView, monthOrderView;
    private TextView fukuanNumView, fukuanPriceView;
    private TextView detailView;

    public SjXianXiaViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xianxia_order_item_layout;
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        // Starting the spinner here shows progress on the first load without a pull.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);

        fukuanNumView = findViewById(R.id.fukuan_num);
        fukuanPriceView = findViewById(R.id.fukuan_price);

        todayCJView = findViewById(R.id.today_chengjia);
        yesCJView = findViewById(R.id.yes_chengjiao);
        monthCJView = findViewById(R.id.month_chengjiao);
        todayOrderView = findViewById(R.id.today_order);
        yesOrderView = findViewById(R.id.yes_order);
        monthOrderView = findViewById(R.id.month_order);

        detailView = findViewById(R.id.detail);
        detailView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        // No setData call comes before the request, so statistics already in the cache stay hidden
        // until the reload finishes.
        initData();
    }

    private void initData() {
        IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
            @Override
            public void onDone() {
                refreshLayout.setRefreshing(false);
                setData();
            }
        });
    }

    /**
     * All eight fields come from one ScanInfoBean. If the cached statistics or their scan_info are
     * null, the method returns without touching any view. The *_coin getters feed fukuanPriceView
     * and the three CJ views, and the *_num getters feed fukuanNumView and the three Order views.
     */
    private void setData() {
        AdminStaicsBean adminStaicsBean = IntentCacheUtils.getInstance().getAdminStatics();
        if (adminStaicsBean != null) {
            AdminStaicsBean.ScanInfoBean scanInfoBean = adminStaicsBean.getScan_info();
            if (scanInfoBean != null) {
                fukuanNumView.setText("" + scanInfoBean.getTotal_num());
                fukuanPriceView.setText("" + scanInfoBean.getTotal_coin());
                todayCJView.setText("" + scanInfoBean.getToday_coin());
                yesCJView.setText("" + scanInfoBean.getYesterday_coin());
                monthCJView.setText("" + scanInfoBean.getMonth_coin());
                todayOrderView.setText("" + scanInfoBean.getToday_num());
                yesOrderView.setText("" + scanInfoBean.getYesterday_num());
                monthOrderView.setText("" + scanInfoBean.getMonth_num());


            }
        }
    }


    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only detailView is registered in init, so this is the only branch.
        if (id == R.id.detail) {

            ((AbsActivity) mContext).startActivityWithAnimotion(SjXXXfListActivity.class, v);

        }
    }
}
