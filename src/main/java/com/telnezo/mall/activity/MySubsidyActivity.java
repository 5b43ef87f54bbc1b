/*
 * Shows the team allowance screen: a header of commission figures read from the IntentCacheUtils
 * cache, above a three-tab ViewPager whose pages are built lazily. main binds the views, then
 * initTabLayout creates one empty frame per TabItemBean and wires page selection to loadPageData.
 * loadPageData picks a holder class by the tab's index constant, caches the holder and loads it.
 * setDataToView fills the header and runs again on the "updateSubsidyPersonalData" event. The
 * withdraw button refreshes spread info before choosing between the withdrawal screen and
 * real-name verification.
 */
package com.telnezo.mall.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.TabLayoutViewPagerAdapter;
import com.telnezo.mall.beans.MyCommissionBean;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.holder.SubsidyDirectTeamViewHolder;
import com.telnezo.mall.holder.SubsidyShareListViewHolder;
import com.telnezo.mall.holder.SubsidyTaskViewHolder;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.StatusBarUtils;
import app.util.ToastUtils;

/**
 * 团队津贴
 */
public class MySubsidyActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Tab identifiers stored in each TabItemBean; loadPageData switches on these values, not on
     * page position.
     */
    public static final int NEED_TASK_TO_REWARD = 1;  //领赏任务
    public static final int SHARE_LIST = 2;   //分享列表
    public static final int DIRECT_TEAM_LIST = 3;    //直推团队

    private Toolbar toolbar;
    private TextView previousMonthMoneyView;
    private TextView currentMonthMoneyView;
    private TextView toTiXianView;
    private BebasNeueRegularTextView showMoneyView;
    private TextView teamNumView;
    private TextView toHistoryView;

    private ViewPager mViewPager;
    private List<WindowInsetsFrameLayout> mViewList; //viewpager数据
    /**
     * Parallel to tabItemList and mViewList; a null entry means that page's holder has not been
     * created yet.
     */
    private BaseViewHolder[] mViewHolders;
    private List<TabItemBean> tabItemList = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Never reassigned in this class, so the pager always opens on the first tab.
     */
    private int startPosition = 0;

    private SubsidyTaskViewHolder taskViewHolder;
    private SubsidyShareListViewHolder shareListViewHolder;
    private SubsidyDirectTeamViewHolder directTeamViewHolder;

    /**
     * 初始化事件
     */
    private void initEvents() {
        toTiXianView.setOnClickListener(this);
        toHistoryView.setOnClickListener(this);
    }

    /**
     * 初始化tabLayout数据
     */
    private void initTabLayout() {
        tabItemList.add(new TabItemBean("领赏任务", NEED_TASK_TO_REWARD));
        tabItemList.add(new TabItemBean("分享列表", SHARE_LIST));
        tabItemList.add(new TabItemBean("直推团队", DIRECT_TEAM_LIST));

        // Sized from the tab list, so adding a TabItemBean above also grows the holder array, the
        // frame list and the offscreen limit.
        mViewHolders = new BaseViewHolder[tabItemList.size()];
        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        // With the limit equal to the tab count, all page frames are kept by the pager once
        // created rather than being destroyed when swiped away.
        mViewPager.setOffscreenPageLimit(tabItemList.size());
        mViewList = new ArrayList<>();
        for (int i = 0; i < tabItemList.size(); i++) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(layoutParams);
            mViewList.add(frameLayout);
        }
        mViewPager.setAdapter(new TabLayoutViewPagerAdapter(mViewList, tabItemList));
        // The listener is added before setCurrentItem, so a nonzero start position would reach
        // onPageSelected and load that page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                loadPageData(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(startPosition);
        tabLayout.setupWithViewPager(mViewPager);
        // Selecting page 0 on a pager already at page 0 fires no page-selected callback, so the
        // first tab is loaded explicitly here.
        if (startPosition == 0) loadPageData(0, true);
    }

    /**
     * 加载viewpager的数据
     */
    private void loadPageData(int position, boolean load) {
        // Creates a page's holder on first request, then loads it when load is true. The tab's
        // index constant chooses the class, so reordering tabItemList moves pages without touching
        // this switch. A new holder is stored, attached to its frame and subscribed to the
        // activity lifecycle, in that order. Later calls for the same position reuse the stored
        // holder and only reload it.
        if (mViewHolders == null) return;
        BaseViewHolder baseViewHolder = mViewHolders[position];
        if (baseViewHolder == null) {
            // mViewHolders was already indexed above without this check, so position must be
            // within the array before the call.
            if (mViewList == null || position >= mViewList.size() || position >= tabItemList.size())
                return;
            WindowInsetsFrameLayout layout = mViewList.get(position);
            if (layout == null) return;
            TabItemBean tabItem = tabItemList.get(position);
            switch (tabItem.getTabIndex()) {
                case NEED_TASK_TO_REWARD:
                    SubsidyTaskViewHolder viewHolder1 = new SubsidyTaskViewHolder(mContext, layout, tabItem);
                    taskViewHolder = viewHolder1;
                    baseViewHolder = viewHolder1;
                    break;
                case SHARE_LIST:
                    SubsidyShareListViewHolder viewHolder2 = new SubsidyShareListViewHolder(mContext, layout, tabItem);
                    shareListViewHolder = viewHolder2;
                    baseViewHolder = viewHolder2;
                    break;
                case DIRECT_TEAM_LIST:
                    SubsidyDirectTeamViewHolder viewHolder3 = new SubsidyDirectTeamViewHolder(mContext, layout, tabItem);
                    directTeamViewHolder = viewHolder3;
                    baseViewHolder = viewHolder3;
                    break;
            }
            // An unknown tab index leaves the slot empty, so the next call for this position tries
            // again.
            if (baseViewHolder == null) return;
            mViewHolders[position] = baseViewHolder;
            baseViewHolder.addToParent();
            baseViewHolder.subscribeActivityLifeCycle();
        }
        if (load && baseViewHolder != null) baseViewHolder.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_subsidy;
    }

    @Override
    public void main() {
        StatusBarUtils.setupStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        toHistoryView = findViewById(R.id.toHistoryView);
        setSupportActionBar(toolbar);
        toTiXianView = findViewById(R.id.toTiXianView);
        showMoneyView = findViewById(R.id.showMoneyView);
        teamNumView = findViewById(R.id.teamNumView);
        previousMonthMoneyView = findViewById(R.id.previousMonthMoneyView);
        currentMonthMoneyView = findViewById(R.id.currentMonthMoneyView);
        initTabLayout();
        initEvents();
        setDataToView();
    }

    private void setDataToView() {
        // Reads whatever is cached; if nothing is cached yet, the header keeps its layout text.
        MyCommissionBean commissionBean = IntentCacheUtils.getInstance().getCommission();
        if (commissionBean != null) {
            if (showMoneyView != null) {
                // Pattern "#0.00" gives at least one integer digit and exactly two decimals
                // without grouping. For example, 1234.5 becomes "1234.50" and 0.3 becomes "0.30".
                DecimalFormat df = new DecimalFormat("#0.00");
                showMoneyView.setText(df.format(commissionBean.getRebateMoney()));
            }
            if (teamNumView != null) {
                // Concatenating with an empty string turns the numeric group size into text for
                // setText.
                teamNumView.setText("" + commissionBean.getGroupSize());
            }
            if (previousMonthMoneyView != null) {
                DecimalFormat df = new DecimalFormat("#0.00");
                previousMonthMoneyView.setText(df.format(commissionBean.getRebateMoneyLast()));
            }
            if (currentMonthMoneyView != null) {
                DecimalFormat df = new DecimalFormat("#0.00");
                currentMonthMoneyView.setText(df.format(commissionBean.getRebateMoneyThis()));
            }
        }
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toTiXianView:
                // The callback runs once loading finishes; if no spread info is available
                // afterwards, the click does nothing.
                IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                    @Override
                    public void onDone() {
                        spredInfoBean spreadInfoBean = IntentCacheUtils.getInstance().getSpreadInfo();
                        if (spreadInfoBean != null) {
                            // Any state other than 0 opens the withdrawal screen. State 0 shows a
                            // prompt and opens the verification screen instead.
                            if (spreadInfoBean.getCertifyState() != 0) //0:未认证
                                ((AbsActivity) mContext).startActivityWithAnimotion(GetCommissionActivity.class, v);
                            else {
                                ToastUtils.showMessage("请先完成实名认证");
                                ((AbsActivity) mContext).startActivityWithAnimotion(AuthActivity.class, v);
                            }
                        }
                    }
                });
                break;
            case R.id.toHistoryView:
                ((AbsActivity) mContext).startActivityWithAnimotion(MyCommissionListActivity.class, v);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String event) {
        // Only this event string refreshes the header; other strings posted on the bus are ignored
        // here.
        if (event.equals("updateSubsidyPersonalData")) {
            setDataToView();
        }
    }
}
