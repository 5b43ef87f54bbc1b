/*
 * Shows a modal loading dialog with an optional message that the back key cannot close. Text given
 * to setContent before the view exists is kept in a field and applied once onCreate finds the
 * message view; later calls update the view directly.
 */
package com.telnezo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnezo.common.R;

public class LoadingDialog extends Dialog {


    private Context context;
    private String content;
    private TextView messageView;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog_style);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * An empty or null string is stored but leaves the text on screen unchanged, so it cannot
     * clear a message already shown.
     */
    public void setContent(String content) {
        this.content = content;
        if(messageView != null && !TextUtils.isEmpty(content)){
            messageView.setText(this.content);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setDimAmount(0.7f); //设置背景透明度
        super.onCreate(savedInstanceState);
        // Not cancelable, so the caller has to call dismiss itself.
        setCancelable(false);
        setContentView(R.layout.dialog_my_loading);
        messageView = findViewById(R.id.contentView);
        if(!TextUtils.isEmpty(content)){
            messageView.setText(content);
        }
    }
}
