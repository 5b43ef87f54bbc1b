/*
 * Lists FansBean rows from MallApi.getSpreadList, with a search box, four sortable column headers
 * and pull-to-refresh, and opens MyFansSpreadActivity for a tapped row. initData loads page 1
 * (size 20) using the box text and the chosen sort field and direction, and replaces the list. The
 * adapter's next-page listener appends later pages using the search text and sort stored by the
 * last initData. mRequestSeq makes sure only the newest page-1 response changes the list. Each
 * header tap, a clear, a refresh, the end of the enter animation and a submitted non-empty search
 * all reload from page 1.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.telnezo.mall.adapter.FansAdapter;
import com.telnezo.mall.beans.FansBean;

import app.api.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

/**
 * 我的粉丝
 */
public class MyFansActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FansAdapter fansAdapter;
    private TextView timePaiXuView, xiaofeiPaiXuView, orderPaiXuView, huoyuPaiXuView, searchBtn;
    private ImageView timePxZ, timePxD, xiaofeiPxZ, xiaofeiPxD, orderPxZ, orderPxD, huoyuePxZ, huoyuePxD;
    private ImageButton clearView;
    private EditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds one of the SORT_* column names, or "" until a header is first tapped. It is sent
     * joined to mPx by a space, so before any tap the sort argument is " ".
     */
    private String mSortText = "";
    /**
     * Sort direction: "", "DESC" or "ASC". Example: after a first tap on the time header the
     * request sends "create_time DESC".
     */
    private String mPx = "";
    /**
     * The search text that the list currently shown was loaded with.
     */
    private String mSearchText = "";
    /**
     * Increases with each page-1 load; only the latest one may update the list.
     */
    private int mRequestSeq;
    /**
     * Server field names for the four headers; onClick compares mSortText with these to tell
     * whether the tapped header is already the active one.
     */
    private String SORT_TIME = "create_time", SORT_XIAOFEI = "pay_price", SORT_ORDER = "pay_count", SORT_HUOYUE = "spread_count";

    @Override
    public int getLayoutId() {
        return R.layout.myfans_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        // The spinner starts here because the first load only begins in onAnitionEnd.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        searchEdit = findViewById(R.id.search_text);

        timePaiXuView = findViewById(R.id.time_px_view);
        timePxZ = findViewById(R.id.time_px_z);
        timePxD = findViewById(R.id.time_px_d);

        xiaofeiPaiXuView = findViewById(R.id.xiaofei_px_view);
        xiaofeiPxZ = findViewById(R.id.xiaofei_px_z);
        xiaofeiPxD = findViewById(R.id.xiaofei_px_d);

        orderPaiXuView = findViewById(R.id.order_px_view);
        orderPxZ = findViewById(R.id.order_px_z);
        orderPxD = findViewById(R.id.order_px_d);

        huoyuPaiXuView = findViewById(R.id.huoyue_px_view);
        huoyuePxZ = findViewById(R.id.huoyue_px_z);
        huoyuePxD = findViewById(R.id.huoyue_px_d);


        searchBtn = findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Both unspecified and search editor actions submit. When the box is empty, false
                // is returned so the event is not consumed and no reload happens.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH)
                        && !TextUtils.isEmpty(searchEdit.getText().toString())) {
                    initData();
                    return true;
                }
                return false;
            }
        });
        clearView = findViewById(R.id.clear);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        fansAdapter = new FansAdapter(mContext, layoutManager);
        fansAdapter.setEnableRecycleViewLoadMore(true);
        // The tapped row's FansBean travels as the "fans" extra, which needs FansBean to be
        // Parcelable or Serializable for this putExtra call to compile.
        fansAdapter.setOnItemClickListener(new OnItemClickListener<FansBean>() {
            @Override
            public void onItemClick(View view, FansBean data, int position) {
                Intent intent = new Intent(mContext, MyFansSpreadActivity.class);
                intent.putExtra("fans", data);
                ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
            }
        });
        // Only later pages come through here; page 1 always goes through initData, so this
        // callback never replaces the list.
        fansAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int page, int pageSize) {
                // Further pages use the search text the current results were loaded with. Text
                // typed but not yet submitted does not filter the next page appended below them.
                Callback.Cancelable cancelable = MallApi.getSpreadList(page, pageSize, mSearchText,
                        mSortText + " " + mPx, new HttpCallback() {
                            // A failed page is reported to the adapter; the rows already shown
                            // stay as they are.
                            @Override
                            public void onError() {
                                super.onError();
                                fansAdapter.setNextPageLoadFail();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data data, String ext1, String ext2) {
                                // A null parse becomes an empty list. Unlike page 1, an empty
                                // later page adds no NODATA placeholder.
                                List<FansBean> result = JsonUtils.toList(data.getList(), FansBean.class);
                                if (result == null) {
                                    result = new ArrayList<>();
                                }
                                fansAdapter.insertNextPage(result, false);
                            }
                        });
                // The request is registered through addHttpRequest, the same way initData
                // registers its page-1 request.
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fansAdapter);
        clearView.setOnClickListener(this);
        // All four header rows route to onClick, which tells them apart by view id.
        findViewById(R.id.time_px_layout).setOnClickListener(this);
        findViewById(R.id.xiaofei_px_layout).setOnClickListener(this);
        findViewById(R.id.order_px_layout).setOnClickListener(this);
        findViewById(R.id.huoyue_px_layout).setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible exactly while the box holds text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onAnitionEnd() {
        // The first page-1 load starts once the enter animation has ended.
        initData();
    }

    private void initData() {
        // The text is stored here so that next pages filter by the same search as the rows on
        // screen, even if the box is edited afterwards.
        mSearchText = searchEdit.getText().toString();
        // Example: two quick header taps send requests with seq 1 and seq 2. Whichever order the
        // responses arrive in, the response with seq 1 sees mRequestSeq == 2 and is dropped, so
        // only the second request's rows are shown.
        final int seq = ++mRequestSeq;
        addHttpRequest(MallApi.getSpreadList(1, 20, mSearchText,
                mSortText + " " + mPx, new HttpCallback() {
                    @Override
                    public SwipeRefreshLayout getSwipeRefreshLayout() {
                        return refreshLayout;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String ext1, String ext2) {
                        // A stale response returns before touching the spinner or the list; the
                        // newest response handles both.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // content_layout is made visible on every accepted response, including one
                        // that shows only the placeholder.
                        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                        List<FansBean> list = JsonUtils.toList(data.getList(), FansBean.class);
                        // Null and empty results are treated alike: the list gets a single
                        // BaseBean.NODATA placeholder row.
                        if (list == null || list.size() == 0) {
                            list = new ArrayList<>();
                            // placeholder item shown when there are no fans
                            FansBean bean = new FansBean();
                            bean.setContentViewType(BaseBean.NODATA);
                            list.add(bean);
                        }
                        // refreshData replaces whatever pages were shown before, so the adapter's
                        // paging starts again from this page 1.
                        fansAdapter.refreshData(list, true, false);
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // An empty box makes the search button do nothing. Clearing the box through the clear
        // button still reloads, with an empty search.
        if (view.getId() == R.id.search_btn) {
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                initData();
            }
        } else if (view.getId() == R.id.time_px_layout) {
            if (!mSortText.equals(SORT_TIME)) {
                // For DESC the text and the Z icon take colorPrimary; for ASC the D icon does
                // instead; in the "" state all three return to textColorPrimary.
                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mSortText = SORT_TIME;
                mPx = "DESC";
            } else if (mPx.equals("")) {
                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "DESC";
            } else if (mPx.equals("DESC")) {
                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "ASC";
            } else {
                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "";
            }
            // Every header tap reloads page 1, including a step back to the empty direction.
            initData();
        } else if (view.getId() == R.id.xiaofei_px_layout) {
            // The pay_price header follows the same active-check and direction cycle as the time
            // header, with its own text and icons.
            if (!mSortText.equals(SORT_XIAOFEI)) {
                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mSortText = SORT_XIAOFEI;
                mPx = "DESC";

            } else if (mPx.equals("")) {
                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "DESC";
            } else if (mPx.equals("DESC")) {
                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "ASC";
            } else {
                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "";
            }
            initData();

        } else if (view.getId() == R.id.order_px_layout) {
            // The pay_count header follows the same cycle. Switching to it always starts at DESC,
            // whatever direction the previous header had.
            if (!mSortText.equals(SORT_ORDER)) {
                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mSortText = SORT_ORDER;
                mPx = "DESC";

            } else if (mPx.equals("")) {
                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "DESC";
            } else if (mPx.equals("DESC")) {
                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "ASC";
            } else {
                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "";
            }
            initData();
        } else if (view.getId() == R.id.huoyue_px_layout) {
            // The spread_count header follows the same cycle and resets the time, pay_price and
            // pay_count header colours when it becomes active.
            if (!mSortText.equals(SORT_HUOYUE)) {
                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));

                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mSortText = SORT_HUOYUE;
                mPx = "DESC";

            } else if (mPx.equals("")) {
                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "DESC";
            } else if (mPx.equals("DESC")) {
                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "ASC";
            } else {
                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mPx = "";
            }
            initData();
        } else if (view.getId() == R.id.clear) {
            // Emptying the box triggers afterTextChanged, which hides the clear button. initData
            // then stores "" as mSearchText, so both this page and later ones load without a
            // filter.
            searchEdit.setText("");
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reads the box as it is now, so text typed but not submitted does take
        // effect on a refresh.
        initData();
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }
}
