/*
 * Shows the user's commission summary: balance, this and last month's earnings, team size, two
 * task progress bars, an optional remark and a list of share records. The data is the
 * MyCommissionBean cached in IntentCacheUtils. main() draws whatever is already cached, and
 * onAnitionEnd, swipe refresh and a "refreshUSerInfo" EventBus string call loadCommission and
 * redraw on success. Two tabs switch between the task panel and the share-list panel. Buttons lead
 * to sharing, shopping, commission history and GetCommissionActivity, the last gated on the
 * certification state in the cached spread info.
 */
package com.telnezo.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.SubsidyShareListItemAdapter;
import com.telnezo.mall.beans.MyCommissionBean;
import com.telnezo.mall.beans.SubsidyShareListItemBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：我的佣金页面
 */
@Deprecated
public class MyCommissionActivity extends AbsActivity implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private TextView toHistoryView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView toTiXianView;

    private TextView currentMonthMoneyView;
    private TextView previousMonthMoneyView;
    private BebasNeueRegularTextView showMoneyView;
    private TextView teamNumView;

    private TabLayout mTabLayout;
    private LinearLayout taskTargetLayout;
    private LinearLayout shareListLayout;
    //任务和目标界面的布局
    private TextView toSharePageView;
    private ProgressBar userRecommendProgressView;
    private BebasNeueRegularTextView userValueView;
    private TextView toBuyGoodsView;
    private ProgressBar orderNumProgressView;
    private BebasNeueRegularTextView orderProgressValueView;
    private ConstraintLayout tipsLayout;
    private TextView showTipsView;


    //分享列表
    private RecyclerView recyclerView;
    /**
     * Filled only from the bean's share-record list in setCommissionInfoToView, or with a
     * placeholder row when that list is empty.
     */
    private SubsidyShareListItemAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_commission;
    }

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        toHistoryView = findViewById(R.id.toHistoryView);
        setSupportActionBar(toolbar);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // The spinner is shown before any data arrives; only the loadCommission callbacks turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);

        toTiXianView = findViewById(R.id.toTiXianView);
        showMoneyView = findViewById(R.id.showMoneyView);
        teamNumView = findViewById(R.id.teamNumView);
        previousMonthMoneyView = findViewById(R.id.previousMonthMoneyView);
        currentMonthMoneyView = findViewById(R.id.currentMonthMoneyView);

        mTabLayout = findViewById(R.id.tabLayout);
        taskTargetLayout = findViewById(R.id.taskTargetLayout); //任务目标
        shareListLayout = findViewById(R.id.shareListLayout); //分享列表

        toSharePageView = findViewById(R.id.toSharePageView);
        userRecommendProgressView = findViewById(R.id.userRecommendProgressView);
        userValueView = findViewById(R.id.userValueView);
        toBuyGoodsView = findViewById(R.id.toBuyGoodsView);
        orderNumProgressView = findViewById(R.id.orderNumProgressView);
        orderProgressValueView = findViewById(R.id.orderProgressValueView);
        tipsLayout = findViewById(R.id.tipsLayout);
        showTipsView = findViewById(R.id.showTipsView);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mAdapter = new SubsidyShareListItemAdapter(mContext,manager);
        // Load-more is off, so the share list shows just the records delivered in the commission
        // bean.
        mAdapter.setEnableRecycleViewLoadMore(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        toTiXianView.setOnClickListener(this);
        toSharePageView.setOnClickListener(this);
        toBuyGoodsView.setOnClickListener(this);
        toHistoryView.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position 0 shows the task panel and hides the share list; position 1 does the
                // reverse. Any other position changes nothing. The null checks keep the switch
                // from failing when a panel was not found in the layout.
                switch (tab.getPosition()){
                    case 0:
                        //任务和目标
                        if (taskTargetLayout!=null){
                            taskTargetLayout.setVisibility(View.VISIBLE);
                        }

                        if (shareListLayout!=null){
                            shareListLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 1:
                        //分享列表
                        if (taskTargetLayout!=null){
                            taskTargetLayout.setVisibility(View.GONE);
                        }

                        if (shareListLayout!=null){
                            shareListLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Draws from the cache straight away so the page is filled while the request from
        // onAnitionEnd is pending. With nothing cached, this call changes no views.
        setCommissionInfoToView();

    }
    @Override
    public void onAnitionEnd() {
        getCommissionInfoFromHttp();

    }

    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        if (itemId==R.id.toSharePageView){
            //分享和安装分享页面
            ((AbsActivity)mContext).startActivityWithAnimotion(DownloadHaibaoActivity.class,view);
        }else if (itemId==R.id.toBuyGoodsView){
            toBuyGoodsPage();
        }else if (itemId==R.id.toTiXianView){
            //如果已经实名认证，
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                        spredInfoBean spreadInfo = IntentCacheUtils.getInstance().getSpreadInfo();
                        if(spreadInfo!=null){
                            //实名认证状态，0为未提交
                            if (spreadInfo.getCertifyState()!=0){
                                ((AbsActivity)mContext).startActivityWithAnimotion(GetCommissionActivity.class,view);
                            }else{
                                ToastUtils.showMessage("请先完成实名认证");
                                ((AbsActivity)mContext).startActivityWithAnimotion(AuthActivity.class,view);
                            }
                        }
                }
            });

        }else if (itemId==R.id.toHistoryView){
            ((AbsActivity)mContext).startActivityWithAnimotion(MyCommissionListActivity.class,view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String tag){
        // Only this exact tag reloads the commission data; any other string is ignored.
        if (tag.equals("refreshUSerInfo")){
            getCommissionInfoFromHttp();
        }
    }

    /**
     * Asks IntentCacheUtils for the commission data and, on success, redraws from the cache. Both
     * outcomes hide the spinner, null-checked in case the view is not there.
     */
    private void getCommissionInfoFromHttp(){

        IntentCacheUtils.getInstance().loadCommission(mContext, false, new IntentCacheUtils.OnRefreshCacheListener() {
            @Override
            public void onError() {
                if (swipeRefreshLayout!=null){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onSuccess() {
                setCommissionInfoToView();
                if (swipeRefreshLayout!=null){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getCommissionInfoFromHttp();
    }

    /**
     * Does nothing when no commission is cached. Otherwise every text field, both progress bars,
     * the tips box and the share list are refreshed from the same bean.
     */
    private void setCommissionInfoToView(){
        MyCommissionBean commission = IntentCacheUtils.getInstance().getCommission();
        if (commission!=null){
            if (showMoneyView!=null){
                // "#0.00" always prints two decimals and at least one integer digit, for example
                // 12.5 gives "12.50" and 0.456 gives "0.46".
                showMoneyView.setText(new DecimalFormat("#0.00").format(commission.getRebateMoney()));
            }
            if (teamNumView!=null){
                // Joining with "" turns the int into text. Passing a bare int to setText would be
                // read as a string resource id.
                teamNumView.setText(""+commission.getGroupSize());
            }
            if (previousMonthMoneyView!=null){
                previousMonthMoneyView.setText(new DecimalFormat("#0.00").format(commission.getRebateMoneyLast()));
            }
            if (currentMonthMoneyView!=null){
                currentMonthMoneyView.setText(new DecimalFormat("#0.00").format(commission.getRebateMoneyThis()));
            }

            //任务目标
            setUserProgressView(commission.getRecommend(),commission.getNumberUsers());
            // Each pair is passed as achieved count first and target second, for example
            // consumption against orderQuantity.
            setOrderProgressView(commission.getConsumption(),commission.getOrderQuantity());

            //推广人备注
            if (!TextUtils.isEmpty(commission.getConfigRemark())){
                if (showTipsView!=null){
                    showTipsView.setText(commission.getConfigRemark());
                }
                if (tipsLayout!=null){
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            }else{
                if (tipsLayout!=null){
                    tipsLayout.setVisibility(View.GONE);
                }

            }

            List<SubsidyShareListItemBean> list = commission.getEbUserRebateVo();
            if (list==null){
                list = new ArrayList<>();
            }
            // A null or empty record list becomes a single placeholder row, so the share tab shows
            // the no-data view instead of nothing.
            if (list.isEmpty()){
                SubsidyShareListItemBean empty = new SubsidyShareListItemBean();
                // 17：空列表占位类型
                empty.setContentViewType(BaseBean.NODATA);
                list.add(empty);
            }
            if (mAdapter!=null){
                mAdapter.refreshData(list,true,false);
            }

        }
    }

    /**
     * home is the achieved value and local is the target. The bar's max is the target, and
     * progress is capped at it. For example, home 3 and local 5 give a bar at 3 of 5 with the
     * normal drawable and the text "3/5". Home 7 and local 5 give a full bar with the finished
     * drawable, while the text still reads "7/5". With a target of 0, any count of 0 or more
     * counts as finished.
     */
    private void setUserProgressView(int home,int local){
        if (userRecommendProgressView!=null){
            userRecommendProgressView.setMax(local);
            if (home>=local){
                userRecommendProgressView.setProgress(local);
                userRecommendProgressView.setProgressDrawable(getDrawable(R.drawable.hori_progress_drawable_finished_bg));
            }else{
                userRecommendProgressView.setProgress(home);
                userRecommendProgressView.setProgressDrawable(getDrawable(R.drawable.hori_progress_drawable_bg));
            }

        }
        if (userValueView!=null){
            userValueView.setText(home+"/"+local);
        }
    }

    /**
     * Same rule as setUserProgressView, applied to the order bar: 2 orders against a target of 4
     * give a half-filled bar with the normal drawable and the text "2/4".
     */
    private void setOrderProgressView(int home,int local){
        if (orderNumProgressView!=null){
            orderNumProgressView.setMax(local);
            if (home>=local){
                orderNumProgressView.setProgress(local);
                orderNumProgressView.setProgressDrawable(getDrawable(R.drawable.hori_progress_drawable_finished_bg));
            }else{
                orderNumProgressView.setProgress(home);
                orderNumProgressView.setProgressDrawable(getDrawable(R.drawable.hori_progress_drawable_bg));
            }

        }
        if (orderProgressValueView!=null){
            orderProgressValueView.setText(home+"/"+local);
        }
    }



    /**
     * Replaces the adapter's contents with six default-constructed beans.
     */
    private void testRecyclerViewData(){
        List<SubsidyShareListItemBean> list = new ArrayList<>();
        for (int i=0;i<6;i++)
            list.add(new SubsidyShareListItemBean());

        mAdapter.refreshData(list,true,false);
    }



    //跳转购物界面
    public void toBuyGoodsPage(){
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MallMainActivity in the task. The
        // activities above it are finished, and this intent is delivered to that instance instead
        // of creating a new one. "itemId" carries the home action id.
        Intent intent = new Intent(mContext, MallMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("itemId",R.id.action_home);
        startActivity(intent);
    }

}
