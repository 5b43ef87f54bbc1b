/*
 * Shows order-status counts and today, yesterday and month statistics from the admin statistics
 * cached in IntentCacheUtils, and opens order screens when tapped. loadData first paints whatever
 * is already cached through setData. It then calls initData, which asks the cache to reload and
 * paints again when onDone fires. A swipe refresh repeats only that second step. Every click
 * branch casts mContext to AbsActivity, so this holder must be built with such an activity as its
 * context.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SJOrderActivity;
import com.telnezo.mall.activity.SjXXSfListActivity;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import app.util.ResourceUtil;

public class SjXianShangViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its listener is this holder, so a pull calls onRefresh. Its spinner is switched off only in
     * the reload callback.
     */
    private SwipeRefreshLayout refreshLayout;
    private TextView daifukuanView,daifahuoView,daishouhuoView, daipingjiaView ,tuikuanView;
    /**
     * Each metric has three views, for today, yesterday and month, filled from the matching
     * DataBean section in setData.
     */
    private TextView todayCJView, yesCJView, monthCJView;
    private TextView todayOrderView, yesOrderView, monthOrderView;
    private TextView todayLikeView, yesLikeView, monthLikeView;
    private TextView todayVisitView, yesVisitView, monthVisitView;
    private TextView todayPayView, yesPayView, monthPayView;
    /**
     * Totals for all, completed and cancelled orders; cancelValueView shows getDel().
     */
    private TextView allValueView,completeValueView,cancelValueView;

    public SjXianShangViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xianshang_order_item_layout;
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        // The spinner starts on before any request, so the first load shows progress without a
        // pull.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        daifukuanView = findViewById(R.id.daifukuan);
        daifahuoView = findViewById(R.id.daifahuo);
        daishouhuoView = findViewById(R.id.daishouhuo);
        daipingjiaView = findViewById(R.id.daipingjia);
        tuikuanView = findViewById(R.id.tuikuan);


        todayCJView = findViewById(R.id.today_chengjia);
        yesCJView = findViewById(R.id.yes_chengjiao);
        monthCJView = findViewById(R.id.month_chengjiao);
        todayOrderView = findViewById(R.id.today_order);
        yesOrderView = findViewById(R.id.yes_order);
        monthOrderView = findViewById(R.id.month_order);
        todayLikeView = findViewById(R.id.today_like);
        yesLikeView = findViewById(R.id.yes_like);
        monthLikeView = findViewById(R.id.month_like);
        todayVisitView = findViewById(R.id.today_visit);
        yesVisitView = findViewById(R.id.yes_visit);
        monthVisitView = findViewById(R.id.month_visit);
        todayPayView = findViewById(R.id.today_pay);
        yesPayView = findViewById(R.id.yes_pay);
        monthPayView = findViewById(R.id.month_pay);

        allValueView = findViewById(R.id.all);
        completeValueView = findViewById(R.id.complete);
        cancelValueView = findViewById(R.id.cancel);

        // All eight tappable areas share this holder as listener, and onClick tells them apart by
        // view id. A new area needs both a registration here and a branch there.
        findViewById(R.id.detail).setOnClickListener(this);
        findViewById(R.id.allorder_layout).setOnClickListener(this);
        findViewById(R.id.complete_layout).setOnClickListener(this);
        findViewById(R.id.tuikuan_layout).setOnClickListener(this);
        findViewById(R.id.daifukuan_layout).setOnClickListener(this);
        findViewById(R.id.daifahuo_layout).setOnClickListener(this);
        findViewById(R.id.daishouhuo_layout).setOnClickListener(this);
        findViewById(R.id.daipingjia_layout).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        // Paints the cached statistics at once, so values loaded earlier appear before the reload
        // below returns. If the cache is still empty, setData changes nothing and the layout's own
        // text stays.
        setData();
        initData();
    }

    /**
     * The loaded statistics are not handed to the callback, so onDone reads them back from the
     * cache through getAdminStatics in setData.
     */
    private void initData(){
        IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
            @Override
            public void onDone() {
                // This is the only place the spinner is turned off, for the first load and for
                // each pull. It is cleared before painting, so it goes off even when setData finds
                // nothing.
                refreshLayout.setRefreshing(false);
                setData();
            }
        });
    }

    /**
     * Copies the cached statistics into the TextViews. Each section (order counts, today,
     * yesterday, month) is checked for null on its own, so a missing section keeps its old text
     * while the others update. Values become text by concatenation with an empty string; for
     * example, an unpaid count of 3 shows as "3".
     */
    private void setData() {
        AdminStaicsBean adminStaicsBean = IntentCacheUtils.getInstance().getAdminStatics();
        if (adminStaicsBean != null) {
            AdminStaicsBean.OrderBean orderBean = adminStaicsBean.getOrder();
            if (orderBean != null) {
                daifukuanView.setText("" + orderBean.getUnpaid());
                daipingjiaView.setText("" + orderBean.getUnevaluate());
                daifahuoView.setText("" + orderBean.getUnshipped());
                daishouhuoView.setText("" + orderBean.getUntake());
                tuikuanView.setText("" + orderBean.getRefund());
                allValueView.setText("" + (orderBean.getAll()));
                cancelValueView.setText("" + (orderBean.getDel()));
                completeValueView.setText("" + (orderBean.getComplete()));
            }

            // today, yesterday and month use the same five getters. payPrice, orderNum, likeStore,
            // visitNum and payUser go to that period's CJ, Order, Like, Visit and Pay views.
            AdminStaicsBean.DataBean dataBean = adminStaicsBean.getData();
            if (dataBean != null) {
                if (dataBean.getToday() != null) {
                    todayCJView.setText("" + (dataBean.getToday().getPayPrice()));
                    todayOrderView.setText("" + dataBean.getToday().getOrderNum());
                    todayLikeView.setText("" + dataBean.getToday().getLikeStore());
                    todayVisitView.setText("" + dataBean.getToday().getVisitNum());
                    todayPayView.setText("" + dataBean.getToday().getPayUser());
                }
                if (dataBean.getYesterday() != null) {
                    yesCJView.setText("" + (dataBean.getYesterday().getPayPrice()));
                    yesOrderView.setText("" + dataBean.getYesterday().getOrderNum());
                    yesLikeView.setText("" + dataBean.getYesterday().getLikeStore());
                    yesVisitView.setText("" + dataBean.getYesterday().getVisitNum());
                    yesPayView.setText("" + dataBean.getYesterday().getPayUser());
                }
                if (dataBean.getMonth() != null) {
                    monthCJView.setText("" + (dataBean.getMonth().getPayPrice()));
                    monthOrderView.setText("" + dataBean.getMonth().getOrderNum());
                    monthLikeView.setText("" + dataBean.getMonth().getLikeStore());
                    monthVisitView.setText("" + dataBean.getMonth().getVisitNum());
                    monthPayView.setText("" + dataBean.getMonth().getPayUser());
                }
            }
        }
    }

    /**
     * Unlike loadData, a pull does not paint the cache first, so the views change only when the
     * reload's onDone runs.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * The detail area opens SjXXSfListActivity. The seven order areas open SJOrderActivity with a
     * "startpage" extra: 0 allorder, 1 complete, 2 tuikuan, 3 daifukuan, 4 daifahuo, 5 daishouhuo,
     * 6 daipingjia. For example, tapping daifahuo_layout sends startpage 4. Ids with no branch do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail) {

            ((AbsActivity) mContext).startActivityWithAnimotion(SjXXSfListActivity.class, v);

        } else if (id == R.id.allorder_layout) {
            // The order branches build an Intent so they can carry startpage, and pass it to the
            // Intent overload of startActivityWithAnimotion. The detail branch uses the class
            // overload, which sends no extras.
            Intent intent = new Intent(mContext, SJOrderActivity.class);
            intent.putExtra("startpage", 0);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);

        } else if (id == R.id.complete_layout) {
            Intent intent = new Intent(mContext, SJOrderActivity.class);
            intent.putExtra("startpage", 1);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);

        } else if (id == R.id.tuikuan_layout) {
            Intent intent = new Intent(mContext, SJOrderActivity.class);
            intent.putExtra("startpage", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);

        } else if (id == R.id.daifukuan_layout) {
            Intent intent = new Intent(mContext, SJOrderActivity.class);
            intent.putExtra("startpage", 3);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);

        } else if (id == R.id.daifahuo_layout) {
            Intent intent = new Intent(mContext, SJOrderActivity.class);
            intent.putExtra("startpage", 4);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);

        } else if (id == R.id.daishouhuo_layout) {
            Intent intent = new Intent(mContext, SJOrderActivity.class);
            intent.putExtra("startpage", 5);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);

        } else if (id == R.id.daipingjia_layout) {
            Intent intent = new Intent(mContext, SJOrderActivity.class);
            intent.putExtra("startpage", 6);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);

        }
    }
}
