/*
 * Shows a merchant's goods split into tabs, one per product filter returned by the server, each
 * tab labelled with the filter's name and count. When the enter transition ends, the filters are
 * fetched and one empty frame and title is built per filter. The category list is then requested
 * and the first page is loaded. A page's view holder is created only when it is first loaded, and
 * is kept in mViewHolders at the same index as its frame and filter. If the merchant token has
 * expired, the filter request triggers a re-login, stores the new token and starts over. An
 * EventBus message refreshes every created page and re-fetches the counts shown in the tab titles.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.custom.WindowInsetsFrameLayout;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CategoryBean;
import com.telnezo.mall.beans.ProductFiterBean;
import com.telnezo.mall.holder.GoodsManagerViewHolder;
import com.google.android.material.tabs.TabLayout;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;

/**
 * 商品管理
 */

public class GoodsManagerActivity extends AbsActivity implements View.OnClickListener {

    private MyViewPager mViewPager;
    private TabLayout tabLayout;
    private Toolbar    toolbar;
    /**
     * One frame per filter, in filter order; titles, fitlers and mViewHolders share the same
     * indices.
     */
    private List<WindowInsetsFrameLayout> mViewList;
    private List<String>                  titles      = new ArrayList<>();
    /**
     * Starts empty so that a holder created before the category request returns still receives a
     * non-null list.
     */
    private List<CategoryBean>            categoryBeans = new ArrayList<>();
    private List<ProductFiterBean> fitlers;
    /**
     * Null until the filters arrive, then sized to the filter count with every slot null until
     * that page is first loaded.
     */
    private BaseViewHolder[]             mViewHolders;
    private boolean                      mFristLoad;

    @Override
    public int getLayoutId() {
        return R.layout.goodsmanager_activity_layout;
    }

