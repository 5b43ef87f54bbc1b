package com.telnezo.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnezo.common.R;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.dialog.NormalConfirmDialog;

import java.util.List;

import app.settings.AppSettingsNavigator;

/**
 * Builds the app's loading and confirm dialogs; the caller shows them. confirmDialog and
 * loadingDialog are other names some screens use for the same dialogs.
 */
public class DialogUitl {

    /**
     * A confirm dialog's buttons: the confirm button calls onClickNegative, the cancel button
     * onClickPostive.
     */
    public interface IClickLisenter {
        void onClickNegative();

        void onClickPostive();
    }

    /**
     * A loading dialog showing text; only the caller closes it. Upload screens update the text
     * through the dialog's R.id.text.
     */
    public static AlertDialog createLoadingDialog(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_loading, null);
        TextView textView = view.findViewById(R.id.contentView);
        textView.setText(text);
        textView.setId(R.id.text);
        return new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
    }

    public static AlertDialog loadingDialog(Context context, String text) {
        return createLoadingDialog(context, text);
    }

    /**
     * A confirm dialog with the confirm button's text and, unless cancelText is empty, a cancel
     * button. Either button closes it after calling the listener, which may be null.
     */
    public static Dialog createConfirmDialog(Context context, String title, String content, String cancelText,
                                             String confirmText, final IClickLisenter listener) {
        NormalConfirmDialog dialog = new NormalConfirmDialog(context);
        dialog.setDialogInfo(new DialogInfoBean(title, content, confirmText, TextUtils.isEmpty(cancelText), cancelText));
        dialog.setBtnClickListener(btnType -> {
            if (listener != null) {
                if (btnType == NormalConfirmDialog.CONFIRM) {
                    listener.onClickNegative();
                } else {
                    listener.onClickPostive();
                }
            }
            return true;
        });
        return dialog;
    }

    public static Dialog confirmDialog(Context context, String content, IClickLisenter listener) {
        return createConfirmDialog(context, "提示", content, "取消", "确定", listener);
    }

    /**
     * Shows that the permissions for what were refused, and offers the app's settings page, where
     * the user can grant them.
     */
    public static void showPermissionDeniedDialog(final Context context, List<String> permissions, String what,
                                                  final IClickLisenter listener) {
        createConfirmDialog(context, "提示", "需要" + what + "权限才能继续，请在设置中开启", "取消", "去设置", new IClickLisenter() {
            @Override
            public void onClickNegative() {
                if (context instanceof Activity) {
                    AppSettingsNavigator.openAppDetails((Activity) context, context.getPackageName());
                }
                if (listener != null) {
                    listener.onClickNegative();
                }
            }

            @Override
            public void onClickPostive() {
                if (listener != null) {
                    listener.onClickPostive();
                }
            }
        }).show();
    }

    public static void showPermissionDialog(Context context, List<String> permissions, String what, IClickLisenter listener) {
        showPermissionDeniedDialog(context, permissions, what, listener);
    }
}
