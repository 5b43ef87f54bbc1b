/*
 * Changes the login password, which needs an SMS verification code sent to the account's bound
 * phone. Each onResume checks the cached login user. With a phone bound, it masks the number and
 * enables both buttons; with none, it offers a link to BindPhoneActivity and disables them.
 * Tapping the get-code view calls MallApi.verifyAuth2, and on success starts a countdown runnable
 * that reposts itself on the handler every second. The runnable shares the count field with that
 * click path. Confirm checks both password fields, that they match, and the code, then calls
 * MallApi.changeLoginPassword and drives the progress button. onDestroy removes any pending
 * countdown post.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.MallApi;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;

/**
 * 修改登录密码
 */
public class ChangePwdActivity extends AbsActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView getCodeView, phoneView, phoneTitleView;
    private TextInputEditText passwordView, passworView1, codeView;
    private CommonButton confirmView;
    /**
     * These layouts show the field errors set in onClick; the watchers added in main() clear each
     * one again.
     */
    private TextInputLayout code_editlayout, pwd_editlayout, pwd_editlayout1;


    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.changepwd_activity_layout;
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void main() {
        StatusBarUtils.setStatusBar(this);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);

        pwd_editlayout = this.findViewById(R.id.pwd_editlayout);
        passwordView = this.findViewById(R.id.pwd_edit);

        pwd_editlayout1 = this.findViewById(R.id.pwd_editlayout1);
        passworView1 = this.findViewById(R.id.pwd_edit1);

        code_editlayout = this.findViewById(R.id.code_editlayout);
        codeView = this.findViewById(R.id.code_edit);
        getCodeView = this.findViewById(R.id.getcode);
        phoneView = this.findViewById(R.id.phone);
        confirmView = this.findViewById(R.id.confirm_button);
        getCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        phoneTitleView = this.findViewById(R.id.title);

        // Each watcher clears its layout's error as soon as its field changes.
        // setErrorEnabled(false) also removes the space the error text took.
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error is reset only while one is shown, so ordinary typing leaves the layout
                // alone.
                if (!TextUtils.isEmpty(pwd_editlayout.getError())) {
                    pwd_editlayout.setError("");
                    pwd_editlayout.setErrorEnabled(false);
                }
            }
        });

        passworView1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(pwd_editlayout1.getError())) {
                    pwd_editlayout1.setError("");
                    pwd_editlayout1.setErrorEnabled(false);
                }
            }
        });

        codeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(code_editlayout.getError())) {
                    code_editlayout.setError("");
                    code_editlayout.setErrorEnabled(false);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The checks run in order and stop at the first failure. Missing passwords are flagged on
        // their layouts, while a mismatch or a missing code is shown as a toast.
        if (id == R.id.confirm_button) {
            if (TextUtils.isEmpty(passwordView.getText().toString())) {
                pwd_editlayout.setError("请输入新密码");
            } else if (TextUtils.isEmpty(passworView1.getText().toString())) {
                pwd_editlayout1.setError("请输入确认新密码");
            } else if (!passwordView.getText().toString().equals(passworView1.getText().toString())) {
                ToastUtils.showMessage("两次密码输入不一致");
            } else if (TextUtils.isEmpty(codeView.getText().toString())) {
                ToastUtils.showMessage("请输入验证码");
            } else {
                confirmView.setText("提交中");
                confirmView.startProgress();
                // Both password fields are sent, though by this point they hold the same text.
                addHttpRequest(MallApi.changeLoginPassword(passwordView.getText().toString(), passworView1.getText().toString(), codeView.getText().toString(), new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        confirmView.setText("提交失败");
                        // As on the nickname screen, the listener is set before reset() so the
                        // label returns to "确认修改" when the reset animation ends.
                        confirmView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                confirmView.setText("确认修改");
                                confirmView.clearDrawable();
                            }
                        });
                        confirmView.reset();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String response, String logId) {
                        confirmView.setText("修改成功");
                        // The listener comes before showProgress() so that onBack() runs once the
                        // success animation is done.
                        confirmView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                onBack();
                            }
                        });
                        confirmView.showProgress();

                    }
                }));
            }

        } else if (id == R.id.getcode) {
            // A code is requested only when a user is logged in and has a phone; otherwise the tap
            // does nothing.
            User user = CommonAppContext.sInstance.getLoginUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getPhone())) {
                    addHttpRequest(MallApi.verifyAuth2(new HttpCallback() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.createLoadingDialog(mContext, "短信验证码发送中...");
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String response, String logId) {
                            ToastUtils.showMessage(msg);
                            // The countdown starts right away: the first run happens on the next
                            // loop pass, not after a second.
                            handler.post(runnable);
                        }
                    }));
                }

            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * runnable's view updates run there.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before another code may be requested. The runnable counts it down and sets it
     * back to 60 when it reaches 0.
     */
    private int count = 60;
    /**
     * Trace from count = 60: the first run shows "60秒后重试", disables the view, drops count to 59
     * and reposts after 1000 ms. The run that finds count = 0 restores the label, the color and
     * the enabled state. So the chain makes 61 runs and lasts about 60 seconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The label is written before the branch, so in the count = 0 run it is set and then
            // at once replaced with "获取验证码".
            getCodeView.setText(count + "秒后重试");
            if (count > 0) {
                getCodeView.setEnabled(false);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary1));
                count--;
                handler.postDelayed(runnable, 1000);
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.global));
                getCodeView.setText("获取验证码");
                count = 60;
                // The else branch does not repost, so the chain ends here; this call also drops
                // any other pending post of the same runnable.
                handler.removeCallbacks(runnable);
            }

        }
    };

    @Override
    public void onDestroy() {
        // Pending countdown posts are removed first, so the runnable cannot touch this activity's
        // views after it is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();


        // This check runs on every resume, so coming back from the bind screen decides again
        // whether the buttons are enabled.
        User user = CommonAppContext.sInstance.getLoginUser();
        if (user == null) return;
        String phone = user.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneTitleView.setText("已绑定手机：");
            // mask the digits at positions 3..6
            phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            getCodeView.setEnabled(true);
            confirmView.setEnabled(true);
            // This removes the bind-link listener that an earlier resume may have set while no
            // phone was bound.
            phoneView.setOnClickListener(null);
        } else {
            phoneTitleView.setText("未绑定手机。");
            phoneView.setText("去绑定");
            phoneView.setTextColor(ResourceUtil.getColor(R.color.font_color_M));
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(BindPhoneActivity.class, phoneView);
                }
            });
            // With both disabled, no code can be requested and nothing submitted until a phone is
            // bound.
            getCodeView.setEnabled(false);
            confirmView.setEnabled(false);

        }


    }
}
