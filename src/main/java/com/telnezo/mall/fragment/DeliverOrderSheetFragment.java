/*
 * Shows a bottom sheet where a merchant ships one order. Once the layout exists, onActivityCreated
 * fetches the order detail and then the express company list. The sheet expands only after both
 * requests succeed, and a failure in either one hides it. A radio group switches the form between
 * three modes: express company plus tracking number, own delivery person plus phone, or no fields.
 * Submit checks the fields for the chosen mode, sends shipOrder, posts a refresh event and hides
 * the sheet when the button animation ends. Every callback uses `behavior`, which onStart assigns.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ExpressBean;
import com.telnezo.mall.beans.SjOrderBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.api.MallApi;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ToastUtils;

import java.util.List;

import event.EventBusHelper;

import org.xutils.common.Callback;

/**
 * Needs an order through the constructor; the host activity must be an AbsActivity, because every
 * request and the picker cast getActivity() to it.
 */
public class DeliverOrderSheetFragment extends BottomSheetDialogFragment {

    private LinearLayout mView;
    /**
     * Assigned in onStart only when the design_bottom_sheet frame is found; all show and hide
     * calls in this class go through it.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;
    private TextView nameTitleView;
    private TextView numberTitleView;

    private SjOrderBean orderBean;

    private CommonButton button;

    private TextView orderNumberView,addressView,nameView;

    private EditText nameEdit,numberEdit;

    private RadioGroup typeGroup;

    /**
     * Value of the selected express company, sent as expressInfo in express mode; it is set from
     * the first list entry or from a picker choice, and stays null until one of these happens.
     */
    private String value;

    /**
     * Whatever parseList returned, possibly null; it is handed unchanged to the picker, which
     * substitutes an empty list for null.
     */
    private List<ExpressBean> expressBeans;
    public DeliverOrderSheetFragment(){}

