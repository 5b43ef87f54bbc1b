/*
 * Hosts a two-tab pager of consumption records, titled for online and offline spending. Both page
 * containers are created up front, but each page's view holder is built only the first time
 * loadPageData asks for that position. After that it is kept in mViewHolders and reused. The first
 * resume creates page 0's holder without loading; the end of the enter animation and every later
 * tab selection call loadData on the selected page's holder.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.XFRD2ViewHolder;
import com.telnezo.mall.holder.XFRD3ViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.TransitionHelper;
import util.StatusBarUtils;

public class XiaoFeiRdActivity extends AbsActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * One container per tab, index-matched with titles and with mViewHolders.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    /**
     * True from main until the first onResume, so the silent creation of page 0 happens only once.
     */
    private boolean mFristLoad;
    /**
     * Sized 2 in main; a null slot means that page's holder has not been created yet.
     */
    private BaseViewHolder[] mViewHolders;
    private List<String>titles=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.xiaofeirecord_activity_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main(){
        StatusBarUtils.setStatusBar(this);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout=findViewById(R.id.tablayout);
        mViewPager=findViewById(R.id.viewPager);
        // Posting delays the tab setup until main has returned, by which point the pager adapter
        // set below is in place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });
        // A limit of 2 with only two pages keeps both containers attached while the user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewList = new ArrayList<>();
        // The count of 2 must match the two titles and the two holder slots.
        for (int i = 0; i < 2; i++) {
            WindowInsetsFrameLayout container = new WindowInsetsFrameLayout(mContext);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(container);
        }


        titles.add("线上消费");
        titles.add("线下消费");
        ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(mViewList,titles);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Every selection reloads, so switching back to a tab fetches its data again.
                loadPageData(position, true);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewHolders = new BaseViewHolder[2];
        mFristLoad=true;
    }

    private XFRD2ViewHolder item2ViewHolder;
    private XFRD3ViewHolder item3ViewHolder;
    /**
     * Creates a page's holder on first use, attaches it to that page's container and subscribes it
     * to the activity lifecycle. It then calls loadData only when needRefresh is true. Positions
     * other than 0 and 1 produce no holder and return.
     */
    private void loadPageData(int position, boolean needRefresh) {
        if (mViewHolders == null) {
            return;
        }
        // A non-null slot skips creation entirely; for example, the second call for page 0 goes
        // straight to the refresh check.
        BaseViewHolder mViewHolder = mViewHolders[position];
        if (mViewHolder == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            WindowInsetsFrameLayout container = mViewList.get(position);
            if (container == null) {
                return;
            }
            if (position == 0) {
                item2ViewHolder=new XFRD2ViewHolder(mContext, container);
                mViewHolder =item2ViewHolder;
            } else if (position == 1) {
                item3ViewHolder= new XFRD3ViewHolder(mContext, container);
                mViewHolder =item3ViewHolder;
            }

            if (mViewHolder == null) {
                return;
            }
            // Storing the holder before attaching it means later calls for this position reuse it
            // instead of building a second one.
            mViewHolders[position] = mViewHolder;
            mViewHolder.addToParent();
            mViewHolder.subscribeActivityLifeCycle();
        }
        if (needRefresh && mViewHolder != null) {
            mViewHolder.loadData();
        }
    }
    @Override
    public void onAnitionEnd() {
        // First real data load for the default tab; by then onResume has usually already created
        // the holder, so this only calls loadData.
        loadPageData(0, true);
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means later resumes, such as returning from another screen, do
        // not touch page 0 again.
        if (mFristLoad) {
            mFristLoad = false;
            loadPageData(0, false);
        }
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }
}
