/*
 * Shows merchant orders on two tabbed pages, online and offline, each backed by a view holder that
 * is built the first time it is needed. main sets up two empty frame layouts as pager pages, and
 * loadPageData later creates the holder for a position, attaches it to its frame and loads data.
 * The toolbar menu depends on the current page: selecting a page invalidates the menu,
 * onCreateOptionsMenu inflates the history menu for that page, and its items open the matching
 * history list screen. A "refresh_sjorder_list" EventBus message refreshes the online page.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.SjXianShangViewHolder;
import com.telnezo.mall.holder.SjXianXiaViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.util.TransitionHelper;

public class SjOrderActivity1 extends AbsActivity {

    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * One frame per page, in pager order; each holder attaches its view into the frame with the
     * same index.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    private List<String> titles = new ArrayList<>();
    private SjXianShangViewHolder item1ViewHolder;
    private SjXianXiaViewHolder item2ViewHolder;
    private Toolbar toolbar;
    /**
     * Holder cache indexed by page position; a null entry means that page has not been built yet.
     */
    private BaseViewHolder[] mViewHolders;
    /**
     * True until the first onResume, which builds page 0 without loading its data.
     */
    private boolean mFristLoad;

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sj_order_activity_layout1;
    }

    /**
     * Data for page 0 is loaded only when the entry transition ends, after onResume has already
     * built its holder.
     */
    @Override
    public void onAnitionEnd() {
        loadPageData(0, true);
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Posted so the tabs are linked after main() returns, by which time the adapter and its
        // titles are set on the pager.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });
        // A limit of 4 is more than the two pages, so both page views stay alive once created.
        mViewPager.setOffscreenPageLimit(4);

        mViewList = new ArrayList<>();
        // Exactly two frames, matching the two titles and the size of mViewHolders.
        for (int i = 0; i < 2; i++) {
            WindowInsetsFrameLayout mFrameLayout = new WindowInsetsFrameLayout(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mFrameLayout.setLayoutParams(lp);
            mViewList.add(mFrameLayout);
        }
        titles.add("线上订单");
        titles.add("线下订单");
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, titles));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the toolbar menu so it matches the newly selected page.
                invalidateOptionsMenu();
                // Loads data on every selection, not just the first, so returning to a tab reloads
                // it.
                loadPageData(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewHolders = new BaseViewHolder[2];
        mFristLoad = true;

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.xsorder_his) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(SjXXSfListActivity.class, toolbar);
                } else if (item.getItemId() == R.id.xxorder_his) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(SjXXXfListActivity.class, toolbar);
                }
                return true;
            }
        });
    }

    /**
     * Returns at once before main has created mViewHolders. Otherwise it builds the holder for the
     * position if needed: 0 gets the online holder, 1 the offline holder, attached to the matching
     * frame and tied to the activity lifecycle. When loadData is true it then calls loadData on
     * the holder; for example, loadPageData(1, true) on first selection of tab 1 builds the
     * offline holder and then loads it.
     */
    private void loadPageData(int position, boolean loadData) {
        if (mViewHolders == null) {
            return;
        }
        BaseViewHolder mHolder = mViewHolders[position];
        if (mHolder == null) {
            if (mViewList != null && position < mViewList.size()) {
                WindowInsetsFrameLayout mView = mViewList.get(position);
                if (mView == null) {
                    return;
                }
                if (position == 0) {
                    item1ViewHolder = new SjXianShangViewHolder(mContext, mView);
                    mHolder = item1ViewHolder;
                } else if (position == 1) {
                    item2ViewHolder = new SjXianXiaViewHolder(mContext, mView);
                    mHolder = item2ViewHolder;
                }
                if (mHolder == null) {
                    return;
                }
                mViewHolders[position] = mHolder;
                mHolder.addToParent();
                mHolder.subscribeActivityLifeCycle();
            }
        }
        if (loadData) {
            if (mHolder != null) {
                mHolder.loadData();
            }
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu; the current pager item picks the online or
     * offline history menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int index = mViewPager.getCurrentItem();
        if (index == 0) {
            getMenuInflater().inflate(R.menu.xianshangorder_his_menu, menu);
        } else if (index == 1) {
            getMenuInflater().inflate(R.menu.xianxiaorder_his_menu, menu);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFristLoad) {
            mFristLoad = false;
            // Builds page 0 early, so its views exist when the entry transition ends and loads its
            // data.
            loadPageData(0, false);
        }
    }

    /**
     * Only the online holder is refreshed, and only if its page has been built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String tag) {
        if (tag.equals("refresh_sjorder_list")) {
            if (item1ViewHolder != null)
                item1ViewHolder.onRefresh();
        }
    }
}
