/*
 * Backs a ViewPager with a fixed list of ready-made page views and optional tab titles.
 * instantiateItem adds the view at that position to the container, and destroyItem removes that
 * same view. Each view is its own page key, so isViewFromObject compares by identity. The page
 * count follows the view list only.
 */
package com.telnezo.mall.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.telnezo.mall.beans.TabItemBean;

import java.util.List;

public class TabLayoutViewPagerAdapter extends PagerAdapter {

    private List<? extends View> mViewList;
    private List<TabItemBean> mTabTitleList;

    public TabLayoutViewPagerAdapter(List<? extends View> viewList, List<TabItemBean> tabTitleList) {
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

        // Falls back to the superclass title when no title list was given or its entry is null. A
        // non-null title list must have at least as many entries as there are views.
        if (null != mTabTitleList && null != mTabTitleList.get(position)) {
            return mTabTitleList.get(position).getTabName();
        }

        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
