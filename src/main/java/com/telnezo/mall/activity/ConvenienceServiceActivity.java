/*
 * Hosts the recharge tabs. main sets up the toolbar, registers the pager's page-change listener,
 * then fills the tab list, which here is built in a runnable delayed by 500 ms. initTabLayoutData
 * turns each TabItemBean into an empty full-size frame page, builds the adapter and tab strip,
 * allocates one holder slot per tab and loads page 0. loadPageData creates a page's holder on its
 * first visit, picked by the bean's tab index, caches it in mViewHolders, and calls loadData on
 * every selection. initTabLayoutView must run first because it creates mViewList, which
 * initTabLayoutData adds to.
 */
package com.telnezo.mall.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;
import holder.TabItemHolder;
import app.mall.holder.ElectricityRechargeHolder;
import app.mall.holder.PhoneRechargeHolder;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.TabItemBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class ConvenienceServiceActivity extends AbsActivity {
    /**
     * mViewList, titles and tabTitleItemList run in parallel: index i in each belongs to the same
     * tab.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    private List<String> titles = new ArrayList<>();
    private List<TabItemBean> tabTitleItemList; //标题item数据列表
    private SlidingTabLayout tabLayout; // TODO 切换 tab
    private MyViewPager mViewPager;

    private Toolbar toolbar;
    private TextView backUpBtn, orderBtn; //返回键, 我的订单

    private LinearLayout contentLayout; //tabLayout包括的内容父布局
    private PhoneRechargeHolder huaFeiChongZhiViewHolder;
    private ElectricityRechargeHolder dianFeiChongZhiViewHolder;
    //因为每个pager页持有一个相关的viewHolder引用，防止重复创建viewHolder
    private BaseViewHolder[] mViewHolders;

    @Override
    public int getLayoutId() {
        return R.layout.activity_convenience_service;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();
        initTabLayoutView();
        getTabTitleItemsDataHttpRequest();
    }

    /**
     * Compared against TabItemBean.getTabIndex in loadPageData to choose the holder type for a
     * page.
     */
    public static final int TAB_ITEM_HUA_FEI = 1, TAB_ITEM_DIAN_FEI = 2;

    private void getTabTitleItemsDataHttpRequest(){
        // The tab list comes from testData, which builds it after a 500 ms delay.
        testData();
    }

    private void initTabLayoutData() {
        if (tabTitleItemList == null) {
            tabTitleItemList = new ArrayList<>();
        }
        // An offscreen limit equal to the tab count keeps every page's view alive once it has been
        // created.
        mViewPager.setOffscreenPageLimit(tabTitleItemList.size());
        for (TabItemBean typeBean : tabTitleItemList) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
            titles.add(typeBean.getTabName());
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, titles));
        // More than three tabs use their own widths and an indicator width of -1. Three or fewer
        // share the width equally with a dp_40 indicator, so the two tabs built here take the
        // equal branch.
        if (tabTitleItemList.size() > 3) {
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setIndicatorWidth(-1);
        } else {
            tabLayout.setTabSpaceEqual(true);
            tabLayout.setIndicatorWidth(getResources().getDimension(R.dimen.dp_40));
        }
        tabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Allocated only after the adapter is set, so loadPageData returns early for any page
        // event that fires before this point.
        mViewHolders = new BaseViewHolder[tabTitleItemList.size()];
        // Page 0 is loaded explicitly rather than relying on a selection callback from
        // setCurrentItem(0).
        loadPageData(0, true);
    }

    private void initTabLayoutView(){
        mViewList = new ArrayList<>();
        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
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
    }

    private void loadPageData(int position, boolean isLoadData) {
        // Guards the window before initTabLayoutData has run, when no holder array or tab list
        // exists yet.
        if (mViewHolders == null || tabTitleItemList == null || mViewList == null) {
            return;
        }
        BaseViewHolder viewHolder = mViewHolders[position];
        // A holder is built only for an empty slot at a position inside both lists; later visits
        // go straight to loadData.
        if (viewHolder == null && mViewList != null && position < mViewList.size() && position < tabTitleItemList.size()) {
            WindowInsetsFrameLayout view = mViewList.get(position);
            if (view == null) {
                return;
            }
            TabItemBean itemBean = tabTitleItemList.get(position);
            int tabItemIndex = itemBean.getTabIndex();
            // Tab index 1 gives PhoneRechargeHolder, 2 gives ElectricityRechargeHolder, and any
            // other value gives TabItemHolder; the first two are also kept in their own fields.
            switch (tabItemIndex) {
                case TAB_ITEM_HUA_FEI:
                    viewHolder = huaFeiChongZhiViewHolder = new PhoneRechargeHolder(mContext, view, itemBean);
                    break;
                case TAB_ITEM_DIAN_FEI:
                    viewHolder = dianFeiChongZhiViewHolder = new ElectricityRechargeHolder(mContext, view, itemBean);
                    break;
                default:
                    viewHolder = new TabItemHolder(mContext, view, itemBean);
                    break;
            }
            if (viewHolder == null) {
                return;
            }
            mViewHolders[position] = viewHolder;
            // The holder is cached before it is attached and subscribed, so each page gets these
            // two calls only once.
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        // loadData runs on every call with isLoadData true, so returning to a tab reloads its
        // data.
        if (isLoadData && viewHolder != null) {
            viewHolder.loadData();
        }
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backUpBtn = findViewById(R.id.backupView);
        orderBtn = findViewById(R.id.orderBtn);
        backUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order list screen, passing the clicked view to the animated start.
                startActivityWithAnimotion(ConvenienceServiceOrderListActivity.class, view);//我的订单
            }
        });
    }

    private void testData(){
        // After 500 ms, builds 话费充值 with index 1 and then 电费充值 with index 2, and runs
        // initTabLayoutData; by then main has already created mViewList.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabTitleItemList = new ArrayList<>();
                tabTitleItemList.add(new TabItemBean("话费充值", TAB_ITEM_HUA_FEI));
                tabTitleItemList.add(new TabItemBean("电费充值", TAB_ITEM_DIAN_FEI));
                initTabLayoutData();
            }
        }, 500);
    }

    @Override
    public void onAnitionEnd() {

    }
}
