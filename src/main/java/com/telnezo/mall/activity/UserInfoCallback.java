/*
 * Handles the user-info reply that follows a successful bind: it updates the stored user, notifies
 * listeners, reports the number and plays the success animation, after which BackAfterBindListener
 * closes the screen. On failure it resets the confirm button and leaves ResetConfirmButtonListener
 * to restore the label.
 */
package com.telnezo.mall.activity;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;

import app.http.HttpCallback;
import util.JsonUtils;
import cache.UserCache;
import event.EventBusHelper;

public class UserInfoCallback extends HttpCallback {
    public final BindPhoneCallback callback;

    public UserInfoCallback(BindPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError() {
        super.onError();
        callback.activity.confirmView.setText("绑定失败");
        callback.activity.confirmView.setOnAnimFinishListener(new ResetConfirmButtonListener(this));
        callback.activity.confirmView.reset();
    }

    @Override
    public void onSuccess(int code, String msg, Data data, String responseString, String baseUrl) {
        User user = JsonUtils.fromJson(responseString, User.class);
        // Only a parsed user with a positive uid replaces the cached and app-wide user; the
        // refresh event and number report below still run otherwise.
        if (user != null && user.getUid() > 0) {
            UserCache.getInstance().saveUser(user);
            CommonAppContext.sInstance.setUser(user);
        }
        EventBusHelper.getInstance().post("refreshUSerInfo");
        callback.activity.sendPhoneNumToPlus(callback.phoneNum);
        callback.activity.confirmView.setText("绑定成功");
        callback.activity.confirmView
                .setOnAnimFinishListener(new BackAfterBindListener(this));
        callback.activity.confirmView.showProgress();
    }
}
