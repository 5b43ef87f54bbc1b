/*
 * Shows commission withdrawal records in four tabs whose pages are built only when first needed.
 * main fills tabTitleList, creates one empty frame per tab and wires them to the ViewPager and
 * TabLayout. loadPageData creates a GetCommissionRecordStateViewHolder for a page the first time
 * it is shown, caches it in mViewHolders by position and asks it to load. Every page selection
 * calls loadPageData again, so a cached page reloads its data each time it is selected.
 */
package com.telnezo.mall.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.GetCommissionRecordStateViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.rentavan.integral.adapter.ExchangedRecordViewPagerAdapter;
import com.rentavan.integral.beans.RecordTabTypeBean;

import java.util.ArrayList;
import java.util.List;

import util.StatusBarUtils;

/**
 * 佣金提现记录
 */
public class CommissionWithdrawalRecordActivity extends AbsActivity {
    private GetCommissionRecordStateViewHolder allViewHolder;     //总的详情
    private GetCommissionRecordStateViewHolder underReviewViewHolder;  //待审核的详情
    private GetCommissionRecordStateViewHolder refusedViewHolder;      //已拒绝的详情
    private GetCommissionRecordStateViewHolder acceptedViewHolder;     //已同意的详情

    private Toolbar toolbar;
    private List<RecordTabTypeBean> tabTitleList = new ArrayList<>();  //导航数据
    /**
     * Position of the tab shown first; main loads that page itself only when it is 0.
     */
    private int startPosition = 0;     //本地初始展示默认

    private TabLayout tabLayout;  //标题导航
    private ViewPager mViewPager;
    private List<WindowInsetsFrameLayout> mViewList;
    /**
     * One slot per tab position, null until loadPageData builds that page's holder. It is sized in
     * main, so loadPageData does nothing before main runs.
     */
    private BaseViewHolder[] mViewHolders;

    /**
     * Builds the holder for position on first use and, when loadNow is true, asks it to load. A
     * position beyond mViewList or tabTitleList, or a null frame, builds nothing.
     */
    private void loadPageData(final int position, boolean loadNow) {
        if (mViewHolders == null) {
            return;
        }
        BaseViewHolder baseViewHolder = mViewHolders[position];
        if (baseViewHolder == null) {//判断vh对象是否存在
            if (mViewList != null && position < mViewList.size() && position < tabTitleList.size()) {
                WindowInsetsFrameLayout pager = mViewList.get(position);
                if (pager == null) {
                    return;
                }
                RecordTabTypeBean item = tabTitleList.get(position);
                // The holder is chosen by the tab's own index, not by position, because the two
                // orders differ. Position 2 holds index 3 and fills refusedViewHolder; position 3
                // holds index 2 and fills acceptedViewHolder.
                switch (item.getTabIndex()) {
                    case 0: {
                        baseViewHolder = allViewHolder = new GetCommissionRecordStateViewHolder(mContext, pager, item);
                        break;
                    }
                    case 1: {
                        baseViewHolder = underReviewViewHolder = new GetCommissionRecordStateViewHolder(mContext, pager, item);
                        break;
                    }
                    case 2: {
                        baseViewHolder = acceptedViewHolder = new GetCommissionRecordStateViewHolder(mContext, pager, item);
                        break;
                    }
                    case 3: {
                        baseViewHolder = refusedViewHolder = new GetCommissionRecordStateViewHolder(mContext, pager, item);
                        break;
                    }
                }
                // An index outside 0 to 3 builds nothing, so the slot stays null and the next call
                // tries again.
                if (baseViewHolder == null) {
                    return;
                }

                // Because the holder is cached first, addToParent and subscribeActivityLifeCycle
                // run once per page, not on every selection.
                mViewHolders[position] = baseViewHolder;
                baseViewHolder.addToParent();
                baseViewHolder.subscribeActivityLifeCycle();
            }
        }
        if (loadNow && baseViewHolder != null) {
            baseViewHolder.loadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission_withdrawal_record;
    }

    @Override
    public void main() {
        StatusBarUtils.init(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Titles are added in display order; the second argument is the record state index that
        // loadPageData switches on.
        tabTitleList.add(new RecordTabTypeBean("全部", 0));
        tabTitleList.add(new RecordTabTypeBean("审核中", 1));
        tabTitleList.add(new RecordTabTypeBean("已拒绝", 3));
        tabTitleList.add(new RecordTabTypeBean("已成功", 2));

        mViewHolders = new BaseViewHolder[tabTitleList.size()];

        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        // The limit equals the tab count, so every page within four positions of the current one
        // is kept, which covers all tabs.
        mViewPager.setOffscreenPageLimit(tabTitleList.size());
        mViewList = new ArrayList<>();
        for (int i = 0; i < tabTitleList.size(); i++) {
            WindowInsetsFrameLayout pager = new WindowInsetsFrameLayout(mContext);
            pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(pager);
        }

        ExchangedRecordViewPagerAdapter adapter = new ExchangedRecordViewPagerAdapter(mViewList, tabTitleList);
        mViewPager.setAdapter(adapter);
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
        // ViewPager reports onPageSelected only when the item changes, so selecting position 0,
        // which is already current, loads nothing. The check below loads the first page directly.
        mViewPager.setCurrentItem(startPosition);
        tabLayout.setupWithViewPager(mViewPager);
        if (startPosition == 0) {
            loadPageData(startPosition, true);
        }
    }

    @Override
    public void onAnitionEnd() {

    }
}
