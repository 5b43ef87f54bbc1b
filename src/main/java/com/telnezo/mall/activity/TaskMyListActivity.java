/*
 * Shows the user's own tasks under five fixed status tabs: in progress, under review, finished,
 * not passed and expired. main() sets up a toolbar with a fixed title and a back image, then
 * builds the tabs. Each tab page starts as an empty frame, gets a TaskMyListViewHolder on its
 * first load and reloads whenever it is selected again; the first tab is loaded at once.
 */
package com.telnezo.mall.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.TabLayoutViewPagerAdapter;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.holder.TaskMyListViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务页面
 */

public class TaskMyListActivity extends AbsActivity  {


    private Toolbar toolbar;
    private ImageView backupView;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * One empty full-size frame per tab, kept at the same index as tabItemList and mViewHolders.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    private List<TabItemBean> tabItemList = new ArrayList<>();
    /**
     * Entries stay null until loadPageData first builds the holder for that index.
     */
    private BaseViewHolder[] mViewHolders;
    /**
     * Only 0 makes initTabLayout load a page right away; any other value waits for onPageSelected.
     */
    private int startPosition = 0; //初始化显示第几个项

    /**
     * Status codes stored in each TabItemBean next to its title; the five values 1 to 5 are
     * distinct.
     */
    public static final int TAB_ITEM_IN_PROGRESS = 1; //进行中

    public static final int TAB_ITEM_VERIFYING = 2; //审核中

    public static final int TAB_ITEM_FINISHED = 3; //已完成
    public static final int TAB_ITEM_NOT_PASS = 4; //未通过


    public static final int TAB_ITEM_EXPIRED = 5; //已失效
    private TextView actionBarTitle;


    private void initTabLayout() {
        tabItemList.add(new TabItemBean("进行中", TAB_ITEM_IN_PROGRESS));
        tabItemList.add(new TabItemBean("审核中", TAB_ITEM_VERIFYING));

        tabItemList.add(new TabItemBean("已完成", TAB_ITEM_FINISHED));
        tabItemList.add(new TabItemBean("未通过", TAB_ITEM_NOT_PASS));
        tabItemList.add(new TabItemBean("已失效", TAB_ITEM_EXPIRED));

        // Sized after the five tabs are added, giving one slot per tab.
        mViewHolders = new BaseViewHolder[tabItemList.size()];

        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        // A limit equal to the tab count keeps every created page attached while swiping.
        mViewPager.setOffscreenPageLimit(tabItemList.size());

        mViewList = new ArrayList<>();
        for (int i = 0; i < tabItemList.size(); ++i) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            // -1 is MATCH_PARENT, so each frame fills the pager in both directions.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            mViewList.add(frameLayout);
        }

        TabLayoutViewPagerAdapter tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(mViewList, tabItemList);
        mViewPager.setAdapter(tabLayoutViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection passes isFresh true, so revisiting a status tab reloads it.
                loadPageData(position, true);
            }

            /**
             * This method will be invoked when the scroll state is changed.
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager already starts at 0, so the first page is loaded explicitly below rather than
        // through the listener.
        mViewPager.setCurrentItem(startPosition);
        tabLayout.setupWithViewPager(mViewPager);

        //第一个项初始化数据
        if (startPosition == 0) {
            loadPageData(startPosition, true);
        }
    }



    /**
     * Example: the first load of position 1 builds a holder for "审核中" (status 2) in frame 1,
     * stores and attaches it, then calls loadData; later calls for 1 only call loadData.
     */
    private void loadPageData(int position, boolean isFresh) {
        if (mViewHolders == null) {
            return;
        }
        BaseViewHolder baseViewHolder = mViewHolders[position];
        if (baseViewHolder == null) {
            // A missing list or an index past either list leaves the holder null, so nothing is
            // loaded.
            if (mViewList != null && position < mViewList.size() && position < tabItemList.size()) {
                WindowInsetsFrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                TabItemBean tabItemBean = tabItemList.get(position);
                baseViewHolder = new TaskMyListViewHolder(mContext, frameLayout,tabItemBean);
                mViewHolders[position] = baseViewHolder;
                baseViewHolder.addToParent();
                baseViewHolder.subscribeActivityLifeCycle();
            }
        }
        if (isFresh && baseViewHolder != null) {
            baseViewHolder.loadData();
        }
    }

    /**
     * Clears the toolbar title and shows a fixed heading instead; backupView leaves through
     * onBack().
     */
    private void  setActionBarView(){
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        //返回按钮
        backupView = findViewById(R.id.backupView);
        actionBarTitle.setText("我的任务");
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_my_list;
    }

    @Override
    public void main() {
        // The toolbar is set up before the tabs, whose first page is loaded immediately.
        setActionBarView();
        initTabLayout();
    }

    /**
     * Nothing is triggered from this hook on this screen.
     */
    @Override
    public void onAnitionEnd() {

    }


}
