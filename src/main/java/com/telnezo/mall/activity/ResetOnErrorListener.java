/*
 * Restores the confirm button's original label and clears its drawable when the reset animation
 * after a failed bind request ends.
 */
package com.telnezo.mall.activity;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

public class ResetOnErrorListener implements ProgressButton.onAnimFinish {
    public final BindPhoneCallback callback;

    public ResetOnErrorListener(BindPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        callback.activity.confirmView.setText("确认绑定");
        callback.activity.confirmView.clearDrawable();
    }
}
