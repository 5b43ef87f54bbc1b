/*
 * Shows a paged list of the fans of the fan passed in the "fans" extra, with a keyword search and
 * four sort buttons. main wires the views, loads page 1, and then attaches a text watcher. Each
 * search edit, sort tap and pull-to-refresh goes through initData to loadDataFromHttp for page 1,
 * while the adapter's next-page callback asks for later pages. A page-1 load fixes the keyword and
 * bumps a request counter; later pages and late answers are checked against both. onClick cycles
 * the shared mSortText and mPx, and resetViewExcept keeps the button visuals in step with them.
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

import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.StatusIconUtil;
import app.util.TransitionHelper;

/**
 * Serves as the click listener for the back, search, clear, cancel and four sort views, and as the
 * pull-to-refresh listener.
 */
public class MyFansSpreadListActivity extends AbsActivity
        implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private ImageView backupBtn;
    private TextView customTitle;
    private ImageView searchIconBtn;
    private LinearLayout searchGroupLayout;
    private EditText searchEdit;
    private TextView cancelSearch;
    private ImageView clearBtn;
    private TextView orderBy1;
    private TextView orderBy2;
    private TextView orderBy3;
    private TextView orderBy4;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyFansListAdapter mAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Id of the fan whose fans are listed; it is taken from the extra once and sent with every
     * request.
     */
    private int uid;
    /**
     * Sort column: empty until a sort button is first tapped, then one of the four SORT_ fields.
     * Later taps on the same button only cycle mPx, so the column stays chosen even when mPx is
     * empty.
     */
    private String mSortText = "";
    /**
     * Direction appended to mSortText: "DESC", "ASC" or empty for none.
     */
    private String mPx = "";
    /**
     * The search text of the last page-1 load, which later pages reuse, and a count of the loads;
     * an answer to an older one is dropped.
     */
    private String mKeyword = "";
    private int mRequestSeq;

    /**
     * Field names sent as the sort column; onClick compares mSortText against them with equals to
     * tell whether a tap picks a new column.
     */
    private String SORT_TIME = "create_time";//时间
    private String SORT_XIAOFEI = "pay_price";//消费
    private String SORT_ORDER = "pay_count";//订单
    private String SORT_HUOYUE = "spread_count";//活跃度

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // The extra must carry a FansBean, since getUid and getNickname are called on it with no
        // null check.
        FansBean fansBean = (FansBean) intent.getSerializableExtra("fans");
        uid = fansBean.getUid();

        backupBtn = findViewById(R.id.backupBtn);
        customTitle = findViewById(R.id.customTitle);
        searchIconBtn = findViewById(R.id.searchIconBtn);
        customTitle.setText(fansBean.getNickname() + "的粉丝");

        searchGroupLayout = findViewById(R.id.searchGroupLayout);
        searchEdit = findViewById(R.id.searchEdit);
        cancelSearch = findViewById(R.id.cancelSearch);
        clearBtn = findViewById(R.id.clearBtn);
        orderBy1 = findViewById(R.id.orderBy1);
        orderBy2 = findViewById(R.id.orderBy2);
        orderBy3 = findViewById(R.id.orderBy3);
        orderBy4 = findViewById(R.id.orderBy4);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        // Shows the spinner for the first load that initData starts below; onSuccess turns it off
        // when page 1 arrives.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new MyFansListAdapter(mContext, layoutManager);
        // With load-more on, the adapter calls the next-page listener below with its own page
        // index and size.
        mAdapter.setEnableRecycleViewLoadMore(true);
        mAdapter.setOnItemClickListener(new OnItemClickListener<FansBean>() {
            @Override
            public void onItemClick(View view, FansBean value, int position) {
                // Drills down: the tapped fan becomes the "fans" extra of a new instance of this
                // screen, which then lists that fan's fans.
                Intent i = new Intent(mContext, MyFansSpreadListActivity.class);
                i.putExtra("fans",value);
                ((AbsActivity) mContext).startActivityWithAnimotion(view, i);
            }
        });
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int currentPageIndex, int currentPageSize) {
                loadDataFromHttp(currentPageIndex, currentPageSize);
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

        // Runs before the watcher is attached, so this first load comes only from here and not
        // from the watcher.
        initData();

        //添加文字内容监听器
        searchEdit.addTextChangedListener(new TextWatcher() {
            //输入前
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            //输入中
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            //输入后
            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // There are three cases. Text with visible characters shows the clear button and
                // reloads. Whitespace-only text shows the button but keeps the current list. Empty
                // text hides the button and reloads, so clearing the box brings back the
                // unfiltered list.
                if(!TextUtils.isEmpty(temp)){
                    //有内容
                    clearBtn.setVisibility(View.VISIBLE);
                    temp = temp.trim();
                    if(!TextUtils.isEmpty(temp)){
                        initData();
                    }
                }else{
                    //没有内容
                    clearBtn.setVisibility(View.GONE);
                    initData();
                }
            }
        });
    }

    /**
     * Every reload restarts at page 1 with 20 rows, which makes loadDataFromHttp take a fresh
     * keyword and request number.
     */
    private void initData(){
        loadDataFromHttp(1, 20);
    }

    /**
     * Builds one request for the given page and posts it through addHttpRequest. The callback
     * matches answers to the newest load by comparing the number captured here with mRequestSeq.
     */
    private void loadDataFromHttp(int page,int page_size){
        String wd = "";
        if(searchEdit != null){
            wd = searchEdit.getText().toString();
            if(!TextUtils.isEmpty(wd)){
                wd = wd.trim();
            }
        }
        // Page 1 takes the trimmed box text as the keyword and starts a new request number. Later
        // pages send mKeyword instead, so text typed while scrolling does not mix into a list
        // begun with another keyword.
        if (page == 1) {
            mKeyword = wd;
            mRequestSeq++;
        } else {
            wd = mKeyword;
        }
        final int seq = mRequestSeq;
        // Joins column and direction with a space: "pay_price DESC" after one tap on orderBy2,
        // "pay_price " after three, and a single space before any sort is chosen.
        String sort = mSortText + " " + mPx;
        addHttpRequest(MallApi.getSpreadListDown(page, page_size, wd, sort, uid, new HttpCallback(){
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failed later page is reported to the adapter, which can then mark its
                // load-more as failed.
                if (page > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String extension1, String extension2) {
                // Drops an answer whose load was overtaken. Typing "a" then "ab" sends requests
                // numbered 1 and 2; a late answer for 1 is ignored because mRequestSeq is already
                // 2.
                if (seq != mRequestSeq) {
                    return;
                }
                List<FansBean> allData = JsonUtils.parseList(data.getList(), FansBean.class);
                if (page == 1) {
                    refreshLayout.setRefreshing(false);
                    // An empty or null first page is replaced by one bean of view type 17, so the
                    // adapter still gets a row to show in place of the list.
                    if (allData == null || allData.size() == 0){
                        allData = new ArrayList<>();
                        FansBean fansBean = new FansBean();
                        fansBean.setContentViewType(17);
                        allData.add(fansBean);
                    }
                    mAdapter.refreshData(allData, true, false);
                }else{
                    // A null later page becomes an empty list, so insertNextPage always receives a
                    // list.
                    if (allData == null){
                        allData = new ArrayList<>();
                    }
                    mAdapter.insertNextPage(allData, false);
                }
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home/up is switched off on the action bar; leaving is handled by backupBtn instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.backupBtn){
            onBack();
        }else if(viewId == R.id.searchIconBtn){
            //搜索图标
            searchGroupLayout.setVisibility(View.VISIBLE);
        }else if(viewId == R.id.cancelSearch){
            //取消搜索
            searchGroupLayout.setVisibility(View.GONE);
            // The box is cleared only when it has text, so cancelling an empty search does not go
            // through the watcher and reload.
            if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                searchEdit.setText("");
            }
        }else if(viewId == R.id.clearBtn){
            //清除输入的文字
            searchEdit.setText("");
        }else if(viewId == R.id.orderBy1){
            //按时间排序
            if(!mSortText.equals(SORT_TIME)){
                //需要变成时间排序
                setTextColor(orderBy1, R.color.FFA216);
                // Choosing a new column always starts at DESC with the px2 icon, and
                // resetViewExcept then puts the other three buttons back to black with px3.
                setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px2_icon);

                resetViewExcept(orderBy1);
                mSortText = SORT_TIME;
                mPx = "DESC";
            }else{
                //以前是时间排序
                if(mPx.equals("")){
                    //升降都不是，第一次点击
                    setTextColor(orderBy1, R.color.FFA216);
                    // This is reached when the same column is tapped with no direction set, i.e.
                    // the fourth tap, which starts the cycle again at DESC.
                    setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px2_icon);

                    mPx = "DESC";
                }else if(mPx.equals("DESC")){
                    //倒序
                    setTextColor(orderBy1, R.color.FFA216);
                    // The second tap on the same column goes from DESC to ASC and shows the px1
                    // icon.
                    setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px1_icon);
                    mPx = "ASC";
                }else{
                    //顺序
                    setTextColor(orderBy1, R.color.black);
                    // The third tap clears the direction. The button turns black with px3, but
                    // mSortText keeps this column, so the request sends "create_time " with a
                    // trailing space.
                    setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px3_icon);
                    mPx = "";
                }
            }
            // Each tap reloads from page 1, so the list is fetched again in the new order.
            initData();
        }else if(viewId == R.id.orderBy2){
            //按消费排序
            if(!mSortText.equals(SORT_XIAOFEI)){
                //需要变成消费排序
                setTextColor(orderBy2, R.color.FFA216);
                // Same three-step cycle as orderBy1, with pay_price as the column.
                setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px2_icon);

                resetViewExcept(orderBy2);
                mSortText = SORT_XIAOFEI;
                mPx = "DESC";
            }else{
                //以前是消费排序
                if(mPx.equals("")){
                    //升降都不是，第一次点击
                    setTextColor(orderBy2, R.color.FFA216);
                    setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px2_icon);

                    mPx = "DESC";
                }else if(mPx.equals("DESC")){
                    //倒序
                    setTextColor(orderBy2, R.color.FFA216);
                    setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px1_icon);
                    mPx = "ASC";
                }else{
                    //顺序
                    setTextColor(orderBy2, R.color.black);
                    setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px3_icon);
                    mPx = "";
                }
            }
            initData();
        }else if(viewId == R.id.orderBy3){
            //按订单排序
            if(!mSortText.equals(SORT_ORDER)){
                //需要变成订单排序
                setTextColor(orderBy3, R.color.FFA216);
                // Same cycle, with pay_count as the column.
                setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px2_icon);

                resetViewExcept(orderBy3);
                mSortText = SORT_ORDER;
                mPx = "DESC";
            }else{
                //以前是订单排序
                if(mPx.equals("")){
                    //升降都不是，第一次点击
                    setTextColor(orderBy3, R.color.FFA216);
                    setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px2_icon);

                    mPx = "DESC";
                }else if(mPx.equals("DESC")){
                    //倒序
                    setTextColor(orderBy3, R.color.FFA216);
                    setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px1_icon);
                    mPx = "ASC";
                }else{
                    //顺序
                    setTextColor(orderBy3, R.color.black);
                    setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px3_icon);
                    mPx = "";
                }
            }
            initData();
        }else if(viewId == R.id.orderBy4){
            //按活跃度排序
            if(!mSortText.equals(SORT_HUOYUE)){
                //需要变成活跃度排序
                setTextColor(orderBy4, R.color.FFA216);
                // Same cycle, with spread_count as the column.
                setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px2_icon);

                resetViewExcept(orderBy4);
                mSortText = SORT_HUOYUE;
                mPx = "DESC";
            }else{
                //以前是活跃度排序
                if(mPx.equals("")){
                    //升降都不是，第一次点击
                    setTextColor(orderBy4, R.color.FFA216);
                    setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px2_icon);

                    mPx = "DESC";
                }else if(mPx.equals("DESC")){
                    //倒序
                    setTextColor(orderBy4, R.color.FFA216);
                    setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px1_icon);
                    mPx = "ASC";
                }else{
                    //顺序
                    setTextColor(orderBy4, R.color.black);
                    setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px3_icon);
                    mPx = "";
                }
            }
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current keyword and sort.
        initData();
    }

    /**
     * 除了view选中不同的颜色和图标，其他都要重置为统一状态
     */
    private void resetViewExcept(TextView view){
        // Called only when a different column is chosen. For example, moving from orderBy1 to
        // orderBy3 resets buttons 1, 2 and 4, so just one button looks selected.
        if(view != orderBy1){
            setTextColor(orderBy1, R.color.black);
            setRightDrawable(orderBy1, R.drawable.ic_my_fans_mx_px3_icon);
        }

        if(view != orderBy2){
            setTextColor(orderBy2, R.color.black);
            setRightDrawable(orderBy2, R.drawable.ic_my_fans_mx_px3_icon);
        }

        if(view != orderBy3){
            setTextColor(orderBy3, R.color.black);
            setRightDrawable(orderBy3, R.drawable.ic_my_fans_mx_px3_icon);
        }

        if(view != orderBy4){
            setTextColor(orderBy4, R.color.black);
            setRightDrawable(orderBy4, R.drawable.ic_my_fans_mx_px3_icon);
        }
    }

    /**
     * Both helpers skip a null TextView instead of throwing.
     */
    private void setRightDrawable(TextView textView, @DrawableRes int drawRight) {
        if (textView != null) {
            StatusIconUtil.setDrawableRight(this,textView,drawRight);
        }
    }
    private void setTextColor(TextView textView, @ColorRes int color) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(color));
        }
    }

    @Override
    public int getMaterialTransLaunchType() {
        // Transition settings: container-mode launch, with both the enter and exit motions on.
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

    @Override
    public void onAnitionEnd() {

    }
}
