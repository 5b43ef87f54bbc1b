/*
 * Confirms a cart order and starts its payment. main() reads the order cached in IntentCacheUtils,
 * picks view holders by the first item's parent category, stacks them into contentLayout and shows
 * the total. onClick checks the recipient, the remarks and the pay type, then calls checkOrder and
 * createOrderWithCard in turn, and branches on the returned status to a bank SMS-code sheet, the
 * Alipay helper, a web or QR page, or a delayed status query. Picker results come in through
 * onActivityResult, and native Alipay outcomes come in as EventBus messages. Each request is
 * passed to addHttpRequest, and mOrderBean, cateParentId, mAddressId and mInputAccount are shared
 * by all these paths.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.mall.holder.AddressViewHolder;
import app.mall.holder.ExchangeViewHolder;
import app.mall.holder.GoodsViewHolder;
import app.mall.holder.PayTypeViewHolder;
import app.mall.holder.VirtualAccountHolder;
import app.mall.holder.VoucherHolder;

import app.api.MallApi;
import app.image.OrderActionHelper;
import app.image.ResultCodeUtils;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.PayOrderBean;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.CreateOrderResult;
import com.telnezo.mall.beans.OrderBean;
import com.telnezo.mall.beans.PayStatusBean;
import com.telnezo.mall.custom.InputSixMsgValidView;
import com.telnezo.mall.fragment.MsgValidInputSheetFragment;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.mall.ui.one.bean.MyNewBankBean;

import pay.AlipayHelper;
import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import event.EventMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements OnClickListener only for the submit button; onClick ignores every other view id.
 */
public class ConfirmOrderActivity extends AbsActivity implements View.OnClickListener {

    private TextView totalPriceView;
    private CommonButton submitView;

    /**
     * Only one of headViewHolder and virtualProductsViewHolder is created, chosen by cateParentId,
     * so the other stays null and callers check for null first.
     */
    private AddressViewHolder headViewHolder;
    private PayTypeViewHolder payTypeViewHolder;
    /**
     * drebateAViewHolder exists only for category 2255 and duihuanzhiViewHolder only for the other
     * categories; exactly one of the two is non-null after main().
     */
    private VoucherHolder drebateAViewHolder;
    private ExchangeViewHolder duihuanzhiViewHolder;
    private VirtualAccountHolder virtualProductsViewHolder;

    /**
     * Holds one holder per OrderDetail, in the same order as mOrderBean.getOrder(); refreshData
     * matches them to the refreshed order by index.
     */
    private List<GoodsViewHolder> goodsViewHolders = new ArrayList<>();

    private LinearLayout contentLayout;

    private Toolbar toolbar;

    /**
     * Set from the chosen address on submit; it stays 0 for category 2250, and 0 is then sent to
     * checkOrder and createOrderWithCard as-is.
     */
    private int mAddressId = 0;
    /**
     * Stays empty for every category except 2250 and is always passed to createOrderWithCard.
     */
    private String mInputAccount = "";//输入的对应虚拟产品账号信息

    /**
     * Starts as the cached order and is replaced in full by each successful refreshData response.
     */
    private OrderBean mOrderBean;
    /**
     * Read once in main() from the first item of the first order detail; it decides the layout and
     * every category branch afterwards.
     */
    private int cateParentId;
    private View mBottomLayout;
    /**
     * From the "isfrombuyagain" extra; when true, a created order also posts "refreshallorder" and
     * "paydone".
     */
    private boolean isFromBugAgain;

    @Override
    public int getLayoutId() {
        return R.layout.confirm_order_activity_layout;
    }

