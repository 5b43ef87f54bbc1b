/*
 * Shows the user's exchanged records in four tabs: all, under review, accepted and refused. A
 * ViewPager is paired with a TabLayout, and each page is an empty full-size frame. main builds the
 * tab list, one frame per tab and the adapter, then registers a page listener. The list holder for
 * a page is only created in loadPageData the first time that page is selected, and it is cached by
 * position in mViewHolders. Every later selection reuses the cached holder and asks it to load its
 * data again.
 */
package com.rentavan.integral.activity;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.google.android.material.tabs.TabLayout;
import com.rentavan.integral.adapter.ExchangedRecordViewPagerAdapter;
import com.rentavan.integral.beans.RecordTabTypeBean;
import com.rentavan.integral.holder.IntegralExchangeRecordListViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.TransitionHelper;
import util.StatusBarUtils;

/** 已兑换记录 */
public class ExchangedRecordActivity extends AbsActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * The frame at position i is the parent container for the holder created for the tab at the
     * same position.
     */
    private List<WindowInsetsFrameLayout> mViewList;                   // ViewPager待显示的自定义View
    private List<RecordTabTypeBean> tabTitleList = new ArrayList<>();  // 顶部tab列表
    /**
     * For a nonzero value, the first load is left to the page-selected callback; for 0, main loads
     * the page by hand.
     */
    private int startPosition = 0;              // 指定打开的tab栏位置
    /**
     * Indexed by tab position and null until that page is first shown, so a non-null slot means
     * the holder already exists.
     */
    private BaseViewHolder[] mViewHolders;
    /**
     * These four fields hold the same instances stored in mViewHolders and are only assigned in
     * loadPageData.
     */
    private IntegralExchangeRecordListViewHolder allViewHolder;        // 全部列表
    private IntegralExchangeRecordListViewHolder underReviewViewHolder;// 审核中
    private IntegralExchangeRecordListViewHolder acceptedViewHolder;   // 已通过
    private IntegralExchangeRecordListViewHolder refusedViewHolder;    // 已拒绝

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchanged_record_activity;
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
        // 添加tab清单，对应 ViewPager
        tabTitleList.add(new RecordTabTypeBean("全部",0));
        tabTitleList.add(new RecordTabTypeBean("审核中",1));
        tabTitleList.add(new RecordTabTypeBean("已通过",2));
        tabTitleList.add(new RecordTabTypeBean("已拒绝",3));
        // Sized to the tab count so the position from onPageSelected indexes it directly.
        mViewHolders = new BaseViewHolder[tabTitleList.size()];
        tabLayout = this.findViewById(R.id.tabLayout);
        mViewPager = this.findViewById(R.id.viewPager);
        // A limit equal to the tab count, here 4, keeps every page that has been created, so a
        // holder's frame is not released when the user swipes far away.
        mViewPager.setOffscreenPageLimit(tabTitleList.size());
        mViewList = new ArrayList<>();
        for (int i = 0; i < tabTitleList.size(); i++) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(params);
            mViewList.add(frameLayout);
        }
        ExchangedRecordViewPagerAdapter viewPagerAdapter = new ExchangedRecordViewPagerAdapter(this.mViewList, this.tabTitleList);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, so revisiting a tab reloads its data rather than
                // showing what was fetched before.
                loadPageData(position,true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(startPosition);
        // Builds the tabs from the pager's adapter, which receives the same tabTitleList.
        tabLayout.setupWithViewPager(mViewPager);
        // 动态创建对应的view
        if(startPosition == 0){
            // Selecting the page that is already current produces no page-change event, so the
            // first tab must be loaded explicitly.
            loadPageData(startPosition,true);
        }
    }

    /**
     * @param index 显示的队列索引
     * @param isLoadData 是否加载数据
     */
    private void loadPageData(int index,boolean isLoadData){
        // Guards calls made before main has allocated the array.
        if (this.mViewHolders == null) { return; }
        BaseViewHolder viewHolder = this.mViewHolders[index];
        if (viewHolder == null) {
            // Bounds checks protect against an index from a pager whose page count differs from
            // the frame or tab lists.
            if (this.mViewList == null
                    || index >= mViewList.size()
                    || index >= tabTitleList.size()) return;
            WindowInsetsFrameLayout frameLayout = this.mViewList.get(index);
            if (frameLayout == null) { return; }
            RecordTabTypeBean tabTypeBean = tabTitleList.get(index);
            // The switch uses the bean's own tab index, not the pager position; the values 0 to 3
            // set in main match the positions. An unknown index leaves viewHolder null, so the
            // method returns and creation is retried on the next selection.
            switch (tabTypeBean.getTabIndex()){
                case 0: // 全部
                    viewHolder = allViewHolder = new IntegralExchangeRecordListViewHolder(mContext,frameLayout,tabTypeBean);
                    break;
                case 1: // 审核中
                    viewHolder = underReviewViewHolder = new IntegralExchangeRecordListViewHolder(mContext,frameLayout,tabTypeBean);
                    break;
                case 2: // 已通过
                    viewHolder = acceptedViewHolder = new IntegralExchangeRecordListViewHolder(mContext,frameLayout,tabTypeBean);
                    break;
                case 3: // 已拒绝
                    viewHolder = refusedViewHolder = new IntegralExchangeRecordListViewHolder(mContext,frameLayout,tabTypeBean);
                    break;
            }
            if (viewHolder == null) return;
            // The holder is cached before it is attached, so any later call for this index skips
            // creation and only reloads.
            this.mViewHolders[index] = viewHolder;
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        // For example, the first selection of position 2 creates the accepted holder, attaches it,
        // subscribes it and loads; selecting 2 again only calls loadData.
        if (isLoadData && viewHolder != null) {
            viewHolder.loadData();
        }
    }
}
