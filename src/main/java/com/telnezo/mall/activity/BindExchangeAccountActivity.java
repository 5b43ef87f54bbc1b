/*
 * Collects an exchange account ID, an account and a repeat of the account, checks them, and
 * submits the trimmed ID and account through MallApi.integralOperation. The submit button doubles
 * as a progress indicator, showing a spinner while the request runs and then a success or failure
 * animation. On success the activity returns RESULT_OK with the isSetTPwd flag copied from its
 * launch intent and closes; on failure the button goes back to its idle text so the user can
 * retry.
 */
package com.telnezo.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.MyEditInputView;

import app.api.MallApi;
import app.http.HttpCallback;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

/**
 * desc: 绑定盐化交易所的ID与账户
 */
public class BindExchangeAccountActivity extends AbsActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private MyEditInputView idNum;
    private MyEditInputView account;
    private MyEditInputView confirmAccount;
    private CommonButton submitBtn;

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        idNum = findViewById(R.id.idNum);
        account = findViewById(R.id.account);
        confirmAccount = findViewById(R.id.confirmAccount);
        submitBtn = findViewById(R.id.submitBtn);
        // The activity handles the button click itself through onClick.
        submitBtn.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_exchange_account;
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is routed; clicks from any other id are ignored.
        if(view.getId() == R.id.submitBtn)
            submitBindInfo();
    }

    /**
     * 提交绑定信息
     */
    private void submitBindInfo(){
        String id = idNum.getEditContent();
        String theAccount = account.getEditContent();
        String confirmTheAccount = confirmAccount.getEditContent();
        // Fields are checked in screen order, and the first failing one gets a toast and focus;
        // null, empty and spaces-only values are all rejected.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(id.trim())){
            ToastUtils.showMessage("请填写盐化交易所的账户ID");
            idNum.requestEditFocus();
            return;
        }
        if(TextUtils.isEmpty(theAccount) || TextUtils.isEmpty(theAccount.trim())){
            ToastUtils.showMessage("请填写盐化交易所的账号");
            account.requestEditFocus();
            return;
        }
        if(TextUtils.isEmpty(confirmTheAccount) || TextUtils.isEmpty(confirmTheAccount.trim())){
            ToastUtils.showMessage("请填写确认账号");
            confirmAccount.requestEditFocus();
            return;
        }
        // The match is on the untrimmed text, so "abc " against "abc" is rejected even though the
        // account would be sent trimmed as "abc".
        if(!theAccount.equals(confirmTheAccount)){
            ToastUtils.showMessage("确认账号与盐化交易所的账号信息不一致");
            confirmAccount.requestEditFocus();
            return;
        }
        // The button switches to its progress state and the keyboard is hidden before the request
        // is sent.
        submitBtn.setText("正在提交中...");
        submitBtn.startProgress();
        ViewUtil.hideSoftKeyboard(this);
        //提交绑定信息
        addHttpRequest(MallApi.integralOperation(id.trim(), theAccount.trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data info, String encrypt, String apiName) {
                submitBtn.setText("提交成功");
                // The listener is set before showProgress, so the finish step runs when the
                // success animation ends.
                submitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                // Passes the caller's isSetTPwd extra back unchanged, defaulting
                                // to false when absent, together with RESULT_OK.
                                boolean isSetTPwd = getIntent().getBooleanExtra("isSetTPwd", false);
                                Intent intent = new Intent();
                                intent.putExtra("isSetTPwd", isSetTPwd);
                                setResult(Activity.RESULT_OK, intent);
                                onBack();
                            }
                        });
                submitBtn.showProgress();
            }

            @Override
            public void onError() {
                super.onError();
                submitBtn.setText("提交失败");
                // After the reset animation the label returns to the idle text and the drawable is
                // cleared, ready for another attempt.
                submitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        submitBtn.setText("提交");
                        submitBtn.clearDrawable();
                    }
                });
                submitBtn.reset();
            }
        }));
    }

    /**
     * Nothing is loaded after the entry animation, since the form needs no data.
     */
    @Override
    public void onAnitionEnd() {
    }

    /**
     * 获取开启共享元素动画的方向
     */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * 是否支持Activity入场动画
     * @return true表示支持 false不支持
     */
    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    /**
     * 是否支持Activity退出动画
     * @return true表示支持 false不支持
     */
    @Override
    public boolean isShouldExitMotion() {
        return true;
    }
}
