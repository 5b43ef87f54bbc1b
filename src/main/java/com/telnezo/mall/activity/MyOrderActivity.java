/*
 * Shows the user's orders in five tabs backed by a ViewPager of five empty frame layouts. Each
 * tab's view holder is created lazily, on first need, by loadPageData, which attaches it to its
 * frame and can also start its data load. The start tab comes from the "startpage" intent extra:
 * the first onResume builds that tab's holder without loading, and onAnitionEnd then loads it;
 * later page selections create and load other tabs. EventBus string events make the
 * already-created holders reload.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.OrderNumberBean;
import com.telnezo.mall.holder.Order1ViewHolder;
import com.telnezo.mall.holder.Order2ViewHolder;
import com.telnezo.mall.holder.Order3ViewHolder;
import com.telnezo.mall.holder.Order4ViewHolder;
import com.telnezo.mall.holder.Order5ViewHolder;
import com.google.android.material.tabs.TabLayout;

import app.api.MallApi;

import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import util.JsonUtils;
import app.util.TransitionHelper;

public class MyOrderActivity extends AbsActivity {

    private Toolbar toolbar;

    /**
     * Five labels whose order matches holder positions 0 to 4.
     */
    private List<String> titles = new ArrayList<>();
    private List<WindowInsetsFrameLayout> mViewList;
    /**
     * Per-page holder cache; an entry stays null until that page is first built, and the array is
     * null until main() creates it.
     */
    private BaseViewHolder[] mViewHolders;
    /**
     * Makes the first onResume build the start page once and never again.
     */
    private boolean mFristLoad;
    private int startPage;

    private TabLayout tabLayout;
    private ViewPager mViewPager;

    private Order1ViewHolder item1ViewHolder;
    private Order2ViewHolder item2ViewHolder;
    private Order3ViewHolder item3ViewHolder;
    private Order4ViewHolder item4ViewHolder;
    private Order5ViewHolder item5ViewHolder;

    /**
     * Rewrites each of the five tab labels as label plus count, e.g. "全部(3)"; it assumes tabs 0 to
     * 4 already exist.
     */
    private void initCount() {
        addHttpRequest(MallApi.getOrderNumber(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String input, String s) {
                OrderNumberBean orderNumberBean = JsonUtils.parseObject(input, OrderNumberBean.class);
                if(orderNumberBean!=null){
                    tabLayout.getTabAt(0).setText("全部(" + orderNumberBean.getAll() + ")");
                    tabLayout.getTabAt(1).setText("待付款(" + orderNumberBean.getNoPay() + ")");
                    tabLayout.getTabAt(2).setText("待发货(" + orderNumberBean.getNoPostage() + ")");
                    tabLayout.getTabAt(3).setText("待收货(" + orderNumberBean.getNoDeliver() + ")");
                    tabLayout.getTabAt(4).setText("待评价(" + orderNumberBean.getNoComment() + ")");
                }
            }
        }));
    }

    /**
     * Position must be 0 to 4, since mViewHolders has five slots. A cached holder is reused;
     * otherwise one is built for the matching frame, stored, attached and tied to the lifecycle.
     * Data loads only when isLoadData is true.
     */
    private void loadPageData(int position, boolean isLoadData){
        if(mViewHolders==null){
            return;
        }
        BaseViewHolder mViewHolder = mViewHolders[position];
        if(mViewHolder==null){
            if(mViewList!=null && position<mViewList.size()) {
                WindowInsetsFrameLayout item = mViewList.get(position);
                if (item == null) {
                    return;
                }
                // Each new holder is also kept in its typed field so refreshNoPay can reach it.
                if (position == 0) {
                    item1ViewHolder = new Order1ViewHolder(mContext, item);
                    mViewHolder = item1ViewHolder;
                } else if (position == 1) {
                    item2ViewHolder = new Order2ViewHolder(mContext, item);
                    mViewHolder = item2ViewHolder;
                } else if (position == 2) {
                    item3ViewHolder = new Order3ViewHolder(mContext, item);
                    mViewHolder = item3ViewHolder;
                } else if (position == 3) {
                    item4ViewHolder = new Order4ViewHolder(mContext, item);
                    mViewHolder = item4ViewHolder;
                } else if (position == 4) {
                    item5ViewHolder = new Order5ViewHolder(mContext, item);
                    mViewHolder = item5ViewHolder;
                }
                if(mViewHolder==null){
                    return;
                }
                mViewHolders[position] = mViewHolder;
                mViewHolder.addToParent();
                mViewHolder.subscribeActivityLifeCycle();
            }
        }
        // With isLoadData false the holder is only built and attached, with no request.
        if(isLoadData && mViewHolder !=null){
            mViewHolder.loadData();
        }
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
    public int getLayoutId() {
        return R.layout.my_order_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent=getIntent();
        startPage=intent.getIntExtra("startpage",0);

        tabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Posting delays tab setup until after main() returns, by which time the adapter set below
        // supplies the tab titles.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });
        // A limit of 4 keeps all five pages alive, so built holders are not torn down when
        // swiping.
        mViewPager.setOffscreenPageLimit(4);

        mViewList = new ArrayList<>();
        // Five full-size frames (-1 is MATCH_PARENT), one per tab.
        for(int i=0;i<5;i++){
            WindowInsetsFrameLayout item = new WindowInsetsFrameLayout(mContext);
            item.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
            mViewList.add(item);
        }

        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");

        mViewPager.setAdapter(new ViewPagerAdapter(mViewList,titles));
        // The start page is selected before the listener is added, so no onPageSelected fires for
        // it; onResume and onAnitionEnd handle that page instead.
        mViewPager.setCurrentItem(startPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                loadPageData(i, true);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // loadPageData returns early while this array is null.
        mViewHolders = new BaseViewHolder[5];
        mFristLoad=true;
    }

    @Override
    public void onAnitionEnd() {
        // The holder may already exist from the first onResume; in that case only its data load
        // runs here.
        loadPageData(startPage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the start page's holder on first resume so its view is in place before the
        // transition ends; loading waits for onAnitionEnd.
        if(mFristLoad){
            mFristLoad=false;
            loadPageData(startPage, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNoPay(String event) {
        if (event.equals("refresh_nopayorder")) {
            if (item2ViewHolder != null) {
                item2ViewHolder.inidata(false);
            }
        } else if (event.equals("refreshallorder")) {
            if (item1ViewHolder != null) {
                item1ViewHolder.inidata(false);
            }
            if (item3ViewHolder != null) {
                item3ViewHolder.inidata(false);
            }
            if (item4ViewHolder != null) {
                item4ViewHolder.inidata(false);
            }
            if (item5ViewHolder != null) {
                item5ViewHolder.inidata(false);
            }
        }
    }

}
