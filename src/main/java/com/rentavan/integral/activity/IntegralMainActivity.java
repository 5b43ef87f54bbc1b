package com.rentavan.integral.activity;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentavan.integral.holder.IntegralExchangeViewHolder;
import com.rentavan.integral.holder.IntegralLockTicketHolder;
import com.rentavan.integral.holder.IntegralMyViewHolder;
import com.rentavan.integral.holder.IntegralTotalViewHolder;
import com.rentavan.integral.holder.MainAcceptViewHolder;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.mall.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.mall.holder.BaseViewHolder;
import cache.AcceptInfoCache;

/**
 * 积分首页: the integral pages under a bottom menu (my integral, tasks, acceptance, the ticket store
 * and "mine"), opened from the mall's main screen once the exchange account is bound. Each page is
 * built on its first visit, as ExchangeMainActivity does. The pages ask for fresh figures through
 * events; this screen loads them into AcceptInfoCache and hands them back to the pages.
 */
public class IntegralMainActivity extends AbsActivity {

    private static final int PAGE_TOTAL = 0;
    private static final int PAGE_EXCHANGE = 1;
    private static final int PAGE_ACCEPT = 2;
    private static final int PAGE_LOCK_TICKET = 3;
    private static final int PAGE_MY = 4;
    private static final int[] TAB_IDS = {R.id.integral_tab_id_total, R.id.integral_tab_id_exchange,
            R.id.integral_tab_id_accept, R.id.integral_tab_id_cc, R.id.integral_tab_id_my};

    private BottomNavigationView mTabButtonGroup;
    private MyViewPager mViewPager;
    private List<WindowInsetsFrameLayout> mViewList;
    private BaseViewHolder[] mViewHolders;
    private IntegralTotalViewHolder totalViewHolder;
    private MainAcceptViewHolder acceptViewHolder;
    private IntegralLockTicketHolder lockTicketHolder;
    private IntegralMyViewHolder myViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_main;
    }

    @Override
    public void main() {
        super.main();
        isCustomToolbar = true;
        mTabButtonGroup = findViewById(R.id.bnv_menu);
        mViewPager = findViewById(R.id.viewPager);
        int tabSize = mTabButtonGroup.getMenu().size();
        mViewPager.setOffscreenPageLimit(tabSize);
        mViewList = new ArrayList<>();
        for (int i = 0; i < tabSize; i++) {
            WindowInsetsFrameLayout layout = new WindowInsetsFrameLayout(mContext);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(layout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, null));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPageData(position);
            }
        });
        mTabButtonGroup.setItemIconTintList(null);
        mTabButtonGroup.setOnNavigationItemSelectedListener(item -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == item.getItemId()) {
                    mViewPager.setCurrentItem(i, false);
                    return true;
                }
            }
            return false;
        });
        mViewHolders = new BaseViewHolder[tabSize];
        // The first page is built before this screen listens to the bus, so the figures are asked
        // for here.
        AcceptInfoCache.getInstance().refresh(mContext);
        loadPageData(PAGE_TOTAL);
    }

    /** Builds a page on its first visit, then refreshes its look and lets it load. */
    private void loadPageData(int pageIndex) {
        if (mViewHolders == null || pageIndex >= mViewList.size()) {
            return;
        }
        BaseViewHolder viewHolder = mViewHolders[pageIndex];
        if (viewHolder == null) {
            WindowInsetsFrameLayout viewLayout = mViewList.get(pageIndex);
            switch (pageIndex) {
                case PAGE_TOTAL:
                    viewHolder = totalViewHolder = new IntegralTotalViewHolder(mContext, viewLayout);
                    break;
                case PAGE_EXCHANGE:
                    viewHolder = new IntegralExchangeViewHolder(mContext, viewLayout);
                    break;
                case PAGE_ACCEPT:
                    viewHolder = acceptViewHolder = new MainAcceptViewHolder(mContext, viewLayout);
                    break;
                case PAGE_LOCK_TICKET:
                    viewHolder = lockTicketHolder = new IntegralLockTicketHolder(mContext, viewLayout);
                    break;
                case PAGE_MY:
                    viewHolder = myViewHolder = new IntegralMyViewHolder(mContext, viewLayout);
                    break;
                default:
                    return;
            }
            mViewHolders[pageIndex] = viewHolder;
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        viewHolder.updateActivityData();
        viewHolder.loadData();
    }

    /**
     * "refreshMainPageIntegralInfo" and "getAcceptDataFromHttp" ask for the figures again;
     * AcceptInfoCache answers "updateMainAcceptViewData" or "failedToGetMainAcceptViewData", on
     * which every built page redraws from the cache. "refreshMainAcceptHolderData" (an accept
     * application was sent) and "refreshHolderTicketData" (a lock was applied for) reload those
     * pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgEvent(String tag) {
        switch (tag) {
            case "refreshMainPageIntegralInfo":
            case "getAcceptDataFromHttp":
                AcceptInfoCache.getInstance().refresh(mContext);
                break;
            case "updateMainAcceptViewData":
            case "failedToGetMainAcceptViewData":
                if (totalViewHolder != null) {
                    totalViewHolder.updateIntegralData();
                }
                if (acceptViewHolder != null) {
                    acceptViewHolder.updateTopAcceptInfoData();
                }
                if (myViewHolder != null) {
                    myViewHolder.updateIntegralData();
                }
                break;
            case "refreshMainAcceptHolderData":
                if (acceptViewHolder != null) {
                    acceptViewHolder.loadInitData();
                }
                break;
            case "refreshHolderTicketData":
                if (lockTicketHolder != null) {
                    lockTicketHolder.loadInitData();
                }
                break;
        }
    }

    @Override
    public void onAnitionEnd() {

    }
}
