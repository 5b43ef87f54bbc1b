/*
 * Shows the account-security screen, which masks the logged-in user's phone number and sends each
 * settings row to its own page or check. The rows cover password, WeChat binding, phone binding,
 * real-name verification, transaction password and exchange-account binding. Rows that depend on
 * server state first call a MallApi method and choose the next page from the callback result.
 * Account deregistration goes through a confirm dialog and then an SMS-code dialog. That dialog's
 * code button shares one handler, one runnable and the `count` field to run a 60-second resend
 * countdown. A successful deregistration clears stored tokens and the in-memory user, posts a
 * logout event, and finishes the screen.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CheckResultBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.textfield.TextInputEditText;

import app.api.MallApi;

import app.image.PriceText;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

public class AnquanActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView wechatView;
    private TextView phoneView;
    private boolean isNeedAuthPhone = false;

    private CardView unboundExChangeAccountRootView;

    /**
     * Main-thread handler that drives the resend countdown; onDestroy removes its pending
     * callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before the code button is re-enabled; the runnable decrements it and resets it
     * to 60 when it reaches zero.
     */
    private int count = 60;

    /**
     * Each run reposts itself one second later until count reaches zero. Starting from 60, it runs
     * 61 times, showing 60 down to 1 over about 60 seconds. It uses getCodeView, so it must only
     * be started after showAuthDialog has assigned that view.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The label is set before the check, so on the final run the "0秒后重试" text is replaced
            // at once by the reset text in the else branch.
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
                // On the final run no new post has been queued, so this removal only clears
                // anything posted again in the meantime.
                handler.removeCallbacks(runnable);
            }
        }
    };

    private void setData() {
        User user = CommonAppContext.sInstance.getLoginUser();
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {

            // Masks the four characters at indices 3–6, e.g. 13812345678 becomes 138****5678. The
            // phone needs at least 7 characters or substring throws. Only the characters at
            // indices 3–6 are replaced.
            String strAsterisk1 = user.getPhone().substring(3, 7);
            String strAsterisk2 = "****";

            String phoneStr1 = user.getPhone();
            phoneStr1 = phoneStr1.substring(0, 3) + strAsterisk2 + phoneStr1.substring(7);

            phoneView.setText(phoneStr1);
        }
    }

    private TextView getCodeView;

    @Override
    public int getLayoutId() {
        return R.layout.anquan_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        //透明状态栏
        StatusBarUtils.setTransparent(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        wechatView = findViewById(R.id.wechat);
        phoneView = findViewById(R.id.phone);

        unboundExChangeAccountRootView = findViewById(R.id.unboundExChangeAccountRootView);
        // The card is hidden by default in the layout and is shown only when this static flag is
        // true.
        if (PriceText.isClickEnabled()) {
            unboundExChangeAccountRootView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.changepwd_layout).setOnClickListener(this);
        findViewById(R.id.bindwechat_layout).setOnClickListener(this);
        findViewById(R.id.bind_phone).setOnClickListener(this);
        findViewById(R.id.release_layout).setOnClickListener(this);
        findViewById(R.id.realNameAuthentication).setOnClickListener(this);
        findViewById(R.id.transactionPwdLayout).setOnClickListener(this);//设置交易密码
        findViewById(R.id.unboundExchangeAccountLayout).setOnClickListener(this);
        // Fills the masked phone number once at startup; refreshData calls it again later when
        // user info changes.
        setData();
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.changepwd_layout) {
            ((AbsActivity) mContext).startActivityWithAnimotion(ChangePwdActivity.class, view);
        } else if (id == R.id.bindwechat_layout) {
            ((AbsActivity) mContext).startActivityWithAnimotion(bindWechatActivity.class, view);

        } else if (id == R.id.bind_phone) {

            // A user who already has a phone number gets a toast and stays here, so the bind page
            // opens only for accounts with no phone.
            User user = CommonAppContext.sInstance.getLoginUser();
            if (user != null && !TextUtils.isEmpty(user.getPhone())) {
                ToastUtils.showMessage("已绑定");
                return;
            }
            ((AbsActivity) mContext).startActivityWithAnimotion(BindPhoneActivity.class, view);

        } else if (id == R.id.release_layout) {

            DialogUitl.createConfirmDialog(mContext, "账户注销须知", "账号注销功能将删除您的账号信息及账号下相关的所有数据，届时，您将无法再使用此账号登录，是否继续注销？", "算了",
                    "注销", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickNegative() {
                            // The deregistration logic runs from onClickNegative, and
                            // onClickPostive does nothing here. The user is read again at click
                            // time because the login may have ended while the dialog was open.
                            User user = CommonAppContext.sInstance.getLoginUser();

                            if (user == null) {

                                // With no logged-in user, the login screen is started from the
                                // application context, so it needs FLAG_ACTIVITY_NEW_TASK. The
                                // stored tokens and user id are then removed.
                                Intent intent = new Intent();
                                intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                CommonAppContext.sInstance.startActivity(intent);
                                ToastUtils.showMessage("请登录！");
                                PreferenceHelper.remove("user_token");
                                PreferenceHelper.remove("mer_token");
                                PreferenceHelper.remove("userid");

                                return;
                            }

                            // Deregistration needs an SMS code sent to the bound phone, so
                            // accounts without a phone are refused with a toast.
                            if (!TextUtils.isEmpty(user.getPhone())) {

                                showAuthDialog(user);
                            } else {
                                ToastUtils.showMessage("未绑定手机号码的账号暂不支持注销");
                            }
                        }

                        @Override
                        public void onClickPostive() {
                        }
                    }).show();

        } else if (id == R.id.realNameAuthentication) {

            // Reloads the spread info through IntentCacheUtils and reads the cached bean in
            // onDone. If the bean is null nothing happens; otherwise any nonzero certifyState
            // counts as already verified.
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    spredInfoBean spredInfoBean = IntentCacheUtils.getInstance().getSpreadInfo();
                    if (spredInfoBean != null) {
                        int certifyState = spredInfoBean.getCertifyState();
                        if (certifyState != 0) {
                            ToastUtils.showMessage("实名认证已完成");
                        } else {
                            ((AbsActivity) mContext).startActivityWithAnimotion(AuthActivity.class, view);
                        }
                    }
                }
            });

        } else if (id == R.id.transactionPwdLayout) {

            addHttpRequest(MallApi.checkPasswordExists(new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                }

                @Override
                public void onSuccess(int code, String msg, Data info, String result, String allData) {

                    Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
                    // The server result is compared as a raw string: exactly "true" gives pageType
                    // 1, and anything else, including null, gives 0.
                    intent.putExtra("pageType", "true".equals(result) ? 1 : 0);

                    ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                }
            }));

        } else if (id == R.id.unboundExchangeAccountLayout) {

            addHttpRequest(MallApi.checkIntegralBindingExists(new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "请稍候……");
                }

                @Override
                public void onSuccess(int code, String msg, Data info, String result, String allData) {
                    // 未绑定账号则去绑定；已绑定但未设置交易密码则提示；否则去解绑页面
                    CheckResultBean checkResultBean = JsonUtils.fromJson(result, CheckResultBean.class);

                    if (!checkResultBean.isAccountFlag()) {

                        startActivityWithAnimotion(BindExchangeAccountActivity.class, view);
                    } else {

                        if (!checkResultBean.isPasswordFlag()) {

                            ToastUtils.showMessage("请先设置交易密码");
                        } else {
                            startActivityWithAnimotion(UnboundExchangeAccountActivity.class, view);
                        }
                    }

                }
            }));
        }

    }

    private void showAuthDialog(final User user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated with a null root because AlertDialog attaches it itself through
        // setView.
        final View view = inflater.inflate(R.layout.releaseuser_dialog_layout, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The phone section of the layout is hidden by default and becomes visible only for a user
        // with a non-empty phone. The masking below uses the same 3–7 substring rule as setData.
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
            view.findViewById(R.id.auth_phone_layout).setVisibility(View.VISIBLE);
        }
        final TextInputEditText codeEdit = view.findViewById(R.id.code_edit);

        TextView phone = view.findViewById(R.id.phone);

        String strAsterisk1 = user.getPhone().substring(3, 7);
        String strAsterisk2 = "****";

        String phoneStr1 = user.getPhone();

        phoneStr1 = phoneStr1.substring(0, 3) + strAsterisk2 + phoneStr1.substring(7);
        phone.setText(phoneStr1);

        // The runnable writes to this shared field, so each time the dialog opens the countdown is
        // pointed at the newest dialog's button.
        getCodeView = view.findViewById(R.id.getcode);
        CommonButton commonButton = view.findViewById(R.id.release_view);
        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty code stops here with a toast and no request. Otherwise the code text is
                // read again from the field and passed to releaseUser.
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage("请先输入验证码");
                } else {
                    // The request handle goes to addHttpRequest so the base activity can track it
                    // along with the other requests this screen starts.
                    Callback.Cancelable cancelable = MallApi.releaseUser(new HttpCallback() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.createLoadingDialog(mContext, "账号注销中...");
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data info, String result, String allData) {
                            ToastUtils.showMessage("账号注销成功");
                            // Removes the persisted tokens, user id and account. It also clears
                            // the token and user in CommonAppContext, so getLoginUser has no
                            // logged-in user in this process afterwards.
                            PreferenceHelper.remove("user_token");
                            PreferenceHelper.remove("mer_token");
                            PreferenceHelper.remove("userid");
                            PreferenceHelper.remove("user_account");

                            CommonAppContext.sInstance.setUserToken(null);
                            CommonAppContext.sInstance.setUser(null);
                            // Other screens listening on the event bus receive this string and can
                            // react to the logout.
                            EventBusHelper.getInstance().post("refresh_data_exit_login");

                            // The dialog is dismissed before finish so it is not left attached to
                            // a finishing activity.
                            dialog.dismiss();
                            finish();
                        }
                    }, codeEdit.getText().toString());
                    addHttpRequest(cancelable);
                }
            }
        });
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an SMS code for the user's full, unmasked phone with the "del_user"
                // purpose. The countdown starts only in onSuccess, so a failed send leaves the
                // button enabled.
                Callback.Cancelable cancelable = MallApi.verifyAuth(user.getPhone(), "del_user", new HttpCallback() {
                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(mContext, "短信验证码发送中...");
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data info, String result, String allData) {
                        ToastUtils.showMessage(msg);
                        // post runs the runnable on the next loop pass. Pressing the button again
                        // is blocked because the first run disables it.
                        handler.post(runnable);
                    }
                });
                addHttpRequest(cancelable);
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Removing pending callbacks stops a running countdown from touching the dialog's button
        // after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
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

    /**
     * Receives String events from the event bus on the main thread. Only "refreshUSerInfo"
     * re-reads the user and updates the masked phone; every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        if (msg.equals("refreshUSerInfo")) {
            setData();
        }
    }

}
