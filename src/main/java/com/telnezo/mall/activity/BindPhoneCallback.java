/*
 * Handles the server's reply to the bind request from BindPhoneActivity: success starts a
 * user-info fetch handled by UserInfoCallback, and failure shows a failure label and resets the
 * confirm button.
 */
package com.telnezo.mall.activity;

import app.api.MallApi;
import app.http.HttpCallback;

import com.telnezo.common.http.Data;

import org.xutils.common.Callback;

public class BindPhoneCallback extends HttpCallback{
    public final BindPhoneActivity activity;
    public final String phoneNum;

    public BindPhoneCallback(BindPhoneActivity activity, String phoneNum) {
        this.activity = activity;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onError() {
        super.onError();
        activity.confirmView.setText("绑定失败");
        // The listener is set before reset so that, when the reset animation ends,
        // ResetOnErrorListener restores the confirm label.
        activity.confirmView.setOnAnimFinishListener(new ResetOnErrorListener(this));
        activity.confirmView.reset();
    }

    @Override
    public void onSuccess(int code, String msg, Data data, String responseString, String baseUrl) {
        Callback.Cancelable cancelable = MallApi.getUserInfo(new UserInfoCallback(this));
        activity.addHttpRequest(cancelable);
    }
}