    /**
     * Only the order id of this bean is used before the fetched detail replaces it.
     */
    public DeliverOrderSheetFragment(SjOrderBean orderBean){
        this.orderBean=orderBean;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All listeners below reference child views found in onCreateView, so wiring happens only
        // once that layout exists.
        if (mView != null) {
            // One loading dialog spans both chained requests; it is dismissed on either onError or
            // on the express list's success, not after the order detail alone.
            final AlertDialog loadingDialog= DialogUitl.createLoadingDialog(getActivity(),"请稍候...");
            loadingDialog.show();

            Callback.Cancelable cancelable= MallApi.getAdminOrder(orderBean.getOrder_id()+"", new HttpCallback() {
                @Override
                public void onError() {
                    super.onError();
                    loadingDialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String info, String rawData) {
                    // The fetched detail replaces the constructor's bean, so the later shipOrder
                    // call uses the server's copy of the order id.
                    orderBean=JsonUtils.parseObject(info,SjOrderBean.class);
                    orderNumberView.setText("订单号："+orderBean.getOrder_sn());
                    // Builds three lines: buyer nickname and uid, recipient name and phone, then
                    // the delivery address.
                    addressView.setText("昵称："+orderBean.getUser().getNickname()+"  ID:"+orderBean.getUser().getUid()+"\n"+orderBean.getReal_name()+"  "+orderBean.getUser_phone()+"\n"+orderBean.getUser_address());

                    // Nested inside the order-detail success so the express list is fetched only
                    // after the order has loaded.
                    Callback.Cancelable callback=MallApi.getExpressList(new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            loadingDialog.dismiss();
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String info, String rawData) {
                            List<ExpressBean> list=JsonUtils.parseList(info,ExpressBean.class);
                            // Preselects the first company; an empty or null list leaves the label
                            // unchanged and value null.
                            if(list!=null&&list.size()>0){
                                nameView.setText(list.get(0).getLabel());
                                value=list.get(0).getValue();
                            }
                            expressBeans=list;
                            loadingDialog.dismiss();
                            // The sheet is expanded here and nowhere else, so it opens only once
                            // both responses have been applied.
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    });
                    ((AbsActivity)getActivity()).addHttpRequest(callback);
                }
            });
            ((AbsActivity)getActivity()).addHttpRequest(cancelable);

            // Only changes which input rows are visible and what they are labelled; the submit
            // handler reads the checked id again itself.
            typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Express mode shows the company picker label instead of the free-text name
                    // field, and clears the number so a phone typed in another mode is not reused.
                    if(checkedId==R.id.fahuo){
                        mView.findViewById(R.id.name_line).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.name_layout).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.number_line).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                        numberEdit.setHint("请填写快递单号");
                        numberEdit.setText("");
                        nameTitleView.setText("快递名称");
                        numberTitleView.setText("快递单号");
                        nameEdit.setVisibility(View.GONE);
                        nameView.setVisibility(View.VISIBLE);
                    }else if(checkedId==R.id.songhuo){
                        mView.findViewById(R.id.name_line).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.name_layout).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.number_line).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.number_layout).setVisibility(View.VISIBLE);
                        numberEdit.setHint("请填写送货人电话");
                        numberEdit.setText("");
                        nameTitleView.setText("送货人");
                        numberTitleView.setText("送货人电话");
                        nameView.setVisibility(View.GONE);
                        nameEdit.setVisibility(View.VISIBLE);
                    }else{
                        mView.findViewById(R.id.name_line).setVisibility(View.GONE);
                        mView.findViewById(R.id.name_layout).setVisibility(View.GONE);
                        mView.findViewById(R.id.number_line).setVisibility(View.GONE);
                        mView.findViewById(R.id.number_layout).setVisibility(View.GONE);
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id=typeGroup.getCheckedRadioButtonId();
                    // type: 1 = express, 2 = own delivery person, 3 = any other option
                    String expressInfo="";
                    // With neither radio checked, the request goes out with type 3, an empty
                    // expressInfo and whatever the number field holds.
                    int type=3;
                    if (id == R.id.fahuo) {
                        // Express mode requires only a tracking number; expressInfo is taken from
                        // the preselected or picked company value.
                        if(TextUtils.isEmpty(numberEdit.getText().toString())){
                            ToastUtils.showMessage("请先填写快递单号");
                            return;
                        }
                        expressInfo=value;
                        type=1;
                    } else if (id == R.id.songhuo) {
                        if(TextUtils.isEmpty(nameEdit.getText().toString())){
                            ToastUtils.showMessage("请先填写送货人");
                            return;
                        }
                        if(TextUtils.isEmpty(numberEdit.getText().toString())){
                            ToastUtils.showMessage("请先填写送货人电话");
                            return;
                        }
                        // The person's name travels as expressInfo, and their phone goes through
                        // the same number argument used for tracking numbers.
                        expressInfo=nameEdit.getText().toString();
                        type=2;
                    }

                    // Puts the button into its in-progress state before the request is sent.
                    button.setText("提交中");
                    button.startProgress();

                    // The number field's text is sent in every mode, trimmed of nothing.
                    Callback.Cancelable cancelable=  MallApi.shipOrder(orderBean.getOrder_id()+"",numberEdit.getText().toString(),expressInfo,type, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Data data, String info, String rawData) {
                            ToastUtils.showMessage(msg);
                            button.setText("发货成功");
                            // Posts a plain string event so subscribers can reload the merchant
                            // order list.
                            EventBusHelper.getDefault().post("refresh_sjorder_list");
                            // The finish listener is registered before showProgress, so the sheet
                            // hides once the button's animation completes.
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                }
                            });
                            button.showProgress();
                        }
                    });
                    ((AbsActivity)getActivity()).addHttpRequest(cancelable);
                }
            });

            // Tapping the company label opens the picker over the current list; a choice updates
            // both the sent value and the shown label.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExPressChoiceItemFragment fragment= new ExPressChoiceItemFragment(expressBeans);
                    fragment.setSingleChoiceLisenter(new ExPressChoiceItemFragment.ISingleChoiceLisenter() {
                        @Override
                        public void onChoiceText(ExpressBean bean) {
                            value=bean.getValue();
                            nameView.setText(bean.getLabel());
                        }
                    });
                    // Shown through the activity's fragment manager under a fixed tag.
                    fragment.show(((AbsActivity)getActivity()).getSupportFragmentManager(),"ExpressChoiceFragment");
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system through the empty constructor, it has no order to ship: it closes.
        if(orderBean==null){
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog frame's height and background are set in onStart
        // instead.
        mView = (LinearLayout) inflater.inflate(R.layout.deliver_oder_bottom_layout, null);
        button=mView.findViewById(R.id.submit);

        orderNumberView=mView.findViewById(R.id.order_number);
        addressView=mView.findViewById(R.id.address);
        nameView=mView.findViewById(R.id.name_value);

        typeGroup=mView.findViewById(R.id.type_radio_group);

        numberEdit=mView.findViewById(R.id.number_value_edit);
        nameEdit=mView.findViewById(R.id.name_value_edit);

        nameTitleView=mView.findViewById(R.id.name_title);
        numberTitleView=mView.findViewById(R.id.number_title);

        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog exists, so its frame can be restyled before the user sees it.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // A transparent frame background lets the layout's own background and shape show through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // WRAP_CONTENT makes the sheet only as tall as the form, so its height follows which
            // rows are visible.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
        }
    }

}
