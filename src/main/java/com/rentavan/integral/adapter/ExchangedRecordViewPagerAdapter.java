/*
 * Pages a ViewPager through a fixed list of prebuilt views, titling each tab from a parallel list
 * of RecordTabTypeBean. instantiateItem attaches the view at a position and returns that same view
 * as the page key. isViewFromObject compares by identity, and destroyItem detaches the view so it
 * can be added again later.
 */
package com.rentavan.integral.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.rentavan.integral.beans.RecordTabTypeBean;

import java.util.List;

public class ExchangedRecordViewPagerAdapter extends PagerAdapter {

    private List<? extends View> mViewList;
    private List<RecordTabTypeBean> mTabTitleList;

    public ExchangedRecordViewPagerAdapter(List<? extends View> viewList, List<RecordTabTypeBean> tabTitleList) {
        this.mViewList = viewList;
        this.mTabTitleList = tabTitleList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null title list is read at the view's position, so it needs at least as many
        // entries as there are views. A null entry falls back to the PagerAdapter default title.
        if (mTabTitleList != null && mTabTitleList.get(position) != null) {
            return mTabTitleList.get(position).getTabName();
        }
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Views are reused rather than created, so each must be detached by destroyItem before it
        // is added here again.
        View itemView = mViewList.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
