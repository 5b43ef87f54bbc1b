/*
 * Shows progress toward a subsidy-related upgrade task: two progress bars (recommended users
 * against a required count, and consumption against a required order quantity) plus an optional
 * tip bar, all read from the commission bean cached by IntentCacheUtils. init binds the views,
 * renders whatever is already cached, and registers on the event bus. loadData fetches from the
 * server only on the first load, and pull-to-refresh fetches again; both paths re-render from the
 * cache once the request succeeds. The event "updateSubsidyPersonalData" re-renders from the cache
 * without a request. onDestroy unregisters from the event bus, and the two buttons open the poster
 * share page or the mall home.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.DownloadHaibaoActivity;
import com.telnezo.mall.activity.MallMainActivity;
import com.telnezo.mall.beans.MyCommissionBean;
import com.telnezo.mall.beans.TabItemBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppLogger;
import app.util.ResourceUtil;

/**
 * @description: 与补贴有关的升级任务栏目
 */
public class SubsidyTaskViewHolder extends BaseViewHolder implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Turned on in init and turned off by both the success and the error branch of
     * getCommissionInfoFromHttp.
     */
    private SwipeRefreshLayout swipeRefreshLayout;


    private TextView toSharePageView;///推荐进度的去分享


    private ProgressBar userRecommendProgressView;///用户团队进度条
    private BebasNeueRegularTextView userValueView;///用户团队数值展示


    private TextView toBuyGoodsView;///订单进度的购买产品
    private ProgressBar orderNumProgressView;///购买数量的进度条
    private BebasNeueRegularTextView orderProgressValueView;///购买产品数量的文字展示

    private ConstraintLayout tipsLayout;///提示栏的布局
    private TextView showTipsView;///提示栏的内容



    public SubsidyTaskViewHolder(Context context, ViewGroup parentView, TabItemBean tabItemBean) {
        super(context, parentView, tabItemBean);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_holder_subsidy_task;
    }

    @Override
    public void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // The spinner starts before any request, so it stays visible until the first fetch
        // triggered by loadData finishes.
        swipeRefreshLayout.setRefreshing(true);

        toSharePageView=findViewById(R.id.toSharePageView);

        userRecommendProgressView=findViewById(R.id.userRecommendProgressView);
        userValueView=findViewById(R.id.userValueView);

        toBuyGoodsView=findViewById(R.id.toBuyGoodsView);
        orderNumProgressView=findViewById(R.id.orderNumProgressView);
        orderProgressValueView=findViewById(R.id.orderProgressValueView);

        tipsLayout=findViewById(R.id.tipsLayout);
        showTipsView=findViewById(R.id.showTipsView);

        toSharePageView.setOnClickListener(this);
        toBuyGoodsView.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Cached values show at once, before the network result arrives; if the cache is still
        // empty this call changes nothing.
        setCommissionInfoToView();///先显示缓存中的数据
        // Registration comes after every view is bound, so refreshData can safely render; it is
        // paired with the unregister call in onDestroy.
        EventBusHelper.getDefault().register(this);
    }


    /**
     * Every String posted on the default bus reaches this method on the main thread, but only the
     * matching command re-renders the views, and only from the cache; it does not start a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String cmd) {
        if(cmd.equals("updateSubsidyPersonalData")){
            setCommissionInfoToView();
        }
    }

    @Override
    public void loadData() {
        // Only the first call fetches; later updates come from pull-to-refresh or the bus event.
        if(isFirstLoadData()){
            getCommissionInfoFromHttp();
        }
    }

    /**
     * 从服务器请求
     */
    private void getCommissionInfoFromHttp(){
        // The listener does not receive the data itself; on success it reads it back from the same
        // cache through setCommissionInfoToView.
        IntentCacheUtils.getInstance().loadCommission(mContext, false, new IntentCacheUtils.OnRefreshCacheListener() {
            @Override
            public void onError() {
                // The null check guards the case where the callback arrives before init has bound
                // the view.
                if(swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess() {
                setCommissionInfoToView();///将数据呈现出来
                if(swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 将从服务器获取的与补贴相关的信息呈现到页面上
     */
    private void setCommissionInfoToView(){
        // If nothing is cached, the method returns without touching any view, so the views keep
        // their previous state.
        MyCommissionBean commissionBean = IntentCacheUtils.getInstance().getCommission();
        if(commissionBean != null){
            ///用户数量进度条设置,当前值/最大值
            setUserProgressView(commissionBean.getRecommend(),commissionBean.getNumberUsers());
            ///产品订单数量进度条设置,当前值/最大值
            setOrderProgressView(commissionBean.getConsumption(),commissionBean.getOrderQuantity());
            ///设置提示内容
            if(!TextUtils.isEmpty(commissionBean.getConfigRemark())){
                // The tip bar is shown only for a non-empty remark; an empty or null remark hides
                // the whole bar.
                if(showTipsView != null){
                    showTipsView.setText(commissionBean.getConfigRemark());
                }
                if(tipsLayout != null){
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            }else {
                if(tipsLayout != null){
                    tipsLayout.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * 设置订单数量进度条
     * 当前值/最大值
     */
    private void setOrderProgressView(int currentVal, int maxVal) {
        // When currentVal reaches or passes maxVal, the bar is clamped to full and switched to the
        // finished drawable; otherwise it shows currentVal with the normal drawable. Example: 7
        // and 5 give a full bar and the text "7/5", while 3 and 5 give progress 3 and "3/5". The
        // text always shows the raw values, unclamped.
        if(orderNumProgressView != null){
            orderNumProgressView.setMax(maxVal);
            if(currentVal >= maxVal){
                orderNumProgressView.setProgress(maxVal);
                orderNumProgressView.setProgressDrawable(mContext.getDrawable(R.drawable.hori_progress_drawable_finished_bg));
            }else {
                orderNumProgressView.setProgress(currentVal);
                orderNumProgressView.setProgressDrawable(mContext.getDrawable(R.drawable.hori_progress_drawable_bg));
            }
        }
        if(orderProgressValueView != null){
            orderProgressValueView.setText(currentVal+"/"+maxVal);
        }

    }

    /**
     * 设置用户数量进度条
     * 当前值/最大值
     */
    private void setUserProgressView(int currentVal,int maxVal){
        // Same rule as the order bar; note that 0 against 0 counts as reached, since 0 >= 0, so it
        // shows the finished drawable and "0/0".
        if(userRecommendProgressView != null){
            userRecommendProgressView.setMax(maxVal);
            if(currentVal >= maxVal){
                userRecommendProgressView.setProgress(maxVal);
                userRecommendProgressView.setProgressDrawable(mContext.getDrawable(R.drawable.hori_progress_drawable_finished_bg));
            }else {
                userRecommendProgressView.setProgress(currentVal);
                userRecommendProgressView.setProgressDrawable(mContext.getDrawable(R.drawable.hori_progress_drawable_bg));
            }
        }

        if(userValueView != null){
            userValueView.setText(currentVal+"/"+maxVal);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches cast mContext to AbsActivity, so this holder must be created with such an
        // activity as its context.
        int id = v.getId();
        if (id == R.id.toSharePageView) {
            ((AbsActivity)mContext).startActivityWithAnimotion(DownloadHaibaoActivity.class,v);
        } else if (id == R.id.toBuyGoodsView) {
            toBuyGoodsPage();
        }
    }


    @Override
    public void onDestroy() {
        AppLogger.d("补贴界面中任务相关viewHolder销毁！");
        // Unregistering comes before super.onDestroy, so no bus event is delivered while the base
        // class tears down.
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {///刷新补贴数据
        // Unlike loadData, this is not limited to the first load; each pull starts a new request.
        getCommissionInfoFromHttp();
    }

    /**
     * 跳转到商城
     */
    public void toBuyGoodsPage(){
        Intent intent=new Intent(mContext,MallMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MallMainActivity to the front and removes
        // the activities above it, rather than stacking a new one; the action_home id is passed as
        // "itemId" for the receiving activity to read.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("itemId",R.id.action_home);
        ((AbsActivity)mContext).startActivity(intent);
    }

}
