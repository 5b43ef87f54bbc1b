/*
 * Pages a ViewPager through a fixed list of prebuilt views, with tab titles taken from a parallel
 * list of AcceptApplyRecordTabTypeBean. instantiateItem adds the view for a position to the
 * container and returns that view as the page key. isViewFromObject then matches by identity, and
 * destroyItem removes the same view again.
 */
package com.rentavan.integral.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.rentavan.integral.beans.AcceptApplyRecordTabTypeBean;

import java.util.List;

public class AcceptApplyRecordViewPagerAdapter extends PagerAdapter {

    private List<? extends View> mViewList;
    private List<AcceptApplyRecordTabTypeBean> mTabTitleList;

    public AcceptApplyRecordViewPagerAdapter(List<? extends View> viewList, List<AcceptApplyRecordTabTypeBean> tabTitleList) {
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
        // When a title list is given it is indexed by the same position as the views, so it must
        // be at least as long as the view list. A null entry falls back to the PagerAdapter
        // default.
        if (mTabTitleList != null && mTabTitleList.get(position) != null) {
            return mTabTitleList.get(position).getTabName();
        }
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is added on every instantiate, so it must have been removed by
        // destroyItem first, since a view can have only one parent.
        View itemView = mViewList.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
