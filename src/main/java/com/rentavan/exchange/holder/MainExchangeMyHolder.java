/*
 * Shows the signed-in user's exchange profile with counters and a paged list of team members,
 * refreshed by pull-to-refresh. Profile data is not fetched here directly: getDataHttpRequest asks
 * UserManager to load it, and the result comes back as a UserEvent through EventBus, which is why
 * init registers the holder and onDestroy unregisters it. The team list comes from ExchangeApi
 * page by page, with the adapter asking for later pages itself. The two finished flags let the
 * refresh spinner stop only once both the profile and the first team page have completed, in
 * either order.
 */
package com.rentavan.exchange.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.HttpCallback;
import app.image.ImageLoader;
import app.mall.holder.BaseViewHolder;
import app.user.UserEvent;
import app.user.UserManager;
import app.util.AppLogger;
import app.util.FontUtils;
import app.util.ResourceUtil;
import util.JsonUtils;
import util.StatusBarUtils;

import com.telnezo.common.custom.CornerTextView;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.rentavan.exchange.activity.AIntegralConvertRecordListActivity;
import com.rentavan.exchange.activity.AIntegralToARebateActivity;
import com.rentavan.exchange.activity.ExchangeSettingsActivity;
import com.rentavan.exchange.activity.TeamShowOtherListActivity;
import com.rentavan.exchange.adapter.TeamListAdapter;
import com.rentavan.exchange.beans.ExchangeTeamListBean;
import com.rentavan.exchange.beans.PersonalInfoBean;

import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.api.ExchangeApi;

