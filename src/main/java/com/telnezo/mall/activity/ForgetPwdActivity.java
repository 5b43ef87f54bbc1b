/*
 * Resets a password by phone: the screen collects a phone number, a new password typed twice and
 * an SMS code, checks them in a fixed order and sends them with MallApi.changePassword. A second
 * button asks MallApi.verifyAuth to send the code for the "change_pwd" purpose, and on success
 * starts a countdown. The countdown is a Runnable posted on a Handler that reposts itself each
 * second and shares the count field, while onDestroy removes any pending posts. main binds every
 * view and listener, so it must run before any click is handled.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.MallApi;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import app.util.ResourceUtil;
import app.util.ToastUtils;

/**
 * 忘记密码页面
 */
public class ForgetPwdActivity extends AbsActivity implements View.OnClickListener {

    private TextInputEditText passwordView1;
    private CommonButton button;
    private TextInputEditText codeView;
    private TextView getCodeView;
    private TextInputEditText passwordView;
    private TextInputEditText phoneEditView;
    private Toolbar toolbar;
    private Handler handler = new Handler();
    /**
     * Seconds left in the resend countdown; the runnable decrements it on each tick and puts it
     * back to 60 when it reaches 0, so the next countdown starts from the full value.
     */
    private int count = 60;

    // Countdown before the verification code can be requested again
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The label is set before the check, so the ticks show 60 down to 1 about a second
            // apart; on the tick where count is 0 this text is replaced at once by the default
            // label.
            getCodeView.setText(count + "秒后重试");
            if (count > 0) {
                getCodeView.setEnabled(false);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary1));
                count--;
                // The runnable reposts itself, so the chain keeps running until count reaches 0 or
                // onDestroy removes it.
                handler.postDelayed(runnable, 1000);
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.global));
                getCodeView.setText("获取验证码");
                count = 60;
                // Drops any copy of the runnable still queued, so the countdown stops here.
                handler.removeCallbacks(runnable);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.forget_activity_layout;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        // The toolbar is kept in its field as well as set as the action bar.
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        passwordView = findViewById(R.id.pwd_edit);
        phoneEditView = findViewById(R.id.phone_edit);
        passwordView1 = findViewById(R.id.pwd_edit1);
        codeView = findViewById(R.id.code_edit);
        button = findViewById(R.id.confirm_button);
        getCodeView = findViewById(R.id.getcode);
        button.setOnClickListener(this);
        // This is the same view as getCodeView, so both buttons are sent to onClick.
        findViewById(R.id.getcode).setOnClickListener(this);
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onDestroy() {
        // Removing the pending tick before destruction keeps the countdown from updating views of
        // a finished screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order and only the first failing field is flagged; a password mismatch
        // shows a toast instead of a field error.
        if (id == R.id.confirm_button) {
            if (TextUtils.isEmpty(phoneEditView.getText().toString())) {
                phoneEditView.setError("请输入手机号码");
            } else if (TextUtils.isEmpty(passwordView.getText().toString())) {
                passwordView.setError("请输入新密码");
            } else if (TextUtils.isEmpty(passwordView1.getText().toString())) {
                passwordView1.setError("请确认新密码");
            } else if (!passwordView.getText().toString().equals(passwordView1.getText().toString())) {
                ToastUtils.showMessage("两次密码输入不一致");
            } else if (TextUtils.isEmpty(codeView.getText().toString())) {
                codeView.setError("请输入验证码");
            } else {
                button.setText("提交中");
                button.startProgress();
                // Both the new password and its confirmation are sent along with the phone and
                // code.
                addHttpRequest(MallApi.changePassword(phoneEditView.getText().toString(),
                        passwordView.getText().toString(), passwordView1.getText().toString(),
                        codeView.getText().toString(), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String desc, Data data, String param1, String subId) {
                                button.setText("提交成功");
                                // The listener is set before showProgress, so the screen closes
                                // through onBack once the success animation ends.
                                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        ForgetPwdActivity.this.onBack();
                                    }
                                });
                                button.showProgress();
                            }

                            @Override
                            public void onError() {
                                // The base callback's error handling runs first, then the button
                                // shows the failure text.
                                super.onError();
                                button.setText("提交失败");
                                // After the failure animation the button gets its confirm label
                                // back and loses its drawable, so the form can be submitted again.
                                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        button.setText("确认");
                                        button.clearDrawable();
                                    }
                                });
                                button.showProgress();
                            }
                        }));
            }
        } else if (id == R.id.getcode) {
            if (TextUtils.isEmpty(phoneEditView.getText().toString())) {
                phoneEditView.setError("请输入手机号码");
            } else {
                addHttpRequest(MallApi.verifyAuth(phoneEditView.getText().toString(),
                        "change_pwd", new HttpCallback() {

                            // Returning true makes the callback show the dialog built below while
                            // the code request is in flight.
                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public Dialog createLoadingDialog() {
                                return DialogUitl.createLoadingDialog(mContext, "短信验证码发送中...");
                            }

                            @Override
                            public void onSuccess(int code, String desc, Data data, String param1, String subId) {
                                ToastUtils.showMessage(desc);
                                // The first tick runs on the main thread right away and disables
                                // the button, so another code can't be requested until the
                                // countdown ends.
                                handler.post(runnable);
                            }
                        }));
            }
        }
    }
}
