/*
 * Runs one screen that switches between account login and phone-number registration, tracked by
 * the int field type, where 0 means login and 1 means register. A successful login chains three
 * requests: login, then getUserInfo, then reLoginMerchant only when the user carries a merchant id
 * above zero. The tokens, account and user are stored before the screen announces success and
 * closes. Registration first requires the agreement checkbox. That checkbox can only be ticked
 * once each of the three agreement pages has come back with RESULT_OK, using request codes 1013,
 * 1012 and 1014. After registering, the screen drops back into login mode with the phone number
 * filled in as the account.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.MallApi;

import app.image.OrderActionHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import cache.UserCache;

import event.EventBusHelper;

import app.http.HttpCallback;
import util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

/**
 * Handles clicks for every button on the screen, so onClick tells them apart by view id. The base
 * AbsActivity calls main() to set up the screen and getLayoutId() to choose the layout.
 */
public class LoginActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Account field for login mode; its dropdown suggests accounts from UserCache, and main()
     * pre-fills it with the last stored account.
     */
    private AppCompatAutoCompleteTextView loginAccount;
    private TextInputLayout pwd_editlayout,phone_layout;
    /**
     * passwordView is shared by both modes, while passwordView1, the nickname and the phone field
     * are only visible in register mode.
     */
    private TextInputEditText phoneEditView,passwordView, codeView,passwordView1,nickNameEditView;
    private CommonButton button;
    private TextView mTitleView,hintView;
    private TextView goView,xieyiView;
    private TextView forgetView;
    //0是使用账号登入，1是使用注册
    private int type;
    private TextInputLayout loginAccountLayout;
    private AppCompatCheckBox checkBox;
    /**
     * One flag per agreement page, in the order service agreement (1013), privacy policy (1012),
     * user agreement (1014). Each is set to true only in onActivityResult and is never set back to
     * false here.
     */
    private boolean isViewxieyi1, isViewxieyi2, isViewxieyi3;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }


    /**
     * Sets up the account suggestions: a styled dropdown whose width is the screen width minus the
     * dp_92 dimension. For example, a 1080 px screen and a dimension of 276 px give an 804 px
     * list.
     */
    private void initAutoCompleteData() {
        loginAccount.setDropDownBackgroundResource(R.drawable.shape_login_account_list_bg);
        loginAccount.setDropDownWidth((int) (ResourceUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.dp_92)));
        // The list comes from UserCache; the adapter shows it one entry per row with the
        // platform's single-line dropdown layout.
        List<String> list = UserCache.getInstance().getAccountList();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                list);
        loginAccount.setAdapter(adapter);
    }

    /**
     * Builds the agreement sentence with three clickable spans, each opening one document page for
     * a result. The span ranges are character offsets into the literal: 5 to 20, 21 to 27 and 28
     * to 34. Each range is end-exclusive and covers one title in 《》 brackets, brackets included.
     * Changing the text means recounting these offsets.
     */
    private void setXieyiView() {
        SpannableString spannableString = new SpannableString("阅读并同意《示例商城软件许可及服务协议》、《隐私政策》、《用户协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textPaint) {
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setUrl("http://site.mall.example/service.html");
                webViewBean.setTopBarString("示例商城软件许可及服务协议");
                webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                // The bottom area is only requested while this document has not yet come back OK,
                // so a page that was already confirmed opens without it.
                webViewBean.setShowBottom(!isViewxieyi1);
                // Request code 1013 must match the branch in onActivityResult that sets
                // isViewxieyi1.
                OrderActionHelper.getInstance(mContext).openWebViewForResult(LoginActivity.this,webViewBean,1013);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtil.getColor(R.color.font_color_M));       //设置颜色
                ds.setUnderlineText(true);//设置下划线
            }
        }, 5, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textPaint) {
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setUrl("https://www.mall.example/newPrivacy/Privacy.html");
                webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                webViewBean.setTopBarString("隐私政策");
                webViewBean.setShowBottom(!isViewxieyi2);
                // Code 1012 maps to isViewxieyi2 (privacy policy) in onActivityResult.
                OrderActionHelper.getInstance(mContext).openWebViewForResult(LoginActivity.this,webViewBean,1012);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtil.getColor(R.color.font_color_M));       //设置颜色
                ds.setUnderlineText(true);//设置下划线
            }
        }, 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textPaint) {
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setUrl("http://site.mall.example/userservice.html");
                webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                webViewBean.setTopBarString("用户协议");
                webViewBean.setShowBottom(!isViewxieyi3);
                // Code 1014 maps to isViewxieyi3 (user agreement) in onActivityResult.
                OrderActionHelper.getInstance(mContext).openWebViewForResult(LoginActivity.this,webViewBean,1014);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtil.getColor(R.color.font_color_M));       //设置颜色
                ds.setUnderlineText(true);//设置下划线
            }
        }, 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would draw the spans but their onClick would
        // never fire.
        xieyiView.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiView.setText(spannableString);
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        StatusBarUtils.setStatusBar(this);
        mTitleView = findViewById(R.id.titleview);
        loginAccountLayout = findViewById(R.id.loginAccountLayout);
        loginAccount = findViewById(R.id.loginAccount);
        phone_layout = findViewById(R.id.phone_layout);
        pwd_editlayout = findViewById(R.id.pwd_editlayout);
        passwordView = findViewById(R.id.pwd_edit);
        phoneEditView = findViewById(R.id.phone_edit);
        passwordView1 = findViewById(R.id.pwd_edit1);
        codeView = findViewById(R.id.code_edit);
        button = findViewById(R.id.confirm_button);
        hintView = findViewById(R.id.hint);
        goView = findViewById(R.id.goregister);
        forgetView = findViewById(R.id.forgetpwd);
        nickNameEditView = findViewById(R.id.nickname_edit);
        checkBox = findViewById(R.id.checkbox);
        xieyiView = findViewById(R.id.xieyi);

        button.setOnClickListener(this);
        findViewById(R.id.goregister).setOnClickListener(this);
        findViewById(R.id.qq_login).setOnClickListener(this);
        findViewById(R.id.wechat_login).setOnClickListener(this);
        findViewById(R.id.close_view).setOnClickListener(this);
        checkBox.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        // "user_account" is written by a successful login below, so a returning user sees their
        // last account with the cursor placed at its end.
        String account = PreferenceHelper.getString("user_account");
        if (!TextUtils.isEmpty(account)) {
            loginAccount.setText(account);
            loginAccount.setSelection(account.length());
        }
        setXieyiView();
        initAutoCompleteData();
    }


    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1013) {
                isViewxieyi1 = true;
                if (isViewxieyi2 && isViewxieyi3) {
                    checkBox.setChecked(true);
                }
            } else if (requestCode == 1012) {
                isViewxieyi2 = true;
                if (isViewxieyi1 && isViewxieyi3) {
                    checkBox.setChecked(true);
                }
            } else if (requestCode == 1014) {
                isViewxieyi3 = true;
                if (isViewxieyi1 && isViewxieyi2) {
                    checkBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Shows the failure label and queues a finish callback that clears the button's drawable and
     * restores the "登录" label. reset() is then called to leave the progress state.
     */
    private void showLoginFailed() {
        button.setText("登录失败");
        button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
            @Override
            public void onFinish() {
                button.clearDrawable();
                button.setText("登录");
            }
        });
        button.reset();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each case either returns early on a validation failure or ends
        // with break.
        switch (v.getId()) {
            // By the time this listener runs, the checkbox has already toggled itself as part of
            // the platform's click handling. Each unread-document branch below therefore flips it
            // back, so the box cannot be ticked before all three pages are confirmed. The
            // documents are opened in order service, privacy, user agreement, one per tap.
            case R.id.checkbox: {
                if (!isViewxieyi1) {
                    WebViewBean webViewBean = new WebViewBean();
                    webViewBean.setUrl("http://site.mall.example/service.html");
                    webViewBean.setTopBarString("示例商城软件许可及服务协议");
                    webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                    webViewBean.setShowBottom(true);
                    Intent intent = new Intent(mContext, WebViewActivity1.class);
                    intent.putExtra("webViewbean", webViewBean);
                    try {
                        // Uses the same request code as the matching span, so onActivityResult
                        // treats both entry points the same way.
                        startActivityForResult(intent, 1013);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showMessage("请先阅读并同意《示例商城软件许可及服务协议》");
                    // Undoes the toggle the click just made, since the service agreement has not
                    // been confirmed yet.
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
                if (!isViewxieyi2) {
                    WebViewBean webViewBean = new WebViewBean();
                    webViewBean.setUrl("https://www.mall.example/newPrivacy/Privacy.html");
                    webViewBean.setTopBarString("隐私政策");
                    webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                    webViewBean.setShowBottom(true);
                    Intent intent = new Intent(mContext, WebViewActivity1.class);
                    intent.putExtra("webViewbean", webViewBean);
                    try {
                        startActivityForResult(intent, 1012);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showMessage("请先阅读并同意《隐私政策》");
                    // Same undo for the privacy policy, which is only reached once the service
                    // agreement is confirmed.
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
                if (!isViewxieyi3) {
                    WebViewBean webViewBean = new WebViewBean();
                    webViewBean.setUrl("http://site.mall.example/userservice.html");
                    webViewBean.setTopBarString("用户协议");
                    webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
                    webViewBean.setShowBottom(true);
                    Intent intent = new Intent(mContext, WebViewActivity1.class);
                    intent.putExtra("webViewbean", webViewBean);
                    try {
                        startActivityForResult(intent, 1014);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showMessage("请先阅读并同意《用户协议》");
                    // Same undo for the user agreement, the last document in the order.
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
            }
            // Reached only when all three flags are true, so the user's own toggle is kept.
            break;
            case R.id.confirm_button:
                //登入或者注册
                if (type == 0) {
                    // Login mode: an empty account or password shows an error on its input layout
                    // and sends nothing.
                    if (TextUtils.isEmpty(loginAccount.getText().toString())) {
                        loginAccountLayout.setError("请输入账号");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordView.getText().toString())) {
                        pwd_editlayout.setError("请输入密码");
                        return;
                    }
                    button.setText("登录中");
                    button.startProgress();
                    // The callbacks below run in sequence: login stores the token and user, then
                    // getUserInfo loads the full user, then an optional merchant re-login runs.
                    // Any error or empty user shows the failure state on the button.
                    Callback.Cancelable cancelable = MallApi.login(loginAccount.getText().toString(), passwordView.getText().toString(), new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            button.setText("登录失败");
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    button.clearDrawable();
                                    button.setText("登录");
                                }
                            });
                            button.reset();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String body, String allData) {
                            try {
                                // Reads the login response body directly as JSON; a parse failure
                                // drops to the catch, which shows the failure state.
                                JSONObject jsonObject = new JSONObject(body);
                                if (!jsonObject.isNull("token")) {
                                    String tokenStr = jsonObject.getString("token");
                                    // Normalises the token so it always carries the scheme prefix.
                                    // For example "abc123" becomes "Bearer abc123", while "Bearer
                                    // abc123" is kept as is. The result goes to both the
                                    // preference store and the app context.
                                    if (!tokenStr.startsWith("Bearer")) {
                                        tokenStr = "Bearer " + tokenStr;
                                    }
                                    PreferenceHelper.putValue("user_token", tokenStr);
                                    CommonAppContext.sInstance.setUserToken(tokenStr);
                                }
                                // Saves the uid and account from the embedded user object;
                                // "user_account" is what main() reads back on the next launch.
                                if (!jsonObject.isNull("user")) {
                                    User user = JsonUtils.fromJson(jsonObject.getString("user"), User.class);
                                    PreferenceHelper.putValue("userid", user.getUid());
                                    PreferenceHelper.putValue("user_account", user.getAccount());
                                }
                                // Issued only after the token has been stored in the preferences
                                // and app context.
                                Callback.Cancelable getUserInfo = MallApi.getUserInfo(new HttpCallback() {
                                    @Override
                                    public void onError() {
                                        super.onError();
                                        button.setText("登录失败");
                                        button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                            @Override
                                            public void onFinish() {
                                                button.clearDrawable();
                                                button.setText("登录");
                                            }
                                        });
                                        button.reset();
                                    }

                                    @Override
                                    public void onSuccess(int code, String msg, Data data, String body, String allData) {
                                        User user = JsonUtils.fromJson(body, User.class);
                                        // A null user or a uid of 0 or less counts as a failed
                                        // login, even though the request itself succeeded.
                                        if (user != null && user.getUid() > 0) {
                                            UserCache.getInstance().saveUser(user);
                                            CommonAppContext.sInstance.setUser(user);
                                            // Users with a merchant id above zero need a merchant
                                            // token before the screen can close; all others finish
                                            // straight away in the else branch.
                                            if (user.getServiceBean() != null && user.getServiceBean().getMer_id() > 0) {
                                                Callback.Cancelable merlogin = MallApi.reLoginMerchant(new HttpCallback() {
                                                    @Override
                                                    public void onError() {
                                                        super.onError();
                                                        button.setText("登录失败");
                                                        button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                                            @Override
                                                            public void onFinish() {
                                                                button.clearDrawable();
                                                                button.setText("登录");
                                                            }
                                                        });
                                                        button.reset();
                                                    }

                                                    @Override
                                                    public void onSuccess(int code, String msg, Data data, String body, String allData) {
                                                        try {
                                                            // A missing or unparsable merchant token is only
                                                            // logged; the login still ends in the success state.
                                                            JSONObject jsonObject = new JSONObject(body);
                                                            if (!jsonObject.isNull("token")) {
                                                                String tokenStr = jsonObject.getString("token");
                                                                CommonAppContext.sInstance.setMerToken(tokenStr);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        button.setText("登录成功");
                                                        //通知刷新用户信息
                                                        EventBusHelper.getDefault().post("refresh_data_after_login");
                                                        // The screen closes only when the success animation
                                                        // finishes, after the refresh event has already been
                                                        // posted.
                                                        button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                                            @Override
                                                            public void onFinish() {
                                                                LoginActivity.this.finish();
                                                            }
                                                        });
                                                        button.showProgress();
                                                    }
                                                });
                                                addHttpRequest(merlogin);
                                            } else {
                                                // Success path for users without a merchant id: it
                                                // posts the same refresh event and closes in the
                                                // same way.
                                                button.setText("登录成功");
                                                //通知刷新用户信息
                                                EventBusHelper.getDefault().post("refresh_data_after_login");
                                                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                                    @Override
                                                    public void onFinish() {
                                                        LoginActivity.this.finish();
                                                    }
                                                });
                                                button.showProgress();
                                            }
                                        } else {
                                            // Reached when the user info cannot be parsed into a
                                            // user with a positive uid.
                                            showLoginFailed();
                                        }
                                    }
                                });
                                // Each request's Cancelable is handed to AbsActivity through
                                // addHttpRequest, the same way as the login request.
                                addHttpRequest(getUserInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showLoginFailed();
                            }
                        }
                    });
                    addHttpRequest(cancelable);
                } else {
                    String phone = phoneEditView.getText().toString();
                    // Register mode: checks run in order and the first failure wins. The phone
                    // must be non-blank and digits only, so "138 0000" fails the second check
                    // because of the space.
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
                        phoneEditView.setError("请输入手机号码");
                        return;
                    }
                    if (!TextUtils.isDigitsOnly(phone)) {
                        phoneEditView.setError("账号只能是纯数字并且不能包含空格");
                        return;
                    }
                    if (TextUtils.isEmpty(nickNameEditView.getText().toString())) {
                        nickNameEditView.setError("请输入昵称");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordView.getText().toString())) {
                        passwordView.setError("请输入密码");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordView1.getText().toString())) {
                        passwordView1.setError("请确认密码");
                        return;
                    }
                    // Both password fields must match exactly; no trimming is done.
                    if (!passwordView.getText().toString().equals(passwordView1.getText().toString())) {
                        ToastUtils.showMessage("两次密码输入不一致");
                        return;
                    }
                    // The checkbox can only be ticked after all three agreement pages are
                    // confirmed, so this gate also enforces that they were read.
                    if (!checkBox.isChecked()) {
                        ToastUtils.showMessage("请先阅读并同意相关协议及政策");
                        return;
                    }
                    button.setText("注册中");
                    button.startProgress();
                    // Registration sends the phone number as the account, together with the
                    // nickname and password; it does not log the user in.
                    Callback.Cancelable cancelable = MallApi.register(phoneEditView.getText().toString(), nickNameEditView.getText().toString(), passwordView.getText().toString(), new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            button.setText("注册失败");
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    button.clearDrawable();
                                    button.setText("注册");
                                }
                            });
                            button.reset();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String body, String allData) {
                            button.setText("注册成功");
                            // Once the success animation ends, the view switches to login mode. It
                            // mirrors the goregister branch, but keeps passwordView filled, so the
                            // new account can log in straight away with the same password.
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    button.clearDrawable();
                                    button.setText("登录");
                                    // Copies the registered phone number into the login account
                                    // field.
                                    loginAccount.setText(phoneEditView.getText());
                                    loginAccountLayout.setVisibility(View.VISIBLE);
                                    phone_layout.setVisibility(View.GONE);
                                    findViewById(R.id.getcode_layout).setVisibility(View.GONE);
                                    findViewById(R.id.pwd_editlayout1).setVisibility(View.GONE);
                                    findViewById(R.id.nickname_editlayout).setVisibility(View.GONE);
                                    findViewById(R.id.xieyi_layout).setVisibility(View.GONE);
                                    forgetView.setVisibility(View.VISIBLE);
                                    hintView.setText("还没有账号？");
                                    goView.setText("立即注册");
                                    mTitleView.setText("登录");
                                    // Must be reset to 0 so that the next confirm tap takes the
                                    // login branch.
                                    type = 0;
                                }
                            });
                            button.showProgress();
                        }
                    });
                    addHttpRequest(cancelable);
                }
                break;
            case R.id.goregister:
                //切换登入或者注册
                if (type == 0) {
                    // Switches from login to register mode. It clears both password fields so a
                    // login password is not reused by accident. getcode_layout stays hidden in
                    // both modes.
                    button.setText("注册");
                    loginAccountLayout.setVisibility(View.GONE);
                    phone_layout.setVisibility(View.VISIBLE);
                    findViewById(R.id.getcode_layout).setVisibility(View.GONE);
                    findViewById(R.id.pwd_editlayout1).setVisibility(View.VISIBLE);
                    findViewById(R.id.nickname_editlayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.xieyi_layout).setVisibility(View.VISIBLE);
                    forgetView.setVisibility(View.GONE);
                    passwordView.setText("");
                    passwordView1.setText("");
                    hintView.setText("已有账号？");
                    goView.setText("立即登录");
                    mTitleView.setText("注册");
                    type = 1;
                } else {
                    // Switches back to login mode; only passwordView is cleared, because the
                    // confirm field becomes hidden.
                    button.setText("登录");
                    loginAccountLayout.setVisibility(View.VISIBLE);
                    phone_layout.setVisibility(View.GONE);
                    findViewById(R.id.getcode_layout).setVisibility(View.GONE);
                    findViewById(R.id.pwd_editlayout1).setVisibility(View.GONE);
                    findViewById(R.id.nickname_editlayout).setVisibility(View.GONE);
                    findViewById(R.id.xieyi_layout).setVisibility(View.GONE);
                    forgetView.setVisibility(View.VISIBLE);
                    passwordView.setText("");
                    hintView.setText("还没有账号？");
                    goView.setText("立即注册");
                    mTitleView.setText("登录");
                    type = 0;
                }
                break;
            case R.id.qq_login:
            case R.id.wechat_login:
                break;
            case R.id.forgetpwd:
                ((AbsActivity) mContext).startActivityWithAnimotion(ForgetPwdActivity.class, v);
                break;
            case R.id.close_view:
                // Closes the screen without logging in.
                finish();
                break;
        }
    }
}