public class MainExchangeMyHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 返回
     */
    private TextView backupView;

    /**
     * 去设置
     */
    private TextView toSettingsView;

    /**
     * 标题
     */
    private Toolbar toolbar;

    /**
     * 刷新布局
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * 用户头像
     */
    private ShapeableImageView userPortrait;

    /**
     * 用户姓名/昵称
     */
    private TextView userName;

    /**
     * 显示的手机号码
     */
    private TextView showTelView;

    /**
     * 创建时间
     */
    private TextView showTimeView;

    /**
     * 绑定的兑换ID
     */
    private TextView bindExchangeId;

    /**
     * 去A积分记录
     */
    private LinearLayout AIntegralLayout;

    /**
     * 转到A积分兑换返利
     */
    private CornerTextView toConvertAIntegralViewPage;

    /**
     * 我的直推
     */
    private TextView myZhiTuiValueView;

    /**
     * 我的团队
     */
    private TextView myTeamNumView;

    /**
     * 我的A积分
     */
    private TextView myAIntegralValueView;

    /**
     * 我的累计积分
     */
    private TextView myTotalAIntegralView;

    /**
     * 我的累积A兑换
     */
    private TextView myTotalAConvertView;

    /**
     * 团队列表
     */
    private RecyclerView recyclerView;

    /**
     * Owns the team rows; page 1 results replace its contents and later pages are appended through
     * its next-page callback.
     */
    private TeamListAdapter mAdapter;

    /**
     * Reset when a profile request starts and set by either profile outcome, success or failure.
     */
    private boolean finishedGetUserData = false;
    /**
     * Tracks only the first page of the team list; later pages never touch it, so loading more
     * rows cannot stop or restart the spinner.
     */
    private boolean finishedGetTeamListData = false;


    public MainExchangeMyHolder(Context mContext, ViewGroup mRootView) {
        super(mContext, mRootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_main_exchange_my;
    }

    @Override
    public void updateActivityData() {
        StatusBarUtils.applyDefaultStyle(mContext);
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The toolbar becomes the activity's action bar with no home or up button, since back is
        // handled by backupView.
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mContext.getSupportActionBar().setHomeButtonEnabled(false);

        backupView = findViewById(R.id.backupView);
        toSettingsView = findViewById(R.id.toSettingsView);
        backupView.setOnClickListener(this);
        toSettingsView.setOnClickListener(this);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts before loadData fires its requests and stays on until
        // setRefreshDataResult sees both flags set.
        refreshLayout.setRefreshing(true);

        userPortrait = findViewById(R.id.userPortrait);
        userName = findViewById(R.id.userName);
        showTelView = findViewById(R.id.showTelView);
        showTimeView = findViewById(R.id.showTimeView);

        bindExchangeId = findViewById(R.id.bindExchangeId);
        AIntegralLayout = findViewById(R.id.AIntegralLayout);
        toConvertAIntegralViewPage = findViewById(R.id.toConvertAIntegralViewPage);
        myZhiTuiValueView = findViewById(R.id.myZhiTuiValueView);
        myZhiTuiValueView.setTypeface(FontUtils.loadDinBold());
        myTeamNumView = findViewById(R.id.myTeamNumView);
        myTeamNumView.setTypeface(FontUtils.loadDinBold());
        myAIntegralValueView = findViewById(R.id.myAIntegralValueView);
        myAIntegralValueView.setTypeface(FontUtils.loadDinBold());
        myTotalAIntegralView = findViewById(R.id.myTotalAIntegralView);
        myTotalAIntegralView.setTypeface(FontUtils.loadDinBold());
        myTotalAConvertView = findViewById(R.id.myTotalAConvertView);
        myTotalAConvertView.setTypeface(FontUtils.loadDinBold());
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new TeamListAdapter(mContext, layoutManager);//recycleView布局管理器适配器
        mAdapter.setEnableRecycleViewLoadMore(true);
        // When the list reaches its end, the adapter reports the next page index and page size;
        // both feed the same request method, which appends any page after 1.
        mAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int nextPage, int pageSize) {
                getTeamListDataFromHttp(nextPage, pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ExchangeTeamListBean>() {
            @Override
            public void onItemClick(View view, ExchangeTeamListBean data, int position) {
                //处理列表点击事件
                Intent intent = new Intent(mContext, TeamShowOtherListActivity.class);
                intent.putExtra("teamParentId", data.getUid());
                // The whole row bean is passed as well as its uid, so it must be Serializable or
                // Parcelable, the only object types putExtra accepts.
                intent.putExtra("teamParentObject", data);
                mContext.startActivityWithAnimotion(view, intent);
            }
        });
        recyclerView.setLayoutManager(layoutManager);//布局管理器，线性
        recyclerView.setAdapter(mAdapter);//设置适配器

        toConvertAIntegralViewPage.setOnClickListener(this);
        AIntegralLayout.setOnClickListener(this);


        //注册 事件监听
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Runs only on the first load; later reloads come from onRefresh.
        if (isFirstLoadData()) {
            // The cached profile is shown at once, and a fresh copy is requested next; a null
            // cache is ignored by setUserData.
            setUserData(UserManager.getInstance().getPersonalInfo());
            getDataHttpRequest();

            // Page 1 with 20 rows; onRefresh uses the same values, so a refresh always rebuilds
            // the list from the start.
            getTeamListDataFromHttp(1, 20);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backupView) {
            onBack();
        } else if (id == R.id.toSettingsView) {
            mContext.startActivityWithAnimotion(ExchangeSettingsActivity.class, view);
        } else if (id == R.id.toConvertAIntegralViewPage) {
            mContext.startActivityWithAnimotion(AIntegralToARebateActivity.class, view);
        }else if (id == R.id.AIntegralLayout) {
            Intent intent = new Intent(mContext, AIntegralConvertRecordListActivity.class);
            // The record list is opened with type 0 in its extra.
            intent.putExtra("A_INTEGRAL_RECORD_LIST_TYPE", 0);
            mContext.startActivityWithAnimotion(view, intent);
        }
    }

    /**
     * 测试数据
     */
    private void testData() {
        ImageLoader.getInstance(mContext)
                .loadImage(userPortrait, null, true);
        userName.setText("测试用户");
        showTelView.setText("10000000000");
        showTimeView.setText("2021/12/8");
        bindExchangeId.setText("示例平台ID：156154");
        myZhiTuiValueView.setText("156");
        myTeamNumView.setText("4861");
        myAIntegralValueView.setText("859181865.00");
        myTotalAIntegralView.setText("161615.00");
        myTotalAConvertView.setText("7161615.00");
    }

    @Override
    public void onRefresh() {
        // Both requests restart together, and each resets its own flag, so the spinner waits for
        // both again.
        getDataHttpRequest();

        getTeamListDataFromHttp(1, 20);
    }

    /**
     * 接口请求获取数据
     */
    private void getDataHttpRequest() {
        finishedGetUserData = false;
        // Returns at once; the outcome arrives later in onEventBusMsgEvent.
        UserManager.getInstance().requestPersonalInfo();
    }

    /**
     * 获取我的团队列表
     * @param nextPageIndex
     * @param pageSize
     */
    private void getTeamListDataFromHttp(final int nextPageIndex, int pageSize) {
        AppLogger.debug("pageIndex = 【" + nextPageIndex +"】，pageSize = 【" + pageSize +"】");
        // Only a page 1 request resets the flag, and only a page 1 onFinished sets it back to
        // true.
        if (nextPageIndex == 1) {
            // Example: a refresh sets this false, page 1 finishes and sets it true; a page 2
            // request in between leaves it alone.
            finishedGetTeamListData = false;
        }
        addHttpRequest(ExchangeApi.getTeamList(UserManager.getInstance().getUid(), nextPageIndex, pageSize, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Only follow-up pages report failure to the adapter so it can leave its load-more
                // state; a failed first page keeps whatever list was already shown.
                if (nextPageIndex > 1) {
                    mAdapter.setNextPageLoadFail();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Only the first page completes the refresh. Example: the profile event arrives
                // first, sets its flag and does nothing else; page 1 then finishes, sets this
                // flag, and the spinner stops.
                if (nextPageIndex == 1) {
                    finishedGetTeamListData = true;
                    setRefreshDataResult();
                }
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String uiKey, String token) {
                // A null parse result is treated as an empty page, so the branches below never see
                // null.
                List<ExchangeTeamListBean> beanList = JsonUtils.parseList(data.getList(),ExchangeTeamListBean.class);
                if (beanList == null) {
                    beanList = new ArrayList<>();
                }
                if (nextPageIndex == 1) {
                    if (beanList.size() == 0) {
                        // 空列表时放入一条空视图数据
                        ExchangeTeamListBean bean = new ExchangeTeamListBean();
                        // The placeholder bean carries no data; only its content view type is set.
                        bean.setContentViewType(26);
                        beanList.add(bean);
                    }
                    mAdapter.refreshData(beanList, true, false);
                } else {
                    // Later pages are appended; an empty page adds no rows.
                    mAdapter.insertNextPage(beanList, false);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        //取消事件监听
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent userEvent) {
        // Event types other than these two are ignored.
        switch (userEvent.type) {
            case "success_get_personal_info_request":
                setUserData(userEvent.personalInfo);
                // 成功时展示数据后，同样结束用户数据的加载
            case "failure_get_personal_info_request":
                // Both outcomes mark the profile part as done, so a failed profile request still
                // lets the spinner stop once the team list is in.
                finishedGetUserData = true;
                setRefreshDataResult();
                break;
        }
    }

    /**
     * Called from both completion paths; whichever finishes second stops the spinner.
     */
    private void setRefreshDataResult() {
        //用户数据和团队列表都请求完成后，结束刷新。
        if (finishedGetUserData && finishedGetTeamListData) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 设置用户数据
     * @param personalInfo
     */
    private void setUserData(PersonalInfoBean personalInfo) {
        // A null profile leaves every view showing its previous values.
        if (personalInfo == null) return;

        ImageLoader.getInstance(mContext)
                .loadImage(userPortrait, personalInfo.getHeadImage(), true);
        userName.setText(personalInfo.getName());
        showTelView.setText(personalInfo.getPhone());
        // An empty create time leaves the previous date text in place.
        if (showTimeView != null && !TextUtils.isEmpty(personalInfo.getCreateTime())) {
            // Reformats from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd, dropping the time of day.
            String startStr = DateUtil.convertDateFormat(personalInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            showTimeView.setText(startStr);
        }
        // String concatenation turns the getter values into text with no number formatting.
        myZhiTuiValueView.setText(personalInfo.getReCount() + "");
        myTeamNumView.setText(personalInfo.getTeamCount() + "");
        myAIntegralValueView.setText(personalInfo.getAintegral() + "");
    }
}
