/*
 * Shows a bottom sheet for paying a phone-bill or electricity-bill top-up: it shows the face
 * value, the amount to pay and the account being charged, then loads the payment channels from the
 * server and lets the user pick one. The caller fills these values with setData before the sheet
 * is shown. onCreateView finds the views, and onActivityCreated fills the text, creates the
 * channel adapter, wires the clicks and starts the channel request. Bank-card channels open the
 * add-card or card-list screens, and the chosen card comes back through onActivityResult. A String
 * event on EventBus reloads the channels, and submit passes the product type and chosen channel to
 * the IClickPayListener, then hides the sheet.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.AppLogger;
import util.JsonUtils;
import app.util.ToastUtils;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.GradientConstraintLayout;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.PayTypeAdapter;
import com.telnezo.mall.beans.DianFeiPriceItemBean;
import com.telnezo.mall.beans.HuaFeiPriceItemBean;
import com.telnezo.mall.beans.PayTypeBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mall.ui.one.activity.AddMyNewBankActivity;
import com.mall.ui.one.activity.MyNewBankListActivity;
import com.mall.ui.one.bean.MyNewBankBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * 充值支付弹窗
 */
public class PayDirectRechargeSheetFragment extends BottomSheetDialogFragment {

    private GradientConstraintLayout mView;

    /**
     * Assigned in onStart; the close and submit handlers call it, so they depend on onStart having
     * run.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    private FrameLayout bottomSheet;

    private RecyclerView recyclerView;

    private CommonButton submitPayBtn;
    private TextView closeBtn;
    private TextView tipsView;
    private TextView priceView;
    private TextView payPriceView;

    /**
     * Face value, amount to pay and phone or meter number, all set by setData and read only in
     * onActivityCreated, so later setData calls do not change a sheet already on screen.
     */
    private String price;
    private String payPrice;
    private String accountNum;

    /**
     * 1 selects the phone-bill tip text and 2 the meter tip text; the value goes back unchanged in
     * onClickPay.
     */
    private int productType;

    private IClickPayListener clickPayListener;
    private PayTypeAdapter mAdapter;

    /**
     * The picked channel, or null; submit will not proceed while it is null, and each channel
     * reload replaces it with the matching object from the new list.
     */
    private PayTypeBean mSelectPayTypeBean;

    public void setClickPayListener(IClickPayListener listener) {
        this.clickPayListener = listener;
    }

    private void getPayChannelRequest() {
        // The dialog is dismissed in both onSuccess and onError, so it closes however the request
        // ends.
        Dialog loadingDialog = DialogUitl.createLoadingDialog(getActivity(), "请稍候...");
        loadingDialog.show();
        // The returned Cancelable is passed to the host's addHttpRequest, which requires the host
        // activity to be an AbsActivity.
        Callback.Cancelable mPayChannelHttpCall = MallApi.getPayChannels(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String dataStr, String extraStr) {
                // If parsing gives null or an empty list, filterList stays empty and the adapter
                // is cleared.
                List<PayTypeBean> localPayListData = JsonUtils.parseList(dataStr, PayTypeBean.class);
                //过滤余额支付
                List<PayTypeBean> filterList = new ArrayList<>();
                if (localPayListData != null && localPayListData.size() > 0) {
                    for (PayTypeBean payTypeBean : localPayListData) {
                        // A channel is kept only if its pay status is 1 and its value is neither
                        // "balance" nor "yunfastpay_bank"; for example, status 1, 1, 0 for values
                        // a, balance, c leaves only a.
                        if (payTypeBean.getPayStatus() == 1 && !payTypeBean.getValue().equals("balance")) {
                            if(!"yunfastpay_bank".equals(payTypeBean.getValue())){
                                filterList.add(payTypeBean);
                            }

                        }
                    }
                }
                mAdapter.setListData(filterList);
                // Matching is by value, not by object, because each reload builds new objects; a
                // picked channel therefore stays picked after a reload.
                String selectedValue = mSelectPayTypeBean == null ? null : mSelectPayTypeBean.getValue();
                mSelectPayTypeBean = null;
                for (PayTypeBean payTypeBean : filterList) {
                    if (payTypeBean.getValue().equals(selectedValue)) {
                        mSelectPayTypeBean = payTypeBean;
                        mAdapter.selectPayType(mSelectPayTypeBean);
                        break;
                    }
                }
                // A single remaining channel is preselected. With several, a channel picked before
                // stays selected if it is still listed; otherwise the user must pick one, or submit
                // shows a toast.
                if (filterList.size() == 1) {
                    mSelectPayTypeBean = filterList.get(0);
                    mAdapter.selectPayType(mSelectPayTypeBean);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError() {
                super.onError();
                loadingDialog.dismiss();
            }
        });

        ((AbsActivity) getActivity()).addHttpRequest(mPayChannelHttpCall);
    }

