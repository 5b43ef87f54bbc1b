/*
 * Restores the confirm button's original label and clears its drawable when the reset animation
 * after a failed user-info fetch ends, reaching the button through the bind callback's activity.
 */
package com.telnezo.mall.activity;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

public class ResetConfirmButtonListener implements ProgressButton.onAnimFinish {
    public final UserInfoCallback userInfoCallback;

    public ResetConfirmButtonListener(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onFinish() {
        userInfoCallback.callback.activity.confirmView.setText("确认绑定");
        userInfoCallback.callback.activity.confirmView.clearDrawable();
    }
}
