/*
 * Shows a bottom sheet where the user picks a payment channel for an unpaid order and pays it.
 * onCreateView inflates the layout and fills it with a PayChannelHolder listing the given
 * channels. onStart makes the sheet transparent, sizes it to its content, expands it and keeps its
 * behavior. onActivityCreated wires the pay button, whose click sends the order id and chosen
 * channel to the server. An error resets the button; a reply without QR data leads, after a 2000
 * ms wait, to a status check and the result screen; a reply with QR data opens a web page, and
 * both success paths hide the sheet through the behavior kept in onStart.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.mall.holder.PayChannelHolder;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.PayResultActivity;
import com.telnezo.mall.activity.WebViewActivity1;
import com.telnezo.mall.beans.CreateOrderResult;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.PayChannel;
import com.telnezo.mall.beans.PayStatusBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.api.MallApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import event.EventBusHelper;

import org.xutils.common.Callback;
import org.xutils.x;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ToastUtils;

/**
 * Keeps the order and channel list in plain fields set by the constructor, so a sheet rebuilt
 * through the empty constructor has none of them.
 */
public class PayOrderSheetFragment extends BottomSheetDialogFragment {
    /**
     * Shows the payment state: its text and progress animation go from paying to failed or
     * succeeded, and back to the pay label after a failure.
     */
    private CommonButton button;
    /**
     * Id sent with the payment request; zero means no order, which makes onCreate dismiss the
     * sheet.
     */
    private int payOrderId;

    private LinearLayout mView;
    private FrameLayout bottomSheet;
    /**
     * Assigned in onStart only when the sheet container is found; the payment callbacks use it to
     * hide the sheet.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Passed to the holder in onCreateView for display.
     */
    private List<PayChannel> payChannels;
    /**
     * Only its group order id is read, as the order id handed to the web page.
     */
    private NoPayOrderBean noPayOrderBean;

    /**
     * Created in onCreateView; the click handler reads the selected channel from it.
     */
    public PayChannelHolder payTypeViewHolder;

    public PayOrderSheetFragment() {

    }