    private void initEvent() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only hides the sheet and sends no listener callback.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        mAdapter.setOnChildViewClickListener(new PayTypeAdapter.OnChildViewClickListener() {
            @Override
            public void bankViewClick(View v, int position, PayTypeBean payType) {
                // The tapped channel becomes the selection before any screen opens, so
                // onActivityResult later writes the card chosen in the list into this same object.
                mSelectPayTypeBean = payType;
                // With no bank number the add-card screen opens and no result is awaited; the
                // channels are reloaded only when a refresh_bank_list event arrives.
                if (TextUtils.isEmpty(mSelectPayTypeBean.getBankNum())) {
                    ((AbsActivity) getActivity()).startActivityWithAnimotion(AddMyNewBankActivity.class, v);
                } else {
                    Intent intent = new Intent(getActivity(), MyNewBankListActivity.class);
                    // isselect asks the list screen for a choice; request code 0x3f8 is matched
                    // again in onActivityResult.
                    intent.putExtra("isselect", true);
                    startActivityForResult(intent, 0x3f8);
                }

            }

            @Override
            public void payTypeViewClick(View v, int position, PayTypeBean payType) {
                mSelectPayTypeBean = payType;
            }
        });
        submitPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast leaves the sheet open so a channel can still be picked.
                if (mSelectPayTypeBean == null) {
                    ToastUtils.showMessage("请选择支付方式");
                } else {
                    if (clickPayListener != null) {
                        clickPayListener.onClickPay(productType, mSelectPayTypeBean);
                    }
                    // The listener is called before the sheet hides; with no listener the sheet
                    // still hides.
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != mView) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Any productType other than 1 or 2 leaves the tip text empty.
            switch (productType) {
                case 1:
                    spannableStringBuilder.append("正在给");
                    // Only the account number is coloured; the span's exclusive end keeps the text
                    // appended after it uncoloured.
                    spannableStringBuilder.append(accountNum, new ForegroundColorSpan(Color.parseColor("#F2A816")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append("充值话费");
                    break;
                case 2:
                    spannableStringBuilder.append("正在给电表号");
                    spannableStringBuilder.append(accountNum, new ForegroundColorSpan(Color.parseColor("#F2A816")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append("充值电费");
                    break;
            }
            priceView.setText(price);
            tipsView.setText(spannableStringBuilder);
            payPriceView.setText("¥" + payPrice);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter must exist before initEvent and getPayChannelRequest, which both use
            // mAdapter; it holds no data until the request returns.
            mAdapter = new PayTypeAdapter(getContext(), null);
            recyclerView.setAdapter(mAdapter);
            initEvent();
            getPayChannelRequest();
        }
    }

    /**
     * Phone-bill variant; the values are only shown when onActivityCreated runs, so call it before
     * the sheet is shown.
     */
    public void setData(String mobileNumber, int productType, HuaFeiPriceItemBean itemBean) {
        this.price = itemBean.getFaceValue();
        this.accountNum = mobileNumber;
        this.payPrice = itemBean.getSellingPrice();
        this.productType = productType;
    }

    public void setData(String mobileNumber, int productType, DianFeiPriceItemBean itemBean) {
        this.price = itemBean.getFaceValue();
        this.accountNum = mobileNumber;
        // Adding an empty string turns whatever getSellingPrice returns into a String.
        this.payPrice = itemBean.getSellingPrice() + "";
        this.productType = productType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.d("onActivityResult,requestCode=【" + requestCode + "】，resultCode = 【" + resultCode + "】");
        // A result is used only when it is OK, carries data and has request code 0x3f8; anything
        // else is ignored.
        if (Activity.RESULT_OK == resultCode && data != null && requestCode == 0x3f8) {
            MyNewBankBean mSelectedBank = (MyNewBankBean) data.getSerializableExtra("SelectBank");
            if (mSelectPayTypeBean != null) {
                // The card's settleAcct becomes the channel's bank number, so a later tap on this
                // channel opens the list screen rather than the add screen.
                mSelectPayTypeBean.setBankName(mSelectedBank.getBankName());
                mSelectPayTypeBean.setBankNum(mSelectedBank.getSettleAcct());
                if (mAdapter != null) {
                    // A full refresh is used because the changed item's position is not tracked.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
        // Paired with the unregister in onDetach, so refreshData gets events only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = (GradientConstraintLayout) inflater.inflate(R.layout.fragment_sheet_pay_direct_recharge, null);
        recyclerView = mView.findViewById(R.id.recyclerView);
        submitPayBtn = mView.findViewById(R.id.submitPayBtn);
        closeBtn = mView.findViewById(R.id.closeBtn);

        priceView = mView.findViewById(R.id.priceView);
        tipsView = mView.findViewById(R.id.tipsView);
        payPriceView = mView.findViewById(R.id.payPriceView);
        return mView;
    }

    @Override
    public void onDetach() {
        AppLogger.d("onDetach");
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // A transparent container lets the layout's own background show; the cancel settings are
        // not changed here.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);//获取包裹的根布局
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Wrap content makes the sheet only as tall as its layout.
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);//设置了这个方法弹窗就去了折叠那一步，直接是展开状态
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        if (msg.equals("refresh_bank_list")) {
            //刷新银行卡数据
            getPayChannelRequest();
        }
    }

    /**
     * Implemented by the host to start the payment; the sheet only collects the choice.
     */
    public interface IClickPayListener {

        /**
         * 点击立即支付
         */
        void onClickPay(int productType, PayTypeBean payType);
    }

}
