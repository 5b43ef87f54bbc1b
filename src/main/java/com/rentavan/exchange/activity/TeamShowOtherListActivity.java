/*
 * Shows one team member's profile header and a paged list of the members under them. The member id
 * arrives as the "teamParentId" long extra and the member bean as "teamParentObject". If the id is
 * not positive or the bean is null, the screen shows a toast and leaves before any view or request
 * is set up. The header is filled from the bean, and the list is loaded through
 * getTeamListDataFromHttp, whose page number decides whether the adapter is replaced or appended
 * to. Tapping a row opens another instance of this activity for that member, so the user can drill
 * down level by level.
 */
package com.rentavan.exchange.activity;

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
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.rentavan.exchange.adapter.TeamListAdapter;
import com.rentavan.exchange.beans.ExchangeTeamListBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;
import app.util.FontUtils;
import app.image.ImageLoader;
import app.api.ExchangeApi;

public class TeamShowOtherListActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private TextView backupView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ShapeableImageView userPortrait;
    private TextView userName;
    private TextView showTimeView;
    private TextView zhiTuiValueView;
    private TextView teamNumView;

    private TeamListAdapter mAdapter;

    /**
     * Stays -1 when the extra is absent; main rejects any value of 0 or below, so every request is
     * sent with a positive id.
     */
    private long uid = -1;
    /**
     * Source of every header field; main guarantees it is non-null before setCurrentUserData reads
     * it.
     */
    private ExchangeTeamListBean parentBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_show_other_list;
    }

    @Override
    public void main() {
        super.main();

        setActionBarView();

        // getLongExtra returns the default -1 when no id was passed, which the check below
        // rejects.
        uid = getIntent().getLongExtra("teamParentId", -1);
        parentBean = (ExchangeTeamListBean)getIntent().getSerializableExtra("teamParentObject");
        // Both checks run before the views are bound, so an early return means setCurrentUserData
        // and the request never run with a missing id or bean.
        if (this.uid <= 0) {
            ToastUtils.showMessage("当前用户信息发生错误");
            onBack();
            return;
        }
        if(parentBean==null){
            ToastUtils.showMessage("选择的用户信息有误");
            onBack();
            return;
        }


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first list load started at the end of main.
        swipeRefreshLayout.setRefreshing(true);

        userPortrait = (ShapeableImageView) findViewById(R.id.userPortrait);
        userName = (TextView) findViewById(R.id.userName);
        showTimeView = (TextView) findViewById(R.id.showTimeView);

        zhiTuiValueView = (TextView)findViewById(R.id.zhiTuiValueView);
        zhiTuiValueView.setTypeface(FontUtils.loadDinLight());

        teamNumView = (TextView)findViewById(R.id.teamNumView);
        teamNumView.setTypeface(FontUtils.loadDinLight());


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The same layoutManager is given to the adapter and to the RecyclerView.
        mAdapter = new TeamListAdapter(mContext, layoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // Next-page requests from the adapter reuse the same method, and their page number above 1
        // selects the append branch.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                getTeamListDataFromHttp(page, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ExchangeTeamListBean>() {
            @Override
            public void onItemClick(View view, ExchangeTeamListBean data, int position) {
                // opens the clicked member's own team list
                Intent intent = new Intent(mContext, TeamShowOtherListActivity.class);
                // The new screen gets the tapped item's uid and the item itself, which are exactly
                // the two extras its own main checks; an item whose uid is 0 or below makes the
                // new screen close at once.
                intent.putExtra("teamParentId", data.getUid());
                intent.putExtra("teamParentObject",data);
                ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);


        // Needs titleView, which is looked up in setActionBarView earlier in main.
        setCurrentUserData();

        getTeamListDataFromHttp(1, 20);


    }

    @Override
    public void onAnitionEnd() {

    }


    private void setActionBarView() {

        isCustomToolbar = true;
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        backupView = (TextView) findViewById(R.id.backupView);
        titleView = (TextView) findViewById(R.id.titleView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamShowOtherListActivity.this.onBack();
            }
        });

    }

    private void setCurrentUserData(){

        // The title is the member's name followed by a fixed suffix.
        titleView.setText(parentBean.getName()+"的团队");

        ImageLoader.getInstance(mContext).loadImage(userPortrait,parentBean.getHeadImage(),true);
        userName.setText(parentBean.getName());
        // The date is only set when the view exists and a create time is present; otherwise the
        // view keeps its layout text. The conversion keeps only the date part of a full timestamp,
        // going from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd".
        if(showTimeView!=null && !TextUtils.isEmpty(parentBean.getCreateTime())){
            String timeText = DateUtil.convertDateFormat(parentBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
            showTimeView.setText(timeText);
        }
        // Both counts are converted to text by string concatenation, so a count of 0 shows as "0".
        zhiTuiValueView.setText(parentBean.getRecount()+"");
        teamNumView.setText(parentBean.getTeamCount()+"");

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with 20 rows and replaces the list.
        getTeamListDataFromHttp(1, 20);

    }

    private void getTeamListDataFromHttp(final int page, final int pageSize) {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onError() {
                super.onError();

                // Only a failed later page is reported to the adapter; on a failed page 1 the rows
                // already shown stay.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }

            }

            @Override
            public void onSuccess(int code, String msg, Data info, String responseText, String requestText) {

                // A null parse result becomes an empty list, so the code below never handles null.
                List<ExchangeTeamListBean> list = JsonUtils.parseList(info.getList(), ExchangeTeamListBean.class);
                if (list == null) {
                    list = new ArrayList<>();
                }

                if (page == 1) {

                    // An empty first page is given one item with view type 26, so a refresh never
                    // hands the adapter an empty list.
                    if (list.size() == 0) {
                        // placeholder row for the empty list
                        ExchangeTeamListBean exchangeTeamListBean = new ExchangeTeamListBean();
                        exchangeTeamListBean.setContentViewType(26);
                        list.add(exchangeTeamListBean);
                    }
                    mAdapter.refreshData(list, true, false);

                } else {
                    // Later pages are appended unchanged, even when empty.
                    mAdapter.insertNextPage(list, false);
                }

            }

        };
        // Every page is requested for the same uid that was checked in main.
        Callback.Cancelable cancelable = ExchangeApi.getTeamList(this.uid, page, pageSize, httpCallback);
        addHttpRequest(cancelable);
    }

}
