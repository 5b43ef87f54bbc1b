/*
 * Sets up a screen with a toolbar, a swipe-to-refresh container and several text views, and wires
 * two rows that open ZJManagerActivity and ShouzhiDetailActivity.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;

import app.util.ResourceUtil;
import app.util.TransitionHelper;

public class SJzcActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private TextView nameView;
    private Toolbar toolbar;
    private TextView totalInView;
    private TextView inNumView;
    private TextView outNumView;

    @Override
    public int getLayoutId() {
        return R.layout.sj_zichan_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        refreshLayout=findViewById(R.id.swipe_layout);
        // The refresh spinner is turned on as soon as the screen is built and tinted with
        // colorPrimary, and this activity receives the pull-to-refresh callback.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        nameView=findViewById(R.id.name);
        totalInView=findViewById(R.id.total_in);
        inNumView=findViewById(R.id.in_num);
        outNumView=findViewById(R.id.out_num);
        findViewById(R.id.zijin_manager_layout).setOnClickListener(this);
        findViewById(R.id.shouzhi_rd_layout).setOnClickListener(this);
    }



    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // mContext is cast to AbsActivity to reach startActivityWithAnimotion, which is given the
        // target activity class and the tapped row v.
        if (id==R.id.zijin_manager_layout){
             ((AbsActivity)mContext).startActivityWithAnimotion(ZJManagerActivity.class,v);
        }else if (id==R.id.shouzhi_rd_layout){
            ((AbsActivity)mContext).startActivityWithAnimotion(ShouzhiDetailActivity.class,v);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }
}
