/*
 * Hosts the after-sales list as a three-page ViewPager whose pages start as empty
 * WindowInsetsFrameLayouts and are filled lazily. main builds the frames, titles and tabs, selects
 * the page from the "startpage" extra and creates that page's holder without loading it.
 * onAnitionEnd then loads that page, and onPageSelected creates and loads any page the user moves
 * to. Created holders are cached in mViewHolders and also kept in typed fields, so the
 * "refreshrefundlist" event can reinitialise whichever pages exist.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.Refund1ViewHolder;
import com.telnezo.mall.holder.Refund2ViewHolder;
import com.telnezo.mall.holder.Refund3ViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.TransitionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的售后
 */
public class MyRefundActivity extends AbsActivity{

    private TabLayout tabLayout;
    private Toolbar toolbar;
    private ViewPager mViewPager;
    private List<WindowInsetsFrameLayout> mViewList; //viewpager数据
    private List<String> titles = new ArrayList<>();
    /**
     * One slot per page; a null slot means that page's holder has not been built yet.
     */
    private BaseViewHolder[] mViewHolders;
    private boolean mFristLoad; //是否是第一次显示
    private int startPage;
    private Refund1ViewHolder item1ViewHolder;
    private Refund2ViewHolder item2ViewHolder;
    private Refund3ViewHolder item3ViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.my_order_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("我的售后");
        // Defaults to the first page when the extra is absent. It must be 0, 1 or 2 because
        // loadPageData uses it to index mViewHolders directly.
        startPage = getIntent().getIntExtra("startpage",0);
        tabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Linking the tabs is posted to the TabLayout's message queue, so it runs after main
        // returns rather than during setup.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });
        mViewPager.setOffscreenPageLimit(4);
        mViewList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(layoutParams);
            mViewList.add(frameLayout);
        }
        titles.add("全部");
        titles.add("处理中");
        titles.add("已处理");
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, titles));
        // Set before the listener is attached, so this initial selection does not reach
        // onPageSelected; the start page is handled by the explicit loadPageData calls instead.
        mViewPager.setCurrentItem(startPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                loadPageData(position,true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewHolders = new BaseViewHolder[3];
        mFristLoad = true;
        mFristLoad = false;
        // Creates and attaches the start page's holder now, but passes false so no data is fetched
        // until the enter transition ends in onAnitionEnd.
        loadPageData(startPage,false);
    }

    /**
     * 加载viewpager的数据
     */
    private void loadPageData(int position,boolean load) {
        // Builds a page's holder on first use and optionally asks it to load. A new holder is
        // cached, attached to its frame with addToParent and then subscribed to the activity
        // lifecycle, in that order. Later calls for the same page skip all of this and only call
        // loadData when load is true. For example, main's call with false followed by
        // onAnitionEnd's call with true builds the start page once and loads it once.
        if(mViewHolders == null) return;
        BaseViewHolder baseViewHolder=mViewHolders[position];
        if(baseViewHolder == null) {
            if(mViewList == null || position >= mViewList.size()) return;
            WindowInsetsFrameLayout layout = mViewList.get(position);
            if(layout == null) return;
            switch (position){
                case 0:
                    Refund1ViewHolder viewHolder1 = new Refund1ViewHolder(mContext,layout);
                    item1ViewHolder = viewHolder1;
                    baseViewHolder = viewHolder1;
                    break;
                case 1:
                    Refund2ViewHolder viewHolder2 = new Refund2ViewHolder(mContext,layout);
                    item2ViewHolder = viewHolder2;
                    baseViewHolder = viewHolder2;
                    break;
                case 2:
                    Refund3ViewHolder viewHolder3 = new Refund3ViewHolder(mContext,layout);
                    item3ViewHolder = viewHolder3;
                    baseViewHolder = viewHolder3;
                    break;
            }
            // A position outside 0 to 2 matches no case and leaves the slot empty, so nothing is
            // cached.
            if(baseViewHolder == null) return;
            mViewHolders[position]=baseViewHolder;
            baseViewHolder.addToParent();
            baseViewHolder.subscribeActivityLifeCycle();
        }
        if(load && baseViewHolder != null) baseViewHolder.loadData();
    }

    @Override
    public void onAnitionEnd() {
        loadPageData(startPage,true);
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
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted once per destruction, after the superclass teardown, to any subscriber of this
        // string.
        EventBus.getDefault().post("refresh_nopaycount");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String event) {
        // Only pages that have already been opened are reinitialised; unvisited pages are built
        // fresh when first selected.
        if(event.equals("refreshrefundlist")){
            if(item1ViewHolder != null) {
                item1ViewHolder.inidata(false);
            }
            if(item2ViewHolder != null) {
                item2ViewHolder.inidata(false);
            }
            if(item3ViewHolder != null) {
                item3ViewHolder.inidata(false);
            }
        }
    }
}
