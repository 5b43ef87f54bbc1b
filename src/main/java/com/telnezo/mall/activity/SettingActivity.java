/*
 * Builds a settings screen whose rows open profile, security and about pages, and whose button
 * logs the user out. The profile and security rows check CommonAppContext for a logged-in user and
 * open the login activity when there is none. Logout asks for confirmation and calls
 * MallApi.logout. On success it clears stored tokens, the in-memory user and web cookies and
 * storage, posts an event string, and finishes once the button's progress animation ends. onResume
 * shows the logout button only while a user is logged in.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.GradientRelativeLayout;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;

import app.api.MallApi;

import event.EventBusHelper;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import util.StatusBarUtils;
import app.util.PreferenceHelper;
import app.util.WebDataCleaner;

public class SettingActivity extends AbsActivity implements
        View.OnClickListener{
    private Toolbar toolbar;
    private CommonButton exitLogin;
    private GradientRelativeLayout toDebugSetting;
    private View mInfoLayout;
    private View mAnquanLayout;
    private View mAboutLayout;
    @Override
    public int getLayoutId() {
        return R.layout.settting_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        exitLogin=findViewById(R.id.exit_login);
        mInfoLayout=findViewById(R.id.info_layout);
        mAnquanLayout=findViewById(R.id.anquan_layout);
        mAboutLayout=findViewById(R.id.aboutme_layout);
        toDebugSetting=findViewById(R.id.toDebugSetting);
        // The debug row is hidden here, so its click branch runs only if the row is made visible
        // again.
        toDebugSetting.setVisibility(View.GONE);
        exitLogin.setOnClickListener(this);
        mInfoLayout.setOnClickListener(this);
        mAnquanLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        toDebugSetting.setOnClickListener(this);
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(final View view) {
        final int viewId = view.getId();
        if (viewId == R.id.exit_login) {
            // The logout request starts from the dialog's onClickNegative callback; onClickPostive
            // does nothing.
            DialogUitl.createConfirmDialog(this, "提示", "确定退出登陆吗？", "取消", "确定", new DialogUitl.IClickLisenter() {
                @Override
                public void onClickPostive() {

                }

                @Override
                public void onClickNegative() {
                    exitLogin.setText("退出登录中");
                    // The button stays in its progress state while the request runs; each outcome
                    // below ends that state.
                    exitLogin.startProgress();
                    Callback.Cancelable cancelable = MallApi.logout(new HttpCallback() {
                        @Override
                        public Dialog createLoadingDialog() {
                            // Together with showLoadingDialog returning true, this supplies the
                            // loading dialog for the request.
                            return DialogUitl.createLoadingDialog(mContext, "退出登陆中...");
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            exitLogin.setText("退出失败");
                            // When the button's animation finishes, the listener restores the
                            // original label and removes the drawable, so logout can be tried
                            // again.
                            exitLogin.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    exitLogin.setText("退出登录");
                                    exitLogin.clearDrawable();
                                }
                            });
                            exitLogin.reset();
                        }

                        @Override
                        public void onSuccess(int code, String message, Data data, String sign, String serverTime) {
                            exitLogin.setText("退出成功");
                            // Removes the three persisted identity keys, then clears the in-memory
                            // token and user.
                            PreferenceHelper.remove("user_token");
                            PreferenceHelper.remove("mer_token");
                            PreferenceHelper.remove("userid");
                            CommonAppContext.sInstance.setUserToken(null);
                            CommonAppContext.sInstance.setUser(null);
                            // Broadcasts the fixed string "refresh_data_exit_login"; subscribers
                            // match on the exact text.
                            EventBusHelper.getDefault().post("refresh_data_exit_login");

                            // Clears web cookies and storage so web pages no longer carry the old
                            // session.
                            WebDataCleaner.clearCookies();
                            WebDataCleaner.clearWebStorage();
                            // finish() waits for the button's animation, so the success state is
                            // seen before the screen closes.
                            exitLogin.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    finish();
                                }
                            });
                            exitLogin.showProgress();

                        }
                    });
                    // Hands the cancelable request to the base activity.
                    addHttpRequest(cancelable);
                }
            }).show();

        } else if (viewId == R.id.info_layout) {
            // The login screen is started by class-name string from the application context.
            // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (CommonAppContext.sInstance.getLoginUser()==null){
                Intent intent = new Intent();
                intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonAppContext.sInstance.startActivity(intent);

            }else {
                ((AbsActivity)mContext).startActivityWithAnimotion(PersonInfoActivity.class,view);
            }
        } else if (viewId == R.id.anquan_layout) {
            if (CommonAppContext.sInstance.getLoginUser()==null){
                Intent intent = new Intent();
                intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonAppContext.sInstance.startActivity(intent);

            }else {
                ((AbsActivity)mContext).startActivityWithAnimotion(AnquanActivity.class,view);
            }
        } else if (viewId == R.id.aboutme_layout) {
            ((AbsActivity)mContext).startActivityWithAnimotion(AboutActivity.class,view);

        }else if (viewId == R.id.toDebugSetting) {
            ((AbsActivity)mContext).startActivityWithAnimotion(DebugSettingActivity.class,view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the button appears after a login done elsewhere
        // and hides after logout.
        if (CommonAppContext.sInstance.getLoginUser() ==null){
            exitLogin.setVisibility(View.GONE);
        }else {
            exitLogin.setVisibility(View.VISIBLE);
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
}
