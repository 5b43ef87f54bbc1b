/*
 * Lets the user exchange an amount of their balance, guarded by a six-digit transaction password
 * and a confirmation dialog. The balance shown comes from UserManager's cached personal info at
 * creation. requestPersonalInfo then refreshes it, and the result arrives as a UserEvent in
 * onEventBusMsgEvent. Submission runs in a fixed order: checkEditExchangeValue validates the
 * amount, submitStep1 checks the password length and opens the confirm dialog, and the confirm
 * button calls submitStep2. submitStep2 verifies the password first and only then sends
 * applyExchange with the verification response. Three dialogs are created lazily, kept in fields
 * and reused, and onDestroy dismisses all of them.
 */
package com.rentavan.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.CornerTextView;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SetTransactionPwdActivity;
import com.telnezo.mall.custom.InputSixPasswordView;
import com.rentavan.exchange.beans.PersonalInfoBean;

import app.api.MallApi;
import org.greenrobot.eventbus.Subscribe;
import app.api.ExchangeApi;
import app.http.HttpCallback;
import app.user.UserEvent;
import app.user.UserManager;
import app.util.FontUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import org.xutils.common.Callback;

public class AIntegralToARebateActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView remainderIntegralAValueView;
    private CornerTextView toRecordPageView;
    private InputSixPasswordView pwdInputLayout;
    private TextView allTransferOutBtn;
    private TextView forgetPwdTips;
    private EditText exchangeValueET;
    private LinearLayout zhuanChuValueLayout;
    private CommonButton submitBtn;
    private TextView backupView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_a_integral_to_rebate_a;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is switched off here, so the empty onRefresh is not reached through a
        // swipe.
        swipeRefreshLayout.setEnabled(false);

        remainderIntegralAValueView = findViewById(R.id.remainderIntegralAValueView);
        remainderIntegralAValueView.setTypeface(FontUtils.loadBebasNeue());
        toRecordPageView = findViewById(R.id.toRecordPageView);
        pwdInputLayout = findViewById(R.id.pwdInputLayout);
        allTransferOutBtn = findViewById(R.id.allTransferOutBtn);
        forgetPwdTips = findViewById(R.id.forgetPwdTips);
        exchangeValueET = findViewById(R.id.exchangeValueET);
        zhuanChuValueLayout = findViewById(R.id.zhuanChuValueLayout);
        submitBtn = findViewById(R.id.submitBtn);


        // The password group starts unfocused. Later it gains focus only through onGroupClick or
        // submitStep1, and only after the amount passes validation.
        pwdInputLayout.setGroupFocus(false);
        // Highlights the amount row while it has focus and removes password focus at that time, so
        // only one of the two inputs is active.
        exchangeValueET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                zhuanChuValueLayout.setSelected(hasFocus);
                if(hasFocus) {
                    pwdInputLayout.setGroupFocus(false);
                }
            }
        });

        pwdInputLayout.setOnInputPwdListener(new InputSixPasswordView.OnInputPwdListener() {
            @Override
            public void onFinishInput() {
                // Entering the last digit starts the same submit path as the submit button, after
                // the soft keyboard is closed.
                hideInput();
                submitStep1();
            }

            @Override
            public void onGroupClick(InputSixPasswordView view) {
                // Tapping the password boxes runs the full amount validation, which may show a
                // toast. If the amount is invalid, focus goes back to the amount field instead.
                if(checkEditExchangeValue()){
                    view.setGroupFocus(true);
                }else{
                    view.setGroupFocus(false);
                    exchangeValueET.requestFocus();
                }
            }
        });

        allTransferOutBtn.setOnClickListener(this);
        forgetPwdTips.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        toRecordPageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.allTransferOutBtn) {
            // Copies the displayed balance text exactly, for example "12.5", so the amount field
            // receives the same number that setPageData wrote.
            exchangeValueET.setText(remainderIntegralAValueView.getText());
        } else if (id == R.id.forgetPwdTips) {
            Intent intent1 = new Intent(mContext, SetTransactionPwdActivity.class);
            intent1.putExtra("pageType", 2);
            ((AbsActivity)mContext).startActivityWithAnimotion(view, intent1);
        } else if (id == R.id.toRecordPageView) {
            Intent intent2 = new Intent(mContext, AIntegralConvertRecordListActivity.class);
            // Opens the record list with type 1, which that screen sends as the status of every
            // records request.
            intent2.putExtra("A_INTEGRAL_RECORD_LIST_TYPE", 1);
            ((AbsActivity)mContext).startActivityWithAnimotion(view, intent2);
        } else if (id == R.id.submitBtn) {
            submitStep1();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the cached personal info at once. The request that follows refreshes it, and the
        // answer arrives through onEventBusMsgEvent.
        setPageData(UserManager.getInstance().getPersonalInfo());

        // The loading dialog shown here stays up until a success or failure event hides it.
        getPersonalInfoHttpRequest();

    }

    @Override
    public void onDestroy() {
        // All three dialogs are dismissed before super.onDestroy, so none of their windows stays
        // attached to the finishing activity.
        hiddenLoadingDialog();
        hiddenSubmitLoadingDialog();
        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onRefresh() {

    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent event){
        // Only the two personal-info event types are handled. Any other type passes through the
        // switch with no effect.
        switch (event.type){
            case "success_get_personal_info_request":
                setPageData(event.personalInfo);
                // contentLayout is made visible only after a successful load. A failure just hides
                // the loading dialog.
                findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                hiddenLoadingDialog();
                break;
            case "failure_get_personal_info_request":
                hiddenLoadingDialog();
                break;
        }
    }

    private void setPageData(PersonalInfoBean data){
        // The view check lets this run from onCreate before main has bound the view. Null data
        // leaves the previous text in place.
        if(data != null && remainderIntegralAValueView != null) {
            remainderIntegralAValueView.setText(data.getAintegral() + "");
        }
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        backupView = findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

    }

    private void submitStep1(){
        if(checkEditExchangeValue()){
            // A password shorter than six characters, including an empty one, is rejected with a
            // toast, and the password boxes get focus.
            if(TextUtils.isEmpty(pwdInputLayout.getPwdText()) || pwdInputLayout.getPwdText().length() < 6) {
                ToastUtils.showMessage("请填写六位数密码");
                pwdInputLayout.setGroupFocus(true);
            }else{
                showSubmitConfirmDialog();
            }
        }else{
            // checkEditExchangeValue has already shown its toast. Here focus only moves back to
            // the amount field.
            pwdInputLayout.setGroupFocus(false);
            exchangeValueET.requestFocus();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported: missing personal info,
     * empty or non-numeric text, amount above the balance, zero closing price, then amount below
     * 0.01. For example, with a balance of 3, "5" fails the balance check. "0.001" passes that
     * check but fails the minimum check.
     */
    private boolean checkEditExchangeValue() {
        String szStr = exchangeValueET.getText().toString();
        PersonalInfoBean personalInfoBean = UserManager.getInstance().getPersonalInfo();
        if(personalInfoBean == null){
            ToastUtils.showMessage("尚未获取到用户数据，不能进行兑换");
        }else if(TextUtils.isEmpty(szStr) || TextUtils.isEmpty(szStr.trim()) || !isNumberText(szStr)){
            ToastUtils.showMessage("请填写需要兑换的数值");
        }else if(Double.parseDouble(szStr) > personalInfoBean.getAintegral()){
            ToastUtils.showMessage("您输入的兑换数值不能大于当前可兑换数值");
        }else if(personalInfoBean.getAclosingPrice() == 0){
            ToastUtils.showMessage("当前A积分的收盘价为0，暂不能兑换");
        }else if(Double.parseDouble(szStr) < 0.01){
            ToastUtils.showMessage("您输入的兑换数值不能小于0.01");
        }else{
            return true;
        }
        return false;
    }

    /**
     * Accepts anything Double.parseDouble accepts. Text with surrounding spaces, such as " 2 ", or
     * exponent forms such as "1e2" therefore count as numbers.
     */
    private boolean isNumberText(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void hideInput() {
        ViewUtil.hideSoftKeyboard(this);
    }

    private void showSubmitConfirmDialog(){
        // The dialog and its listener are built once and reused. Only the dialog text is replaced
        // on each show.
        if(submitConfirmDialog == null) {
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnId) {
                    // Only button id 1 starts submitStep2. Any other id skips the server calls.
                    if(btnId == 1){
                        submitStep2();
                    }
                    return true;
                }
            });
        }

        // The text is rebuilt on every show, so it names the amount currently in the field.
        DialogInfoBean dialogInfo = new DialogInfoBean(getDialogContent());
        submitConfirmDialog.setDialogInfo(dialogInfo);
        submitConfirmDialog.show();
    }

    private String getDialogContent() {
        return new StringBuffer().append("当前申请兑换的数值为：")
                .append(exchangeValueET.getText().toString()).append("\n")
                .append("您确定要申请兑换吗？").toString();
    }

    /**
     * The two requests are chained: applyExchange is sent only after the password check succeeds,
     * and it receives that response's contentData as an argument. One loading dialog covers both
     * requests. It is hidden on either error or on final success.
     */
    private void submitStep2(){
        showSubmitLoadingDialog();
        addHttpRequest(MallApi.verifyTransactionPassword(pwdInputLayout.getPwdText(), new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String contentData, String extra) {
                // The amount is parsed from the field again at this moment. It therefore reflects
                // the field's text when the password check returns, not when the dialog was
                // confirmed.
                Callback.Cancelable contentHttpCall = ExchangeApi.applyExchange(Double.parseDouble(exchangeValueET.getText().toString()), contentData, new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        hiddenSubmitLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String contentData, String extra) {
                        ToastUtils.showMessage(msg);
                        hiddenSubmitLoadingDialog();
                        // Asks for fresh personal info so the balance cached in UserManager is
                        // reloaded before this screen closes.
                        UserManager.getInstance().requestPersonalInfo();
                        onBack();
                    }
                });

                addHttpRequest(contentHttpCall);
            }
        }));
    }

    /**
     * Created on the first submission and reused for later ones.
     */
    private Dialog submitLoadingDialog;
    private void showSubmitLoadingDialog() {
        if(submitLoadingDialog == null) {
            submitLoadingDialog = DialogUitl.createLoadingDialog(mContext, "正在提交数据中...");
        }
        submitLoadingDialog.show();
    }

    private void hiddenSubmitLoadingDialog() {
        if(submitLoadingDialog != null) {
            submitLoadingDialog.dismiss();
        }
    }

    private NormalConfirmDialog submitConfirmDialog;
    private void hiddenSubmitConfirmDialog() {
        if(submitConfirmDialog != null) {
            submitConfirmDialog.dismiss();
        }
    }

    private Dialog loadingDialog;
    /**
     * Shows the loading dialog, then asks UserManager for personal info. The answer comes back as
     * a UserEvent rather than through a callback here.
     */
    private void getPersonalInfoHttpRequest() {
        showLoadingDialog();
        UserManager.getInstance().requestPersonalInfo();
    }

    private void showLoadingDialog() {
        if(loadingDialog == null) {
            loadingDialog = DialogUitl.createLoadingDialog(mContext, "正在加载数据中...");
        }
        loadingDialog.show();
    }

    private void hiddenLoadingDialog() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
