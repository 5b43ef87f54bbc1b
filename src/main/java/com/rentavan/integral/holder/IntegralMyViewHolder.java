/*
 * Shows the user's profile and integral summary, but never fetches it itself: loadData and
 * onRefresh only post the "refreshMainPageIntegralInfo" event. The values are read from the
 * AcceptInfoCache singleton, once in init and again whenever updateIntegralData is called. The
 * spinner started by loadData or by a swipe stops only in updateIntegralData, so that method must
 * be called after the cache changes. The team button also reads the cache, at the moment of the
 * click.
 */
package com.rentavan.integral.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cache.AcceptInfoCache;
import app.image.ImageLoader;
import app.mall.holder.BaseViewHolder;
import app.util.AppLogger;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;

import com.telnezo.mall.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.rentavan.integral.activity.IntegralMyTeamActivity;
import com.rentavan.integral.beans.MyTransactionBalanceBean;

import event.EventBusHelper;

public class IntegralMyViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ShapeableImageView userPortrait;
    private TextView userName;
    private TextView currentHoldShares;
    private TextView userLevel;
    private TextView userLevel2;
    private TextView createTime;
    private TextView teamNum;
    private TextView fansNum;
    private TextView directPushNum;
    private TextView yanHuaPhone;
    private TextView yanHuaID;
    private TextView myIntegralTV;
    private TextView totalIntegral;
    private TextView exchangeValueTV;
    private TextView totalExchangeValueTV;
    private ConstraintLayout toMyTeamPager;

    public IntegralMyViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_integral_my;
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("我的");
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setHomeButtonEnabled(true);
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        swipeRefreshLayout.setOnRefreshListener(this);

        userPortrait = findViewById(R.id.userPortrait);
        userName = findViewById(R.id.userName);
        currentHoldShares = findViewById(R.id.currentHoldShares);
        userLevel = findViewById(R.id.userLevel);
        userLevel2 = findViewById(R.id.userLevel2);
        createTime = findViewById(R.id.createTime);
        teamNum = findViewById(R.id.teamNum);
        fansNum = findViewById(R.id.fansNum);
        directPushNum = findViewById(R.id.directPushNum);
        yanHuaPhone = findViewById(R.id.yanHuaPhone);
        yanHuaID = findViewById(R.id.yanHuaID);
        myIntegralTV = findViewById(R.id.myIntegralTV);
        totalIntegral = findViewById(R.id.totalIntegral);
        exchangeValueTV = findViewById(R.id.exchangeValueTV);
        totalExchangeValueTV = findViewById(R.id.totalExchangeValueTV);

        toMyTeamPager = findViewById(R.id.toMyTeamPager);
        toMyTeamPager.setOnClickListener(this);
        // Fills the views straight away from whatever is cached; a null cache only writes a log
        // line.
        setIntegralValue(AcceptInfoCache.getInstance().getCachedBean());
    }

    @Override
    public void loadData() {
        if (isFirstLoadData()) {
            // setRefreshing(true) set from code does not call onRefresh, so the spinner is started
            // here and the event is posted by hand.
            swipeRefreshLayout.setRefreshing(true);
            EventBusHelper.getInstance().postEvent("refreshMainPageIntegralInfo");
        }
    }

    @Override
    public void onRefresh() {
        // A swipe only posts the event; the spinner keeps turning until updateIntegralData runs.
        EventBusHelper.getInstance().postEvent("refreshMainPageIntegralInfo");
    }

    @Override
    public void updateActivityData() {
        StatusBarUtils.updateStatusBar(mContext);
    }

    public void updateIntegralData() {
        // Reads the cache again instead of taking a parameter, so it shows whatever the cache
        // holds when it is called.
        setIntegralValue(AcceptInfoCache.getInstance().getCachedBean());
        swipeRefreshLayout.setRefreshing(false);
    }

    private void setIntegralValue(MyTransactionBalanceBean myTransactionBalanceBean) {
        if (myTransactionBalanceBean != null) {
            ImageLoader.getInstance(mContext).loadImage(userPortrait, myTransactionBalanceBean.getAvatar(), true);
            userName.setText(myTransactionBalanceBean.getNickname());
            String holdPosition;
            // A null position shows "0"; otherwise intValue drops any fraction, so a fractional
            // value such as 12.7 would show as "12".
            if (myTransactionBalanceBean.getHoldPosition() != null) {
                holdPosition = "" + myTransactionBalanceBean.getHoldPosition().intValue();
            } else {
                holdPosition = "0";
            }
            currentHoldShares.setText(holdPosition);
            userLevel.setText(myTransactionBalanceBean.getLevelName());
            createTime.setText(myTransactionBalanceBean.getUpdateTime());
            // Prefixing "" turns the number into text, so it is shown as a value rather than
            // passed to setText as a number.
            teamNum.setText("" + myTransactionBalanceBean.getTeam());
            fansNum.setText("" + myTransactionBalanceBean.getFans());

            myIntegralTV.setText(myTransactionBalanceBean.getIntegralStr());
            totalIntegral.setText(myTransactionBalanceBean.getTotalIntegralStr());
            exchangeValueTV.setText(myTransactionBalanceBean.getUnit());
            totalExchangeValueTV.setText(myTransactionBalanceBean.getExchangeIntegralStr());
            // An empty second level name hides that label and clears its text, so no old value is
            // left behind.
            if (TextUtils.isEmpty(myTransactionBalanceBean.getLevelName5())) {
                userLevel2.setText("");
                userLevel2.setVisibility(View.GONE);
            } else {
                userLevel2.setText(myTransactionBalanceBean.getLevelName5());
                userLevel2.setVisibility(View.VISIBLE);
            }
            directPushNum.setText("" + myTransactionBalanceBean.getLowerLevel());
            yanHuaPhone.setText(myTransactionBalanceBean.getBourseAccount());
            yanHuaID.setText("盐化ID：" + myTransactionBalanceBean.getBourseId());
        } else {
            AppLogger.d("数据对象为空！");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.toMyTeamPager) {
            // Reads the cache at click time, so the uid sent to the team page can be newer than
            // the values on screen.
            MyTransactionBalanceBean tempBean = AcceptInfoCache.getInstance().getCachedBean();
            if (tempBean != null) {
                Intent intent = new Intent(mContext, IntegralMyTeamActivity.class);
                intent.putExtra("teamParentId", tempBean.getUid());
                mContext.startActivityWithAnimotion(v, intent);
            } else {
                ToastUtils.showMessage("尚未获取到积分系统中的个人信息");
            }
        }
    }
}
