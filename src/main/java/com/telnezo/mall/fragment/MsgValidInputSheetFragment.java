/*
 * Shows a bottom sheet where the user types an SMS verification code, with a hint naming the phone
 * the code was sent to. onCreateView inflates the layout and builds the hint from the stored
 * phone. onActivityCreated then wires the input and close views to the IValidCodeListener. onStart
 * expands the sheet and blocks outside taps and the back key. Every outcome goes to the listener;
 * the fragment never checks the code or closes itself.
 */
package com.telnezo.mall.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.StringUtils;

import com.telnezo.common.custom.GradientConstraintLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.InputSixMsgValidView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部短信验证窗口
 */
public class MsgValidInputSheetFragment extends BottomSheetDialogFragment {

    private GradientConstraintLayout mRootLayout;

    /**
     * Stays null until onStart finds the sheet container, so it cannot be used before the sheet
     * has been shown.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    private FrameLayout bottomSheet;

    private InputSixMsgValidView msgValidInputLayout;

    private TextView tipsView;
    private TextView closeBtn;

    private IValidCodeListener mListener;

    private String mPhone;

    public interface IValidCodeListener {

        void onInputFinished(MsgValidInputSheetFragment dialog, InputSixMsgValidView inputLayout);

        void onClickCloseView(MsgValidInputSheetFragment dialog, View v);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRootLayout is set only in onCreateView, so the listeners are attached only after the
        // views have been found.
        if (null != mRootLayout) {
            msgValidInputLayout.setOnInputPwdListener(new InputSixMsgValidView.OnInputPwdListener() {
                @Override
                public void onFinishInput() {
                    if(mListener != null){
                        // mListener is null if the empty constructor was used and
                        // setIValidCodeListener never called; finished input is then ignored.
                        mListener.onInputFinished(MsgValidInputSheetFragment.this, msgValidInputLayout);
                    }
                }

                @Override
                public void onGroupClick(InputSixMsgValidView inputLayout) {
                    inputLayout.setGroupFocus(true);
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onClickCloseView(MsgValidInputSheetFragment.this, v);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootLayout = (GradientConstraintLayout) inflater.inflate(R.layout.fragment_sheet_msg_valid_input, null);
        msgValidInputLayout = mRootLayout.findViewById(R.id.msgValidInputLayout);
        tipsView = mRootLayout.findViewById(R.id.tipsView);
        closeBtn = mRootLayout.findViewById(R.id.closeBtn);

        // An empty phone, or one StringUtils rejects, gives the generic word for phone instead of
        // a masked number.
        StringBuffer sb = new StringBuffer("短信验证码已发送至");
        if(TextUtils.isEmpty(mPhone) || !StringUtils.isMobileNumber(mPhone)){
            sb.append("手机");
        }else{
            // Keeps the first three characters and those at indexes 7 to 10, so 13812345678
            // becomes 138 **** 5678; the number must be at least 11 characters long.
            sb.append(mPhone.substring(0, 3));
            sb.append(" **** ");
            sb.append(mPhone.substring(7, 11));
        }

        tipsView.setText(sb.toString());

        return mRootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Both calls are needed: the first blocks outside taps, and setCancelable also blocks the
        // back key, so only the listener's host can close the sheet.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A transparent container lets the inflated layout's own background show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);//获取包裹的根布局
        if(bottomSheet != null){
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);//设置了这个方法弹窗就去了折叠那一步，直接是展开状态
        }
    }

    public void setIValidCodeListener(IValidCodeListener listener) {
        this.mListener = listener;
    }

    public MsgValidInputSheetFragment(){

    }

    /**
     * The phone is held only in a field, not in fragment arguments.
     */
    public MsgValidInputSheetFragment(String phone, IValidCodeListener listener){
        this.mListener = listener;
        this.mPhone = phone;
    }
}
