/*
 * Shows one user's team: a header card for that user and a paged list of the team members, fetched
 * by uid. The screen needs a positive "teamParentId" extra and may take a "teamParentObject" bean.
 * Without the bean, the header is filled from the logged-in user's cached balance data. Tapping a
 * member opens this same activity for that member, going one level down. Page 1, from the first
 * load or a pull to refresh, replaces the list. Later pages come from the adapter's load-more
 * callback and are appended; a failure on a later page marks load-more as failed.
 */
package com.rentavan.integral.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.google.android.material.imageview.ShapeableImageView;
import com.rentavan.integral.adapter.IntegralMyTeamAdapter;
import com.rentavan.integral.beans.MyTeamUserBean;
import com.rentavan.integral.beans.MyTransactionBalanceBean;

import java.util.ArrayList;
import java.util.List;

import app.api2.ClientApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import cache.AcceptInfoCache;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.AppLogger;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;

/**
 * 积分-我的团队列表
 */
public class IntegralMyTeamActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    /**
     * -1 means no id was passed; the same uid is sent for every page request.
     */
    private long uid = -1;
    /**
     * Null means the header shows the logged-in user instead of a chosen member.
     */
    private MyTeamUserBean parentBean; // 声明父级账号
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private IntegralMyTeamAdapter mAdapter;
    // 用户信息
    private ShapeableImageView userPortrait;
    private TextView userName,currentHoldShares,userLevel,userLevel2,createTime,teamNum,fansNum,directPushNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_my_team_list;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    /** 返回界面过渡动画的启动类型 */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /** 动画进入结束的回调 */
    @Override
    public void onAnitionEnd() {

    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void main() {
        StatusBarUtils.init(this);
        toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        uid = this.getIntent().getLongExtra("teamParentId",-1);
        parentBean = (MyTeamUserBean)this.getIntent().getSerializableExtra("teamParentObject");
        // A missing or nonpositive id closes the screen before any view is bound or request is
        // made.
        if(uid <= 0){
            ToastUtils.showMessage("当前用户信息发生错误");
            onBack();
            return;
        }
        userPortrait = this.findViewById(R.id.userPortrait);
        userName = this.findViewById(R.id.userName);
        currentHoldShares = this.findViewById(R.id.currentHoldShares);
        userLevel = this.findViewById(R.id.userLevel);
        userLevel2 = this.findViewById(R.id.userLevel2);
        createTime = this.findViewById(R.id.createTime);
        teamNum = this.findViewById(R.id.teamNum);
        fansNum = this.findViewById(R.id.fansNum);
        directPushNum = this.findViewById(R.id.directPushNum);
        swipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);
        recyclerView = this.findViewById(R.id.recyclerView);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown right away because the first page is requested without a user pull;
        // the layout is handed to the HTTP callback through getSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new IntegralMyTeamAdapter(mContext,layoutManager);
        // With load-more on, the adapter reports the next page index and size, and these are
        // forwarded unchanged to the same request method.
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageIndex, int pageSize) {
                getListDataFromHttp(pageIndex,pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<MyTeamUserBean>() {
            @Override
            public void onItemClick(View view, MyTeamUserBean itemObject, int position) {
                // 跳转至下级详情中
                Intent intent = new Intent(mContext,IntegralMyTeamActivity.class);
                // The child's uid drives the next screen's requests, and the whole bean fills its
                // header, so both extras must describe the same member.
                intent.putExtra("teamParentId",itemObject.getUid());
                intent.putExtra("teamParentObject",itemObject);
                ((AbsActivity)mContext).startActivityWithAnimotion(view,intent);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        if(parentBean == null){
            // The cached bean may be null; the method then only logs and leaves the header unset.
            setLoginUserIntegralValue(AcceptInfoCache.getInstance().getBalanceBean());
        }else{
            // 头像
            ImageLoader.getInstance(mContext).loadImage(userPortrait,parentBean.getAvatar(),true);
            // 昵称
            userName.setText(parentBean.getNickname());
            // 持有股数(股)
            String holdStr = "";
            // A null holding shows "0"; otherwise the fractional part is dropped by intValue, e.g.
            // 12.9 shows "12".
            if(parentBean.getHoldPosition() != null){
                holdStr = ""+parentBean.getHoldPosition().intValue();
            }else {
                holdStr = "0";
            }
            currentHoldShares.setText(holdStr);
            // 持有等级
            userLevel.setText(parentBean.getLevelName());
            // 注册时间
            createTime.setText(parentBean.getCreateTime());
            // 团队人数
            teamNum.setText(""+parentBean.getTeam());
            // 粉丝数
            fansNum.setText(""+parentBean.getFans());
            // 名片等级
            if(TextUtils.isEmpty(parentBean.getLevelName5())){
                userLevel2.setText("");
                userLevel2.setVisibility(View.GONE);
            }else {
                userLevel2.setText(parentBean.getLevelName5());
                userLevel2.setVisibility(View.VISIBLE);
            }
            // 直推人数
            directPushNum.setText(""+parentBean.getLowerLevel());
        }
        // 默认请求第一页的数据
        getListDataFromHttp(1,20);
    }

    /**
     * 设置当前登录用户的团队数据
     */
    private void setLoginUserIntegralValue(MyTransactionBalanceBean balanceBean){
        // Fills the header with the same field mapping as the parentBean branch in main, but from
        // the balance bean.
        if(balanceBean != null){
            // 头像
            ImageLoader.getInstance(mContext).loadImage(userPortrait,balanceBean.getAvatar(),true);
            // 昵称
            userName.setText(balanceBean.getNickname());
            // 持有股数(股)
            String holdStr = "";
            if(balanceBean.getHoldPosition() != null){
                holdStr = ""+balanceBean.getHoldPosition().intValue();
            }else {
                holdStr = "0";
            }
            currentHoldShares.setText(holdStr);
            // 持有等级
            userLevel.setText(balanceBean.getLevelName());
            // 注册时间
            createTime.setText(balanceBean.getCreateTime());
            // 团队人数
            teamNum.setText(""+balanceBean.getTeam());
            // 粉丝数
            fansNum.setText(""+balanceBean.getFans());
            // 名片等级
            if(TextUtils.isEmpty(balanceBean.getLevelName5())){
                userLevel2.setText("");
                userLevel2.setVisibility(View.GONE);
            }else {
                userLevel2.setText(balanceBean.getLevelName5());
                userLevel2.setVisibility(View.VISIBLE);
            }
            // 直推人数
            directPushNum.setText(""+balanceBean.getLowerLevel());
        }else{
            AppLogger.d("数据对象为空！");
        }
    }

    /** 刷新 */
    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 with size 20, the same as the first load, so it replaces the
        // list instead of appending.
        getListDataFromHttp(1,20);
    }

    /**
     * 请求网络数据
     */
    private void getListDataFromHttp(int pageIndex,int pageSize){
        AppLogger.d("pageIndex = [" + pageIndex + "],pageSize = [" + pageSize + "]," +
                "isRefresh = [" + swipeRefreshLayout.isRefreshing() + "]");
        // Registered through addHttpRequest, so the request is tracked by this activity.
        this.addHttpRequest(ClientApi.getMyTeam(uid,pageIndex,pageSize,new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data httpData, String originData, String encrpyData) {
                // A null parse result becomes an empty list, so the page-1 and append branches
                // never see null.
                List<MyTeamUserBean> mList = JsonUtils.parseList(httpData.getList(), MyTeamUserBean.class);
                if(mList == null) mList = new ArrayList<>();
                if(pageIndex == 1){
                    // An empty first page becomes a single row of view type 17, so the adapter
                    // draws a placeholder rather than an empty list.
                    if(mList.size() == 0){
                        // 空列表占位项
                        MyTeamUserBean mStatusBean = new MyTeamUserBean();
                        mStatusBean.setContentViewType(17);
                        mList.add(mStatusBean);
                    }
                    // Page 1 replaces the adapter's data; any other page index is appended to the
                    // current rows.
                    mAdapter.refreshData(mList,true,false);
                }else {
                    mAdapter.insertNextPage(mList,false);
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Only later pages mark load-more as failed; a page-1 error keeps the rows already
                // shown after the base error handling.
                if(pageIndex > 1){
                    mAdapter.setNextPageLoadFail();
                }
            }
        }));
    }
}