    private void initCateList() {
        // On success the parsed categories replace the field and are pushed into every holder
        // created so far; empty slots are skipped because instanceof is false for null.
        Callback.Cancelable categoryCancelable = MallApi.getCategorySelect(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String dataStr, String extraStr) {
                categoryBeans = JsonUtils.parseArray(dataStr, CategoryBean.class);
                if(categoryBeans == null) {
                    categoryBeans = new ArrayList<>();
                }
                // mViewHolders is allocated before initCateList is called, so the array exists by
                // the time this callback runs.
                for (BaseViewHolder viewHolder : mViewHolders) {
                    if (viewHolder instanceof GoodsManagerViewHolder) {
                        ((GoodsManagerViewHolder) viewHolder).setCategoryBeans(categoryBeans);
                    }
                }
            }
        });
        addHttpRequest(categoryCancelable);
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Posting defers linking the tabs to the pager until a later pass of the main thread's
        // message queue.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });
        mViewList = new ArrayList<>();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each selection calls loadPageData with force set, so the page's data is loaded
                // again every time it is selected, not only the first time.
                loadPageData(i, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the add_goods item opens the edit screen, using the toolbar as the view the
                // transition starts from.
                if (item.getItemId() == R.id.add_goods) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(GoodsEditActivity.class, toolbar);
                }
                // Returns true for any item, so every click counts as handled.
                return true;
            }
        });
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
    public void onAnitionEnd() {
        Callback.Cancelable filtersCancelable = MallApi.getProductFilters(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String dataStr, String extraStr) {

                fitlers = JsonUtils.parseArray(dataStr, ProductFiterBean.class);
                if(fitlers ==null){
                    fitlers = new ArrayList<>();
                }
                // The offscreen limit equals the filter count, so once created no page is torn
                // down while switching tabs; with 3 filters the limit is 3.
                mViewPager.setOffscreenPageLimit(fitlers.size());
                for (ProductFiterBean category : fitlers) {
                    WindowInsetsFrameLayout frameLayout = new WindowInsetsFrameLayout(mContext);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup
                            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    frameLayout.setLayoutParams(params);
                    mViewList.add(frameLayout);
                    // A filter named A with count 5 gives the tab title A(5).
                    titles.add(category.getName()+"("+category.getCount()+")");
                }
                ViewPagerAdapter adpater = new ViewPagerAdapter(mViewList, titles);
                mViewPager.setAdapter(adpater);
                mViewPager.setCurrentItem(0);
                // Allocated only after the frames exist; loadPageData returns early until this
                // array is set.
                mViewHolders = new BaseViewHolder[fitlers.size()];
                // Requested after mViewHolders exists, because its callback walks that array.
                initCateList();
                // The first page is loaded directly here rather than through the page change
                // listener.
                loadPageData(0, true);
                // Once the pages exist the loading view is hidden and the tabs and pager are
                // shown.
                findViewById(R.id.loading_layout).setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);


            }

            @Override
            public void onTokenLoseEfficacy() {
                // Re-logs in as the merchant behind a loading dialog, then reruns the filter
                // request with the new token.
                Callback.Cancelable reLoginCancelable = MallApi.reLoginMerchant(new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(mContext, "商户登录中...");
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String dataStr, String extraStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(dataStr);
                            // Only a present, non-null token replaces the stored one; a parse
                            // error is only printed, and onAnitionEnd is called again either way.
                            if (!jsonObject.isNull("token")) {
                                String mToken = jsonObject.getString("token");
                                CommonAppContext.sInstance.setMerToken(mToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        GoodsManagerActivity.this.onAnitionEnd();
                    }
                });
                addHttpRequest(reLoginCancelable);
            }
        });
        addHttpRequest(filtersCancelable);
    }

    private void loadPageData(int i, boolean force) {
        // Returns when the filters have not loaded yet or the index has no slot.
        if (mViewHolders == null || i >= mViewHolders.length) {
            return;
        }
        BaseViewHolder baseViewHolder = mViewHolders[i];
        // A page's holder is built on first load from the filter type at the same index, given the
        // current category list, stored, attached to its frame and subscribed to the activity
        // lifecycle.
        if(baseViewHolder == null) {
            if (mViewList == null || i >= mViewList.size()) {
                return;
            }
            WindowInsetsFrameLayout frameLayout = mViewList.get(i);
            if(frameLayout == null) {
                return;
            }
            baseViewHolder = new GoodsManagerViewHolder(mContext, frameLayout, fitlers.get(i).getType());
            ((GoodsManagerViewHolder) baseViewHolder).setCategoryBeans(categoryBeans);
            mViewHolders[i] = baseViewHolder;
            baseViewHolder.addToParent();
            baseViewHolder.subscribeActivityLifeCycle();
        }
        // Every call in this class passes force as true, so the holder's data is loaded on each
        // call.
        if (force && baseViewHolder != null) {
            baseViewHolder.loadData();
        }
    }

    @Override
    public void onClick(View v) {
        int id =  v.getId();
        // Only the type_text view is handled; its popup lists items with ids 1 to 9, and picking
        // one shows that id in a toast.
        if (id == R.id.type_text) {
            PopupMenu popupMenu = new PopupMenu(mContext, v);
            Menu menu = popupMenu.getMenu();
            for (int j = 1; j < 10; j++) {
                menu.add(0, j, 0, "ddd");
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    Toast.makeText(mContext, itemId + "", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating the menu supplies the add_goods item that the toolbar click listener checks
        // for.
        getMenuInflater().inflate(R.menu.goodsmanager_menu, menu);
        return true;
    }

    /**
     * Runs on the main thread for every posted String; only refresh_merproductmainlist has any
     * effect, and nothing happens before the holders array exists.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        if(msg.equals("refresh_merproductmainlist")) {
            if(mViewHolders == null) {
                return;
            }
            for (BaseViewHolder viewHolder : mViewHolders) {
                if(viewHolder instanceof GoodsManagerViewHolder) {
                    ((GoodsManagerViewHolder) viewHolder).onRefresh();
                }
            }
            refreshCount();
        }
    }

    /**
     * Fetches the filters again and rewrites each tab's text by position, so the new list is taken
     * to be in the same order as the tabs.
     */
    private void refreshCount() {
        Callback.Cancelable filtersCancelable = MallApi.getProductFilters(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String dataStr, String extraStr) {
                fitlers = JsonUtils.parseArray(dataStr, ProductFiterBean.class);
                if(fitlers ==null){
                    fitlers = new ArrayList<>();
                }
                for (ProductFiterBean bean : fitlers) {
                    // indexOf returns the position of the first element equal to bean, which is
                    // used as the tab index.
                    TabLayout.Tab tabAt = tabLayout.getTabAt(fitlers.indexOf(bean));
                    tabAt.setText(bean.getName()+ "(" + bean.getCount() +")");
                }
            }
        });
        addHttpRequest(filtersCancelable);
    }

}
