/*
 * Shows the fans one level below a given fan, who is passed in the launching intent, as a paged
 * list that can be searched and sorted. Every page-1 load goes through initData, which reads the
 * search box, bumps a request counter and fetches 20 rows from MallApi.getSpreadListDown. The
 * adapter's next-page listener then fetches later pages with the same keyword, sort string and
 * uid. initData runs when the enter transition ends, on pull-to-refresh, on a non-empty search
 * from the button or keyboard, on clearing the box and on every sort-header tap. The four sort
 * headers share mSortText and mPx, which cycle through descending, ascending and unsorted, and the
 * headers are tinted to match; tapping a fan opens another instance of this screen for that fan.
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
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.TransitionHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * As the click listener it serves the search button, the clear button and the four sort headers;
 * as the refresh listener it reloads page 1.
 */
public class MyFansSpreadActivity extends AbsActivity implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener{

    private Toolbar toolbar ;

    private EditText searchEdit;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private FansAdapter fansAdapter;

    private SwipeRefreshLayout refreshLayout;

    private TextView searchBtn;

    private ImageButton clearView;

    private TextView timePaiXuView;
    private ImageView timePxZ , timePxD;

    private TextView xiaofeiPaiXuView;
    private ImageView xiaofeiPxZ , xiaofeiPxD;

    private TextView orderPaiXuView;
    private ImageView orderPxZ , orderPxD;

    private TextView huoyuPaiXuView;
    private ImageView huoyuePxZ , huoyuePxD;

    /**
     * Column of the chosen sort: one of the SORT_ constants, or empty before any header is tapped.
     * It stays set after the direction cycles back to empty.
     */
    private String mSortText = "";
    /**
     * Sort direction: empty, "DESC" or "ASC". It is joined as mSortText + " " + mPx, giving for
     * example "create_time DESC", or "create_time " once the direction cycles off, or " " before
     * any sort.
     */
    private String mPx = "";

    private String SORT_TIME = "create_time"; // 添加时间
    private String SORT_XIAOFEI = "pay_price"; // 消费金额
    private String SORT_ORDER = "pay_count"; // 订单数量
    private String SORT_HUOYUE = "spread_count"; // 活跃度

    /**
     * Uid of the fan whose fans are listed. It is taken from the intent bean and sent with every
     * page request.
     */
    private int uid ;

    /**
     * The keyword of the last page-1 load, reused by next-page loads.
     */
    private String mKeyword = "";

    /**
     * Increases with each page-1 load; only the latest one may update the list.
     */
    private int mRequestSeq;

