/*
 * Lets the user convert part of a balance into B points after entering a six-digit transaction
 * password. onCreate shows the cached personal info and asks UserManager to refresh it. The result
 * arrives as an event-bus message that updates the balance, reveals the content and closes the
 * loading dialog. A submission passes through submitStep1, which checks the amount and password
 * length, then a confirmation dialog, then submitStep2. submitStep2 chains a password-verification
 * request into the exchange request and, on success, posts a refresh event for the detail screen,
 * refreshes personal info and leaves.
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
import app.api.ExchangeApi;
import app.http.HttpCallback;
import app.user.UserEvent;
import app.user.UserManager;
import app.util.FontUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.xutils.common.Callback;

/**
 * 兑换B积分的页面
 */

public class RebateBToBIntegralActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_b_to_b_integral;
    }

    private Toolbar toolbar;
    private TextView backupView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView remainderValueView;
    private CornerTextView toRecordPageView;
    private EditText exchangeValueET;
    private InputSixPasswordView pwdInputLayout;
    private LinearLayout zhuanChuValueLayout;
    private TextView allTransferOutBtn;
    private TextView forgetPwdTips;
    private CommonButton submitBtn;

    @Override
    public void main() {
        super.main();
        setActionBarView();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The layout is kept but switched off: refreshing is false, swiping is disabled and
        // onRefresh is empty.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        remainderValueView = findViewById(R.id.remainderValueView);
        remainderValueView.setTypeface(FontUtils.loadBebasNeue());

        toRecordPageView = findViewById(R.id.toRecordPageView);
        pwdInputLayout = findViewById(R.id.pwdInputLayout);
        allTransferOutBtn = findViewById(R.id.allTransferOutBtn);
        forgetPwdTips = findViewById(R.id.forgetPwdTips);
        exchangeValueET = findViewById(R.id.exchangeValueET);
        zhuanChuValueLayout = findViewById(R.id.zhuanChuValueLayout);
        submitBtn = findViewById(R.id.submitBtn);

        // The password boxes start unfocused so the amount is entered first.
        pwdInputLayout.setGroupFocus(false);
        // Focus on the amount field highlights its container and takes focus away from the
        // password group, so only one of the two is active.
        exchangeValueET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                zhuanChuValueLayout.setSelected(hasFocus);
                if(hasFocus){
                    pwdInputLayout.setGroupFocus(false);
                }
            }
        });
        pwdInputLayout.setOnInputPwdListener(new InputSixPasswordView.OnInputPwdListener() {
            @Override
            public void onFinishInput() {
                hideInput();
                submitStep1();
            }

            @Override
            public void onGroupClick(InputSixPasswordView inputSixPasswordView) {
                // Tapping the password boxes only gives them focus when the amount passes
                // validation; otherwise focus goes back to the amount field, and the check shows
                // its own toast.
                if (!checkEditExchangeValue()){// 不满足兑换条件
                    inputSixPasswordView.setGroupFocus(false);
                    exchangeValueET.requestFocus();
                }else{
                    inputSixPasswordView.setGroupFocus(true);
                }
            }
        });

        allTransferOutBtn.setOnClickListener(this);
        forgetPwdTips.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        toRecordPageView.setOnClickListener(this);
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onRefresh() {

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
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toRecordPageView) {// 该笔转出的记录
            Intent intent = new Intent(mContext, RebateBToBIntegralRecordActivity.class);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (v.getId() == R.id.allTransferOutBtn) {// 全部转出
            // Copies the displayed balance text, which setPageData wrote as "" + getBsum(), so it
            // parses back with Double.parseDouble in the checks.
            exchangeValueET.setText(remainderValueView.getText());
        } else if (v.getId() == R.id.forgetPwdTips) {// 忘记密码
            Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
            intent.putExtra("pageType", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (v.getId() == R.id.submitBtn) {// 立即转出
            submitStep1();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPageData ignores null, so with nothing cached the balance stays unset until the event
        // below arrives.
        setPageData(UserManager.getInstance().getPersonalInfo());// 从本地获取数据，快速将界面显示给用户
        // Shows the loading dialog; the matching dismissal happens in onEventBusMsgEvent on either
        // the success or the failure event.
        getPersonalInfoHttpRequest();// 从服务端拉取最新的用户详情
    }

    @Override
    public void onDestroy() {
        // All three dialogs are dismissed before the base teardown, so none stays attached to a
        // finishing activity.
        hiddenLoadingDialog();
        hiddenSubmitLoadingDialog();
        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }

    private void setPageData(PersonalInfoBean personalInfoBean) {
        if (personalInfoBean != null) {
            if(remainderValueView != null){
                remainderValueView.setText(""+personalInfoBean.getBsum());
            }
        }
    }

    private Dialog loadingDialog;// 第一次进入页面，加载个人详情中的数据时
    private void showLoadingDialog() {
        // Created once on first use and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.createLoadingDialog(mContext, "正在加载数据中...");
        }
        loadingDialog.show();
    }
    private void hiddenLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 第一次进入页面的时候，拉取用户详细信息，因为没有该数据，无法刷新具体金额
     */
    private void getPersonalInfoHttpRequest() {
        showLoadingDialog();
        UserManager.getInstance().requestPersonalInfo();
    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent userEvent) {
        switch (userEvent.type) {
            case "success_get_personal_info_request":
                setPageData(userEvent.personalInfo);
                // The content layout is revealed only on success; after a failure it stays hidden
                // while the dialog is still closed by the fall-through below.
                findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                // 成功时也要关闭加载框
            case "failure_get_personal_info_request":
                hiddenLoadingDialog();
                break;
        }
    }

    private Dialog submitLoadingDialog;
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

    private void hideInput() {
        // 隐藏软键盘
        ViewUtil.hideSoftKeyboard(this);
    }

    /**
     * 校验申请兑换的数值，不能大于可兑换数值，兑换成B积分后不能少于0.01
     */
    private boolean checkEditExchangeValue(){
        String exchangeMoneyStr = exchangeValueET.getText().toString();
        PersonalInfoBean personalInfoBean = UserManager.getInstance().getPersonalInfo();
        // Validation uses the cached personal info, not the displayed text, so the limit is
        // whatever UserManager last stored.
        if (personalInfoBean == null) {
            ToastUtils.showMessage("尚未获取到用户数据，不能进行兑换");
            return false;
        }
        // Rejects both empty and whitespace-only input.
        if(TextUtils.isEmpty(exchangeMoneyStr) || TextUtils.isEmpty(exchangeMoneyStr.trim())){
            ToastUtils.showMessage("请填写需要兑换的数值");
            return false;
        }

        double tempMoney;
        try {
            tempMoney = Double.parseDouble(exchangeMoneyStr);
        } catch (NumberFormatException e) {
            ToastUtils.showMessage("请填写需要兑换的数值");
            return false;
        }
        // Negative input passes this check but is stopped by the 0.01 minimum below.
        if (tempMoney > personalInfoBean.getBsum()) {
            ToastUtils.showMessage("您输入的兑换数值不能大于当前可兑换数值");
            return false;
        }

        double bclosingPrice = personalInfoBean.getBclosingPrice();// B积分当前的价格
        // Without this guard the division would give Infinity and pass the minimum check.
        if(bclosingPrice == 0){
            ToastUtils.showMessage("当前B积分的收盘价为0，暂不能兑换");
            return false;
        }

        // For example, with a price of 2.5, an input of 10 gives 4 points and passes, while 0.02
        // gives 0.008 and is rejected.
        double resultBx = tempMoney / bclosingPrice;// 兑换得到的B积分
        if(resultBx < 0.01){
            ToastUtils.showMessage("根据当前B积分的收盘价，您输入的数值兑换成B积分后，少于0.01，不能兑换");
            return false;
        }
        return true;
    }

    private void submitStep1(){
        // The amount is checked again on every submit because the field may have changed since the
        // password boxes took focus; a password shorter than six characters returns focus to the
        // boxes instead of opening the dialog.
        if (checkEditExchangeValue()){// 满足基础条件
            // 校验密码阶段
            if (TextUtils.isEmpty(pwdInputLayout.getPwdText()) || pwdInputLayout.getPwdText().length() < 6){
                ToastUtils.showMessage("请填写六位数密码");
                pwdInputLayout.setGroupFocus(true);
            }else{
                showSubmitConfirmDialog();
            }
        }else{
            // Failed validation moves focus back to the amount field, matching the rule in
            // onGroupClick.
            pwdInputLayout.setGroupFocus(false);
            exchangeValueET.requestFocus();
        }
    }

    /**
     * 用户确认后，先核验交易密码，再申请兑换
     */
    private void submitStep2(){
        // The dialog stays up across both requests and is hidden on either request's error or
        // after the exchange succeeds.
        showSubmitLoadingDialog();

        /**
         * 然后进行B积分的申请兑换
         */
        HttpCallback callback1 = new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
            }

            // Password verification succeeded. The exchange request is built only now, so it never
            // runs without verification, and the raw JSON of the verification response is passed
            // along as its second argument.
            @Override
            public void onSuccess(int code, String info, Data data, String rawJson, String msg) {
                HttpCallback callback2 = new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        hiddenSubmitLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int code, String info, Data data, String rawJson, String msg) {
                        // Shows the server's info text before the refresh event updates the detail
                        // screen.
                        ToastUtils.showMessage(info);
                        hiddenSubmitLoadingDialog();
                        // 转入明细刷新
                        EventBus.getDefault().post(new UserEvent("REFRESH_REBATE_B_DETAIL_DATA"));
                        // 刷新不能用详情，兑换一次后
                        UserManager.getInstance().requestPersonalInfo();
                        // Leaves the screen only after the event is posted and the personal-info
                        // refresh is requested.
                        onBack();
                    }
                };
                // The amount is read from the field again at this point, not from the value
                // checked in submitStep1.
                Callback.Cancelable put = ExchangeApi.exchangeToBIntegral(Double.parseDouble(exchangeValueET.getText().toString()), rawJson, callback2);
                addHttpRequest(put);
            }
        };

        /**
         * 1、进行密码核验
         */
        Callback.Cancelable verify = MallApi.verifyTransactionPassword(pwdInputLayout.getPwdText(), callback1);
        // Registered through addHttpRequest, as the exchange request is.
        addHttpRequest(verify);
    }


    private NormalConfirmDialog submitConfirmDialog;// 提交积分校验的二次确认对话框
    private void showSubmitConfirmDialog() {
        // The button listener is attached once on first creation; the text is rebuilt on every
        // show so it reflects the current amount.
        if (submitConfirmDialog == null) {// 提交数据前，做的弹框确认
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnType) {
                    // Only button type 1 starts submitStep2; every button returns true.
                    if (btnType == 1) {
                        submitStep2();
                    }
                    return true;
                }
            });
        }
        DialogInfoBean bean = new DialogInfoBean(getDialogContent());
        submitConfirmDialog.setDialogInfo(bean);
        submitConfirmDialog.show();
    }

    private void hiddenSubmitConfirmDialog() {
        if (submitConfirmDialog != null) {
            submitConfirmDialog.dismiss();
        }
    }

    /**
     * 在弹框的时候，添加关键的数据请提示用户进行核对，防止误操作
     */
    private String getDialogContent() {
        // Builds a fixed prompt with the raw field text in the middle, so an input of 12.5 appears
        // as "12.5" before the final question line.
        StringBuffer buffer = new StringBuffer();
        buffer.append("当前申请兑换的数值为：");
        buffer.append(exchangeValueET.getText().toString());
        buffer.append("\n");
        buffer.append("您确定要申请兑换吗？");
        return buffer.toString();
    }
}
