/*
 * Unbinds an exchange account. The user enters the account ID and the account, then a six-digit
 * transaction password. Submitting, by the submit button or by finishing the password, runs
 * submitStep1, which validates the inputs and password length and shows a confirmation dialog.
 * Confirming runs submitStep2, which verifies the password and then sends the unbind request using
 * the random string returned by the verification. On success a toast is shown and the screen
 * closes. A loading dialog covers both requests, and both dialogs are created on first use,
 * reused, and dismissed in onDestroy.
 */
package com.telnezo.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.InputSixPasswordView;
import com.telnezo.mall.custom.MyEditInputView;

import app.api.MallApi;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import util.StatusBarUtils;
import app.util.ToastUtils;

/**
 * 解除绑定交易所账号
 *
 * */

public class UnboundExchangeAccountActivity extends AbsActivity implements View.OnClickListener
{
    private Toolbar toolbar;
    private MyEditInputView idNum;
    private MyEditInputView account;
    private TextView forgetPwdTips;
    private InputSixPasswordView pwdInputLayout;
    private CommonButton submitBtn;
    /**
     * Created once on first show and reused afterwards; its content is reset on every show.
     */
    private NormalConfirmDialog submitConfirmDialog;
    private Dialog submitLoadingDialog;

    /**
     * Checks the ID before the account and stops at the first blank one, showing a toast and
     * moving focus to that field. isEmpty runs before trim, so trim is never called on null, and
     * whitespace-only input such as "   " trims to "" and is rejected.
     */
    private boolean checkEditInput()
    {
        String idNumText = idNum.getEditContent();
        String accountText = account.getEditContent();
        if (TextUtils.isEmpty(idNumText) || TextUtils.isEmpty(idNumText.trim()))
        {
            ToastUtils.showMessage("请填写盐化交易所的账户ID");
            idNum.requestEditFocus();
            return false;
        }
        if (TextUtils.isEmpty(accountText) || TextUtils.isEmpty(accountText.trim()))
        {
            ToastUtils.showMessage("请填写盐化交易所的账号");
            account.requestEditFocus();
            return false;
        }
        return true;
    }

    private String getDialogContent()
    {
        StringBuffer builder = new StringBuffer();

        builder.append("您确定要解除绑定交易所账号吗？");

        return builder.toString();
    }

    private void hiddenSubmitConfirmDialog()
    {
        if (submitConfirmDialog != null)
        {
            submitConfirmDialog.dismiss();
        }
    }

    private void hiddenSubmitLoadingDialog()
    {
        if (submitLoadingDialog != null)
        {
            submitLoadingDialog.dismiss();
        }
    }

    /**
     * The button listener is attached only when the dialog is created, so repeated calls do not
     * add more listeners.
     */
    private void showSubmitConfirmDialog()
    {
        if (submitConfirmDialog == null)
        {
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener()
            {
                @Override
                public boolean onDialogBtnClick(int btnIndex)
                {
                    // 1 = confirm button
                    if (btnIndex == 1)
                    {
                        submitStep2();
                    }
                    return true;
                }
            });
        }
        DialogInfoBean infoBean = new DialogInfoBean(getDialogContent());
        submitConfirmDialog.setDialogInfo(infoBean);
        submitConfirmDialog.show();
    }

    private void showSubmitLoadingDialog()
    {
        if (submitLoadingDialog == null)
        {
            submitLoadingDialog = DialogUitl.createLoadingDialog(mContext, "正在提交数据中...");
        }
        submitLoadingDialog.show();
    }

    private void submitStep1()
    {
        if(checkEditInput())
        {
            // The password passes when it is non-empty and at least six characters long; null or
            // empty fails the isEmpty test before the length is read.
            if (!TextUtils.isEmpty(pwdInputLayout.getPwdText()) && pwdInputLayout.getPwdText().length() >= 6)
            {
                showSubmitConfirmDialog();
            }
            else
            {
                ToastUtils.showMessage("请填写六位数密码");
                pwdInputLayout.setGroupFocus(true);
            }
        }
        else
        {
            // When a field is invalid, the password group gives up focus, leaving the focus that
            // checkEditInput placed on the failing field.
            pwdInputLayout.setGroupFocus(false);
        }
    }

    /**
     * Two chained requests run here. The verification's onSuccess supplies randomStr, its fourth
     * argument, and that value is passed to the unbind call. The loading dialog stays up until the
     * second request succeeds or either request fails.
     */
    private void submitStep2()
    {
        showSubmitLoadingDialog();

        addHttpRequest(MallApi.verifyTransactionPassword(pwdInputLayout.getPwdText(), new HttpCallback()
        {
            @Override
            public void onError()
            {
                super.onError();
                hiddenSubmitLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String randomStr, String time)
            {
                // The ID and account are read again and trimmed here, at the moment the
                // verification succeeds. This second request is then registered through
                // addHttpRequest, like the first.
                Callback.Cancelable requestCall = MallApi.integralOperationWithRandom(idNum.getEditContent().trim(), account.getEditContent().trim(), randomStr, new HttpCallback()
                {
                    @Override
                    public void onError()
                    {
                        super.onError();
                        hiddenSubmitLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String str1, String str2)
                    {
                        // Shows the server message, hides the loading dialog, and then leaves the
                        // screen.
                        ToastUtils.showMessage(msg);
                        hiddenSubmitLoadingDialog();

                        onBack();
                    }
                });
                addHttpRequest(requestCall);
            }
        }));
    }

    @Override
    public void onAnitionEnd()
    {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unbound_exchange_account;
    }

    @Override
    public void main()
    {
        StatusBarUtils.setStatusBarStyle(UnboundExchangeAccountActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        idNum = findViewById(R.id.idNum);
        account = findViewById(R.id.account);
        forgetPwdTips = findViewById(R.id.forgetPwdTips);
        pwdInputLayout = findViewById(R.id.pwdInputLayout);
        submitBtn = findViewById(R.id.submitBtn);

        // The password group starts without focus; onGroupClick grants focus only after
        // checkEditInput passes.
        pwdInputLayout.setGroupFocus(false);
        pwdInputLayout.setOnInputPwdListener(new InputSixPasswordView.OnInputPwdListener()
        {
            @Override
            public void onFinishInput()
            {
                // Finishing the password entry submits directly, taking the same path as the
                // submit button.
                submitStep1();
            }

            @Override
            public void onGroupClick(InputSixPasswordView tgtView)
            {
                if (!checkEditInput())
                {
                    tgtView.setGroupFocus(false);
                }
                else
                {
                    tgtView.setGroupFocus(true);
                }
            }
        });

        forgetPwdTips.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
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
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.forgetPwdTips:
            {
                Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
                // Opens SetTransactionPwdActivity with the extra pageType set to 2.
                intent.putExtra("pageType", 2);
                ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
            }
            break;

            case R.id.submitBtn:
            {
                submitStep1();
            }
            break;
        }
    }

    @Override
    public int getMaterialTransLaunchType()
    {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void onDestroy()
    {
        // Both dialogs are dismissed before super.onDestroy so neither stays attached after the
        // activity window goes away.
        hiddenSubmitLoadingDialog();
        hiddenSubmitConfirmDialog();

        super.onDestroy();
    }
}
