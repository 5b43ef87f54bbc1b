/*
 * Shows a searchable, sortable list of fans with pull-to-refresh and endless paging, and opens a
 * detail screen for a tapped fan. main() wires the views and starts the first load; typing in the
 * search box, tapping one of four sort columns, and pulling to refresh all restart at page 1
 * through initData, while the adapter asks for later pages through loadDataFromHttp. Every request
 * goes through loadDataFromHttp, which shares mKeyword, mSortText, mPx and mRequestSeq with the
 * click and text handlers. Answers that arrive after a newer page-1 load has started are ignored,
 * so rapid typing or sorting cannot show an outdated list.
 */
package com.mall.ui.one.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.FansBean;
import com.mall.ui.one.adapter.MyFansListAdapter;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;

import app.util.StatusIconUtil;
import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;

public class MyFansListActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MyFansListAdapter mAdapter;
    private ImageView backupBtn,searchIconBtn,clearBtn;
    private LinearLayout searchGroupLayout;
    private EditText searchEdit;
    private TextView cancelSearch,orderBy1,orderBy2,orderBy3,orderBy4;

    private String mSortText = "";//排序字段
    /**
     * Sort direction sent after mSortText: "DESC", "ASC" or "" for none, so a request carries e.g.
     * "pay_price DESC".
     */
    private String mPx = "";
    /**
     * The search text of the last page-1 load, which later pages reuse, and a count of the loads;
     * an answer to an older one is dropped.
     */
    private String mKeyword = "";
    /**
     * Only page-1 loads raise this; a later-page request captures it unchanged, so its answer
     * survives only while no new page-1 load has begun.
     */
    private int mRequestSeq;

    /**
     * Field names passed to the server as the sort key; orderBy1 to orderBy4 map to these four in
     * that order in onClick.
     */
    private String SORT_TIME = "create_time";
    private String SORT_XIAOFEI = "pay_price";
    private String SORT_ORDER = "pay_count";
    private String SORT_HUOYUE = "spread_count";

    private Toolbar toolbar;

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
    public void onAnitionEnd() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans_list;
    }

    /**
     * Finds the views, sets up the refresh layout, adapter and listeners, then starts the first
     * page-1 load at the end, after every view the load reads has been assigned.
     */
    @Override
    public void main() {
        StatusBarUtils.setStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backupBtn = findViewById(R.id.backupBtn);
        searchIconBtn = findViewById(R.id.searchIconBtn);
        searchGroupLayout = findViewById(R.id.searchGroupLayout);
        searchEdit = findViewById(R.id.searchEdit);
        cancelSearch = findViewById(R.id.cancelSearch);
        clearBtn = findViewById(R.id.clearBtn);
        orderBy1 = findViewById(R.id.orderBy1);
        orderBy2 = findViewById(R.id.orderBy2);
        orderBy3 = findViewById(R.id.orderBy3);
        orderBy4 = findViewById(R.id.orderBy4);

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));//设置刷新动画的
        // The spinner shows at once for the first load; onSuccess hides it when page 1 arrives.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new MyFansListAdapter(mContext, layoutManager);
        mAdapter.setEnableRecycleViewLoadMore(true);
        // Opens MyFansSpreadListActivity with the tapped FansBean under the "fans" extra, started
        // with the tapped view as the animation source.
        mAdapter.setOnItemClickListener(new OnItemClickListener<FansBean>() {
            @Override
            public void onItemClick(View view, FansBean fansBean, int position) {
                Intent mIntent = new Intent(mContext, MyFansSpreadListActivity.class);
                mIntent.putExtra("fans", fansBean);

                ((AbsActivity) mContext).startActivityWithAnimotion(view, mIntent);
            }
        });
        // The adapter supplies the page number and size when the list scrolls to its end; these go
        // straight to loadDataFromHttp, which reuses the keyword of the last page-1 load.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                loadDataFromHttp(page, pageSize);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        backupBtn.setOnClickListener(this);
        searchIconBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        orderBy1.setOnClickListener(this);
        orderBy2.setOnClickListener(this);
        orderBy3.setOnClickListener(this);
        orderBy4.setOnClickListener(this);

        //搜索栏监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit reloads page 1, so each keystroke sends a request and the sequence check
            // keeps only the newest answer. Text made only of spaces shows the clear button but
            // does not reload, and emptying the box reloads the unfiltered list. For example,
            // typing "ab" fires two page-1 loads, while typing "  " fires none.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (!TextUtils.isEmpty(s)) {
                    clearBtn.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(s.trim())) {
                        initData();
                    }
                } else {
                    clearBtn.setVisibility(View.GONE);
                    initData();
                }
            }
        });

        initData();
    }

    /**
     * Back and the search icon only change navigation or visibility; cancel and clear reset the
     * text, and the text watcher then reloads the list.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backupBtn) {
            onBack();
        } else if (view.getId() == R.id.searchIconBtn) {
            searchGroupLayout.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.cancelSearch) {
            searchGroupLayout.setVisibility(View.GONE);
            // Only non-empty text is reset, so hiding the bar with an empty box does not call
            // setText and its watcher.
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                searchEdit.setText("");
            }
        } else if (view.getId() == R.id.clearBtn) {
            searchEdit.setText("");
        } else if (view.getId() == R.id.orderBy1) {
            if (!mSortText.equals(SORT_TIME)) {
                setTextColor(orderBy1, R.color.FFA216);
                setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px2_icon);
                resetViewExcept(orderBy1);
                mSortText = SORT_TIME;
                mPx = "DESC";
            } else {
                if (mPx.equals("")) {
                    setTextColor(orderBy1, R.color.FFA216);
                    setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px2_icon);
                    mPx = "DESC";
                } else {
                    if (mPx.equals("DESC")) {
                        setTextColor(orderBy1, R.color.FFA216);
                        setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px1_icon);
                        mPx = "ASC";
                    } else {
                        setTextColor(orderBy1, R.color.black);
                        setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px3_icon);
                        mPx = "";
                    }
                }
            }
            initData();
        } else if (view.getId() == R.id.orderBy2) {
            if (!mSortText.equals(SORT_XIAOFEI)) {
                setTextColor(orderBy2, R.color.FFA216);
                setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px2_icon);
                resetViewExcept(orderBy2);
                mSortText = SORT_XIAOFEI;
                mPx = "DESC";
            } else {
                if (mPx.equals("")) {
                    setTextColor(orderBy2, R.color.FFA216);
                    setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px2_icon);
                    mPx = "DESC";
                } else {
                    if (mPx.equals("DESC")) {
                        setTextColor(orderBy2, R.color.FFA216);
                        setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px1_icon);
                        mPx = "ASC";
                    } else {
                        setTextColor(orderBy2, R.color.black);
                        setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px3_icon);
                        mPx = "";
                    }
                }
            }
            initData();
        } else if (view.getId() == R.id.orderBy3) {
            if (!mSortText.equals(SORT_ORDER)) {
                setTextColor(orderBy3, R.color.FFA216);
                setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px2_icon);
                resetViewExcept(orderBy3);
                mSortText = SORT_ORDER;
                mPx = "DESC";
            } else {
                if (mPx.equals("")) {
                    setTextColor(orderBy3, R.color.FFA216);
                    setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px2_icon);
                    mPx = "DESC";
                } else {
                    if (mPx.equals("DESC")) {
                        setTextColor(orderBy3, R.color.FFA216);
                        setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px1_icon);
                        mPx = "ASC";
                    } else {
                        setTextColor(orderBy3, R.color.black);
                        setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px3_icon);
                        mPx = "";
                    }
                }
            }
            initData();
        } else if (view.getId() == R.id.orderBy4) {
            if (!mSortText.equals(SORT_HUOYUE)) {
                setTextColor(orderBy4, R.color.FFA216);
                setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px2_icon);
                resetViewExcept(orderBy4);
                mSortText = SORT_HUOYUE;
                mPx = "DESC";
            } else {
                if (mPx.equals("")) {
                    setTextColor(orderBy4, R.color.FFA216);
                    setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px2_icon);
                    mPx = "DESC";
                } else {
                    if (mPx.equals("DESC")) {
                        setTextColor(orderBy4, R.color.FFA216);
                        setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px1_icon);
                        mPx = "ASC";
                    } else {
                        setTextColor(orderBy4, R.color.black);
                        setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px3_icon);
                        mPx = "";
                    }
                }
            }
            initData();
        }
    }

    /**
     * Every full reload is page 1 with 20 items, which resets the stored keyword and the request
     * sequence.
     */
    private void initData() {
        loadDataFromHttp(1, 20);
    }

    /**
     * Builds the request from the trimmed search text (page 1) or the stored keyword (later
     * pages), the page, the page size and the sort string, then queues it with addHttpRequest. The
     * callback applies the answer only if no newer page-1 load has started since.
     */
    private void loadDataFromHttp(final int page, final int pageSize) {
        //获取搜索框的内容，如果搜索框是空的，请求接口的时候，传字符串"",不能传null
        String key = "";
        // searchEdit is null until main() assigns it, and the key then stays "".
        if (searchEdit != null) {
            String editKey = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(editKey)) {
                key = editKey.trim();
            }
        }

        // Page 1 records the keyword and starts a new sequence; later pages reuse the recorded
        // keyword so they match the list already shown, even if the box now holds only spaces.
        if (page == 1) {
            mKeyword = key;
            mRequestSeq++;
        } else {
            key = mKeyword;
        }
        // Captured per request so the callback can compare it with the current value once the
        // answer arrives.
        final int seq = mRequestSeq;
        // The sort parameter is the field and the direction joined by a space; with nothing
        // chosen, both are empty and a single space is sent.
        addHttpRequest(MallApi.getSpreadList(page, pageSize, key, mSortText + " " + mPx, new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            // On a failed later page the adapter is told to reopen loading so the user can retry;
            // a failed page 1 gets no handling here beyond the base callback.
            @Override
            public void onError() {
                super.onError();
                if (page > 1) {
                    //上拉加载时，加载失败后，调用该方法，开放加载功能，这样用户可以点击重新加载
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String nextPage, String extra) {
                // An answer from before the newest page-1 load is dropped, whatever its page.
                if (seq != mRequestSeq) {
                    return;
                }
                List dataList = JsonUtils.parseArray(info.getList(), FansBean.class);

                if (page == 1) {
                    //刷新的方式需要回调该方法,隐藏下拉图标
                    refreshLayout.setRefreshing(false);
                    // A null or empty first page becomes one FansBean with content view type 17,
                    // so the list is never left with no rows.
                    if (dataList == null || dataList.size() == 0) {
                        dataList = new ArrayList<>();
                        BaseBean seller = new FansBean();
                        // placeholder item shown as the empty view
                        seller.setContentViewType(17);
                        dataList.add(seller);
                    }
                    //无限滚动，刷新数据
                    mAdapter.refreshData(dataList, true, false);
                } else {
                    // A null later page is treated as empty so insertNextPage still runs and the
                    // adapter's paging state is updated.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    //无限下拉，加载下一页数据
                    mAdapter.insertNextPage(dataList, false);
                }
            }
        }));
    }

    /**
     * Turns off the home and up affordances of the action bar when one is set, since the layout
     * has its own back button.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            //去除ActionBar的home标识
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }
    }

    /**
     * A pull-to-refresh reloads page 1 with the current search text and sort.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Compares views by identity and returns every column except the given one to black text with
     * the neutral sort icon.
     */
    private void resetViewExcept(TextView textView) {
        if (textView != orderBy1) {
            setTextColor(orderBy1, R.color.black);
            setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px3_icon);
        }
        if (textView != orderBy2) {
            setTextColor(orderBy2, R.color.black);
            setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px3_icon);
        }
        if (textView != orderBy3) {
            setTextColor(orderBy3, R.color.black);
            setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px3_icon);
        }
        if (textView != orderBy4) {
            setTextColor(orderBy4, R.color.black);
            setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px3_icon);
        }

    }

    /**
     * Skips null views, which occur only before main() has found them.
     */
    private void setRightDrawable(TextView textView, @DrawableRes int resId) {
        if (textView != null) {
            StatusIconUtil.setRightDrawable(this,textView, resId);
        }
    }

    /**
     * Resolves the color resource through getResources() and skips null views.
     */
    private void setTextColor(TextView textView, @ColorRes int resId) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(resId));
        }
    }
}
