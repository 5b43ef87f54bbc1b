/*
 * Shows a confirm dialog whose title, message, button labels and single-button mode come from a
 * DialogInfoBean. setDialogInfo only stores the bean. updateViews copies it into the views once
 * onCreate has looked them up, and show runs it again, so a bean set on a dialog that is shown
 * again is applied then. Taps on either button go to the registered listener as CONFIRM or CANCEL,
 * and the dialog closes only when the listener returns true. With no listener set, taps do
 * nothing.
 */
package com.telnezo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnezo.common.R;
import com.telnezo.common.beans.DialogInfoBean;

import app.util.ResourceUtil;

/**
 * Describe: 自定义的确认对话框
 */
public class NormalConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * These match the 1 and 2 that the callback comment describes.
     */
    public static final int CONFIRM = 1, CANCEL = 2;

    private Context context;
    private DialogInfoBean dialogInfo;
    private TextView titleView, contentView, confirmButton, cancelButton; //标题，内容，确认按钮，取消按钮
    private DialogBtnClickListener btnClickListener;

    public NormalConfirmDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog_style);
    }

    public NormalConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Skips any view not yet found, and does nothing with a null bean. An empty bean string keeps
     * the layout's own text instead of blanking it, so a bean that sets only the content keeps the
     * default title and labels.
     */
    private void updateViews() {
        if (dialogInfo != null) {
            if (titleView != null) {
                if (!TextUtils.isEmpty(dialogInfo.getTitle())) {
                    titleView.setText(dialogInfo.getTitle());
                }
            }
            if (contentView != null) {
                if (!TextUtils.isEmpty(dialogInfo.getContent())) {

                    contentView.setText(dialogInfo.getContent());
                }
            }

            if (confirmButton != null) {
                if (!TextUtils.isEmpty(dialogInfo.getConfirmBtnText())) {
                    confirmButton.setText(dialogInfo.getConfirmBtnText());
                }
            }
            if (cancelButton != null) {
                // GONE removes the cancel button from the layout entirely. The else branch makes
                // it visible again, which undoes an earlier single-button showing of the same
                // dialog.
                if (dialogInfo.isSingleBtn()) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(dialogInfo.getCancelBtnText())) {
                        cancelButton.setText(dialogInfo.getCancelBtnText());
                    }
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setBtnClickListener(DialogBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Takes effect at the next onCreate or show; calling it while the dialog is already showing
     * does not refresh the views.
     */
    public void setDialogInfo(DialogInfoBean dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    /**
     * Both buttons share this handler and are told apart by view id. A false return keeps the
     * dialog open, for example to check input before closing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirmBtn) {
            if (btnClickListener != null) {
                if (btnClickListener.onDialogBtnClick(CONFIRM)) {
                    dismiss();
                }
            }
        } else if (id == R.id.cancelBtn) {
            if (btnClickListener != null) {
                if (btnClickListener.onDialogBtnClick(CANCEL)) {
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title width is 65% of the reported screen width; for example, 1080 px gives (int)
        // 702.0 = 702 px.
        int width=(int)(ResourceUtil.getAppScreenWidth()*0.65f);
        getWindow().setDimAmount(0.7f); //设置背景透明度
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_confirm);
        titleView = findViewById(R.id.dialogTitle);
        contentView = findViewById(R.id.dialogContent);
        confirmButton = findViewById(R.id.confirmBtn);
        cancelButton = findViewById(R.id.cancelBtn);
        titleView.setLayoutParams(new ConstraintLayout.LayoutParams(width,ConstraintLayout.LayoutParams.WRAP_CONTENT));
        updateViews();
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * On the first showing, super.show runs onCreate, so the views exist before updateViews runs
     * again here.
     */
    @Override
    public void show() {
        super.show();
        updateViews();
    }

    public interface DialogBtnClickListener {
        //对话框按钮被点击后的回调,返回true则表示自动关闭对话框，否则不关闭,参数btnType：1表示确认，2表示取消
        boolean onDialogBtnClick(int btnType);
    }
}
