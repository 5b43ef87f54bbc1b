/*
 * Shows a bottom sheet that lists payment channels for one unpaid order, lets the user pick one
 * and submits the payment. The constructor stores the order data. onCreateView inflates the views,
 * onActivityCreated wires the submit button, the close button and the list clicks, and onStart
 * sizes and expands the sheet and stores the behavior used later to hide it. The chosen channel
 * lives in mSelectPayTypeBean, which list clicks, bank-card picks, channel reloads and the submit
 * handler all read or replace. Outcomes arrive through HTTP callbacks or EventBus messages; the
 * paths that finish a payment open a result or web page, hide the sheet and post refresh messages.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.PayOrderBean;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.GradientConstraintLayout;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.PayResultActivity;
import com.telnezo.mall.activity.WebViewActivity1;
import com.telnezo.mall.adapter.PayTypeAdapter;
import com.telnezo.mall.beans.CreateOrderResult;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.PayStatusBean;
import com.telnezo.mall.beans.PayTypeBean;
import com.telnezo.mall.custom.InputSixMsgValidView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mall.ui.one.activity.AddMyNewBankActivity;
import com.mall.ui.one.activity.MyNewBankListActivity;
import com.mall.ui.one.bean.MyNewBankBean;

import app.api.MallApi;

import app.image.OrderActionHelper;

import app.http.HttpCallback;

import app.util.AppLogger;
import util.JsonUtils;
import app.util.ToastUtils;

import pay.AlipayHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

import event.EventMessage;

public class PayOrderNewSheetFragment extends BottomSheetDialogFragment {


    private FrameLayout bottomSheet;
    /**
     * Assigned only in onStart from the dialog's bottom sheet container. Every path that finishes
     * a payment hides the sheet through it, so it stays null until the sheet has started at least
     * once.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private GradientConstraintLayout mView;
    private RecyclerView recyclerView;
    private CommonButton submitPayBtn;
    private TextView closeBtn;
    /**
     * The code casts this to AbsActivity to start pages and register requests, so the creator must
     * be one. It is null when the system rebuilds the fragment through the empty constructor.
     */
    private Context mContext;
    /**
     * Order id sent with the pay request; it stays 0 if the empty constructor was used.
     */
    private int payOrderId = 0;
    /**
     * Initial channel list handed to the adapter in onActivityCreated. A reload replaces the
     * adapter's list, not this field.
     */
    private List<PayTypeBean> payChannels;
    private PayTypeAdapter mAdapter;
    /**
     * Unpaid order; only its group order id is read, as the order id given to the web payment
     * page.
     */
    private NoPayOrderBean noPayOrderBean;
    /**
     * Channel the user picked last, set by either list click and replaced or cleared on reload.
     * Null means nothing is chosen, and submit then stops with a message.
     */
    private PayTypeBean mSelectPayTypeBean;

    public PayOrderNewSheetFragment() {}

    /**
     * Stores the arguments only. No views exist yet, so the list and the buttons are set up later
     * in onActivityCreated.
     */
    public PayOrderNewSheetFragment(Context context, int payOrderId, List<PayTypeBean> payChannels, NoPayOrderBean noPayOrderNoPayOrder) {
        this.mContext = context;
        this.payOrderId = payOrderId;
        this.payChannels = payChannels;
        this.noPayOrderBean = noPayOrderNoPayOrder;
    }


    /**
     * Fetches the channels again and keeps only those whose pay status is 1; a null or empty reply
     * gives an empty list. The earlier choice is matched by value: if the old selection had value
     * X and a reloaded bean also has value X, that new bean becomes the selection and the adapter
     * marks it. Otherwise the selection ends up null. The loading dialog closes on both success
     * and error.
     */
    private void getPayChannelRequest() {
        Dialog dialog = DialogUitl.createLoadingDialog(mContext, "请稍候...");
        dialog.show();
        Callback.Cancelable cancelable = MallApi.getPayChannels(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, Data dat, String result, String extra1) {
                List<PayTypeBean> list1 = JsonUtils.parseList(result, PayTypeBean.class);
                List<PayTypeBean> list2 = new ArrayList<>();
                if (list1 != null && list1.size() > 0) {
                    for (PayTypeBean bean :
                            list1) {
                        if (bean.getPayStatus() == 1) {
                            list2.add(bean);
                        }
                    }
                }
                // mAdapter is created in onActivityCreated, so this reply must arrive after that
                // has run.
                mAdapter.setListData(list2);
                String selectedValue = mSelectPayTypeBean == null ? null : mSelectPayTypeBean.getValue();
                // Cleared first, so a choice missing from the new list leaves nothing selected
                // rather than a bean the adapter no longer shows.
                mSelectPayTypeBean = null;
                for (PayTypeBean bean : list2) {
                    if (selectedValue != null && selectedValue.equals(bean.getValue())) {
                        mSelectPayTypeBean = bean;
                        mAdapter.selectPayType(mSelectPayTypeBean);
                        break;
                    }
                }
                dialog.dismiss();
            }
        });
        ((AbsActivity) mContext).addHttpRequest(cancelable);
    }


    /**
     * Only "refresh_bank_list" triggers a reload. The reload swaps the adapter's list; a channel
     * chosen before stays selected, as its reloaded bean, if it is still listed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        if (msg.equals("refresh_bank_list")) {
            getPayChannelRequest();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView is set in onCreateView; when no view was created, none of the listeners below are
        // wired.
        if (mView != null) {
            submitPayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two checks run before any request. A channel with a non-empty value must be
                    // chosen, and the card channel also needs a bank card number, which comes from
                    // the card picked in onActivityResult.
                    if (mSelectPayTypeBean == null) {
                        ToastUtils.showMessage("请选择支付方式");
                        return;
                    }
                    final String payName = mSelectPayTypeBean.getValue();
                    String bankNum = mSelectPayTypeBean.getBankNum();
                    if (TextUtils.isEmpty(payName)) {
                        ToastUtils.showMessage("请选择支付方式");
                        return;
                    } else {
                        if ("yunfastpay_bank".equals(payName) && TextUtils.isEmpty(bankNum)) {
                            ToastUtils.showMessage("请选择需要支付的银行卡！");
                            return;
                        }
                    }

                    // The button shows progress while the pay request runs. Each failure path
                    // below sets the finish listener before reset, so that when the reset
                    // animation ends the label returns to its idle text and the drawable is
                    // cleared.
                    submitPayBtn.setText("支付中");
                    submitPayBtn.startProgress();
                    // bankNum can be empty for channels other than the card channel; it is sent as
                    // it is.
                    Callback.Cancelable submit = MallApi.payOrderByCard(bankNum, payOrderId, payName, new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            submitPayBtn.setText("支付失败");
                            submitPayBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    submitPayBtn.setText("立即支付");
                                    submitPayBtn.clearDrawable();
                                }
                            });
                            submitPayBtn.reset();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data dat, String result, String extra) {
                            // The reply's status picks the branch: error, alipay or
                            // yunfastpay_bank. Any other status falls to the qrdata checks, where
                            // empty qrdata means a status check and non-empty qrdata means a web
                            // page.
                            CreateOrderResult orderResult = JsonUtils.parseObject(result, CreateOrderResult.class);
                            if (orderResult.getStatus().equals("error")) {
                                ToastUtils.showMessage(msg);
                                submitPayBtn.setText("支付失败");
                                submitPayBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        submitPayBtn.setText("立即支付");
                                        submitPayBtn.clearDrawable();
                                    }
                                });
                                submitPayBtn.reset();
                                return;
                            }
                            // The helper gets both order ids. Its outcome comes back later as an
                            // EventMessage carrying the group order id, which onEventBusMsgEvent
                            // handles.
                            if ("alipay".equals(orderResult.getStatus())) {
                                PayOrderBean payOrderBean = new PayOrderBean();
                                payOrderBean.setOrderId(orderResult.getResult().getOrder_id());
                                payOrderBean.setGroupOrderId(orderResult.getResult().getGroup_order_id());
                                AlipayHelper.getInstance().pay((AbsActivity) mContext, orderResult.getResult().getUrl(), payOrderBean);
                            } else if ("yunfastpay_bank".equals(orderResult.getStatus())) {
                                // These four values are captured for the verification call made
                                // after the user types the code into the sheet opened for the
                                // phone number tel.
                                String tel = orderResult.getResult().getTel();
                                String oid = orderResult.getResult().getOrder_id();
                                String carNum = orderResult.getResult().getCarnum();
                                String groupOrderId = orderResult.getResult().getGroup_order_id();
                                OrderActionHelper.getInstance(mContext).showValidCodeSheet(mContext, tel, new MsgValidInputSheetFragment.IValidCodeListener() {
                                    @Override
                                    public void onClickCloseView(MsgValidInputSheetFragment fragment, View widget) {
                                        // Closing the code sheet also hides this pay sheet, so the
                                        // user starts over from the order.
                                        if (fragment != null) {
                                            fragment.dismiss();
                                        }
                                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                    }

                                    @Override
                                    public void onInputFinished(final MsgValidInputSheetFragment fragment, InputSixMsgValidView inputSixMsgValidView) {
                                        // Sends the typed code together with the order id, carnum
                                        // and group order id from the pay reply.
                                        Callback.Cancelable callback = MallApi.verifyBankCardPay(inputSixMsgValidView.getContentText(), oid, carNum, groupOrderId, new HttpCallback() {
                                            @Override
                                            public void onError() {
                                                super.onError();
                                            }

                                            @Override
                                            public void onFinished() {
                                                super.onFinished();
                                                if (fragment != null) {
                                                    fragment.dismiss();
                                                }
                                                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                                EventBusHelper.getInstance().post("refresh_nopayorder");
                                                EventBusHelper.getInstance().post("refresh_nopaycount");
                                                EventBusHelper.getInstance().post("refreshallorder");
                                                EventBusHelper.getInstance().post("paydone");
                                            }

                                            @Override
                                            public void onSuccess(int code, String msg, Data dat, String result, String extra) {
                                                Intent intent = new Intent(mContext, PayResultActivity.class);
                                                intent.putExtra("result", true);
                                                intent.putExtra("orderid", oid);
                                                ((AbsActivity) mContext).startActivityWithAnimotion(submitPayBtn, intent);
                                            }
                                        });
                                        ((AbsActivity) getActivity()).addHttpRequest(callback);
                                    }
                                });
                            } else if (TextUtils.isEmpty(orderResult.getResult().getQrdata())) {
                                // Handles empty qrdata. The button shows success, and its finish
                                // listener runs the status check once the progress animation ends.
                                // The listener is set before showProgress so that it is in place
                                // when that animation ends.
                                submitPayBtn.setText("支付成功");
                                submitPayBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        AlertDialog dialog = DialogUitl.createLoadingDialog(getActivity(), "正在确认支付结果......");
                                        dialog.show();
                                        // The empty-qrdata branch needs no other step. It waits
                                        // 2000 ms, then confirms the status, as toPayResultPage does:
                                        // an unpaid order opens the result page with result false.
                                        x.task().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Integer.valueOf throws NumberFormatException if
                                                // the order id is not a decimal integer string.
                                                Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(orderResult.getResult().getOrder_id()), new HttpCallback() {
                                                    @Override
                                                    public void onError() {
                                                        // On error the dialog closes and the lists are
                                                        // refreshed, but no result page opens and the sheet
                                                        // stays shown.
                                                        super.onError();
                                                        dialog.dismiss();
                                                        EventBusHelper.getInstance().post("refresh_nopayorder");
                                                        EventBusHelper.getInstance().post("refresh_nopaycount");
                                                        EventBusHelper.getInstance().post("refreshallorder");
                                                        EventBusHelper.getInstance().post("paydone");
                                                    }

                                                    @Override
                                                    public void onSuccess(int code, String msg, Data dat, String result, String extra) {
                                                        PayStatusBean payStatusBean = JsonUtils.parseObject(result, PayStatusBean.class);
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                                                        // A paid value of 0 reports failure with the created
                                                        // order id. Any other value reports success with the
                                                        // first order in the reply's order list: for
                                                        // example, paid 1 and an order list holding order_id
                                                        // 57 give orderid "57".
                                                        intent.putExtra("result", payStatusBean.getPaid() == 0 ? false : true);
                                                        intent.putExtra("orderid", payStatusBean.getPaid() == 0 ? orderResult.getResult().getOrder_id() : ("" + payStatusBean.getOrderList().get(0).getOrder_id()));
                                                        ((AbsActivity) getActivity()).startActivityWithAnimotion(submitPayBtn, intent);
                                                        // Hides the sheet after the result page opens, then
                                                        // posts the same four refresh messages as the error
                                                        // path.
                                                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                                        EventBusHelper.getInstance().post("refresh_nopayorder");
                                                        EventBusHelper.getInstance().post("refresh_nopaycount");
                                                        EventBusHelper.getInstance().post("refreshallorder");
                                                        EventBusHelper.getInstance().post("paydone");
                                                    }
                                                });
                                                ((AbsActivity) getActivity()).addHttpRequest(cancelable);
                                            }
                                        }, 2000);
                                    }
                                });
                                submitPayBtn.showProgress();

                            } else if (!TextUtils.isEmpty(orderResult.getResult().getQrdata())) {
                                // Non-empty qrdata opens a web page for the payment. Its order id
                                // is the unpaid order's group order id, not an id from the reply.
                                Intent intent = new Intent(getActivity(), WebViewActivity1.class);
                                WebViewBean loadData = new WebViewBean();
                                loadData.setType(WebViewBean.SHOW_WEBPAGE);
                                loadData.setOrderId(noPayOrderBean.getGroup_order_id() + "");
                                // For channel values containing zfb, the qrdata is URL-encoded and
                                // appended as the qrcode parameter of an app-scheme link, so a
                                // qrdata of "a b&c" becomes "a+b%26c". Other channels load qrdata
                                // itself as the url. UTF-8 is a charset every Java platform
                                // supports, so the catch is not expected to run; if it did, the
                                // url would stay unset.
                                if (payName.contains("zfb")) {
                                    try {
                                        String url = "alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=" + URLEncoder.encode(orderResult.getResult().getQrdata(), "UTF-8");
                                        loadData.setUrl(url);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    loadData.setUrl(orderResult.getResult().getQrdata());
                                }
                                loadData.setTopBarString("订单支付");
                                intent.putExtra("webViewbean", loadData);
                                ((AbsActivity) getActivity()).startActivityWithAnimotion(v, intent);
                                // The sheet is hidden after the page is launched, so payment
                                // continues on that page.
                                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }

                        }
                    });

                    ((AbsActivity) getActivity()).addHttpRequest(submit);
                }
            });

            // The adapter starts with the constructor's channel list. It is created here, after
            // onCreateView, which is why a channel reload needs this step to have run first.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new PayTypeAdapter(getContext(), payChannels);
            recyclerView.setAdapter(mAdapter);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Both item clicks set the selection. A bank item without a card number opens the
            // add-card page; one with a number opens the card list in pick mode under request code
            // 1016, which onActivityResult answers.
            mAdapter.setOnChildViewClickListener(new PayTypeAdapter.OnChildViewClickListener() {
                @Override
                public void bankViewClick(View convertView, int itemPosition, PayTypeBean bankInfoBean) {
                    mSelectPayTypeBean = bankInfoBean;
                    if (TextUtils.isEmpty(mSelectPayTypeBean.getBankNum())) {
                        ((AbsActivity) mContext).startActivityWithAnimotion(AddMyNewBankActivity.class, convertView);
                    } else {
                        Intent intent = new Intent(mContext, MyNewBankListActivity.class);
                        intent.putExtra("isselect", true);
                        // Started through the fragment, so the result is delivered to this
                        // fragment's onActivityResult.
                        startActivityForResult(intent, 1016);
                    }
                }

                @Override
                public void payTypeViewClick(View convertView, int itemPosition, PayTypeBean bankInfoBean) {
                    mSelectPayTypeBean = bankInfoBean;
                }
            });
        }
    }


    /**
     * Acts only on request 1016 with RESULT_OK and data present. It writes the picked card's bank
     * name and settle account into the selected bean, which gives the card channel the bank number
     * that submit checks for. It then redraws the list. With no selection, the pick is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.d("onActivityResult,requestCode=【" + requestCode + "】，resultCode = 【" + resultCode + "】");
        if (resultCode == Activity.RESULT_OK) {

            if (data != null) {
                if (requestCode == 1016) {
                    MyNewBankBean bean = (MyNewBankBean) data.getSerializableExtra("SelectBank");
                    if (mSelectPayTypeBean != null) {
                        mSelectPayTypeBean.setBankName(bean.getBankName());
                        mSelectPayTypeBean.setBankNum(bean.getSettleAcct());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Registers with EventBus before the null check below, so a sheet that closes at once is still
     * registered; onDetach is where the registration is removed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it is called here rather
        // than later.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
        AppLogger.d("onCreate");
        EventBusHelper.getInstance().register(this);
        // Rebuilt by the system through the empty constructor, it has no order to pay: it closes.
        if (mContext == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied;
        // onStart sets the sheet container's height to wrap content instead.
        mView = (GradientConstraintLayout) inflater.inflate(R.layout.fragment_sheet_new_pay_order, null);
        recyclerView = mView.findViewById(R.id.recyclerView);
        submitPayBtn = mView.findViewById(R.id.submitPayBtn);
        closeBtn = mView.findViewById(R.id.closeBtn);
        return mView;
    }


    /**
     * Removes the subscription added in onCreate, so events no longer reach a sheet that has left
     * its activity.
     */
    @Override
    public void onDetach() {
        AppLogger.d("onDetach");
        EventBusHelper.getInstance().unregister(this);
        super.onDetach();

    }

    /**
     * Receives the native pay outcome posted as an EventMessage. Success goes through the delayed
     * status check. Failure opens the result page at once, with result false and the group order
     * id, and then hides the sheet. Other types, and events without a payOrder, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgEvent(EventMessage event) {
        if (event != null) {
            switch (event.type) {
                case "nativeAlipayPaySuccess":
                    if (event.payOrder != null) {
                        toPayResultPage(event.payOrder.getGroupOrderId());
                    }
                    break;
                case "nativeAlipayPayFailed":
                    if (event.payOrder != null) {
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("result", false);
                        intent.putExtra("orderid", event.payOrder.getGroupOrderId());
                        ((AbsActivity) mContext).startActivityWithAnimotion(submitPayBtn, intent);
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    break;
            }
        }

    }

    /**
     * Shows a loading dialog and waits 2000 ms on the xUtils task handler before asking for the
     * order status. The id reported to the result page depends on the paid flag: an unpaid order
     * keeps the given id, and a paid one uses the first entry of the returned order list.
     */
    private void toPayResultPage(String orderId) {
        AlertDialog dialog = DialogUitl.createLoadingDialog(getActivity(), "正在确认支付结果......");
        dialog.show();
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(orderId), new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        dialog.dismiss();
                        EventBusHelper.getInstance().post("refresh_nopayorder");
                        EventBusHelper.getInstance().post("refresh_nopaycount");
                        EventBusHelper.getInstance().post("refreshallorder");
                        EventBusHelper.getInstance().post("paydone");
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data dat, String result, String extra) {
                        PayStatusBean payStatusBean = JsonUtils.parseObject(result, PayStatusBean.class);
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                        intent.putExtra("result", payStatusBean.getPaid() == 0 ? false : true);
                        // A paid reply must carry at least one order, because get(0) on an empty
                        // list throws.
                        intent.putExtra("orderid", payStatusBean.getPaid() == 0 ? orderId : ("" + payStatusBean.getOrderList().get(0).getOrder_id()));
                        ((AbsActivity) getActivity()).startActivityWithAnimotion(submitPayBtn, intent);
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        EventBusHelper.getInstance().post("refresh_nopayorder");
                        EventBusHelper.getInstance().post("refresh_nopaycount");
                        EventBusHelper.getInstance().post("refreshallorder");
                        EventBusHelper.getInstance().post("paydone");
                    }
                });
                ((AbsActivity) getActivity()).addHttpRequest(cancelable);
            }
        }, 2000);
    }

    /**
     * Runs each time the dialog starts. It makes the sheet container transparent so only the
     * layout's own background shows, sets the container's height to wrap content and expands it
     * fully. behavior is first created here, so a call that hides the sheet before the first start
     * would find it null.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        //使背景透明
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取behavior
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // The container is looked up through the dialog's delegate. If it is missing, the sizing
        // is skipped and behavior stays unset.
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);

            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
    }
}
