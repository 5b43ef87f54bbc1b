/*
 * Loads the home data once, builds one empty page and one tab title for each top-level category,
 * and fills a page with its category's goods only when that tab is shown. showCategories sets up
 * the pager, the tabs and a page listener; loadPageData then makes a page's CateViewHolder on
 * first use and asks it to load. mViewList, mViewHolders and mCategories share the same index, one
 * entry per category, so they must keep the same length and order.
 */
package com.telnezo.mall.activity;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.HomeBean;
import com.telnezo.mall.holder.CateViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;

/**
 * The goods of the top-level categories the home data lists, one tab each. The "startpage" extra
 * is the tab shown first; a tab's page is made the first time it is shown.
 */
public class CateTabActivity extends AbsActivity {

    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private final List<WindowInsetsFrameLayout> mViewList = new ArrayList<>();
    /**
     * One slot per category, null until that tab is first shown; the holder made then is kept and
     * reused.
     */
    private CateViewHolder[] mViewHolders;
    private List<HomeBean.CategoryBean> mCategories;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cate_tab;
    }

    @Override
    public void main() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("分类");
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Nothing is shown until this request succeeds, and a reply without a category list leaves
        // the pager empty.
        addHttpRequest(MallApi.getHome(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String response, String ext) {
                HomeBean homeBean = JsonUtils.parseObject(response, HomeBean.class);
                if (homeBean != null && homeBean.getCategory() != null) {
                    showCategories(homeBean.getCategory());
                }
            }
        }));
    }

    private void showCategories(List<HomeBean.CategoryBean> categories) {
        mCategories = categories;
        List<String> titles = new ArrayList<>();
        for (HomeBean.CategoryBean category : categories) {
            WindowInsetsFrameLayout page = new WindowInsetsFrameLayout(mContext);
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(page);
            titles.add(category.getCate_name());
        }
        mViewHolders = new CateViewHolder[categories.size()];
        // Keeping every page within the off-screen limit means the pager does not destroy a page
        // once made, so its holder's views stay in place.
        mViewPager.setOffscreenPageLimit(categories.size());
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, titles));
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPageData(position);
            }
        });
        // A start page past the last tab shows the last one.
        int startPage = Math.min(getIntent().getIntExtra("startpage", 0), categories.size() - 1);
        // With an empty category list startPage is min(x, -1) = -1, which loadPageData skips; a
        // negative extra such as -2 is kept as it is and skipped the same way.
        mViewPager.setCurrentItem(startPage, false);
        loadPageData(startPage);
    }

    private void loadPageData(int position) {
        if (position < 0) {
            return;
        }
        // Positions come from the pager or the clamped start page, so they stay below
        // categories.size(), the array's length.
        CateViewHolder viewHolder = mViewHolders[position];
        if (viewHolder == null) {
            // The holder gets the empty page made in showCategories and the category's
            // store_category_id as text, so 12 becomes "12".
            viewHolder = new CateViewHolder(mContext, mViewList.get(position), String.valueOf(mCategories.get(position).getStore_category_id()));
            mViewHolders[position] = viewHolder;
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        // loadData runs on every selection, not only the first, so coming back to a tab fetches
        // its goods again.
        viewHolder.loadData();
    }

    @Override
    public void onAnitionEnd() {
    }
}
