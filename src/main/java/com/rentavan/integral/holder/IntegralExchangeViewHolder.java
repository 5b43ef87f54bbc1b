/*
 * Builds the points home screen from four parts: a toolbar with an up button, an auto-looping
 * image banner, a vertically scrolling notice banner, and a task list under a pull-to-refresh
 * layout. init wires the views and both banners, and then loadData and onRefresh each request
 * ClientApi.getIntegralHome. The success callback parses the raw response body into
 * IntegralHomeData and passes its three lists to the task adapter, the notice banner and the image
 * banner. The list has no paging, so one response fills the whole screen.
 */
package com.rentavan.integral.holder;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;
import app.api2.ClientApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;

import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BannerCommonAdapter;
import com.telnezo.mall.beans.BannerBean;
import com.rentavan.integral.adapter.BannerTopNoticeAdapter;
import com.rentavan.integral.adapter.IntegralTaskAdapter;
import com.rentavan.integral.beans.HomeTopNoticeBean;
import com.rentavan.integral.beans.IntegralHomeData;
import com.rentavan.integral.beans.IntegralTaskBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class IntegralExchangeViewHolder extends BaseViewHolder implements OnBannerListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;

    private Banner topImageBanner;
    private Banner textVerticalBanner;

    private BannerCommonAdapter imageBannerAdapter;
    private BannerTopNoticeAdapter textBannerAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private IntegralTaskAdapter mAdapter;


    public IntegralExchangeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_integral_exchange;
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        // mContext serves as the activity that owns the action bar. The getSupportActionBar()
        // calls below return the bar for this toolbar only after this call.
        mContext.setSupportActionBar(toolbar);
        mContext.getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(true); //显示返回键

        // Both banners must be initialised before a response arrives, since onSuccess writes to
        // topImageBanner and textVerticalBanner directly.
        initTopImageBanner();
        initTextBanner();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView =  findViewById(R.id.planRecyclerView);

        //设置颜色
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.integral_main_color));
        //设置刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The task adapter gets no layout manager and no load-more listener, because the whole
        // list arrives in one response.
        mAdapter = new IntegralTaskAdapter(mContext, null);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void loadData() {
        if(isFirstLoadData()){
            getListDataFromHttp(1, 20);
        }
    }

    private void getListDataFromHttp(int page, int pageSize){
        Callback.Cancelable cancelable = ClientApi.getIntegralHome(new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String original, String pointOutLoginInvalid) {
                // Parses original, the full response text, rather than data. A null result leaves
                // the list and both banners unchanged.
                IntegralHomeData response = JsonUtils.parseObject(original, IntegralHomeData.class);
                if(response != null){
                    //列表数据
                    List<IntegralTaskBean> dataList = response.getActivity();
                    mAdapter.setData(dataList);
                    //滚动通知栏数据
                    List<HomeTopNoticeBean> noticeList = response.getNotice();
                    textVerticalBanner.setDatas(noticeList);
                    //bannner图片数据
                    List<BannerBean> adList = new ArrayList<>();
                    // Each banner URL string is wrapped in a BannerBean through setPic, keeping
                    // the order. For example, two URLs become two beans, shown in that order.
                    for(String url : response.getBannerList()){
                        BannerBean bean = new BannerBean();
                        bean.setPic(url);
                        adList.add(bean);
                    }
                    topImageBanner.setDatas(adList);
                }
            }
        });
        // The request is registered on mContext through addHttpRequest, not on this holder as the
        // record lists do.
        mContext.addHttpRequest(cancelable);
    }

    @Override
    public void onRefresh() {
        getListDataFromHttp(1, 20);
    }

    @Override
    public void updateActivityData() {
        // Casts mContext to Activity, so this holder must be hosted by an Activity.
        StatusBarUtils.updateStatusBar((Activity) mContext);
    }

    /**
     * 初始化顶部图片广告轮播
     */
    private void initTopImageBanner(){
        topImageBanner = findViewById(R.id.topImageBanner);
        imageBannerAdapter = new BannerCommonAdapter(null);
        // The image banner loops horizontally every 6000 ms with a rectangle indicator attached.
        // addBannerLifecycleObserver needs mContext to be a FragmentActivity.
        topImageBanner.setAdapter(imageBannerAdapter, true)
                .isAutoLoop(true)
                .setLoopTime(6000)
                .setOrientation(RecyclerView.HORIZONTAL)
                .setIndicator(new RectangleIndicator(mContext), true)
                .addBannerLifecycleObserver(((FragmentActivity)mContext));
        topImageBanner.setOnBannerListener(this);
    }

    /**
     * 初始化上下轮播通告栏
     */
    private void initTextBanner(){
        textVerticalBanner = findViewById(R.id.textVerticalBanner);
        textBannerAdapter = new BannerTopNoticeAdapter(null);
        // The notice banner scrolls vertically every 3000 ms with an alpha fade. Its circle
        // indicator is passed false as the second argument, unlike the image banner's true.
        textVerticalBanner.setAdapter(textBannerAdapter, true)
                .isAutoLoop(true)
                .setLoopTime(3000)
                .setOrientation(RecyclerView.VERTICAL)
                .setIndicator(new CircleIndicator(mContext), false)
                .setPageTransformer(new AlphaPageTransformer())
                .addBannerLifecycleObserver(((FragmentActivity)mContext));//添加生命周期自动处理解绑
    }

    @Override
    public void OnBannerClick(Object data, int position) {
    }
}
