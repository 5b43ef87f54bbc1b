/*
 * Shows application records in a ViewPager with one tab per status. The isMerchant intent extra
 * picks the tab set: seven tabs with "all" as code 0 for users, and five tabs with "all" as code
 * -1 for merchants. Every page starts as an empty frame. Its list holder is created the first time
 * the page is loaded, cached by position, and asked to reload data on each later selection.
 */
package com.rentavan.integral.activity;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;
import util.StatusBarUtils;
import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.google.android.material.tabs.TabLayout;
import com.rentavan.integral.adapter.AcceptApplyRecordViewPagerAdapter;
import com.rentavan.integral.beans.AcceptApplyRecordTabTypeBean;
import com.rentavan.integral.holder.AcceptApplyRecordListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录
 */
public class AcceptApplyRecordActivity extends AbsActivity {

    private Toolbar toolbar;

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Holds one frame per tab at the same index as tabTitleList; a holder attaches its views into
     * the frame at its position.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    private List<AcceptApplyRecordTabTypeBean> tabTitleList = new ArrayList<>();
    /**
     * Always 0 here, which matters because setCurrentItem(0) on a fresh ViewPager does not fire
     * onPageSelected, so main loads page 0 explicitly.
     */
    private int startPosition = 0;

    /**
     * Sized to the tab count, and each slot stays null until loadPageData first builds that page's
     * holder.
     */
    private BaseViewHolder[] mViewHolders;
    /**
     * Each holder is also kept in one of these fields by status, but loadPageData reads holders
     * only through mViewHolders.
     */
    private AcceptApplyRecordListViewHolder allViewHolder,shzViewHolder,ycxViewHolder,cdzViewHolder,yjjViewHolder,dcdViewHolder,ywcViewHolder;

    private boolean isMerchant = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accept_apply_record;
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
    public void onAnitionEnd() {
    }

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        isMerchant = intent.getBooleanExtra("isMerchant",false);

        // Status codes per tab: users get 0,1,5,3,6,2,4 at indices 0 to 6, and merchants get
        // -1,5,3,6,4 at indices 0 to 4. The same index is used in mViewList and mViewHolders.
        tabTitleList.add(new AcceptApplyRecordTabTypeBean("全部",isMerchant?-1:0,isMerchant));
        if (!isMerchant)
        tabTitleList.add(new AcceptApplyRecordTabTypeBean("审核中",1,isMerchant));
        tabTitleList.add(new AcceptApplyRecordTabTypeBean("待承兑",5,isMerchant));
        tabTitleList.add(new AcceptApplyRecordTabTypeBean("承兑中",3,isMerchant));
        tabTitleList.add(new AcceptApplyRecordTabTypeBean("已完成",6,isMerchant));
       if (!isMerchant) tabTitleList.add(new AcceptApplyRecordTabTypeBean("已撤销",2,isMerchant));
        tabTitleList.add(new AcceptApplyRecordTabTypeBean("已拒绝",4,isMerchant));

        // The array is 7 or 5 slots long, depending on which tabs were added above.
        mViewHolders = new BaseViewHolder[tabTitleList.size()];

        tabLayout = findViewById(R.id.tabLayout);
        if (isMerchant) {
            toolbar.setTitle("我的记录");
            // With only five tabs, merchants get fixed tabs that fill the bar instead of the
            // layout's default mode.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        mViewPager = findViewById(R.id.viewPager);
        // The offscreen limit equals the tab count, so the pager keeps every page around instead
        // of only the neighbours of the current one.
        mViewPager.setOffscreenPageLimit(tabTitleList.size());
        mViewList = new ArrayList<>();
        for (int i=0;i<tabTitleList.size();i++){
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(lp);
            mViewList.add(frameLayout);
        }
        // The adapter gets the same two lists, so a page and its title always share an index.
        mViewPager.setAdapter(new AcceptApplyRecordViewPagerAdapter(mViewList,tabTitleList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
             loadPageData(position,true);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(startPosition);
        tabLayout.setupWithViewPager(mViewPager);
        // Only the first page is loaded here; other pages are built when the user first selects
        // them.
        if (startPosition==0) {
         loadPageData(startPosition,true);
        }
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }
    /**
     * 加载指定视图布局类中的数据
     * @param position item index
     * @param forceReload 是否加载该页数据
     */
    private void loadPageData(int position,boolean forceReload){
        // Builds the holder lazily from the tab's status code, caches it, attaches it to the page
        // frame and subscribes it to the lifecycle. It then loads data when forceReload is set,
        // which every call here does, so each selection refetches.
        if (mViewHolders==null) return;
        BaseViewHolder viewHolder = mViewHolders[position];
        if (viewHolder==null) {
            if (mViewList==null) return;
            if (position<mViewList.size() && position < tabTitleList.size()) {
                WindowInsetsFrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) return;
                AcceptApplyRecordTabTypeBean acceptApplyRecordTabTypeBean = tabTitleList.get(position);
                // Codes -1 and 0 both make the "all" holder. A code with no case leaves viewHolder
                // null, so the method returns without caching and tries again on the next
                // selection.
                switch (acceptApplyRecordTabTypeBean.getTabIndex()) {
                    case -1:
                    case 0:{
                        viewHolder = allViewHolder = new AcceptApplyRecordListViewHolder(mContext, frameLayout, acceptApplyRecordTabTypeBean);
                    }
                    break;
                    case 1: {
                        viewHolder = shzViewHolder = new AcceptApplyRecordListViewHolder(mContext, frameLayout, acceptApplyRecordTabTypeBean);
                    }
                    break;
                    case 5: {
                        viewHolder = dcdViewHolder = new AcceptApplyRecordListViewHolder(mContext, frameLayout, acceptApplyRecordTabTypeBean);
                    }
                    break;
                    case 3:{
                        viewHolder = cdzViewHolder = new AcceptApplyRecordListViewHolder(mContext, frameLayout, acceptApplyRecordTabTypeBean);
                    }
                    break;
                    case 2:{
                        viewHolder = ycxViewHolder = new AcceptApplyRecordListViewHolder(mContext, frameLayout, acceptApplyRecordTabTypeBean);
                    }
                    break;
                    case 6:{
                        viewHolder = ywcViewHolder = new AcceptApplyRecordListViewHolder(mContext, frameLayout, acceptApplyRecordTabTypeBean);
                    }
                    break;
                    case 4:{
                        viewHolder = yjjViewHolder = new AcceptApplyRecordListViewHolder(mContext, frameLayout, acceptApplyRecordTabTypeBean);
                    }
                    break;
                }
                if (viewHolder == null) return;
                // Caching happens before attaching, so later selections reuse this holder instead
                // of adding a second view into the same frame.
                mViewHolders[position] = viewHolder;
                viewHolder.addToParent();
                viewHolder.subscribeActivityLifeCycle();
            }
        }
        if (forceReload){
            if (viewHolder!=null){
                viewHolder.loadData();
            }
        }
    }

}
