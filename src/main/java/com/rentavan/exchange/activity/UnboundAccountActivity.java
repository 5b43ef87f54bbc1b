/*
 * Unbinds an account after checking a form of real name, ID card number and phone number, plus a
 * six-digit transaction password. A submit runs checkEditInput, then the password length check,
 * then a confirmation dialog. On confirm, submitStep2 verifies the password through MallApi and,
 * only on success, sends the unbind request with the verification responseText. One loading dialog
 * covers both requests; it is hidden on either error or after the final success, which also
 * re-requests personal info and closes the screen. Both dialogs are dismissed in onDestroy, and
 * pull-to-refresh is switched off because there is nothing to reload.
 */
package com.rentavan.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SetTransactionPwdActivity;
import com.telnezo.mall.custom.InputSixPasswordView;
import com.telnezo.mall.custom.MyEditInputView;

import app.api.MallApi;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.ResourceUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.user.UserManager;
import app.api.ExchangeApi;

public class UnboundAccountActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Toolbar toolbar;
    private TextView backupView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView forgetPwdTips;
    private InputSixPasswordView pwdInputLayout;

    private MyEditInputView realNameEt;
    private MyEditInputView idCardEt;
    private MyEditInputView phoneEt;

    private CommonButton submitBtn;

    /**
     * Created on the first submit and reused, so its button listener is attached only once.
     */
    private NormalConfirmDialog submitConfirmDialog;
    /**
     * Created on first use and reused for every later submit.
     */
    private Dialog submitLoadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_unbound_account;
    }

    @Override
    public void main() {
        super.main();

        setActionBarView();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh layout is never shown and cannot be pulled, which matches the empty
        // onRefresh.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        forgetPwdTips = (TextView) findViewById(R.id.forgetPwdTips);
        forgetPwdTips.setOnClickListener(this);

        pwdInputLayout = (InputSixPasswordView) findViewById(R.id.pwdInputLayout);

        realNameEt = (MyEditInputView) findViewById(R.id.realNameEt);
        idCardEt = (MyEditInputView) findViewById(R.id.idCardEt);
        phoneEt = (MyEditInputView) findViewById(R.id.phoneEt);

        submitBtn = (CommonButton) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

    }

    private void setActionBarView() {

        isCustomToolbar = true;
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        backupView = (TextView) findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnboundAccountActivity.this.onBack();
            }
        });

    }

    @Override
    public void onAnitionEnd() {

    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.forgetPwdTips:
                Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
                intent.putExtra("pageType", 2);
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                break;
            case R.id.submitBtn:
                submitStep1();
                break;
        }
    }

    /**
     * Checks the name, then the ID card number, then the phone number, and stops at the first that
     * fails with a toast and focus on that field. A name of only spaces, such as "  ", counts as
     * empty because it is trimmed before the empty check.
     */
    private boolean checkEditInput(){

        String realName = realNameEt.getEditContent();
        String idCard = idCardEt.getEditContent();
        String phone = phoneEt.getEditContent();

        // TextUtils.isEmpty handles null before trim is called, so a null value fails here instead
        // of throwing.
        if(TextUtils.isEmpty(realName) || TextUtils.isEmpty(realName.trim())){
            ToastUtils.showMessage("请填写姓名");
            realNameEt.requestEditFocus();
            return false;
        }

        if(TextUtils.isEmpty(idCard) || TextUtils.isEmpty(idCard.trim())){
            ToastUtils.showMessage("请填写身份证号码");
            idCardEt.requestEditFocus();
            return false;
        }

        // The phone number is checked untrimmed here but trimmed when it is sent; whether it is
        // valid is left entirely to StringUtils.isMobileNumber.
        if(!StringUtils.isMobileNumber(phone)){
            ToastUtils.showMessage("请填写正确的手机号码");
            phoneEt.requestEditFocus();
            return false;
        }

        return true;

    }

    private void submitStep1() {

        // When the form fails, the password group loses focus, so focus stays on the field
        // checkEditInput asked for.
        if(checkEditInput()){
            // Fewer than six characters is rejected; for example, "12345" gives the toast and
            // moves focus to the password group.
            if (TextUtils.isEmpty(pwdInputLayout.getPwdText()) || pwdInputLayout.getPwdText().length() < 6) {
                ToastUtils.showMessage("请填写六位数密码");
                pwdInputLayout.setGroupFocus(true);
            } else {
                showSubmitConfirmDialog();
            }
        }else{
            pwdInputLayout.setGroupFocus(false);
        }

    }


    private String getDialogContent(){
        StringBuffer sbData = new StringBuffer();
        sbData.append("您确定要解除绑定的恒星云账号吗？");
        return sbData.toString();
    }

    private void showSubmitConfirmDialog() {
        // The dialog and its listener are built only once; later submits reuse them.
        if (submitConfirmDialog == null) {
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int which) {
                    // 1 is the confirm button
                    if (which == 1) {
                        submitStep2();
                    }
                    // Returns true for every button, including those that do not submit.
                    return true;
                }
            });
        }
        // The dialog text is rebuilt and set again on each show.
        DialogInfoBean dialogInfoBean = new DialogInfoBean(getDialogContent());
        submitConfirmDialog.setDialogInfo(dialogInfoBean);
        submitConfirmDialog.show();
    }

    private void hiddenSubmitConfirmDialog() {
        if (submitConfirmDialog != null) {
            submitConfirmDialog.dismiss();
        }
    }

    private void showSubmitLoadingDialog() {
        if (submitLoadingDialog == null) {
            submitLoadingDialog = DialogUitl.createLoadingDialog(mContext, "正在提交数据中...");
        }
        submitLoadingDialog.show();
    }

    private void hiddenSubmitLoadingDialog() {
        if (submitLoadingDialog != null) {
            submitLoadingDialog.dismiss();
        }
    }

    // verifies the transaction password first, then sends the unbind request with the verification response
    private void submitStep2(){

        // Shown before the first request and kept open through the second, until an error or the
        // final success hides it.
        showSubmitLoadingDialog();

        // The password is read from the view only when the request is sent, after confirmation.
        Callback.Cancelable cancelable = MallApi.verifyTransactionPassword(pwdInputLayout.getPwdText(), new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String msg, Data info, String responseText, String requestText) {

                // The fields are read again in this callback, so the values sent are those in the
                // form when the password check succeeds, with surrounding spaces trimmed.
                String realName = realNameEt.getEditContent().trim();
                String phone = phoneEt.getEditContent().trim();
                String idCard = idCardEt.getEditContent().trim();

                // The verification's responseText is passed as the fourth argument, so the unbind
                // is only sent after a successful password check.
                Callback.Cancelable cancelable = ExchangeApi.unbindAccount(realName, phone, idCard, responseText, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        hiddenSubmitLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data info, String responseText, String requestText) {

                        // Personal info is requested again because it changes after an unbind.
                        UserManager.getInstance().requestPersonalInfo();

                        ToastUtils.showMessage(msg);

                        hiddenSubmitLoadingDialog();

                        // The loading dialog is hidden before the screen closes.
                        UnboundAccountActivity.this.onBack();

                    }

                });
                // The nested request is registered too, just as the outer one is below.
                addHttpRequest(cancelable);
            }
        });

        addHttpRequest(cancelable);

    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy, so none stays showing for a destroyed
        // activity.
        hiddenSubmitLoadingDialog();
        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }
}
