/*
 * Lists the user's recharge orders under four fixed tabs: all, recharging, successful and
 * refunded. main sets up the toolbar, registers the page-change listener, then builds the tab
 * beans synchronously and runs initTabLayoutData. That method creates one empty frame page per
 * tab, wires the adapter and tab strip, allocates the holder array and loads page 0. Each page
 * gets a ConvenienceOrderListViewHolder built on its first visit with that tab's TabItemBean,
 * cached by position, and reloaded through loadData each time the page is selected.
 */
package com.telnezo.mall.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.holder.ConvenienceOrderListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceServiceOrderListActivity extends AbsActivity{
    /**
     * Tab indices carried by each TabItemBean, in display order; index 1 sits at pager position 0,
     * so each index is its position plus one.
     */
    public static final int TAB_ITEM_INDEX_ALL = 1, TAB_ITEM_INDEX_RECHARGING = 2,
            TAB_ITEM_INDEX_SUCCESS = 3, TAB_ITEM_INDEX_REFUND = 4;

    private Toolbar toolbar;
    private TextView backUpBtn; //返回键

    private SlidingTabLayout tabLayout; //切换 tab
    private MyViewPager mViewPager;
    private List<WindowInsetsFrameLayout> mViewList;
    private List<TabItemBean> tabTitleItemList; //标题item数据列表
    /**
     * Filled in parallel with mViewList, so titles.get(i) labels page i.
     */
    private List<String> titles = new ArrayList<>();

    //因为每个pager页持有一个相关的viewHolder引用，防止重复创建viewHolder
    private BaseViewHolder[] mViewHolders;
    @Override
    public int getLayoutId() {
        return R.layout.activity_convenience_service_order_list;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();
        initTabLayoutView();
        // Runs last because initTabLayoutData adds pages to mViewList, which initTabLayoutView
        // creates.
        initTabLayoutTitleData();
    }

    private void initTabLayoutData() {
        if (tabTitleItemList == null) {
            tabTitleItemList = new ArrayList<>();
        }
        // Four tabs give an offscreen limit of 4, so every page stays alive once built.
        mViewPager.setOffscreenPageLimit(tabTitleItemList.size());
        for (TabItemBean typeBean : tabTitleItemList) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
            titles.add(typeBean.getTabName());
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, titles));
        tabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Allocated after the adapter is set; until then loadPageData returns early for any page
        // event.
        mViewHolders = new BaseViewHolder[tabTitleItemList.size()];
        loadPageData(0, true);
    }

    private void initTabLayoutTitleData() {
        tabTitleItemList = new ArrayList<>();
        tabTitleItemList.add(new TabItemBean("全部", TAB_ITEM_INDEX_ALL));
        tabTitleItemList.add(new TabItemBean("充值中", TAB_ITEM_INDEX_RECHARGING));
        tabTitleItemList.add(new TabItemBean("充值成功", TAB_ITEM_INDEX_SUCCESS));
        tabTitleItemList.add(new TabItemBean("退款/售后", TAB_ITEM_INDEX_REFUND));
        initTabLayoutData();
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
        if (mViewHolders == null || tabTitleItemList == null || mViewList == null) {
            return;
        }
        BaseViewHolder viewHolder = mViewHolders[position];
        // A holder is built only for an empty slot at a position inside both lists; later
        // selections skip to loadData.
        if (viewHolder == null && mViewList != null && position < mViewList.size() && position < tabTitleItemList.size()) {
            WindowInsetsFrameLayout view = mViewList.get(position);
            if (view == null) {
                return;
            }
            TabItemBean itemBean = tabTitleItemList.get(position);
            int tabItemIndex = itemBean.getTabIndex();
            // Every index, listed or not, yields a ConvenienceOrderListViewHolder; the pages
            // differ only by the itemBean passed in.
            switch (tabItemIndex) {
                case TAB_ITEM_INDEX_ALL:
                case TAB_ITEM_INDEX_RECHARGING:
                case TAB_ITEM_INDEX_SUCCESS:
                case TAB_ITEM_INDEX_REFUND:
                    viewHolder = new ConvenienceOrderListViewHolder(mContext, view, itemBean);
                    break;
                default:
                    viewHolder = new ConvenienceOrderListViewHolder(mContext, view, itemBean);
                    break;
            }
            // Cached before it is attached and subscribed, so each page receives these calls once.
            mViewHolders[position] = viewHolder;
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        // Called on every selection, so switching back to a tab reloads its orders.
        if (isLoadData && viewHolder != null) {
            viewHolder.loadData();
        }
    }

    /**
     * Installs the custom toolbar with an empty title and no home or up button, and sends the
     * layout's back view to onBack.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backUpBtn = findViewById(R.id.backupView);
        backUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    @Override
    public void onAnitionEnd() {

    }
}
