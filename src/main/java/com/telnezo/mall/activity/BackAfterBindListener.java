/*
 * Closes the bind-phone screen once the confirm button's success animation ends, reaching the
 * activity through the user-info callback's chain.
 */
package com.telnezo.mall.activity;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

public class BackAfterBindListener implements ProgressButton.onAnimFinish {
    public final UserInfoCallback userInfoCallback;

    public BackAfterBindListener(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onFinish() {
        userInfoCallback.callback.activity.onBack();
    }
}
