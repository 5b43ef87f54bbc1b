/*
 * Shows one order's detail screen and runs the actions its bottom buttons offer. main() binds the
 * views and reads the intent's type and id. onAnitionEnd and onRefresh then load either an unpaid
 * group order (type 0, through getGroupOrderDetail) or a regular order (any other type, through
 * getOrderDetail). Each success callback fills the header, address, goods holders, price rows and
 * the three bottom buttons, and stores the parsed bean in commOrderBean or noPayOrderBean. onClick
 * later reads that bean together with type and the order status to decide what a button does, so
 * the buttons rely on a finished load. A collapsing app bar listener cross-fades the expanded
 * header and the toolbar and moves the refresh layout's top margin while the bar scrolls.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.OrderGoodsListHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.beans.CreateOrderResult;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.PayStatusBean;
import com.telnezo.mall.custom.PriceTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.image.OrderActionHelper;
import app.image.ResultCodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import app.api.MallApi;
import app.http.HttpCallback;

import java.util.List;

import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.StatusIconUtil;
import app.util.ToastUtils;
import app.util.TransitionHelper;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView adNameView;
    private TextView adPhoneView;
    private TextView addressView;
    private LinearLayout contentLayout;
    private TextView orderNumberView;
    private TextView orderTimeView;
    private TextView orderPayStatusView;
    private TextView orderPayTimeView;
    private TextView orderTotalPriceView;
    private TextView orderYunfeiView;
    private TextView orderPayTypeView;
    private TextView orderRemarkView;
    private TextView shifukuanView;
    private SwipeRefreshLayout refreshLayout;

    private TextView duihuanzhiView, gongxianzhiView;
    private TextView rebateAView, xiaofeizhiView;

    private CommonButton btn1, btn2, btn3;
    /**
     * Chooses the loader: 0 loads an unpaid group order and every other value loads a regular
     * order. onClick instead tests for exactly 1 to pick the regular-order branches.
     */
    private int type;

    /**
     * Order id from the intent's "id" extra. It is sent to both detail requests and to
     * confirmReceipt.
     */
    private String orderId;
    private TextView wuliuTypeview;
    private TextView wuliuCompanyView;
    private TextView wuliuOrderView;
    private TextView wuliuTitleView;
    private TextView numberTitleView;
    /**
     * Assigned on every initCommonData success, and null if JsonUtils returns null. onClick,
     * toApplyRefund and isRefunding read it.
     */
    private CommOrderBean commOrderBean;
    /**
     * Assigned on every initNoPayData success. The unpaid branches of onClick read it for
     * cancelling and paying.
     */
    private NoPayOrderBean noPayOrderBean;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(String mesaage) {
        // Runs when the event bus delivers the string "paydone". The balance-payment flow in
        // onClick posts that string itself, so a finished or failed status check closes this
        // screen.
        if (mesaage.equals("paydone")) {
            onBack();
        }
    }

    private TextView remainingTimeView;
    private PriceTextView actualPaymentView;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar toolbar;
    private ConstraintLayout expandedTopArea;
    private TextView backupView;
    private TextView orderStatusView;
    /**
     * Expanded header height and action bar height in pixels. Their difference, offSetHeight, is
     * the scroll distance that counts as a full collapse.
     */
    private float totalHeight, toolBarHeight;
    /**
     * Current margin shift, recomputed on each offset change as scrolled fraction times
     * marginTopMaxOffSet.
     */
    private float marginTopOffSet;//margin变化值
    private float offSetHeight;//offSet变化值
    private float startMarginTopValue;//初始的margin值
    /**
     * Total margin change from the expanded state to the collapsed state. It is negative when the
     * collapsed margin is the smaller one.
     */
    private float marginTopMaxOffSet;
    /**
     * Cached on the first offset callback instead of in initToolBar. initToolBar runs before
     * main() looks up refreshLayout, so reading it earlier would find no view.
     */
    private CoordinatorLayout.LayoutParams params;

    /**
     * Looks up the header views, precomputes the collapse distances from dimension resources, and
     * registers the offset listener that drives the title, the alphas and the content margin.
     */
    private void initToolBar() {
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        expandedTopArea = findViewById(R.id.expandedTopArea);
        backupView = findViewById(R.id.backupView);
        orderStatusView = findViewById(R.id.orderStatusView);
        actualPaymentView = findViewById(R.id.actualPaymentView);
        remainingTimeView = findViewById(R.id.remainingTimeView);
        totalHeight = ResourceUtil.getDimension(R.dimen.order_detail_expanded_top_height);
        toolBarHeight = ResourceUtil.getActionBarSize();
        offSetHeight = totalHeight - toolBarHeight;
        startMarginTopValue = ResourceUtil.getDimension(R.dimen.order_detail_expanded_content_margin_top);//初始的margin值
        float endMarginTopValue = ResourceUtil.getDimension(R.dimen.order_detail_collapsed_content_margin_top);//结束的margin值
        // At a full offSetHeight scroll the margin reaches the collapsed value.
        marginTopMaxOffSet = endMarginTopValue - startMarginTopValue;

        mCollapsingToolbarLayout.setTitle("");
        // Starting state matches offset 0: the toolbar is fully transparent and the expanded
        // header is fully opaque.
        toolbar.setAlpha(0);
        expandedTopArea.setAlpha(1);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // refreshLayout is set by the time the app bar reports offsets, so its layout
                // params are fetched once here and reused on every later call.
                if (params == null) {
                    params = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
                }
                // The title appears only when the bar has scrolled its whole range. Any partly
                // expanded position clears it again.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mCollapsingToolbarLayout.setTitle("订单详情");
                } else {
                    mCollapsingToolbarLayout.setTitle("");
                }
                // Example: totalHeight 200 px and toolBarHeight 56 px give offSetHeight 144. With
                // a start margin of 180 and an end margin of 60, marginTopMaxOffSet is -120. At
                // verticalOffset -72 the fraction is 0.5, so topMargin becomes 180 - 60 = 120,
                // toolbar alpha is 0.5 and header alpha is 0.5.
                marginTopOffSet = (Math.abs(verticalOffset) / offSetHeight) * marginTopMaxOffSet;
                params.topMargin = (int) (startMarginTopValue + marginTopOffSet);
                refreshLayout.setLayoutParams(params);
                float currentRatio = (float) Math.abs(verticalOffset) / offSetHeight;
                toolbar.setAlpha(currentRatio);
                expandedTopArea.setAlpha(1 - currentRatio);//展开区域回缩到toolbar位置，慢慢消失。
                // Fully expanded sets the toolbar GONE, so the transparent bar takes no layout
                // space and receives no touches. Any scroll makes it visible again.
                if (currentRatio == 0) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        backupView.setOnClickListener(this);
    }


    @Override
    @SuppressLint("ResourceType")
    public void main() {
        // Runs first so the toolbar and offset listener exist before the content views are bound.
        // The listener only reads refreshLayout lazily.
        initToolBar();
        adNameView = findViewById(R.id.name);
        adPhoneView = findViewById(R.id.phone);
        addressView = findViewById(R.id.address);
        contentLayout = findViewById(R.id.content_layout);
        orderNumberView = findViewById(R.id.copy_order);
        orderTimeView = findViewById(R.id.time);
        orderPayStatusView = findViewById(R.id.pay_status);
        orderPayTimeView = findViewById(R.id.pay_time);
        orderYunfeiView = findViewById(R.id.yunfei);
        orderTotalPriceView = findViewById(R.id.total_price);
        orderPayTypeView = findViewById(R.id.pay_type);
        orderRemarkView = findViewById(R.id.remark);
        shifukuanView = findViewById(R.id.shifukuan);
        refreshLayout = findViewById(R.id.swipe_layout);
        duihuanzhiView = findViewById(R.id.duihuanzhi);
        gongxianzhiView = findViewById(R.id.gongxianzhi);
        rebateAView = findViewById(R.id.rebateAView);
        xiaofeizhiView = findViewById(R.id.xiaofeizhiView);

        wuliuTypeview = findViewById(R.id.wuliu_type);
        wuliuCompanyView = findViewById(R.id.wuliu_company);
        wuliuOrderView = findViewById(R.id.copy_order1);

        wuliuTitleView = findViewById(R.id.wuliu_title);
        numberTitleView = findViewById(R.id.number_title);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.global));
        // The spinner shows from creation until the first load callback turns it off, because
        // loading starts only in onAnitionEnd.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        orderNumberView.setOnClickListener(this);
        wuliuOrderView.setOnClickListener(this);
        btn1 = findViewById(R.id.bottom_btn1);
        btn2 = findViewById(R.id.bottom_btn2);
        btn3 = findViewById(R.id.bottom_btn3);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        // A missing "type" extra defaults to 0, which sends the screen down the unpaid-order path.
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("id");
    }

    /**
     * The first data request starts only after the enter transition ends. It picks the loader by
     * the same rule as onRefresh.
     */
    @Override
    public void onAnitionEnd() {
        if (type == 0) {
            initNoPayData();
        } else {
            initCommonData();
        }
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_order_detail_layout;
    }

    @Override
    public void onRefresh() {
        // Removes the goods holders from the last load, which were built with contentLayout as
        // their parent, so a reload does not stack new goods rows under the old ones.
        contentLayout.removeAllViews();
        if (type == 0) {
            initNoPayData();
        } else {
            initCommonData();
        }
    }

    /**
     * Loads a single regular order and renders it by status. It also decides each bottom button's
     * label and visibility; onClick maps a click back to an action through the same status values.
     */
    private void initCommonData() {
        Callback.Cancelable cancelable = MallApi.getOrderDetail(orderId, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                // Gives HttpCallback the refresh layout. onSuccess below also stops the spinner
                // itself.
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data extra, String dataStr, String trace) {
                refreshLayout.setRefreshing(false);
                CommOrderBean bean = JsonUtils.fromJson(dataStr, CommOrderBean.class);

                commOrderBean = bean;
                if (bean != null) {
                    // The category id of the first product of the first order line. It picks the
                    // price symbol, the payment labels and which bonus rows are shown for the
                    // whole order.
                    int cate_parid = bean.getOrderProduct().get(0).getCart_info().getProduct().getCate_parid();
                    remainingTimeView.setVisibility(View.GONE);
                    // When ResultCodeUtils.isLoginExpired returns true for this category, the
                    // price is shown with "贡", otherwise with "¥".
                    String jinbi = ResultCodeUtils.isLoginExpired(cate_parid) ? "贡" : "¥";
                    actualPaymentView.setNewPriceText(bean.getPay_price(), jinbi);
                    // These sections are made visible on every successful load; only the status
                    // cases below hide any of them again.
                    findViewById(R.id.content_layout1).setVisibility(View.VISIBLE);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.pay_time_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.pay_type_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.remark_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.shifukuan_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yunfei_layout).setVisibility(View.VISIBLE);
                    // Handled statuses are 0, 1, 2, 3 and -1. Any other value leaves the status
                    // text, icon and buttons as they were before this call.
                    switch (bean.getStatus()) {
                        case 0:
                            // While the first product is being refunded, status 0 hides the whole
                            // bottom bar, so the refund button set just below cannot be reached.
                            if (isRefunding()) {
                                orderStatusView.setText("待发货(退款中)");
                                findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                            } else {
                                orderStatusView.setText("待发货");
                            }
                            StatusIconUtil.setIcon(mContext, orderStatusView, R.drawable.ic_order_detail_status_dfh_icon);
                            btn1.setVisibility(View.VISIBLE);
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                            btn1.setText("申请退款");
                            break;
                        case 1:
                            // During a refund the refund button, btn2, is hidden. Confirm-receipt
                            // and logistics stay available.
                            if (isRefunding()) {
                                orderStatusView.setText("待收货(退款中)");
                                btn2.setVisibility(View.GONE);
                            } else {
                                btn2.setVisibility(View.VISIBLE);
                                orderStatusView.setText("待收货");
                            }
                            StatusIconUtil.setIcon(mContext, orderStatusView, R.drawable.ic_order_detail_status_dsh_icon);
                            // Every status except 0 shows the logistics block. The company name
                            // and delivery id come straight from the bean.
                            findViewById(R.id.wuliu_layout).setVisibility(View.VISIBLE);
                            wuliuCompanyView.setText(bean.getDelivery_name());
                            wuliuOrderView.setText(bean.getDelivery_id());
                            // Delivery type "1" shows both logistics rows and the logistics
                            // button. "2" shows the rows with the deliverer titles and hides the
                            // button. "3" hides the rows and the button. An empty or other value
                            // leaves them as they were.
                            if (!TextUtils.isEmpty(bean.getDelivery_type())) {
                                if (bean.getDelivery_type().equals("1")) {
                                    wuliuTypeview.setText("物流配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                    btn1.setVisibility(View.VISIBLE);

                                } else if (bean.getDelivery_type().equals("2")) {
                                    wuliuTypeview.setText("商家配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                    wuliuTitleView.setText("送货人");
                                    numberTitleView.setText("送货人电话");
                                    btn1.setVisibility(View.GONE);
                                } else if (bean.getDelivery_type().equals("3")) {
                                    wuliuTypeview.setText("虚拟发货");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.GONE);
                                    findViewById(R.id.number_layout).setVisibility(View.GONE);
                                    btn1.setVisibility(View.GONE);
                                }
                            }
                            // For status 1, btn1 opens logistics, btn2 applies for a refund and
                            // btn3 confirms receipt, matching the status 1 cases in onClick.
                            btn3.setVisibility(View.VISIBLE);
                            btn1.setText("查看物流");
                            btn2.setText("申请退款");
                            btn3.setText("确认收货");
                            break;
                        case 2:
                            orderStatusView.setText("待评价");
                            StatusIconUtil.setIcon(mContext, orderStatusView, R.drawable.ic_order_detail_status_dpl_icon);
                            findViewById(R.id.wuliu_layout).setVisibility(View.VISIBLE);
                            wuliuCompanyView.setText(bean.getDelivery_name());
                            wuliuOrderView.setText(bean.getDelivery_id());
                            if (!TextUtils.isEmpty(bean.getDelivery_type())) {
                                if (bean.getDelivery_type().equals("1")) {
                                    wuliuTypeview.setText("物流配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                    btn1.setVisibility(View.VISIBLE);

                                } else if (bean.getDelivery_type().equals("2")) {
                                    wuliuTypeview.setText("商家配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                    wuliuTitleView.setText("送货人");
                                    numberTitleView.setText("送货人电话");
                                    btn1.setVisibility(View.GONE);
                                } else if (bean.getDelivery_type().equals("3")) {
                                    wuliuTypeview.setText("虚拟发货");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.GONE);
                                    findViewById(R.id.number_layout).setVisibility(View.GONE);
                                    btn1.setVisibility(View.GONE);
                                }
                            }
                            // For status 2, btn2 opens the review page and btn3 buys again. btn1
                            // still depends on the delivery type above.
                            btn2.setVisibility(View.VISIBLE);
                            btn3.setVisibility(View.VISIBLE);
                            btn1.setText("查看物流");
                            btn2.setText("评价");
                            btn3.setText("再次购买");
                            break;
                        case 3:
                            orderStatusView.setText("已完成");
                            StatusIconUtil.setIcon(mContext, orderStatusView, R.drawable.ic_my_shou_hou_toolbar_title_icon);
                            findViewById(R.id.wuliu_layout).setVisibility(View.VISIBLE);
                            wuliuCompanyView.setText(bean.getDelivery_name());
                            wuliuOrderView.setText(bean.getDelivery_id());
                            if (!TextUtils.isEmpty(bean.getDelivery_type())) {
                                if (bean.getDelivery_type().equals("1")) {
                                    wuliuTypeview.setText("物流配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                    btn1.setVisibility(View.VISIBLE);
                                } else if (bean.getDelivery_type().equals("2")) {
                                    wuliuTypeview.setText("商家配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                    wuliuTitleView.setText("送货人");
                                    numberTitleView.setText("送货人电话");
                                    btn1.setVisibility(View.GONE);
                                } else if (bean.getDelivery_type().equals("3")) {
                                    wuliuTypeview.setText("虚拟发货");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.GONE);
                                    findViewById(R.id.number_layout).setVisibility(View.GONE);
                                    btn1.setVisibility(View.GONE);
                                }
                            }
                            // Status 3 offers only buy-again plus logistics, so btn2 is hidden.
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.VISIBLE);
                            btn1.setText("查看物流");
                            btn3.setText("再次购买");
                            break;
                        // For a refunded order the delivery branches leave btn1 alone, and it is
                        // hidden below, so only buy-again remains.
                        case -1:
                            orderStatusView.setText("已完成退款");
                            StatusIconUtil.setIcon(mContext, orderStatusView, R.drawable.ic_my_shou_hou_toolbar_title_icon);
                            findViewById(R.id.wuliu_layout).setVisibility(View.VISIBLE);
                            wuliuCompanyView.setText(bean.getDelivery_name());
                            wuliuOrderView.setText(bean.getDelivery_id());
                            if (!TextUtils.isEmpty(bean.getDelivery_type())) {
                                if (bean.getDelivery_type().equals("1")) {
                                    wuliuTypeview.setText("物流配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                } else if (bean.getDelivery_type().equals("2")) {
                                    wuliuTypeview.setText("商家配送");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                                    wuliuTitleView.setText("送货人");
                                    numberTitleView.setText("送货人电话");
                                } else if (bean.getDelivery_type().equals("3")) {
                                    wuliuTypeview.setText("虚拟发货");
                                    findViewById(R.id.wuliu_layout1).setVisibility(View.GONE);
                                    findViewById(R.id.number_layout).setVisibility(View.GONE);
                                }
                            }
                            btn1.setVisibility(View.GONE);
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.VISIBLE);
                            btn3.setText("再次购买");
                            break;
                    }
                    // The address fields are filled for every status, including ones the switch
                    // above does not handle.
                    adNameView.setText(bean.getReal_name());
                    adPhoneView.setText(bean.getUser_phone());
                    addressView.setText(bean.getUser_address());
                    // A regular order gets one goods holder built from the whole bean, unlike the
                    // unpaid path, which adds one holder per sub-order.
                    OrderGoodsListHolder holder = new OrderGoodsListHolder(mContext, contentLayout);
                    holder.addToParent();
                    holder.subscribeActivityLifeCycle();
                    holder.setCommOrder(bean);
                    orderNumberView.setText(bean.getOrder_sn());
                    orderTimeView.setText(bean.getCreate_time());
                    // Under the "贡" branch the totals are written as a number followed by "点贡献值",
                    // the gongxianzhi row shows "0", and the bonus rows keep their current
                    // visibility.
                    if (ResultCodeUtils.isLoginExpired(cate_parid)) {
                        orderPayTypeView.setText("贡献值支付");
                        orderTotalPriceView.setText(bean.getPay_price() + "点贡献值");
                        gongxianzhiView.setText("0");
                        shifukuanView.setText(bean.getPay_price() + "点贡献值");
                    } else {
                        rebateAView.setText(bean.getOrderProduct().get(0).getCart_info().getProduct().getDeduction_securities());
                        xiaofeizhiView.setText(bean.getOrderProduct().get(0).getCart_info().getProduct().getConsumption_value());
                        // The rebate and xiaofeizhi rows show only when cate_parid equals 2255.
                        // Their values come from the first product.
                        findViewById(R.id.rebateA_layout).setVisibility(cate_parid == 2255 ? View.VISIBLE : View.GONE);
                        findViewById(R.id.xiaofeizhi_layout).setVisibility(cate_parid == 2255 ? View.VISIBLE : View.GONE);
                        // Maps pay_type codes 0, 6, 4 and 7 to fixed labels. Any other code is
                        // shown as its raw number, so pay_type 5 displays "5".
                        switch (bean.getPay_type()) {
                            case 0:
                                orderPayTypeView.setText("余额支付");
                                break;
                            case 6:
                                orderPayTypeView.setText("微信支付");
                                break;
                            case 4:
                                orderPayTypeView.setText("支付宝支付");
                                break;
                            case 7:
                                orderPayTypeView.setText("银联支付");
                                break;
                            default:
                                orderPayTypeView.setText(bean.getPay_type() + "");
                                break;
                        }

                        orderTotalPriceView.setText("¥" + bean.getPay_price());
                        // Category 2255 always shows "0" here; other categories show the first
                        // product's gongxian value.
                        gongxianzhiView.setText(cate_parid == 2255 ? "0" : bean.getOrderProduct().get(0).getCart_info().getProduct().getGongxian() + "");
                        shifukuanView.setText("¥" + bean.getPay_price());
                    }
                    duihuanzhiView.setText(bean.getPay_duihuan());
                    // This loader always labels the order as paid; initNoPayData labels it unpaid.
                    orderPayStatusView.setText("已支付");
                    orderPayTimeView.setText(bean.getPay_time());
                    // A postage of null, empty, "0.00" or "0" shows "免运费". Any other text is
                    // prefixed with "¥", so "12.50" becomes "¥12.50".
                    if (TextUtils.isEmpty(bean.getTotal_postage())) {
                        orderYunfeiView.setText("免运费");
                    } else if (TextUtils.isEmpty(bean.getTotal_postage()) || bean.getTotal_postage().equals("0.00") || bean.getTotal_postage().equals("0")) {
                        orderYunfeiView.setText("免运费");
                    } else
                        orderYunfeiView.setText("¥" + bean.getTotal_postage());
                    // The remark is shown as given, even when it is null or empty.
                    orderRemarkView.setText(bean.getMark());
                }
            }
        });

        addHttpRequest(cancelable);
    }

    /**
     * Loads an unpaid group order, which may hold several sub-orders. It sets the page up for
     * paying or cancelling; the status switch of the regular path is not used.
     */
    private void initNoPayData() {
        Callback.Cancelable cancelable = MallApi.getGroupOrderDetail(orderId, new HttpCallback() {
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return refreshLayout;
            }

            @Override
            public void onSuccess(int code, String msg, Data extra, String dataStr, String trace) {
                refreshLayout.setRefreshing(false);
                NoPayOrderBean bean = JsonUtils.fromJson(dataStr, NoPayOrderBean.class);
                noPayOrderBean = bean;
                if (bean != null) {
                    // The category comes from the first product of the first sub-order. The
                    // currency, the bonus rows and the 1027 check in onClick all use that one
                    // product.
                    int cate_parid = bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getCate_parid();
                    orderStatusView.setText("待付款");
                    StatusIconUtil.setIcon(mContext, orderStatusView, R.drawable.ic_order_detail_status_dfk_icon);
                    // The cancel time is inserted as the server sent it, as the deadline to finish
                    // paying.
                    remainingTimeView.setText("请在" + bean.getCancel_time() + "前完成支付");
                    remainingTimeView.setVisibility(View.VISIBLE);
                    String jinbi = ResultCodeUtils.isLoginExpired(cate_parid) ? "贡" : "¥";
                    actualPaymentView.setNewPriceText(bean.getPay_price(), jinbi);
                    // Payment time, payment type and remark do not apply before payment, so they
                    // are hidden. btn1 is hidden, leaving cancel on btn2 and pay on btn3.
                    findViewById(R.id.pay_time_layout).setVisibility(View.GONE);
                    findViewById(R.id.pay_type_layout).setVisibility(View.GONE);
                    findViewById(R.id.remark_layout).setVisibility(View.GONE);
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.VISIBLE);
                    btn2.setText("取消订单");
                    btn3.setText("立即付款");
                    findViewById(R.id.content_layout1).setVisibility(View.VISIBLE);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    adNameView.setText(bean.getReal_name());
                    adPhoneView.setText(bean.getUser_phone());
                    addressView.setText(bean.getUser_address());
                    List<NoPayOrderBean.OrderListBean> orderList = bean.getOrderList();
                    // One goods holder per sub-order. Each holder gets both the group bean and its
                    // own entry.
                    for (NoPayOrderBean.OrderListBean orderListBean : orderList) {
                        OrderGoodsListHolder holder = new OrderGoodsListHolder(mContext, contentLayout);
                        holder.addToParent();
                        holder.subscribeActivityLifeCycle();
                        holder.setNoPayOrder(bean, orderListBean);
                    }
                    // The group order number is shown, not a sub-order number, so the copy button
                    // copies the group number.
                    orderNumberView.setText(bean.getGroup_order_sn());
                    orderTimeView.setText(bean.getCreate_time());
                    orderPayStatusView.setText("未支付");
                    // The duihuan value is read from the first product only, even when the group
                    // holds several sub-orders.
                    duihuanzhiView.setText("" + bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getDuihuan());
                    if (TextUtils.isEmpty(bean.getTotal_postage())) {
                        orderYunfeiView.setText("免运费");
                    } else if (TextUtils.isEmpty(bean.getTotal_postage()) || bean.getTotal_postage().equals("0.00") || bean.getTotal_postage().equals("0")) {
                        orderYunfeiView.setText("免运费");
                    } else
                        orderYunfeiView.setText("¥" + bean.getTotal_postage());
                    // Same currency split as initCommonData, except that the payment type row
                    // stays hidden here.
                    if (ResultCodeUtils.isLoginExpired(cate_parid)) {
                        orderTotalPriceView.setText(bean.getPay_price() + "点贡献值");
                        gongxianzhiView.setText("0");
                        shifukuanView.setText(bean.getPay_price() + "点贡献值");
                    } else {
                        rebateAView.setText(bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getDeduction_securities());
                        xiaofeizhiView.setText(bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getConsumption_value());
                        findViewById(R.id.rebateA_layout).setVisibility(cate_parid == 2255 ? View.VISIBLE : View.GONE);
                        findViewById(R.id.xiaofeizhi_layout).setVisibility(cate_parid == 2255 ? View.VISIBLE : View.GONE);
                        orderTotalPriceView.setText("¥" + bean.getPay_price());
                        gongxianzhiView.setText(cate_parid == 2255 ? "0" : bean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getGongxian() + "");
                        shifukuanView.setText("¥" + bean.getPay_price());
                    }
                }
            }
        });

        addHttpRequest(cancelable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String message) {
        // Any other string from the event bus is ignored. "refreshorderdetail" reloads through the
        // same path as a manual pull.
        if (message.equals("refreshorderdetail")) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // The copy ids are checked on their own, so a copy tap still runs through the
        // bottom-button chain below without matching any of it.
        int id = v.getId();
        if (id == R.id.copy_order) {
            OrderActionHelper.getInstance(mContext).copyToClipboard(mContext, orderNumberView.getText().toString());
        } else if (id == R.id.copy_order1) {
            OrderActionHelper.getInstance(mContext).copyToClipboard(mContext, wuliuOrderView.getText().toString());
        }
        // btn1 acts only on regular orders (type 1): status 0 applies for a refund and statuses 1
        // to 3 open logistics. Other statuses, and unpaid orders, do nothing.
        if (id == R.id.bottom_btn1) {
            if(type==1){
                // The delivery id doubles as the logistics lookup key; toOrderLogisticsDetailPage
                // shows a toast instead when it is empty.
                String oderid = commOrderBean.getDelivery_id();
                switch (commOrderBean.getStatus()) {
                    case 0:
                        toApplyRefund(v);
                        break;
                    case 1:
                        AppLogger.d("点击了待收货中的查看物流信息，运单号：【" + oderid + "】");
                        toOrderLogisticsDetailPage(v, oderid);
                        break;
                    case 2:
                        AppLogger.d("点击了待评价中的查看物流信息，运单号：【" + oderid + "】");
                        toOrderLogisticsDetailPage(v, oderid);
                        break;
                    case 3:
                        AppLogger.d("点击了已完成中的查看物流信息，运单号：【" + oderid + "】");
                        toOrderLogisticsDetailPage(v, oderid);
                        break;
                }
            }
        } else if (id == R.id.bottom_btn2) {
            if(type==1){
                switch (commOrderBean.getStatus()) {
                    case 2:
                        // The review page gets the first product's order_product_id as a string,
                        // plus its image and store name.
                        Intent intent = new Intent(mContext, CreateCommdActivity.class);
                        intent.putExtra("oderid", commOrderBean.getOrderProduct().get(0).getOrder_product_id() + "");
                        intent.putExtra("imagepath", commOrderBean.getOrderProduct().get(0).getCart_info().getProduct().getImage());
                        intent.putExtra("orderGoodsName", commOrderBean.getOrderProduct().get(0).getCart_info().getProduct().getStore_name());
                        ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                        break;
                    case 1:
                        toApplyRefund(v);
                        break;
                }

            }else {
                // For every type other than 1, btn2 cancels the whole group order by its
                // group_order_id.
                OrderActionHelper.getInstance(mContext).cancelOrder(noPayOrderBean.getGroup_order_id(), mContext);

            }
        } else if (id == R.id.bottom_btn3) {
            if(type==1){
                switch (commOrderBean.getStatus()) {
                    case 2:
                    case 3:
                    case -1:
                        OrderActionHelper.getInstance(mContext).buyAgain(mContext, v, commOrderBean);
                        break;
                    case 1:
                        // Confirm receipt uses the intent's orderId rather than an id from the
                        // loaded bean.
                        OrderActionHelper.getInstance(mContext).confirmReceipt(orderId, mContext);
                        break;
                }
            }else {
                // Products whose first-item category is 1027 pay right here from the balance. All
                // other categories go to OrderActionHelper.payOrder.
                if (noPayOrderBean.getOrderList().get(0).getOrderProduct().get(0).getCart_info().getProduct().getCate_parid() == 1027) {
                    // The loading dialog stays until the pay request returns, whether it succeeds
                    // or fails.
                    Dialog loadingDialog = DialogUitl.createLoadingDialog(mContext, "请稍候...");
                    loadingDialog.show();
                    // Pays the group order with the "balance" method and then polls the order
                    // status once.
                    Callback.Cancelable cancelable = MallApi.payOrder(noPayOrderBean.getGroup_order_id(), "balance", new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data extra, String dataStr, String trace) {
                            loadingDialog.dismiss();
                            CreateOrderResult result = JsonUtils.fromJson(dataStr, CreateOrderResult.class);
                            // A result status of "error" shows the server message and stops. Any
                            // other status goes on to confirm the payment.
                            if (result.getStatus().equals("error")) {
                                ToastUtils.showMessage(msg);
                            } else {
                                android.app.AlertDialog progressDialog = DialogUitl.createLoadingDialog(mContext, "正在确认支付结果......");
                                progressDialog.show();
                                // Waits 2000 ms before asking for the order status. A second
                                // loading dialog covers the wait.
                                org.xutils.x.task().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The order id from the pay result is parsed to an Integer
                                        // for the status request.
                                        Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(result.getResult().getOrder_id()), new HttpCallback() {
                                            @Override
                                            public void onError() {
                                                // A failed status check still posts the same four
                                                // refresh events. Lists update, and "paydone" closes
                                                // this screen without opening the result page.
                                                super.onError();
                                                progressDialog.dismiss();
                                                EventBus.getDefault().post("refresh_nopayorder");
                                                EventBus.getDefault().post("refresh_nopaycount");
                                                EventBus.getDefault().post("refreshallorder");
                                                EventBus.getDefault().post("paydone");
                                            }

                                            @Override
                                            public void onSuccess(int code, String msg, Data extra, String dataStr, String trace) {
                                                // The result page is opened with result true and the
                                                // first order's id from the status response.
                                                PayStatusBean bean = JsonUtils.fromJson(dataStr, PayStatusBean.class);
                                                progressDialog.dismiss();
                                                Intent intent = new Intent(mContext, PayResultActivity.class);
                                                intent.putExtra("result", true);
                                                intent.putExtra("orderid", "" + bean.getOrderList().get(0).getOrder_id());
                                                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                                                EventBus.getDefault().post("refresh_nopayorder");
                                                EventBus.getDefault().post("refresh_nopaycount");
                                                EventBus.getDefault().post("refreshallorder");
                                                // The "paydone" event reaches finishActivity, so
                                                // this detail screen closes behind the result page.
                                                EventBus.getDefault().post("paydone");
                                            }
                                        });
                                        ((AbsActivity) mContext).addHttpRequest(cancelable);
                                    }
                                }, 2000);
                            }
                        }
                    });
                    ((AbsActivity) mContext).addHttpRequest(cancelable);

                } else
                    OrderActionHelper.getInstance(mContext).payOrder(noPayOrderBean, noPayOrderBean.getGroup_order_id(), mContext);

            }
        } else if (id == R.id.backupView) {
            // The back view in the expanded header leaves the screen through the same onBack used
            // by finishActivity.
            onBack();
        }
    }

    /**
     * Opens the logistics page with the id as "logisticsId". An empty or null id shows a toast and
     * opens nothing.
     */
    private void toOrderLogisticsDetailPage(View v, String oderid) {
        if (TextUtils.isEmpty(oderid)) {
            ToastUtils.showMessage("暂无物流信息！");
            return;
        }
        Intent intent = new Intent(mContext, OrderLogisticsDetailActivity.class);
        intent.putExtra("logisticsId", oderid);
        ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
    }

    /**
     * Opens the refund form for commOrderBean. It needs a loaded regular order and is reached only
     * from status 0 on btn1 and status 1 on btn2.
     */
    private void toApplyRefund(View v) {
        Intent intent = new Intent(mContext, AddRefundActivity.class);
        intent.putExtra("orderid", commOrderBean.getOrder_id());
        // Sends the first product's order_product_id when the product list and its first entry are
        // non-null. Otherwise it falls back to the group order id.
        if (commOrderBean.getOrderProduct() != null && commOrderBean.getOrderProduct().get(0) != null) {
            intent.putExtra("orderproductid", commOrderBean.getOrderProduct().get(0).getOrder_product_id());

        } else {
            intent.putExtra("orderproductid", commOrderBean.getGroup_order_id());

        }

        ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
    }

    /**
     * Only the first product's is_refund flag counts; a value of 1 means refunding. Call it only
     * after commOrderBean has been loaded.
     */
    private boolean isRefunding() {
        return commOrderBean.getOrderProduct().get(0).getIs_refund() == 1;
    }

    /**
     * Both motion hooks return true whatever the order state is.
     */
    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }
}
