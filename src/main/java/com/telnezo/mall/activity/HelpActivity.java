/*
 * Shows a four-tab help screen whose pages are built lazily. main wires a toolbar, a TabLayout and
 * a ViewPager over four empty full-size WindowInsetsFrameLayout containers. loadPageData then
 * builds a container's HelpItemHolder the first time that page is needed. The first onResume after
 * main creates page 0's holder without loading it, onAnitionEnd loads page 0, and each page
 * selection loads the chosen page. mViewHolders is the shared cache that makes each holder be
 * built only once.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;
import app.mall.holder.HelpItemHolder1;
import app.mall.holder.HelpItemHolder2;
import app.mall.holder.HelpItemHolder3;
import app.mall.holder.HelpItemHolder4;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.TransitionHelper;

public class HelpActivity extends AbsActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * One container per tab, in tab order. loadPageData indexes it by page position, and each
     * holder is built with the matching container as its root.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    private List<String> titles = new ArrayList<>();
    /**
     * Set true at the end of main and cleared by the first onResume, so only that first resume
     * prepares page 0.
     */
    private boolean mFristLoad;
    /**
     * Holder cache indexed by page position 0 to 3; a null slot means that page has not been built
     * yet. The array itself stays null until main allocates it, and loadPageData returns early
     * while it is null.
     */
    private BaseViewHolder mViewHolders[];
    private HelpItemHolder1 item1ViewHolder;
    private HelpItemHolder2 item2ViewHolder;
    private HelpItemHolder3 item3ViewHolder;
    private HelpItemHolder4 item4ViewHolder;

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Posting defers setupWithViewPager until after main returns. By then the adapter set
        // below is already on the pager, so the tabs are built from its four titles.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });
        // With four pages a limit of 4 keeps every page attached, so a built holder's views are
        // not torn down while swiping between tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            WindowInsetsFrameLayout view = new WindowInsetsFrameLayout(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(view);
        }
        titles.add("交易相关");
        titles.add("买家相关");
        titles.add("卖家相关");
        titles.add("维权相关");
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, titles));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection calls loadData again, even for a page whose holder already
                // exists; only the first visit creates it.
                loadPageData(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewHolders = new BaseViewHolder[4];
        mFristLoad = true;
    }

    @Override
    public void onAnitionEnd() {
        loadPageData(0, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFristLoad) {
            mFristLoad = false;
            // Passes false so the holder for page 0 is created and attached, but its data is left
            // for onAnitionEnd to load.
            loadPageData(0, false);
        }
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_activity_layout;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    // Creates the page's holder on first use, then optionally loads its data
    private void loadPageData(int position, boolean toload) {
        if (mViewHolders == null)
            return;
        BaseViewHolder mViewHolder = mViewHolders[position];
        if (mViewHolder == null) {
            // Positions outside the container list have no page to fill, so nothing is created.
            // Example: selecting tab 2 the first time builds HelpItemHolder3 on container 2,
            // stores it in slot 2, attaches and subscribes it, then loads its data; later
            // selections skip straight to loadData.
            if (mViewList == null || position >= mViewList.size())
                return;
            WindowInsetsFrameLayout root = mViewList.get(position);
            if (root == null)
                return;
            if (position == 0) {
                item1ViewHolder = new HelpItemHolder1(mContext, root);
                mViewHolder = item1ViewHolder;
            } else if (position == 1) {
                item2ViewHolder = new HelpItemHolder2(mContext, root);
                mViewHolder = item2ViewHolder;
            } else if (position == 2) {
                item3ViewHolder = new HelpItemHolder3(mContext, root);
                mViewHolder = item3ViewHolder;
            } else if (position == 3) {
                item4ViewHolder = new HelpItemHolder4(mContext, root);
                mViewHolder = item4ViewHolder;
            }
            // A position with no matching branch leaves the holder null, so nothing is cached and
            // nothing is loaded.
            if (mViewHolder == null)
                return;
            // Caching before attaching means later calls for this position reuse the holder and
            // never add it to the container a second time.
            mViewHolders[position] = mViewHolder;
            mViewHolder.addToParent();
            mViewHolder.subscribeActivityLifeCycle();
        }
        if (toload && mViewHolder != null) {
            mViewHolder.loadData();
        }
    }

}