    @Override
    public int getLayoutId() {
        return R.layout.myfans_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The launching intent must carry a FansBean under "fans", because getNickname and getUid
        // are called on it directly; the item click below supplies one.
        FansBean fansBean = (FansBean) getIntent().getSerializableExtra("fans");
        toolbar.setTitle(fansBean.getNickname() + "的粉丝");

        uid = fansBean.getUid();

        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        // The spinner shows at once because the first load only starts from onAnitionEnd, not from
        // main.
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
            // Keyboard submit reacts to the search action or action id 0 (EditorInfo.IME_NULL,
            // sent for a hardware Enter key). It reloads page 1 only for non-empty text and
            // returns true to consume the action. With empty text it returns false, leaving the
            // action to default handling, so an empty box is never searched from the keyboard.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //按下搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0)//按下本地回车键
                {
                    //搜索业务逻辑 搜索EditText的文本内容
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        initData();
                        return true;
                    }

                }
                return false;

            }
        });

        clearView = findViewById(R.id.clear);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        fansAdapter = new FansAdapter(mContext,layoutManager);
        fansAdapter.setEnableRecycleViewLoadMore(true);
        // Drilling down: each tapped fan opens a new MyFansSpreadActivity with that FansBean as
        // its "fans" extra, so the new screen lists that fan's own fans. The tapped view is passed
        // along for the transition.
        fansAdapter.setOnItemClickListener(new OnItemClickListener<FansBean>() {
            @Override
            public void onItemClick(View view, FansBean data, int position) {
                Intent intent = new Intent(mContext , MyFansSpreadActivity.class);
                intent.putExtra("fans" , data);
                ((AbsActivity) mContext).startActivityWithAnimotion(view , intent);
            }
        });
        fansAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageIndex, int pageSize) {
                // Next pages reuse the keyword of the last page-1 load, the sort and uid, so editing
                // the search box without submitting does not change what later pages filter on. The sort string is
                // column, space, direction, e.g. "pay_price DESC"; with no sort chosen it is a
                // single space.
                Callback.Cancelable cancelable = MallApi.getSpreadListDown(pageIndex, pageSize, mKeyword, mSortText + " " + mPx, uid, new HttpCallback() {
                    // On a network error the adapter is told that the next page failed, instead of
                    // receiving rows.
                    @Override
                    public void onError() {
                        super.onError();
                        fansAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data bean, String queueName, String url) {
                        String list = bean.getList();
                        List<FansBean> newBeans = JsonUtils.parseList(list, FansBean.class);
                        // A null parse result becomes an empty list, so insertNextPage never
                        // receives null.
                        if (newBeans == null) {
                            newBeans = new ArrayList<>();
                        }
                        fansAdapter.insertNextPage(newBeans, false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fansAdapter);

        clearView.setOnClickListener(this);

        findViewById(R.id.time_px_layout).setOnClickListener(this);
        findViewById(R.id.xiaofei_px_layout).setOnClickListener(this);
        findViewById(R.id.order_px_layout).setOnClickListener(this);
        findViewById(R.id.huoyue_px_layout).setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear button is visible only while the box holds text. Clearing through that
            // button empties the box, and this watcher then hides the button again.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reloads page 1 with the current search text, sort and uid. It is the only place that changes
     * mKeyword and mRequestSeq. Because it reads the search box on every call, a sort tap or
     * pull-to-refresh also applies whatever is typed, even text never submitted, and it may run
     * with an empty keyword.
     */
    private void initData() {
        mKeyword = searchEdit.getText().toString();
        // Each call takes a new number, and a response whose number is no longer the latest is
        // dropped. For example, two quick sort taps send seq 1 and seq 2; if seq 1 answers after
        // seq 2, its rows never replace those of seq 2.
        final int seq = ++mRequestSeq;
        Callback.Cancelable cancelable = MallApi.getSpreadListDown(1, 20, mKeyword, mSortText + " " + mPx, uid, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data bean, String queueName, String url) {
                // A stale response returns before it touches the spinner, the content area or the
                // adapter.
                if (seq != mRequestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // The content area is made visible on the first successful page-1 load, and
                // nothing here hides it again.
                findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                String list = bean.getList();
                List<FansBean> fansBeans = JsonUtils.parseList(list, FansBean.class);
                // An empty or unparsable page becomes a one-item list holding a placeholder bean,
                // so the adapter is given a row to show instead of an empty list.
                if (fansBeans == null || fansBeans.size() == 0) {
                    fansBeans = new ArrayList<FansBean>();
                    FansBean fansBean = new FansBean();
                    // empty-list placeholder view type
                    fansBean.setContentViewType(BaseBean.NODATA);
                    fansBeans.add(fansBean);
                }
                fansAdapter.refreshData(fansBeans , true , false);
            }
        });
        addHttpRequest(cancelable);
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

    /**
     * The first page-1 load starts here rather than in main, so the spinner switched on in main
     * keeps spinning until this runs.
     */
    @Override
    public void onAnitionEnd() {
        initData();
    }

    /**
     * Every sort header follows the same cycle on its own column. Tapping a header that is not the
     * current sort column selects it as DESC, lights its label and PxZ image, and resets the other
     * three headers. Tapping the current column steps the direction from empty to DESC to ASC and
     * back to empty. DESC lights the PxZ image, ASC lights the PxD image, and empty lights
     * neither. For example, tapping time three times gives "create_time DESC", then "create_time
     * ASC", then "create_time ".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button does nothing when the box is empty; emptying the box is handled by the
        // clear button instead.
        if (id == R.id.search_btn) {
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                initData();
            }

        } else if (id == R.id.time_px_layout) {
            // A newly chosen column always starts as DESC, whatever direction the previous column
            // had.
            if (!mSortText.equals(SORT_TIME)) {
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
            } else {
                // Same column with an empty direction: it returns to DESC, and the label and PxZ
                // image are lit again.
                if (mPx.equals("")) {
                    timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                    timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                    timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                    mPx = "DESC";
                } else if (mPx.equals("DESC")) {
                    // DESC moves to ASC, which shifts the highlight from the PxZ image to the PxD
                    // image.
                    timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                    timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                    timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                    mPx = "ASC";
                } else {
                    // ASC turns the sort off: the label and both images go neutral and mPx becomes
                    // empty. mSortText keeps the column, so the next tap on this header lands in
                    // the empty-direction branch above.
                    timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                    timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                    timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                    mPx = "";
                }
            }
            // The list is reloaded after every header tap, including the tap that turns sorting
            // off.
            initData();
        } else if (id == R.id.xiaofei_px_layout) {
            // Same cycle as the time header, keyed on SORT_XIAOFEI and its own label and images.
            if (!mSortText.equals(SORT_XIAOFEI)) {
                xiaofeiPaiXuView.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.colorPrimary));
                xiaofeiPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                timePaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                timePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                orderPxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuPaiXuView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxZ.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                huoyuePxD.getDrawable().setTint(ResourceUtil.getColor(R.color.textColorPrimary));
                mSortText = SORT_XIAOFEI;
                mPx = "DESC";
            } else {
                if (mPx.equals("")) {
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
            }
            initData();
        } else if (id == R.id.order_px_layout) {
            // Same cycle as the time header, keyed on SORT_ORDER.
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
            } else {
                if (mPx.equals("")) {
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
            }
            initData();
        } else if (id == R.id.huoyue_px_layout) {
            // Same cycle as the time header, keyed on SORT_HUOYUE.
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
            } else {
                if (mPx.equals("")) {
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
            }
            initData();
        } else if (id == R.id.clear) {
            // Emptying the box also fires the text watcher, which hides this button. The reload
            // that follows sends an empty keyword.
            searchEdit.setText("");
            initData();

        }
    }

    /**
     * Pull-to-refresh reloads page 1 through initData, keeping the current sort and whatever text
     * is now in the box.
     */
    @Override
    public void onRefresh() {
        initData();
    }
}
