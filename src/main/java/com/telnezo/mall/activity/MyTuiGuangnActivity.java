/*
 * Shows the user's promotion statistics: total fans, the referrer's account with a masked phone,
 * and new-fan counts for today, yesterday and this month. main binds the views, hides the
 * fan-order row, shows the refresh spinner and calls initData. initData asks IntentCacheUtils to
 * load spread info and fills the views in its completion callback. Pull-to-refresh calls initData
 * again, and the same callback stops the spinner and reveals the content. Taps open the fan list
 * or the poster download screen.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.mall.ui.one.activity.MyFansListActivity;

import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.TransitionHelper;

/**
 * 我的推广
 */
public class MyTuiGuangnActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView myFansNum;                    //我的粉丝总人数
    private TextView myFansDetails;            //我的粉丝详情
    private LinearLayout myRecommenderLayout; //我的推荐人
    private TextView myRecommenderInfo;     //我的推荐人信息(账号和电话)
    private LinearLayout myPromotionCardLayout; //我的推广图
    private LinearLayout fansOrderLayout; //粉丝订单列表
    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout; //下拉刷新

    private TextView todayAddNum;
    private TextView yesterdayAddNum;
    private TextView currentMonthAddNum;

    /**
     * 初始化用户数据
     */
    private void initData() {
        // The views are only updated inside onDone. It stops the spinner and makes contentLayout
        // visible even when no spread info came back, in which case the figures keep their
        // previous text.
        IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
            @Override
            public void onDone() {
                spredInfoBean spreadInfoBean = IntentCacheUtils.getInstance().getSpreadInfo();
                refreshLayout.setRefreshing(false);
                findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                if (spreadInfoBean != null) {
                    myFansNum.setText("" + spreadInfoBean.getSpread_total());
                    // The recommender line is left unchanged when there is no referrer info.
                    if (spreadInfoBean.getPinfo() != null) {
                        String phone = spreadInfoBean.getPinfo().getPhone();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(spreadInfoBean.getPinfo().getAccount());
                        // With an empty or null phone, only the account is shown.
                        if (!TextUtils.isEmpty(phone)) {
                            stringBuilder.append("  ");
                            // Longer numbers keep the first three and last four characters, so
                            // "12345678901" becomes "123 **** 8901". A five-character phone
                            // "12345" gives "123 **** 2345" because the two parts overlap. Phones
                            // of four characters or fewer are shown whole.
                            if (phone.length() > 4) {
                                stringBuilder.append(phone.substring(0, 3));
                                stringBuilder.append(" **** ");
                                stringBuilder.append(phone.substring(phone.length() - 4));
                            } else {
                                stringBuilder.append(phone);
                            }
                        }
                        myRecommenderInfo.setText(stringBuilder.toString());
                    }
                    todayAddNum.setText("" + spreadInfoBean.getSpread_today());
                    yesterdayAddNum.setText("" + spreadInfoBean.getSpread_yestoday());
                    currentMonthAddNum.setText("" + spreadInfoBean.getSpread_thismonth());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_tuiguang_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.setupStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myFansNum = findViewById(R.id.myFansNum);
        todayAddNum = findViewById(R.id.todayAddNum);
        yesterdayAddNum = findViewById(R.id.yesterdayAddNum);
        currentMonthAddNum = findViewById(R.id.currentMonthAddNum);
        myRecommenderInfo = findViewById(R.id.myRecommenderInfo);
        myFansDetails = findViewById(R.id.myFansDetails);
        myRecommenderLayout = findViewById(R.id.myRecommenderLayout);
        myPromotionCardLayout = findViewById(R.id.myPromotionCardLayout);
        fansOrderLayout = findViewById(R.id.fansOrderLayout);
        fansOrderLayout.setVisibility(View.GONE);

        // All four views route to onClick, which dispatches on the view id.
        myFansDetails.setOnClickListener(this);
        myRecommenderLayout.setOnClickListener(this);
        myPromotionCardLayout.setOnClickListener(this);
        fansOrderLayout.setOnClickListener(this);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before the first load, and initData's callback turns it off.
        refreshLayout.setRefreshing(true);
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
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myFansDetails:
                ((AbsActivity) mContext).startActivityWithAnimotion(MyFansListActivity.class, view);
                break;
            case R.id.myRecommenderLayout:

                break;
            case R.id.myPromotionCardLayout:
                ((AbsActivity) mContext).startActivityWithAnimotion(DownloadHaibaoActivity.class, view);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-fetches spread info; the shared callback ends the refresh animation when loading
        // completes.
        initData();
    }
}
