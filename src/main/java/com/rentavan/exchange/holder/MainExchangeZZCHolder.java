/*
 * Shows the user's total assets under a collapsing app bar, with the A side on the left, the B
 * side on the right and a middle item, each opening its own detail activity when tapped. The app
 * bar's scroll offset drives three effects together: the toolbar fades in, the expanded header
 * fades out, and the refresh layout's top margin slides from a start value by up to a fixed
 * distance. Data comes from UserManager's personal-info request, whose outcome arrives as a
 * UserEvent over EventBus, so the holder registers in init and unregisters in onDestroy. A pull to
 * refresh simply repeats that request.
 */
package com.rentavan.exchange.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;
import app.user.UserEvent;
import app.user.UserManager;
import app.util.FontUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;

import com.telnezo.common.custom.CustomAppBarLayout;
import com.telnezo.common.custom.GradientConstraintLayout;
import com.telnezo.mall.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rentavan.exchange.activity.RebateADetailActivity;
import com.rentavan.exchange.activity.RebateBDetailActivity;
import com.rentavan.exchange.activity.XiaoFeiZhiDetailActivity;
import com.rentavan.exchange.beans.PersonalInfoBean;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

public class MainExchangeZZCHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * appBarLayout
     */
    private CustomAppBarLayout appBarLayout;

    /**
     * 工具栏
     */
    private Toolbar toolbar;

    /**
     * actionBar标题
     */
    private TextView actionBarTitle;

    /**
     * actionBar上返回
     */
    private ImageView backupView;

    /**
     * 折叠区域的视图
     */
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * 顶部图片区域
     */
    private ImageView topImageArea;

    /**
     * 折叠区域内容，其下内容在滑动时设置渐变展开和折叠
     */
    private RelativeLayout expandedTopArea;

    /**
     * Back button inside the expanded header; it goes back just like backupView in the toolbar.
     */
    private ImageView expandedBackupView;

    /**
     * 左边的金额显示区域
     */
    private TextView leftValueView;

    /**
     * 右边的金额显示区域
     */
    private TextView rightValueView;

    /**
     * A积分股数
     */
    private TextView AStockValueView;

    /**
     * B积分股数
     */
    private TextView BStockValueView;

    /**
     * 中间的值
     */
    private TextView middleValueView;

    /**
     * 底部的值
     */
    private TextView bottomValueView;

    /**
     * 滑动刷新控件
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * 总高度
     */
    private float totalHeight;

    /**
     * toolbar的高度
     */
    private float toolBarHeight;

    /**
     * appbar有偏移量的高度
     */
    private float offSetHeight;

    /**
     * refreshLayout的参数
     */
    private CoordinatorLayout.LayoutParams params;


    /**
     * layout上下布局状态变化marginTop一开始的值
     */
    private float startMarginTopValue;

    /**
     * layout上下布局状态张小过程中，marginTop最大的偏移量, 用绝对值
     */
    private float marginTopMaxOffSet;

    /**
     * layout上下布局状态张小过程中，marginTop偏移值随着layout布局偏移量变化的过程值
     */
    private float marginTopOffSet;

    /**
     * 左边的标题
     */
    private TextView leftTitleView;

    /**
     * 左边整体资产金额
     */
    private TextView leftAllAssetsView;

    /**
     * 右边的标题
     */
    private TextView rightTitleView;

    /**
     * 右边整体资产金额
     */
    private TextView rightAllAssetsView;

    /**
     * 中间的item布局
     */
    private GradientConstraintLayout middleItemLayout;



    public MainExchangeZZCHolder(Context mContext, ViewGroup mRootView) {
        super(mContext, mRootView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_main_exchange_zzc;
    }

    @Override
    public void updateActivityData() {
        StatusBarUtils.applyImmersiveStyle(mContext);
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mContext.getSupportActionBar().setHomeButtonEnabled(false);

        actionBarTitle = findViewById(R.id.actionBarTitle);
        backupView = findViewById(R.id.backupView);
        actionBarTitle.setText("总资产");
        backupView.setOnClickListener(this);

        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);

        topImageArea = findViewById(R.id.topImageArea);
        expandedTopArea = findViewById(R.id.expandedTopArea);
        expandedBackupView = findViewById(R.id.expandedBackupView);
        expandedBackupView.setOnClickListener(this);

        // Used as the scroll distance for the fades. Example: total 600 px and toolbar 168 px give
        // 432, so an offset of -216 means half collapsed.
        totalHeight = appBarLayout.getComputedHeight();
        toolBarHeight = ResourceUtil.getActionBarSize();
        offSetHeight = totalHeight - toolBarHeight;

        startMarginTopValue = ResourceUtil.getDimension(R.dimen.main_exchange_zzc_expanded_content_margin_top);
        // Example: a start margin of -40 px and a collapsed margin of 20 px give a maximum shift
        // of 60, so the margin runs from -40 when expanded to 20 when the bar has scrolled
        // offSetHeight.
        marginTopMaxOffSet = Math.abs(startMarginTopValue) + Math.abs(ResourceUtil.getDimension(R.dimen.main_exchange_zzc_collapsed_margin_top));

        //首次进入时，视图不可见
        toolbar.setAlpha(0);
        expandedTopArea.setAlpha(1);

        mCollapsingToolbarLayout.setTitle("");//先设置空标题
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // refreshLayout is only looked up further down in init, so its layout params are
                // fetched on the first callback and then reused.
                if (params == null) {
                    params = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
                }
                //AppBarLayout中子项的变化都会引发该监听
                if(Math.abs(verticalOffset)>= appBarLayout.getTotalScrollRange()){
                    //完全折叠时，设置标题
                    mCollapsingToolbarLayout.setTitle("总资产");
                } else {
                    mCollapsingToolbarLayout.setTitle("");//未完全折叠时，显示空标题。
                }
                // Linear in the scroll offset. Example: offset -216 over 432 is 0.5, times a 60 px
                // maximum gives 30.
                marginTopOffSet = (Math.abs(verticalOffset) / offSetHeight) * marginTopMaxOffSet;// 计算偏移效果字段值
                params.topMargin = (int) (startMarginTopValue + marginTopOffSet);//获得此参数以设置间距
                // Setting the params again is what makes the changed top margin take effect.
                refreshLayout.setLayoutParams(params);

                // Reaches 1 when the offset equals offSetHeight; the toolbar uses it directly and
                // the header uses its complement.
                float percentage = (float)(Math.abs(verticalOffset)) / offSetHeight;
                toolbar.setAlpha(percentage);
                //视图偏移的过程，取反值
                expandedTopArea.setAlpha(1f - percentage);

                //自定义的控制显示效果
                if (percentage == 0) {
                    // Only at exactly zero offset, fully expanded, is the toolbar removed from the
                    // layout; any scroll brings it back.
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
        // The expanded title is transparent, so only the collapsed title text set above is ever
        // visible.
        mCollapsingToolbarLayout.setExpandedTitleColor(ResourceUtil.getColor(R.color.transparent));
        mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleTextNewAppearance);
        //折叠后的标题颜色
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(null);



        refreshLayout = findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));

        refreshLayout.setOnRefreshListener(this);
        // The spinner stays on until the first personal-info event arrives.
        refreshLayout.setRefreshing(true);

        leftTitleView = findViewById(R.id.leftTitleView);
        leftAllAssetsView = findViewById(R.id.leftAllAssetsView);
        rightTitleView = findViewById(R.id.rightTitleView);
        rightAllAssetsView = findViewById(R.id.rightAllAssetsView);


        middleItemLayout = findViewById(R.id.middleItemLayout);

        leftValueView = findViewById(R.id.leftValueView);
        leftValueView.setTypeface(FontUtils.loadDinBold());
        rightValueView = findViewById(R.id.rightValueView);
        rightValueView.setTypeface(FontUtils.loadDinBold());
        AStockValueView = findViewById(R.id.AStockValueView);
        AStockValueView.setTypeface(FontUtils.loadDinBold());
        BStockValueView = findViewById(R.id.BStockValueView);
        BStockValueView.setTypeface(FontUtils.loadDinBold());
        middleValueView = findViewById(R.id.middleValueView);
        middleValueView.setTypeface(FontUtils.loadDinBold());
        bottomValueView = findViewById(R.id.bottomValueView);
        bottomValueView.setTypeface(FontUtils.loadDinBold());

        // All three left-side views open the A detail, and the right side below does the same for
        // B, so any part of a column is a tap target.
        leftTitleView.setOnClickListener(this);
        leftAllAssetsView.setOnClickListener(this);
        leftValueView.setOnClickListener(this);

        rightTitleView.setOnClickListener(this);
        rightAllAssetsView.setOnClickListener(this);
        rightValueView.setOnClickListener(this);

        middleItemLayout.setOnClickListener(this);

        //注册 事件监听
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void loadData() {
        if (isFirstLoadData()) {
            // Only the first load requests data; later reloads come from onRefresh.
            getDataHttpRequest();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both back buttons behave the same, whichever of them the current collapse state shows.
        if (id == R.id.backupView || id == R.id.expandedBackupView) {
            onBack();
        } else if (id == R.id.leftTitleView || id == R.id.leftAllAssetsView || id == R.id.leftValueView) {
            Intent intent = new Intent(mContext, RebateADetailActivity.class);
            mContext.startActivityWithAnimotion(view, intent);
        } else if (id == R.id.rightTitleView || id == R.id.rightAllAssetsView || id == R.id.rightValueView) {
            Intent intent = new Intent(mContext, RebateBDetailActivity.class);
            mContext.startActivityWithAnimotion(view, intent);
        } else if (id == R.id.middleItemLayout) {
            Intent intent = new Intent(mContext, XiaoFeiZhiDetailActivity.class);
            mContext.startActivityWithAnimotion(view, intent);
        }
    }

    /**
     * 测试数据
     */
    private void testData() {
        leftValueView.setText("81865.00");
        rightValueView.setText("78927.00");
        AStockValueView.setText("128.50");
        BStockValueView.setText("799.50");
        middleValueView.setText("127500.00");
        bottomValueView.setText("127500.00");
    }

    @Override
    public void onRefresh() {
        getDataHttpRequest();
    }

    /**
     * 接口请求获取数据
     */
    private void getDataHttpRequest() {
        // Returns at once; the spinner is stopped by the next personal-info event rather than by
        // anything tied to this call.
        UserManager.getInstance().requestPersonalInfo();
    }

    @Override
    public void onDestroy() {
        //取消事件监听
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent userEvent) {
        // Both outcomes end the refresh, because success falls through into the failure branch;
        // other event types are ignored.
        switch (userEvent.type) {
            case "success_get_personal_info_request":
                setPersonalDataToPage(userEvent.personalInfo);
                // 成功时展示数据后，同样结束刷新
            case "failure_get_personal_info_request":
                //请求完成，结束刷新。
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * 设置个人信息到页面展示
     * @param personalInfo
     */
    private void setPersonalDataToPage(PersonalInfoBean personalInfo) {
        // A null profile leaves the previous values showing, while the spinner is still stopped by
        // the fall-through above.
        if (personalInfo == null) return;
        // String concatenation turns the getter values into text with no number formatting.
        leftValueView.setText(personalInfo.getAsum() + "");
        rightValueView.setText(personalInfo.getBsum() + "");
        AStockValueView.setText(personalInfo.getAclosingPrice() + "");
        BStockValueView.setText(personalInfo.getBclosingPrice() + "");
        // The middle and bottom views both show the getApoint value.
        middleValueView.setText(personalInfo.getApoint() + "");
        bottomValueView.setText(personalInfo.getApoint() + "");
    }
}
