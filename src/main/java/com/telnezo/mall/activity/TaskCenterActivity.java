/*
 * Shows a task hall screen with a toolbar, an auto-looping image banner, five fixed task tabs in a
 * ViewPager and a swinging button that opens TaskMyListActivity. main() builds the toolbar, banner
 * and tabs in that order, then starts the button animation 500 ms later. Each tab page begins as
 * an empty frame; its view holder is built the first time the page is loaded and is asked to
 * reload on every later selection. Banner data is requested from onAnitionEnd and handed straight
 * to the banner.
 */
package com.telnezo.mall.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BannerCommonAdapter;
import com.telnezo.mall.adapter.TabLayoutViewPagerAdapter;
import com.telnezo.mall.beans.BannerBean;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.holder.TaskMainListViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.http.HttpCallback;
import app.util.AppLogger;
import util.JsonUtils;

/**
 * 任务大厅页面
 */

@Deprecated
public class TaskCenterActivity extends AbsActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private TextView backUpBtn;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * One empty full-size frame per tab, kept at the same index as tabItemList and mViewHolders.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    private List<TabItemBean> tabItemList = new ArrayList<>();
    /**
     * Entries stay null until loadPageData first builds the holder for that index.
     */
    private BaseViewHolder[] mViewHolders;
    /**
     * Only 0 makes initTabLayout load a page right away; any other value waits for onPageSelected.
     */
    private int startPosition = 0; //初始化显示第几个项

    private Banner topImageBanner;
    private BannerCommonAdapter imageBannerAdapter;
    private ShapeableImageView toMyTaskListView;
    private Animation mLeftRightSwing;
    /**
     * Type codes stored in each TabItemBean next to its title; the five values 1 to 5 are
     * distinct.
     */
    public static final int NEWEST_TAB_ITEM = 1; //最新

    public static final int HIGH_PRICE_TAB_ITEM = 2;
    public static final int COMMON_TAB_ITEM = 3;
    public static final int AUDIT_FAST_TAB_ITEM = 4;
    public static final int REGISTER_CLASS_TAB_ITEM = 5;


    /**
     * Parses the list part of the response into BannerBean items and replaces the banner's data;
     * only the success callback is handled here.
     */
    private void getTopBannerDataFromHttp() {
        addHttpRequest(MallApi.getTaskSlideshow(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String content, String originResponse) {
                List<BannerBean> topBannerList = JsonUtils.parseList(data.getList(), BannerBean.class);

                topImageBanner.setDatas(topBannerList);
            }
        }));
    }


    private void initTabLayout() {
        tabItemList.add(new TabItemBean("最新", NEWEST_TAB_ITEM));
        tabItemList.add(new TabItemBean("高价", HIGH_PRICE_TAB_ITEM));

        tabItemList.add(new TabItemBean("普通", COMMON_TAB_ITEM));
        tabItemList.add(new TabItemBean("审核快",AUDIT_FAST_TAB_ITEM));
        tabItemList.add(new TabItemBean("注册类",REGISTER_CLASS_TAB_ITEM));

        // Sized only after the five tabs are added, so it has exactly one slot per tab.
        mViewHolders = new BaseViewHolder[tabItemList.size()];

        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        // A limit equal to the tab count keeps every page the pager has created attached, so a
        // holder's frame is not torn down when the user swipes away.
        mViewPager.setOffscreenPageLimit(tabItemList.size());

        mViewList = new ArrayList<>();
        for (int i = 0; i < tabItemList.size(); ++i) {
            WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
            // -1 is MATCH_PARENT, so each frame fills the pager in both directions.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            mViewList.add(frameLayout);
        }

        TabLayoutViewPagerAdapter tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(mViewList, tabItemList);
        mViewPager.setAdapter(tabLayoutViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection passes isFresh true, so returning to a tab reloads its data
                // through the existing holder.
                loadPageData(position, true);
            }

            /**
             * This method will be invoked when the scroll state is changed.
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager already starts at 0, so the listener is not relied on for the first page; it
        // is loaded explicitly below.
        mViewPager.setCurrentItem(startPosition);
        // Called after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(mViewPager);

        //第一个项初始化数据
        if (startPosition == 0) {
            // Example: startPosition 0 builds the holder for "最新" (type 1) and loads it before any
            // swipe.
            loadPageData(startPosition, true);
        }
    }

    /**
     * The adapter starts with null data until the banner request succeeds; the lifecycle cast
     * requires mContext to be a LifecycleOwner.
     */
    private void initTopImageBanner() {
        topImageBanner = findViewById(R.id.topImageBanner);
        imageBannerAdapter = new BannerCommonAdapter(null);

        topImageBanner.setAdapter(imageBannerAdapter, true)
                .isAutoLoop(true)
                .setLoopTime(6000)
                .setOrientation(Banner.HORIZONTAL)
                .setIndicator(new RectangleIndicator(mContext), true)
                .addBannerLifecycleObserver(((LifecycleOwner) mContext));
    }

    /**
     * Example: the first load of position 2 builds a TaskMainListViewHolder for "普通" (type 3) in
     * frame 2, stores it, adds it to the frame, subscribes it and calls loadData; a later call for
     * 2 skips straight to loadData. Returns early if initTabLayout has not yet created the array.
     */
    private void loadPageData(int position, boolean isFresh) {
        if (mViewHolders == null) {
            return;
        }
        BaseViewHolder baseViewHolder = mViewHolders[position];
        if (baseViewHolder == null) {
            // A missing list or an index past either list leaves the holder null, so nothing is
            // loaded.
            if (mViewList != null && position < mViewList.size() && position < tabItemList.size()) {
                WindowInsetsFrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                TabItemBean tabItemBean = tabItemList.get(position);
                baseViewHolder = new TaskMainListViewHolder(mContext, frameLayout,tabItemBean);
                mViewHolders[position] = baseViewHolder;
                baseViewHolder.addToParent();
                baseViewHolder.subscribeActivityLifeCycle();
            }
        }
        // With isFresh false the holder would only be created; every caller here passes true.
        if (isFresh && baseViewHolder != null) {
            baseViewHolder.loadData();
        }
    }

    /**
     * Clears the toolbar title and disables the home button, so leaving the screen goes through
     * backUpBtn's onBack().
     */
    private void  setActionBarView(){
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backUpBtn = findViewById(R.id.backUpBtn);
        backUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    public void main() {
        // Views are looked up before initTabLayout, whose first page load needs mContext-based
        // holders and the frames.
        setActionBarView();
        initTopImageBanner();
        toMyTaskListView = findViewById(R.id.toMyTaskListView);
        initTabLayout();
        toMyTaskListView.setOnClickListener(this);
        // Delays the swing animation by 500 ms after setup.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 500);
    }

    /**
     * The banner request is issued from this hook rather than from main().
     */
    @Override
    public void onAnitionEnd() {
        getTopBannerDataFromHttp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only toMyTaskListView is registered with this listener.
        if (id == R.id.toMyTaskListView) {
            Intent intent = new Intent(this,TaskMyListActivity.class);
            startActivityWithAnimotion(v,intent);
        }
    }

    //开始动画
    private void startAnimation(){
        // Loaded once and reused for later calls.
        if(mLeftRightSwing == null){
            // 加载动画
            mLeftRightSwing = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_left_right_swing);
        }
        if(toMyTaskListView != null){
            // 使用ImageView显示动画
            toMyTaskListView.startAnimation(mLeftRightSwing);
        }

    }

    //停止动画
    private void stopAnimation(){
        if(toMyTaskListView != null){
            AppLogger.d("清除动画");
            toMyTaskListView.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the running animation before the base class tears the activity down.
        stopAnimation();
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }
}
