/*
 * Shows a task hall whose tabs come from the server: a toolbar, an auto-looping banner, a
 * scrollable tab pager and a swinging button that opens TaskMyListActivity. main() prepares empty
 * views, then fires two requests, one for task types and one for banner images. The types callback
 * builds one frame and one title per type, installs the adapter, allocates the holder array and
 * loads page 0; the banner callback fills the banner. Each callback sets its own success flag and
 * calls showContentLayout, which swaps the loading layout for the content only once both flags are
 * true. Page holders are built lazily per type and reload on each selection.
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
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BannerCommonAdapter;
import com.telnezo.mall.beans.BannerBean;
import com.telnezo.mall.beans.TaskTypeBean;
import com.telnezo.mall.holder.TaskMainCenterViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.http.HttpCallback;
import util.JsonUtils;

/**
 * 任务大厅页面
 */

public class TaskMainCenterActivity extends AbsActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private TextView backUpBtn;
    private TabLayout tabLayout;
    private MyViewPager mViewPager;
    private List<WindowInsetsFrameLayout> mViewList;
    /**
     * Server task types; index i here matches mViewList, titles and mViewHolders at index i.
     */
    private List<TaskTypeBean> typeList;
    private BaseViewHolder[] mViewHolders;
    /**
     * Tab titles filled from the type names, one per type, in response order.
     */
    private List<String> titles = new ArrayList<>();

    private Banner topImageBanner;
    private BannerCommonAdapter imageBannerAdapter;
    private ShapeableImageView toMyTaskListView;
    private Animation mLeftRightSwing;

    /**
     * Both flags must be true before showContentLayout reveals the content.
     */
    private boolean isLoadTypeSuccess = false;
    private boolean isLoadBannerSuccess = false;

    /**
     * 获取任务类型
     */
    private void getTaskTypeFromHttp() {
        // Reset before the request so the content stays hidden until this response succeeds.
        isLoadTypeSuccess = false;
        addHttpRequest(MallApi.getTaskTypes(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String content, String originResponse) {
                isLoadTypeSuccess = true;
                // A null parse becomes an empty list, which yields an empty pager and a
                // zero-length holder array.
                typeList = JsonUtils.parseList(content, TaskTypeBean.class);
                if (typeList == null) {
                    typeList = new ArrayList<>();
                }
                mViewPager.setOffscreenPageLimit(typeList.size());
                for (TaskTypeBean bean : typeList){
                    WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
                    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    // Appends to the list created in initTabLayout, so initTabLayout must run
                    // before this callback.
                    mViewList.add(frameLayout);

                    titles.add(bean.getTypeName());
                }
                ViewPagerAdapter tabLayoutViewPagerAdapter = new ViewPagerAdapter(mViewList, titles);
                mViewPager.setAdapter(tabLayoutViewPagerAdapter);
                mViewPager.setCurrentItem(0);
                // Allocated only after the adapter is set; until then onPageSelected reaches
                // loadPageData and returns early because the array is null. Page 0 is then loaded
                // explicitly below.
                mViewHolders = new BaseViewHolder[typeList.size()];
                //第一个项初始化数据
                loadPageData(0, true);

                // Reveals the content only if the banner has also succeeded.
                showContentLayout();
            }
        }));
    }


    /**
     * 获取轮播图
     */
    private void getTopBannerDataFromHttp() {
        isLoadBannerSuccess = false;
        addHttpRequest(MallApi.getTaskSlideshow(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String content, String originResponse) {
                // Set before the data is applied so showContentLayout below can see it.
                isLoadBannerSuccess = true;

                // Parses the list part of the response into BannerBean items.
                List<BannerBean> topBannerList = JsonUtils.parseList(data.getList(), BannerBean.class);

                topImageBanner.setDatas(topBannerList);

                showContentLayout();
            }
        }));
    }


    /**
     * Runs before any adapter exists; the pager gets its adapter later in the types callback.
     */
    private void initTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        // Scrollable mode because the number of tabs depends on the server response.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Posted so the tabs are linked after the current setup pass; the link follows the adapter
        // set later by the types callback.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });

        // Starts empty and is filled only by the types callback.
        mViewList = new ArrayList<>();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection reloads that type's page with isFresh true.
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
    }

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
     * Example: with three types, position 3 fails the length check and returns; the first call for
     * position 1 builds a TaskMainCenterViewHolder with typeList.get(1)'s id, stores and attaches
     * it, then calls loadData.
     */
    private void loadPageData(int position, boolean isFresh) {
        if (mViewHolders == null || position >= mViewHolders.length) {
            return;
        }
        BaseViewHolder baseViewHolder = mViewHolders[position];
        if (baseViewHolder == null) {
            if (mViewList != null && position < mViewList.size()) {
                WindowInsetsFrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                // Relies on typeList having the same order and size as mViewList.
                TaskTypeBean bean = typeList.get(position);
                baseViewHolder = new TaskMainCenterViewHolder(mContext, frameLayout,bean.getId());
                mViewHolders[position] = baseViewHolder;
                baseViewHolder.addToParent();
                baseViewHolder.subscribeActivityLifeCycle();
            }
        }
        if (isFresh && baseViewHolder != null) {
            baseViewHolder.loadData();
        }
    }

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
    /**
     * Example: types arrive first, giving true and false, so nothing changes; when the banner
     * arrives both are true and the loading layout is hidden while the content is shown.
     */
    private void showContentLayout(){
        if(isLoadBannerSuccess && isLoadTypeSuccess){
            findViewById(R.id.loadingLayout).setVisibility(View.GONE);
            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_task_main_center;
    }

    @Override
    public void main() {
        // Views are found and set up before the requests so both callbacks can use mViewPager,
        // mViewList and topImageBanner.
        setActionBarView();
        initTopImageBanner();
        toMyTaskListView = findViewById(R.id.toMyTaskListView);
        initTabLayout();
        toMyTaskListView.setOnClickListener(this);
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 500);
        // The two requests run independently; either may finish first.
        getTaskTypeFromHttp();
        getTopBannerDataFromHttp();
    }

    /**
     * Unused here; both requests are started from main() instead.
     */
    @Override
    public void onAnitionEnd() {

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
