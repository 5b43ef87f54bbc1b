/*
 * Shows the user's lock-ticket application records in four tabs (all, under review, accepted,
 * refused) on a ViewPager linked to a TabLayout. main builds one empty WindowInsetsFrameLayout per
 * tab for the pager adapter. loadPageData fills a tab on demand: the first visit creates a
 * LockTicketRecordListViewHolder for that tab's bean, caches it in mViewHolders and attaches it,
 * and each visit then asks it to load data. Page selection drives this through the page-change
 * listener, while the start page is loaded directly.
 */
package com.rentavan.integral.activity;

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
import com.rentavan.integral.adapter.ExchangedRecordViewPagerAdapter;
import com.rentavan.integral.beans.RecordTabTypeBean;
import com.rentavan.integral.holder.LockTicketRecordListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：锁仓历史明细记录
 */
public class LockTicketRecordActivity extends AbsActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager mViewPager;

    private List<WindowInsetsFrameLayout> mViewList;
    private BaseViewHolder[] mViewHolders;
    /**
     * The order of this list defines pager positions, and each bean's tab index picks which holder
     * field loadPageData fills.
     */
    private List<RecordTabTypeBean> tabTitleList = new ArrayList<>();

    //注意数据源是否变化，需要调整 startPosition 的值
    private int startPosition = 0;

    private LockTicketRecordListViewHolder allViewHolder;
    private LockTicketRecordListViewHolder underReviewViewHolder;
    private LockTicketRecordListViewHolder acceptedViewHolder;
    private LockTicketRecordListViewHolder refusedViewHolder;


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchanged_record_activity;
    }


    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void main() {
        StatusBarUtils.init(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("历史记录");
        setSupportActionBar(toolbar);

        tabTitleList.add(new RecordTabTypeBean("全部", 0));
        tabTitleList.add(new RecordTabTypeBean("审核中", 1));
        tabTitleList.add(new RecordTabTypeBean("已通过", 2));
        tabTitleList.add(new RecordTabTypeBean("已拒绝", 3));

        // One slot per tab, filled lazily; a null slot means that tab has not been opened yet.
        mViewHolders = new BaseViewHolder[tabTitleList.size()];

        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        // A limit equal to the tab count keeps every page attached, so views built for earlier
        // tabs stay in place while swiping.
        mViewPager.setOffscreenPageLimit(tabTitleList.size());

        mViewList = new ArrayList<>();
        for (int i = 0; i < tabTitleList.size(); i++) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(relativeLayoutParams);
            mViewList.add(frameLayout);
        }

        mViewPager.setAdapter(new ExchangedRecordViewPagerAdapter(mViewList, tabTitleList));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection reloads the tab, even one already created, because
                // isInvokeLoadData is true.
                loadPageData(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selecting item 0 while the pager already shows item 0 does not fire onPageSelected,
        // which is why position 0 is loaded directly below.
        mViewPager.setCurrentItem(startPosition);

        tabLayout.setupWithViewPager(mViewPager);

        if (startPosition == 0) {
            loadPageData(startPosition, true);
        }
    }

    /**
     * position must be valid for mViewHolders, mViewList and tabTitleList; a missing list or
     * content view makes the method return without loading.
     */
    private void loadPageData(int position, boolean isInvokeLoadData) {
        if (mViewHolders == null) return;
        BaseViewHolder baseViewHolder = mViewHolders[position];
        if (baseViewHolder == null) {
            if (mViewList == null || !(position < mViewList.size())) return;
            if (!(position < tabTitleList.size())) return;
            WindowInsetsFrameLayout mContentView = mViewList.get(position);
            if (mContentView == null) return;
            RecordTabTypeBean recordTabTypeBean = tabTitleList.get(position);
            // A tab index outside 0 to 3 leaves baseViewHolder null, so the method returns and the
            // slot stays empty for the next try.
            switch (recordTabTypeBean.getTabIndex()) {
                case 0:
                    allViewHolder = new LockTicketRecordListViewHolder(mContext, mContentView, recordTabTypeBean);
                    baseViewHolder = allViewHolder;
                    break;
                case 1:
                    underReviewViewHolder = new LockTicketRecordListViewHolder(mContext, mContentView, recordTabTypeBean);
                    baseViewHolder = underReviewViewHolder;
                    break;
                case 2:
                    acceptedViewHolder = new LockTicketRecordListViewHolder(mContext, mContentView, recordTabTypeBean);
                    baseViewHolder = acceptedViewHolder;
                    break;
                case 3:
                    refusedViewHolder = new LockTicketRecordListViewHolder(mContext, mContentView, recordTabTypeBean);
                    baseViewHolder = refusedViewHolder;
                    break;
            }
            if (baseViewHolder == null) return;
            //加入数组
            mViewHolders[position] = baseViewHolder;
            //将View加入FrameLayout
            baseViewHolder.addToParent();
            // Attaching and lifecycle subscription happen only when the holder is created, so each
            // tab's holder goes through them once.
            baseViewHolder.subscribeActivityLifeCycle();
        }
        // A cached holder skips creation and only reloads here when asked.
        if (isInvokeLoadData && baseViewHolder != null) {
            baseViewHolder.loadData();
        }
    }
}
