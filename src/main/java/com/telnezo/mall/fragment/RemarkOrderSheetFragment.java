/*
 * Shows a bottom sheet for reading and changing the remark on an order. onActivityCreated first
 * loads the order from the server with a loading dialog, puts any stored remark into the text
 * field and only then expands the sheet, which onStart sized but did not expand. The submit button
 * sends the typed remark under the orderId field; success posts a refresh event, shows the server
 * message and hides the sheet, while failure resets the button for another try.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.SjOrderBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.api.MallApi;

import event.EventBusHelper;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ToastUtils;

public class RemarkOrderSheetFragment extends BottomSheetDialogFragment {
    private EditText editText;
    private CommonButton button;

    private LinearLayout mView;
    private FrameLayout bottomSheet;
    /**
     * Set in onStart; the load expands the sheet through it and a saved remark hides it.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    /**
     * Id the remark is saved under; the load at the start reads the id from orderBean instead.
     */
    private int orderId;
    /**
     * Supplies the id for the load and is then replaced by the loaded order.
     */
    private SjOrderBean orderBean;

    public RemarkOrderSheetFragment() {
    }

    public RemarkOrderSheetFragment(int orderId, SjOrderBean orderBean) {
        this.orderId = orderId;
        this.orderBean = orderBean;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView is set in onCreateView, which runs before this callback, so the text field and
        // button already exist.
        if (mView != null) {
            Callback.Cancelable cancelable = MallApi.getAdminOrder(orderBean.getOrder_id() + "", new HttpCallback() {
                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(getActivity(), "请稍候...");
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public void onSuccess(int errcode, String msg, Data data, String result, String extra) {
                    // The loaded order replaces the bean given to the constructor.
                    orderBean = JsonUtils.parseObject(result, SjOrderBean.class);
                    // An empty remark leaves the field untouched; otherwise the text is filled and
                    // the cursor put after its last character, e.g. a 5-character remark places it
                    // at 5.
                    if (!TextUtils.isEmpty(orderBean.getRemark())) {
                        editText.setText(orderBean.getRemark());
                        editText.setSelection(orderBean.getRemark().length());
                    }

                    // The sheet is expanded only here, so it is not expanded by this code if the
                    // load fails.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });

            ((AbsActivity) getActivity()).addHttpRequest(cancelable);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String remark = editText.getText().toString();
                    // An empty remark is not sent and the button stays as it is, so a remark
                    // cannot be cleared through this sheet.
                    if (TextUtils.isEmpty(remark)) {
                        return;
                    }
                    button.setText("提交中");
                    button.startProgress();
                    Callback.Cancelable cancelable = MallApi.markOrder(remark, orderId + "", new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            button.setText("提交失败");
                            // Set before reset so that, when the animation ends, the button shows
                            // the submit label again and its drawable is cleared.
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    button.setText("确认提交");
                                    button.clearDrawable();
                                }
                            });
                            button.reset();
                        }

                        @Override
                        public void onSuccess(int errcode, String msg, Data data, String result, String extra) {
                            // Tells the order detail screen to reload so it shows the new remark.
                            EventBusHelper.getDefault().post("refresh_sjorder_detail");
                            ToastUtils.showMessage(msg);
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; onStart sets the sheet's height instead.
        mView = (LinearLayout) inflater.inflate(R.layout.remark_oder_bottom_layout, null);
        button = mView.findViewById(R.id.submit);
        editText = mView.findViewById(R.id.edit);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // A transparent container background lets the layout's own background show through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Wrap content makes the sheet as tall as the text field and button.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            // The behavior is kept without changing its state; expanding waits for the order to
            // load.
            behavior = BottomSheetBehavior.from(bottomSheet);
        }
    }
}