    public PayOrderSheetFragment(int payOrderId, List<PayChannel> payChannels, NoPayOrderBean noPayOrderBean) {
        this.payOrderId = payOrderId;
        this.payChannels = payChannels;
        this.noPayOrderBean = noPayOrderBean;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView is set in onCreateView, which runs before this callback, so the button and holder
        // found there already exist.
        if (mView != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String channel = payTypeViewHolder.getSelectedChannel();
                    // With no channel chosen the click does nothing: the button keeps its text and
                    // no request is sent.
                    if (TextUtils.isEmpty(channel)) {
                        return;
                    }
                    button.setText("支付中");
                    button.startProgress();
                    // The returned handle is registered with the host activity below, so that
                    // activity holds it together with its other requests.
                    Callback.Cancelable cancelable = MallApi.payOrder(payOrderId, channel, new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            button.setText("支付失败");
                            // The listener is set before reset so that, when the reset animation
                            // ends, the label returns to the pay text and the progress drawable is
                            // cleared, leaving the button ready for another try.
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    button.setText("立即支付");
                                    button.clearDrawable();
                                }
                            });
                            button.reset();
                        }

                        @Override
                        public void onSuccess(int errcode, String msg, Data data, String result, String extra) {
                            CreateOrderResult orderResult = JsonUtils.parseObject(result, CreateOrderResult.class);
                            // A reply can arrive through onSuccess yet carry status "error" in its
                            // body; that case shows the server message and resets the button the
                            // same way as a request error.
                            if (orderResult.getStatus().equals("error")) {
                                ToastUtils.showMessage(msg);
                                button.setText("支付失败");
                                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        button.setText("立即支付");
                                        button.clearDrawable();
                                    }
                                });
                                button.reset();
                            } else {
                                // No QR data: no other step is needed, confirm the status after a delay
                                if (TextUtils.isEmpty(orderResult.getResult().getQrdata())) {
                                    button.setText("支付成功");
                                    // Registered before showProgress so the loading dialog and
                                    // status check start only once the success animation has
                                    // finished.
                                    button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            AlertDialog dialog = DialogUitl.createLoadingDialog(getActivity(), "正在确认支付结果......");
                                            dialog.show();
                                            // Waits 2000 ms on the xUtils task runner before
                                            // asking the server for the order status.
                                            x.task().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The order id comes back as a string and is
                                                    // converted to an Integer for the status request.
                                                    Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(orderResult.getResult().getOrder_id()), new HttpCallback() {
                                                        @Override
                                                        public void onError() {
                                                            super.onError();
                                                            // On a failed status check the loading dialog closes
                                                            // and the same four refresh events are posted, but
                                                            // no result screen opens and the sheet is not
                                                            // hidden.
                                                            dialog.dismiss();
                                                            EventBusHelper.getDefault().post("refresh_nopayorder");
                                                            EventBusHelper.getDefault().post("refresh_nopaycount");
                                                            EventBusHelper.getDefault().post("refreshallorder");
                                                            EventBusHelper.getDefault().post("paydone");
                                                        }

                                                        @Override
                                                        public void onSuccess(int errcode, String msg, Data data, String result, String extra) {
                                                            PayStatusBean bean = JsonUtils.parseObject(result, PayStatusBean.class);

                                                            dialog.dismiss();

                                                            Intent intent = new Intent(getActivity(), PayResultActivity.class);
                                                            // Any non-zero paid value counts as paid: paid 1
                                                            // gives result true, paid 0 gives false.
                                                            intent.putExtra("result", bean.getPaid() == 0 ? false : true);
                                                            // An unpaid order passes the id it was asked by; a
                                                            // paid one the first order in the status list.
                                                            intent.putExtra("orderid", bean.getPaid() == 0 ? orderResult.getResult().getOrder_id() : ("" + bean.getOrderList().get(0).getOrder_id()));
                                                            ((AbsActivity) getActivity()).startActivityWithAnimotion(button, intent);

                                                            // The sheet hides after the result screen is
                                                            // started, then other screens are told to reload
                                                            // their unpaid orders, counts and order lists.
                                                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                                            EventBusHelper.getDefault().post("refresh_nopayorder");
                                                            EventBusHelper.getDefault().post("refresh_nopaycount");
                                                            EventBusHelper.getDefault().post("refreshallorder");
                                                            EventBusHelper.getDefault().post("paydone");
                                                        }
                                                    });
                                                    ((AbsActivity) getActivity()).addHttpRequest(cancelable);
                                                }
                                            }, 2000l);
                                        }
                                    });
                                    button.showProgress();
                                } else if (!TextUtils.isEmpty(orderResult.getResult().getQrdata())) {
                                    // A reply with QR data is paid on a separate page, described
                                    // by a WebViewBean passed as an extra.
                                    Intent intent = new Intent(getActivity(), WebViewActivity1.class);
                                    WebViewBean bean = new WebViewBean();
                                    bean.setType(WebViewBean.SHOW_WEBPAGE);
                                    bean.setOrderId(""+noPayOrderBean.getGroup_order_id());
                                    // For a channel whose name contains "zfb" the QR data is
                                    // URL-encoded as UTF-8 and appended as the qrcode parameter of
                                    // a fixed scheme URL; any other channel loads the QR data
                                    // itself as the page URL.
                                    if(channel.contains("zfb")){
                                        String qr = null;
                                        try {
                                            qr = URLEncoder.encode(orderResult.getResult().getQrdata(),"UTF-8");
                                            bean.setUrl("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode="+qr);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        bean.setUrl(orderResult.getResult().getQrdata());
                                    }
                                    bean.setTopBarString("订单支付");
                                    intent.putExtra("webViewbean", bean);
                                    ((AbsActivity) getActivity()).startActivityWithAnimotion(v, intent);
                                    // On this path the sheet hides right after the web page opens,
                                    // with no status check and no refresh events.
                                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                }
                            }
                        }
                    });
                    ((AbsActivity) getActivity()).addHttpRequest(cancelable);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it must be in place before the dialog is created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomDialog);
        // Rebuilt by the system through the empty constructor, it has no order to pay: it closes.
        if (payOrderId == 0) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root takes no layout params from the container; onStart
        // sizes the sheet instead.
        mView = (LinearLayout) inflater.inflate(R.layout.paychannel_choice_bottom_layout, null);
        LinearLayout contentlayout = mView.findViewById(R.id.content_layout);
        button = mView.findViewById(R.id.pay);
        // The holder builds its views inside the content layout, attaches them, follows the
        // activity lifecycle and then shows the channels from the constructor.
        payTypeViewHolder = new PayChannelHolder(getActivity(), contentlayout);
        payTypeViewHolder.addToParent();
        payTypeViewHolder.subscribeActivityLifeCycle();
        payTypeViewHolder.showChannels(payChannels);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // A transparent background on the sheet container lets the layout's own background show
        // through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Wrap content makes the sheet as tall as the channel list and button.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            // Expanded at once, so the whole sheet shows without a drag.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
