/*
 * Runs a bottom-tab screen whose home, ZZC and My pages sit in a ViewPager driven by a
 * BottomNavigationView. main builds one full-size WindowInsetsFrameLayout container per menu item
 * and hands them to a ViewPagerAdapter. Tapping a tab moves the pager without animation, and each
 * page change calls loadPageData. On its first visit a page gets its holder created and stored in
 * mViewHolders by page index; every visit then refreshes that holder and reloads its data. At
 * start it also requests the user's personal info and loads the home page directly.
 */
package com.rentavan.exchange.activity;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;
import holder.TabItemHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.TabItemBean;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentavan.exchange.holder.MainExchangeHomeHolder;
import com.rentavan.exchange.holder.MainExchangeMyHolder;
import com.rentavan.exchange.holder.MainExchangeZZCHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.user.UserEvent;
import app.user.UserManager;
import app.util.AppLogger;

/**
 * 项目首页
 */
public class ExchangeMainActivity extends AbsActivity {

    /**
     * The size of this menu sets how many page containers and holder slots are created.
     */
    private BottomNavigationView mTabButtonGroup;
    private MyViewPager mViewPager;
    /**
     * Page indexes that match both ViewPager positions and menu item order, since loadPageData
     * reads getItem(pageIndex).
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_ZZC = 1;
    private static final int PAGE_MY = 2;
    private MainExchangeHomeHolder homeViewHolder;
    private MainExchangeZZCHolder zzcViewHolder;
    private MainExchangeMyHolder myViewHolder;
    /**
     * Holds one holder per page, each null until that page is first loaded; the array itself stays
     * null until main sizes it, and until then loadPageData does nothing.
     */
    private BaseViewHolder[] mViewHolders;
    private List<WindowInsetsFrameLayout> mViewList;

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_main;
    }


    @Override
    public void main() {
        super.main();
        isCustomToolbar = true;
        setStatusBar();

        mTabButtonGroup = findViewById(R.id.bnv_menu);
        mViewPager = findViewById(R.id.viewPager);
        int tabSize = mTabButtonGroup.getMenu().size();
        AppLogger.debug("tabSize = 【" + tabSize + "】");
        // A limit equal to the tab count keeps every page attached, so holder views are not
        // destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(tabSize);
        mViewList = new ArrayList<>();

        // Each page gets an empty match-parent container, and its holder later adds its own view
        // into it.
        for (int i = 0; i < tabSize; i++) {
            WindowInsetsFrameLayout viewHolder = new WindowInsetsFrameLayout(mContext);
            ViewGroup.LayoutParams parmars = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.setLayoutParams(parmars);
            mViewList.add(viewHolder);
        }
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(mViewList, null);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pageIndex = 0;
                // Positions 0 to 2 map to their page constants. Any other position keeps the
                // initial 0, so position 3 would load PAGE_HOME.
                switch (position) {
                    case 0:
                        pageIndex = PAGE_HOME;
                        break;
                    case 1:
                        pageIndex = PAGE_ZZC;
                        break;
                    case 2:
                        pageIndex = PAGE_MY;
                        break;
                }
                // The force flag is true, so every page change reloads that page's data from the
                // network.
                loadPageData(pageIndex, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A null tint list lets the menu icons keep their own colors instead of taking the view's
        // tint.
        mTabButtonGroup.setItemIconTintList(null);
        mTabButtonGroup.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.exchange_tab_id_home) {
                    // The false argument switches off the scroll animation. Returning true marks
                    // the tapped item as selected, and an unknown id returns false so the
                    // selection stays unchanged.
                    mViewPager.setCurrentItem(0, false);
                    return true;
                } else if (itemId == R.id.exchange_tab_id_zzc) {
                    mViewPager.setCurrentItem(1, false);
                    return true;
                } else if (itemId == R.id.exchange_tab_id_my) {
                    mViewPager.setCurrentItem(2, false);
                    return true;
                }
                return false;
            }
        });

        // Sized before the selection and load calls below, so those calls get past the null guard
        // in loadPageData.
        mViewHolders = new BaseViewHolder[tabSize];
        mTabButtonGroup.setSelectedItemId(R.id.exchange_tab_id_home);
        UserManager.getInstance().requestPersonalInfo();
        // Loads home directly instead of relying on the page listener, because the pager already
        // starts at position 0.
        loadPageData(0, true);
    }



    /**
     * Creates the holder for a page lazily, then pushes activity data into it and, when forced,
     * has it fetch fresh data.
     */
    private void loadPageData(int pageIndex, boolean forceLoadDataFromNet) {
        if (mViewHolders == null) {
            return;
        }
        // Rejects indexes past the number of containers, for example index 3 when the menu has
        // three items.
        if (mViewList == null || pageIndex >= mViewList.size()) {
            return;
        }
        WindowInsetsFrameLayout viewLayout = mViewList.get(pageIndex);
        BaseViewHolder viewHolder = mViewHolders[pageIndex];
        // First visit only: the holder is built for this page's container.
        if (viewHolder == null) {
            if (viewLayout == null) {
                return;
            }
            // The menu item's title is used only by the fallback TabItemHolder branch.
            MenuItem item = mTabButtonGroup.getMenu().getItem(pageIndex);
            switch (pageIndex) {
                case PAGE_HOME:
                    viewHolder = homeViewHolder = new MainExchangeHomeHolder(mContext, viewLayout);
                    break;
                case PAGE_ZZC:
                    viewHolder = zzcViewHolder = new MainExchangeZZCHolder(mContext, viewLayout);
                    break;
                case PAGE_MY:
                    viewHolder = this.myViewHolder = new MainExchangeMyHolder(mContext, viewLayout);
                    break;
                default:
                    viewHolder = new TabItemHolder(mContext, viewLayout, new TabItemBean(item.getTitle().toString(), pageIndex));
                    break;
            }
            if (viewHolder == null) {
                return;
            }
            // The holder is stored first so later calls skip creation. It is then attached to its
            // container and subscribed to the activity lifecycle once per page.
            mViewHolders[pageIndex] = viewHolder;
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }

        if (viewHolder != null) {
            // Runs on every call, including the one that created the holder.
            viewHolder.updateActivityData();
            if (forceLoadDataFromNet) {
                viewHolder.loadData();
            }
        }
    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent event) {
        switch (event.type) {
            case "success_get_personal_info_request": {

                break;
            }
            case "failure_get_personal_info_request": {

                break;
            }
        }
    }


    @Override
    public void onAnitionEnd() {

    }
}
