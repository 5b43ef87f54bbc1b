/*
 * Lets a user bind a phone number by requesting an SMS code and then confirming the number with
 * that code. Tapping the code link checks the number, requests a code and, once the server
 * accepts, starts a once-per-second countdown on that link; the handler and runnable share the
 * count field. Tapping confirm checks both inputs, puts the button into its progress state and
 * hands the reply to BindPhoneCallback, which goes on to a user-info refresh. Those callback and
 * listener classes drive the confirm button directly and call sendPhoneNumToPlus after the refresh
 * succeeds.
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

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.AppLogger;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.xutils.common.Callback.Cancelable;

@SuppressLint(value = {"ResourceType"})
public class BindPhoneActivity extends AbsActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextInputLayout phoneEditLayout;
    private TextInputEditText phoneEdit;
    private TextInputEditText codeView;
    private TextView getCodeView;
    // Package-visible so the callbacks and anim-finish listeners in this package can set its label
    // and run its animations.
    CommonButton confirmView;
    private Handler handler = new Handler();
    // Seconds left before another code may be requested; the runnable puts it back to 60 when the
    // countdown ends, so the next request starts fresh.
    private int count = 60;
    // Counts down the resend delay on the get-code button once per second.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The label is set before the check, so the tick at 0 briefly shows zero and is then
            // replaced by the normal label; starting from 60, this gives 61 ticks, about a minute
            // disabled.
            getCodeView.setText(count + "秒后重试");
            if (count > 0) {
                // Disabling the link blocks a second code request, and with it a second chain of
                // posts, while the countdown runs.
                getCodeView.setEnabled(false);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary1));
                count--;
                handler.postDelayed(this, 1000);
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.global));
                getCodeView.setText("获取验证码");
                count = 60;
                // Nothing is reposted at zero, so the chain ends here; removing callbacks also
                // drops any pending copy.
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.bindphone_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void main() {
        StatusBarUtils.init(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        phoneEditLayout = findViewById(R.id.phone_edit_layout);
        phoneEdit = findViewById(R.id.phone_edit);
        codeView = findViewById(R.id.code_edit);
        getCodeView = findViewById(R.id.getcode);
        confirmView = findViewById(R.id.confirm_button);
        getCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears an error set by onClick as soon as the user edits the number, and only
                // when one is showing.
                if (!TextUtils.isEmpty(phoneEditLayout.getError())) {
                    phoneEditLayout.setError("");
                    phoneEditLayout.setErrorEnabled(false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_button) {
            // Only emptiness is checked here; the number's format is left to the server.
            final String phoneNum = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                phoneEditLayout.setError("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(codeView.getText().toString())) {
                ToastUtils.showMessage("请输入验证码");
                return;
            }
            // The button shows progress before the request goes out; BindPhoneCallback and the
            // classes it creates later finish or reset it.
            confirmView.setText("绑定中");
            confirmView.startProgress();
            Cancelable cancelable = MallApi.bindPhone(phoneNum, codeView.getText().toString(), new BindPhoneCallback(this,phoneNum));
            addHttpRequest(cancelable);
        } else if (id == R.id.getcode) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                phoneEditLayout.setError("请输入手机号码");
                return;
            }
            Cancelable cancelable = MallApi.verifyAuth(phoneEdit.getText()
                    .toString(), "binding", new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "短信验证码发送中...");
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String responseString, String baseUrl) {
                    ToastUtils.showMessage(msg);
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the link usable.
                    handler.post(runnable);

                }
            });
            addHttpRequest(cancelable);
        }
    }

    // Reports the newly bound number through addReceiveUser; the result is only logged, so a
    // failure here never undoes a completed bind.
    final void sendPhoneNumToPlus(final String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            Cancelable cancelable = MallApi.addReceiveUser(phoneNum,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Data data, String responseString, String baseUrl) {
                            AppLogger.d("发送号码phoneNum = 【" + phoneNum + "】到plus成功，msg = 【" + msg + "】");
                        }

                        @Override
                        public void onError() {
                            AppLogger.d("发送号码phoneNum = 【" + phoneNum + "】到plus失败！");
                        }
                    });
            addHttpRequest(cancelable);
        } else {
            AppLogger.e("号码为空，发送号码到plus失败！");
        }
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
    public void onAnitionEnd() {

    }

    @Override
    public void onDestroy() {
        // Dropping pending posts keeps the countdown from touching this activity's views after it
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