    @Override
    public void onAnitionEnd() {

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

    @SuppressLint("ResourceType")
    @Override
    public void main() {

        // Sets up the toolbar as the action bar with an up arrow; getSupportActionBar() is used
        // unchecked right after setSupportActionBar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isFromBugAgain = getIntent().getBooleanExtra("isfrombuyagain", false);

        // The order must be cached before this screen opens, and it needs at least one detail with
        // at least one item, or the get(0) calls throw.
        mOrderBean = IntentCacheUtils.getInstance().getOrder();
        OrderBean.OrderDetail.ListBean protype =  mOrderBean.getOrder().get(0).getList().get(0);
        cateParentId = protype.getCate_parid();

        totalPriceView = findViewById(R.id.total_price);
        submitView = findViewById(R.id.submit);
        contentLayout = findViewById(R.id.content_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);

        submitView.setOnClickListener(this);

        // Holders are added to contentLayout in creation order, so the screen reads recipient
        // block, goods blocks, pay type, then voucher or exchange block.
        if(cateParentId == 2250) {
            //虚拟充值产品
            virtualProductsViewHolder = new VirtualAccountHolder(mContext, contentLayout);
            virtualProductsViewHolder.addToParent();
            virtualProductsViewHolder.subscribeActivityLifeCycle();

        }else {
            // 地址
            headViewHolder = new AddressViewHolder(mContext, contentLayout);
            headViewHolder.addToParent();
            headViewHolder.subscribeActivityLifeCycle();
            // Seeds the address block with the address the server returned with the order, which
            // may be absent.
            headViewHolder.setAddress(mOrderBean.getAddress());
        }
        // 商品列表
        for (OrderBean.OrderDetail detail : mOrderBean.getOrder()) {
            GoodsViewHolder goodsViewHolder = new GoodsViewHolder(mContext, contentLayout);
            goodsViewHolder.addToParent();
            goodsViewHolder.subscribeActivityLifeCycle();
            goodsViewHolder.setOrderDetail(detail);
            goodsViewHolders.add(goodsViewHolder);
        }

        // 支付类型
        payTypeViewHolder = new PayTypeViewHolder(mContext, contentLayout);
        payTypeViewHolder.addToParent();
        payTypeViewHolder.subscribeActivityLifeCycle();

        //抵用券产品
        if(cateParentId == 2255){

            drebateAViewHolder = new VoucherHolder(mContext, contentLayout);
            drebateAViewHolder.addToParent();
            drebateAViewHolder.subscribeActivityLifeCycle();
            drebateAViewHolder.setOrderDetail(mOrderBean.getOrder().get(0));
        }else {//兑换值产品
            duihuanzhiViewHolder = new ExchangeViewHolder(mContext, contentLayout);
            duihuanzhiViewHolder.addToParent();
            duihuanzhiViewHolder.subscribeActivityLifeCycle();
            duihuanzhiViewHolder.setOrderDetail(mOrderBean.getOrder().get(0));
        }

        // For category 1027 the pay-type list is hidden and loadData is never called, which is why
        // onClick forces "balance" for this category instead of reading a selection.
        if(cateParentId == 1027){
            //释放分類不需要使用t支付方式，所以不显示
            payTypeViewHolder.setShowed(false);
            // For this category the exchange block is also hidden when
            // ResultCodeUtils.isLoginExpired(cateParentId) is true; the null check covers the
            // voucher branch, where duihuanzhiViewHolder was never built.
            if(ResultCodeUtils.isLoginExpired(cateParentId) && duihuanzhiViewHolder != null){
                duihuanzhiViewHolder.setShowed(false);
            }

        }else {
            //其它產品需要显示数据
            payTypeViewHolder.loadData();
        }

        // The total's label depends on the same isLoginExpired check: true appends the points
        // suffix, false prefixes a yuan sign, so an order price of 12.5 shows as "¥12.5".
        if(ResultCodeUtils.isLoginExpired(cateParentId)) {
            totalPriceView.setText(mOrderBean.getOrder_price()+"点贡献值");
        } else {
            totalPriceView.setText("¥"+mOrderBean.getOrder_price());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, or results without data, are ignored and leave the current selection
        // unchanged.
        if (RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 1000:
                    // 选中地址
                    AddressBean address = (AddressBean) data.getSerializableExtra("address");
                    if (headViewHolder != null) {
                        headViewHolder.setAddress(address);
                    }
                    refreshData(address);
                    break;
                case 1016:
                    // 选中银行卡
                    MyNewBankBean bankBean = (MyNewBankBean) data.getSerializableExtra("SelectBank");
                    if (payTypeViewHolder != null){
                        payTypeViewHolder.setSelectedBank(bankBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-prices the order for a new address. It does not set mAddressId; onClick reads the address
     * again from headViewHolder at submit time.
     */
    private void refreshData(AddressBean address) {
        // Flattens the cart ids of every item in every detail, in detail order then item order.
        List<Integer> cartIds = new ArrayList<>();
        for (OrderBean.OrderDetail order : mOrderBean.getOrder()) {
            for (OrderBean.OrderDetail.ListBean shop : order.getList()) {
                cartIds.add(shop.getCart_id());
            }
        }
        Callback.Cancelable c = MallApi.checkOrder(cartIds, address.getAddress_id(), new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String resultMsg, Data data, String resultJson, String extData) {
                // The whole response replaces mOrderBean, and detail i goes to goods block i, so
                // the response must have at least as many details as there are goods blocks.
                mOrderBean = JsonUtils.fromJson(resultJson, OrderBean.class);
                for (int i = 0; i < goodsViewHolders.size(); i++) {
                    goodsViewHolders.get(i).updateOrderDetail(mOrderBean.getOrder().get(i));
                }
                // Rebuilds the total label by the same rule main() uses.
                if(ResultCodeUtils.isLoginExpired(cateParentId)) {
                    totalPriceView.setText(mOrderBean.getOrder_price()+"点贡献值");
                } else {
                    totalPriceView.setText("¥"+mOrderBean.getOrder_price());
                }
            }
        });
        addHttpRequest(c);
    }

    /**
     * Shows the SMS-code sheet for a bank-card payment and verifies the code. It is reached only
     * from the "yunfastpay_bank" branch of order creation, which supplies the order, card number
     * and group order ids.
     */
    private void showPayPwdDialog(String tel, final String orderId, final String carNum, final String groupOrderId) {
        OrderActionHelper.getInstance(mContext).showValidCodeSheet(mContext, tel, new MsgValidInputSheetFragment.IValidCodeListener() {
            @Override
            public void onClickCloseView(MsgValidInputSheetFragment sheet, View v) {
                if(sheet != null) {
                    sheet.dismiss();
                }
                // Closing the sheet dismisses it and leaves this screen through onBack without
                // verifying anything.
                onBack();
            }

            @Override
            public void onInputFinished(final MsgValidInputSheetFragment sheet, InputSixMsgValidView msgValidView) {
                // Sends the entered code with the order, card number and group order id in one
                // verification request.
                Callback.Cancelable c = MallApi.verifyBankCardPay(msgValidView.getContentText(), orderId, carNum, groupOrderId, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        // A failed verification opens the result page marked false, keyed by the
                        // group order id.
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("result", false);
                        intent.putExtra("orderid", groupOrderId);
                        ((AbsActivity)mContext).startActivityWithAnimotion(toolbar, intent);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (sheet != null) {
                            sheet.dismiss();
                        }
                        finish();
                    }
                    @Override
                    public void onSuccess(int resultCode, String resultMsg, Data data, String resultJson, String extData) {
                        // A successful verification opens the result page marked true, keyed by
                        // the single order id rather than the group id.
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("result", true);
                        intent.putExtra("orderid", orderId);
                        ((AbsActivity)mContext).startActivityWithAnimotion(toolbar, intent);
                    }
                });
                addHttpRequest(c);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // Category 2250 needs a recharge account instead of an address. Null, empty or
            // whitespace-only input is rejected, so "  " trims to "" and is refused; accepted
            // input is stored untrimmed.
            if(cateParentId == 2250){
                //虚拟充值产品
                if(virtualProductsViewHolder == null || TextUtils.isEmpty(virtualProductsViewHolder.getAccount()) ||
                        TextUtils.isEmpty(virtualProductsViewHolder.getAccount().trim())){
                    ToastUtils.showMessage("请先填写需要充值的账号信息");
                    return;
                }else {
                    mInputAccount = virtualProductsViewHolder.getAccount();
                }
            }else{
                // Every other category needs an address from the address block; without one,
                // submission stops here.
                AddressBean address = headViewHolder != null ? headViewHolder.getAddress() : null;
                if (address == null) {
                    ToastUtils.showMessage("请先设置收货地址");
                    return;
                }
                mAddressId = address.getAddress_id();
            }

            // Remarks from every goods block are merged into one map; if two blocks use the same
            // key, the later block's value wins.
            HashMap<String, String> remarks = new HashMap<>();
            boolean isNeedRemark = false;
            for (GoodsViewHolder holder : goodsViewHolders) {
                remarks.putAll(holder.getRemarks());
                if (holder.isRemarkRequired()) {
                    isNeedRemark = true;
                }
            }
            // Proceeds unless some block requires remarks and the merged map is empty; a single
            // remark from any block satisfies every block that requires one.
            if (!isNeedRemark || (isNeedRemark && !remarks.isEmpty())) {
                String paytype = payTypeViewHolder.getPayType();
                final String checkedBankId = payTypeViewHolder.getCheckedBankId();
                // Re-reads the first item's category from the current order and forces "balance"
                // for 1027, since no pay type could be picked there.
                if(mOrderBean.getOrder().get(0).getList().get(0).getCate_parid() == 1027){
                    //释放分類不需要使用t支付方式
                    paytype = "balance";
                }
                // A final copy of the pay type for the nested callbacks.
                final String finalPaytype = paytype;
                if (TextUtils.isEmpty(paytype)) {
                    ToastUtils.showMessage("请先选择支付方式");
                } else if("yunfastpay_bank".equals(paytype)&& TextUtils.isEmpty(checkedBankId)) {
                    ToastUtils.showMessage("请选择需要支付的银行卡！");
                } else {
                    // The loading dialog is dismissed on a checkOrder error, and on either outcome
                    // of order creation.
                    final Dialog loadingDialog = DialogUitl.loadingDialog(mContext, "请稍候...");
                    loadingDialog.show();
                    // Cart ids are gathered again from the current order, which may have been
                    // refreshed for a new address.
                    List<Integer> cartIds = new ArrayList<>();
                    for (OrderBean.OrderDetail order : mOrderBean.getOrder()) {
                        for (OrderBean.OrderDetail.ListBean shop : order.getList()) {
                            cartIds.add(shop.getCart_id());
                        }
                    }
                    final List<Integer> finalCartIds = cartIds;
                    // Re-validates the cart with the chosen address before creating the order; the
                    // response body is not used, and success only opens the way to creation.
                    Callback.Cancelable c = MallApi.checkOrder(finalCartIds, mAddressId, new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            loadingDialog.dismiss();
                        }
                        @Override
                        public void onSuccess(int resultCode, final String resultMsg, Data data, final String resultJson, String extData) {
                            // Converts the ids to strings for the create call, so [12, 7] becomes
                            // {"12", "7"}.
                            String[] ids = new String[finalCartIds.size()];
                            for (int i = 0; i < finalCartIds.size(); i++) {
                                ids[i] = finalCartIds.get(i).toString();
                            }
                            // Sums getDuihuan over every item of every detail; items worth 3 and 5
                            // send 8.
                            int duihuan = 0;
                            for (OrderBean.OrderDetail order : mOrderBean.getOrder()) {
                                for (OrderBean.OrderDetail.ListBean shop : order.getList()) {
                                    duihuan += shop.getDuihuan();
                                }
                            }
                            // Creates the order with the pay type, card id and recharge account;
                            // on failure the dialog is dismissed and this screen closes.
                            Callback.Cancelable cancelable = MallApi.createOrderWithCard(ids, mAddressId, duihuan, remarks, mOrderBean.getOrder_type(), finalPaytype, checkedBankId, mInputAccount, new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    loadingDialog.dismiss();
                                    finish();
                                }
                                @Override
                                public void onSuccess(int resultCode, String msg, Data data, String resultJson, String extData) {
                                    // On creation the cart counts are refreshed and the server
                                    // message is shown before the payment branch runs.
                                    loadingDialog.dismiss();
                                    //更新购物车数量
                                    EventBusHelper.getDefault().post("refresh_cart_count");
                                    //更新购物车订单
                                    EventBusHelper.getDefault().post("refresh_nopaycount");
                                    ToastUtils.showMessage(msg);
                                    if(isFromBugAgain){
                                        //从再次购买过来的，返回之后需要刷新订单全部列表
                                        EventBusHelper.getDefault().post("refreshallorder");
                                        EventBusHelper.getDefault().post("paydone");
                                    }
                                    //生成订单数据
                                    CreateOrderResult orderResult = JsonUtils.fromJson(resultJson, CreateOrderResult.class);
                                    // An "error" status opens the result page marked false for the
                                    // returned order id and closes this screen.
                                    if(orderResult.getStatus().equals("error")){
                                        Intent intent = new Intent(mContext,PayResultActivity.class);
                                        intent.putExtra("result", false);
                                        intent.putExtra("orderid", orderResult.getResult().getOrder_id());
                                        ((AbsActivity)mContext).startActivityWithAnimotion(toolbar, intent);
                                        finish();
                                    }else if("yunfastpay_bank".equals(orderResult.getStatus())) {
                                        // The bank path keeps this screen open; showPayPwdDialog
                                        // closes it once verification ends.
                                        showPayPwdDialog(orderResult.getResult().getTel(), orderResult.getResult().getOrder_id(), orderResult.getResult().getCarnum(), orderResult.getResult().getGroup_order_id());
                                    }
                                    else if("alipay".equals(orderResult.getStatus())) {
                                        // Alipay is started with a PayOrderBean holding both ids;
                                        // its outcome comes back through the nativeAlipay events
                                        // in onEventBusMsgEvent, which use the group order id.
                                        PayOrderBean payOrder = new PayOrderBean();
                                        payOrder.setOrderId(orderResult.getResult().getOrder_id());
                                        payOrder.setGroupOrderId(orderResult.getResult().getGroup_order_id());
                                        AlipayHelper.getInstance().pay((AbsActivity)mContext, orderResult.getResult().getUrl(),payOrder);
                                    }
                                    else if("weixin".equals(orderResult.getStatus())) {
                                        PayOrderBean payOrder = new PayOrderBean();
                                        payOrder.setOrderId(orderResult.getResult().getOrder_id());
                                        payOrder.setGroupOrderId(orderResult.getResult().getGroup_order_id());

                                    }
                                    else if(!TextUtils.isEmpty(orderResult.getResult().getQrdata())){
                                        //网页支付
                                        Intent qrintent = new Intent(mContext, WebViewActivity1.class);
                                        WebViewBean webViewBean = new WebViewBean();
                                        webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                                        if(finalPaytype.contains("zfb")){
                                            try {
                                                webViewBean.setUrl("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode="+ URLEncoder.encode(orderResult.getResult().getQrdata(),"UTF-8"));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            webViewBean.setUrl(orderResult.getResult().getQrdata());
                                        }
                                        // The web page gets the order id and a title; this screen
                                        // closes once the page starts.
                                        webViewBean.setOrderId(orderResult.getResult().getOrder_id());
                                        webViewBean.setTopBarString("订单支付");
                                        qrintent.putExtra("webViewbean", webViewBean);
                                        ((AbsActivity)mContext).startActivityWithAnimotion(mBottomLayout, qrintent);
                                        finish();
                                    }
                                    else {
                                        //不用支付的，走通道
                                        final AlertDialog waitDialog   = DialogUitl.loadingDialog(mContext,"正在确认支付结果......");
                                        waitDialog.show();
                                        x.task().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Callback.Cancelable cable = MallApi.getOrderStatus(Integer.valueOf(orderResult.getResult().getOrder_id()), new HttpCallback() {
                                                    @Override
                                                    public void onError() {
                                                        super.onError();
                                                        // A failed status query only dismisses the wait
                                                        // dialog, leaving the user on this screen.
                                                        waitDialog.dismiss();
                                                    }
                                                    @Override
                                                    public void onSuccess(int code, String resultMsg, Data data, String resultJson, String extData) {
                                                        PayStatusBean bean = JsonUtils.fromJson(resultJson,PayStatusBean.class);
                                                        waitDialog.dismiss();
                                                        Intent intent = new Intent(mContext, PayResultActivity.class);
                                                        intent.putExtra("result", true);
                                                        intent.putExtra("orderid",""+bean.getOrderList().get(0).getOrder_id());
                                                        ((AbsActivity)mContext).startActivityWithAnimotion(toolbar, intent);
                                                        finish();
                                                    }
                                                });
                                                addHttpRequest(cable);
                                            }
                                        },2000);
                                    }
                                }
                            });
                            addHttpRequest(cancelable);
                        }
                    });
                    addHttpRequest(c);
                }
            } else {
                ToastUtils.showMessage("请填写备注信息");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //更新购物车数量
        EventBusHelper.getDefault().post("refresh_cart_count");
        //更新购物车订单
        EventBusHelper.getDefault().post("refresh_nopaycount");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgEvent(EventMessage event) {
        if (event != null) {
            switch (event.type) {
                case "nativeAlipayPaySuccess": {
                    // An Alipay success is not trusted as is; the group order id is polled through
                    // toPayResultPage.
                    final PayOrderBean payOrderBean = event.payOrder;
                    if(payOrderBean != null){
                        //跳转到查询界面去查询
                        toPayResultPage(payOrderBean.getGroupOrderId());
                    }
                    break;
                }
                case "nativeAlipayPayFailed": {
                    //支付失败
                    PayOrderBean payOrderBean = event.payOrder;
                    if(payOrderBean != null) {
                        // An Alipay failure goes straight to the result page marked false, keyed
                        // by the group order id, and closes this screen.
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("result", false);
                        intent.putExtra("orderid", payOrderBean.getGroupOrderId());
                        ((AbsActivity)mContext).startActivityWithAnimotion(toolbar, intent);
                        finish();
                    }
                    break;
                }
            }
        }
    }

    /***
     * 支付成功之后去查询接口查看是否到账
     */
    private void toPayResultPage(final String orderId) {

        // Confirms payment with the server after an Alipay success: the wait dialog shows at once
        // and the status query starts 2000 ms later.
        final AlertDialog waitDialog = DialogUitl.loadingDialog(mContext,"正在确认支付结果......");
        waitDialog.show();

        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The order id must parse as an integer, or Integer.valueOf throws before the
                // request is sent.
                Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(orderId), new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        waitDialog.dismiss();
                    }
                    @Override
                    public void onSuccess(int code, String resultMsg, Data data, String resultJson, String extData) {
                        PayStatusBean bean = JsonUtils.fromJson(resultJson,PayStatusBean.class);
                        waitDialog.dismiss();
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        // paid 0 opens a failure page keyed by the id passed in. Any other value
                        // opens a success page keyed by the first returned order, so paid 1 with
                        // first order id 345 passes "345".
                        intent.putExtra("result", bean.getPaid() != 0);
                        intent.putExtra("orderid",bean.getPaid() == 0 ? orderId : "" + bean.getOrderList().get(0).getOrder_id());
                        ((AbsActivity)mContext).startActivityWithAnimotion(toolbar, intent);
                        // This screen closes only after a successful query; on error just the wait
                        // dialog is dismissed.
                        finish();
                    }
                });
                addHttpRequest(cancelable);
            }
        },2000);


    }
}
