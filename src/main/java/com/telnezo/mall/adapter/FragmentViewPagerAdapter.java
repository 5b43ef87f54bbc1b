/*
 * Serves a fixed number of pages to a ViewPager, taking each page's Fragment from an
 * IFragmentItemListener and caching it by position in a SparseArray that the listener also
 * receives. The same object is a page change listener. onPageSelected records the current page
 * that getCurrentFragment reads. onPageScrolled works out a swipe direction and, while one is set,
 * asks the listener for the fragment at the scrolled position. Without a listener set through
 * setFragmentItemListener, getItem returns null.
 */
package com.telnezo.mall.adapter;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager 适配器
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private IFragmentItemListener mFragmentItemListener;
    /**
     * positionOffset from the previous onPageScrolled call; only a positive value here lets the
     * next call decide a direction.
     */
    public float                  mLastPositionOffset = 0;
    /**
     * Swipe direction: 0 while undecided or after a swipe settles, 1 when the offset shrank
     * between two calls, 2 when it grew or stayed equal.
     */
    public int                    mScrolledState      = 0;
    private SparseArray<Fragment> mSparseFragmentArray  = new SparseArray<>();
    /**
     * Position last passed to onPageSelected; it stays 0 until the first selection.
     */
    private int    mCurrentPage;
    private String className;
    /**
     * Page count fixed at construction and returned unchanged by getCount.
     */
    private int    mCount;
    private List<String> mTitles = null;

    public FragmentViewPagerAdapter(FragmentManager fm, int count, String className) {
        super(fm);
        if (fm == null) {
            throw new RuntimeException("Do you think the value fm == null is right? ");
        }

        this.className = className;
        this.mCount = count;
    }

    /**
     * 设置标题，如果有标题
     */
    public FragmentViewPagerAdapter(FragmentManager fm, List<String> titles, int count, String className) {
        super(fm);
        if (fm == null) {
            throw new RuntimeException("Do you think the value fm == null is right? ");
        }

        this.className = className;
        this.mCount = count;
        mTitles = titles;
    }

    @Override public int getCount() {
        return mCount;
    }

    /**
     * 获取当前页的Fragment
     *
     * @return 当前页的Fragment，没有时为null
     */
    public Fragment getCurrentFragment() {
        // An empty cache yields null at once, without consulting the listener.
        if (mSparseFragmentArray.size() <= 0) {
            return null;
        }

        Fragment fragment = mSparseFragmentArray.get(mCurrentPage);
        if (fragment == null && mFragmentItemListener != null) {
            fragment = mFragmentItemListener.getItemFragment(mCurrentPage, mSparseFragmentArray);
        }

        return fragment;
    }

    @Override public Fragment getItem(int pos) {
        Fragment fragment = null;
        if (this.mFragmentItemListener != null) {
            fragment = this.mFragmentItemListener.getItemFragment(pos, this.mSparseFragmentArray);
        }

        // The slot is overwritten whenever the listener returned a different object, so afterwards
        // the cache holds exactly what this call returns, null included.
        Fragment oldFragment = this.mSparseFragmentArray.get(pos);
        if (oldFragment == null || oldFragment != fragment) {
            this.mSparseFragmentArray.put(pos, fragment);
        }
        return fragment;
    }

    @Override public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        if (mTitles != null) {
            // titles must hold at least getCount entries, or the lookup throws
            // IndexOutOfBoundsException.
            return mTitles.get(position);
        }
        return super.getPageTitle(position);
    }

    /**
     * 获取到所有的fragment，目前只保存了viewpager显示过的，尽量不要调用
     *
     * @return 已缓存的fragment
     */
    public SparseArray<Fragment> getSparseFragmentArray() {
        return mSparseFragmentArray;
    }

    public String makeFragmentName(int viewId, long id) {
        // For example, className "Home", viewId 5 and id 2 give "android:switcher:Home5:2";
        // className and viewId are joined with no separator.
        return "android:switcher:" + this.className + viewId + ":" + id;
    }

    /**
     * 滑动过程中记录滑动方向，并通过监听获取当前位置的Fragment.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Direction is fixed once per swipe, only while the state is undecided and the previous
        // offset was positive: previous 0.4 then 0.3 gives 1, previous 0.2 then 0.35 gives 2.
        if (Float.compare(mLastPositionOffset, 0) > 0 && this.mScrolledState == 0) {

            if (mLastPositionOffset > positionOffset) {
                //向右滑玩，当前页在后面
                this.mScrolledState = 1;
            } else {
                //向左滑动，当前页在前面
                this.mScrolledState = 2;
            }
        }

        if (this.mScrolledState != 0) {
            // An offset back at 0 after a positive one means the page has settled, so the state
            // resets and no lookup happens on this call.
            if (Float.compare(positionOffset, 0) == 0 && Float.compare(mLastPositionOffset, 0) > 0) {
                this.mScrolledState = 0;
            }

            if (this.mScrolledState != 0) {
                if (this.mFragmentItemListener != null) {
                    // The returned fragment is ignored; the listener is called on every scroll
                    // callback while a direction is set, with the live cache array.
                    this.mFragmentItemListener.getItemFragment(position, this.mSparseFragmentArray);
                }
            }
        }

        mLastPositionOffset = positionOffset;
    }

    @Override public void onPageSelected(int position) {
        // Updated before the listener is notified, so the listener can already read the new page
        // through getCurrentFragment.
        this.mCurrentPage = position;
        if (this.mFragmentItemListener != null) {
            this.mFragmentItemListener.onPageSelected(position);
        }
        Fragment fragment = mSparseFragmentArray.get(position);
        if (fragment != null) {
            // Only a fragment already in the cache gets the visible hint; an uncached position is
            // skipped.
            fragment.setUserVisibleHint(true);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    /***
     * 如果Fragment采用懒加载，并且会有复用的情况，那么这个接口是必须实现的
     * @param listener listener  */
    public void setFragmentItemListener(IFragmentItemListener listener) {
        this.mFragmentItemListener = listener;
    }

    public interface IFragmentItemListener {
        /**
         * Receives the adapter's own cache array, so entries the listener writes there are seen by
         * getCurrentFragment and getItem.
         */
        Fragment getItemFragment(int position, SparseArray<Fragment> array);

        void onPageSelected(int position);

        void onTabSelected(int position);
    }
}
