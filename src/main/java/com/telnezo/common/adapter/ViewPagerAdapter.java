/*
 * Serves a fixed list of ready-made views as pages. Each page's key object is the view itself,
 * which is added to the pager when shown and removed when dropped. Its title comes from titles at
 * the same index.
 */
package com.telnezo.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter whose pages are the given views, titled from titles at the same index (a tab
 * layout reads them). titles may be null.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<? extends View> mViewList;
    private final List<String> mTitles;

    public ViewPagerAdapter(List<? extends View> viewList, List<String> titles) {
        mViewList = viewList;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        // The same view instance is reused, so it must have no other parent when the pager adds it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, or past their end, the title is null: 3 views and 2 titles give null for
        // position 2.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
