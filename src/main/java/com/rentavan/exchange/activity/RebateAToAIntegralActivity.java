/*
 * Lets the user convert their rebate A balance into A points. The screen first shows the balance
 * from UserManager's cached personal info, then requests fresh info, and handles the success or
 * failure UserEvent that follows. Submission runs in order: submitStep1 checks the amount and the
 * six-digit password, the confirm dialog then calls submitStep2, and submitStep2 verifies the
 * transaction password before posting the exchange. Separate loading dialogs cover the info fetch
 * and the submission, and onDestroy dismisses both along with the confirm dialog.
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

import app.api.MallApi;
import app.http.HttpCallback;
import app.user.UserEvent;
import app.user.UserManager;
import app.util.ResourceUtil;
import app.util.FontUtils;
import app.util.ToastUtils;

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

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.api.ExchangeApi;

import org.xutils.common.Callback;

/**
 * 返佣A转A积分页
 */
public class RebateAToAIntegralActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //布局
    private Toolbar toolbar;
    /**
     * Back control in the custom toolbar; setActionBarView wires it to onBack.
     */
    private TextView backupView;
    /**
     * Shows the balance written by setPageData; the "transfer all" button also copies its text
     * into the amount field.
     */
    private TextView remainderRebateAValueView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText exchangeValueET;
    private TextView allTransferOutBtn;
    private TextView forgetPwdTips;

    /**
     * Wrapper around the amount field whose selected state follows the field's focus, so it can be
     * styled while the user types.
     */
    private LinearLayout zhuanChuValueLayout;
    private InputSixPasswordView pwdInputLayout;
    private CornerTextView toRecordPageView;
    private CommonButton submitBtn;

    //弹窗
    private NormalConfirmDialog submitConfirmDialog;

    /**
     * Two loading dialogs are kept apart so that the info fetch and the submission can each
     * dismiss only their own.
     */
    private Dialog loadingDialog;
    private Dialog submitLoadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_a_to_a_integral;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is switched off and onRefresh is empty, so the balance is reloaded only
        // by the request in onCreate.
        swipeRefreshLayout.setEnabled(false);

        remainderRebateAValueView = (TextView) findViewById(R.id.remainderRebateAValueView);
        remainderRebateAValueView.setTypeface(FontUtils.loadBebasNeue());

        toRecordPageView = (CornerTextView) findViewById(R.id.toRecordPageView);
        pwdInputLayout = (InputSixPasswordView) findViewById(R.id.pwdInputLayout);
        allTransferOutBtn = (TextView) findViewById(R.id.allTransferOutBtn);
        forgetPwdTips = (TextView) findViewById(R.id.forgetPwdTips);
        exchangeValueET = (EditText) findViewById(R.id.exchangeValueET);
        zhuanChuValueLayout = (LinearLayout) findViewById(R.id.zhuanChuValueLayout);

        submitBtn = (CommonButton) findViewById(R.id.submitBtn);

        // The password boxes start without focus, so the user is led to fill in the amount first.
        pwdInputLayout.setGroupFocus(false);

        exchangeValueET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                zhuanChuValueLayout.setSelected(hasFocus);

                // Focusing the amount field takes focus away from the password group, so only one
                // input is active at a time.
                if (hasFocus) {
                    pwdInputLayout.setGroupFocus(false);
                }
            }
        });

        pwdInputLayout.setOnInputPwdListener(new InputSixPasswordView.OnInputPwdListener() {
            @Override
            public void onFinishInput() {
                // Typing the sixth digit hides the keyboard and runs the same validation that the
                // submit button runs.
                hideInput();
                submitStep1();
            }

            @Override
            public void onGroupClick(InputSixPasswordView view) {
                // The password group only takes focus once the amount passes validation; otherwise
                // checkEditExchangeValue has already shown a toast, and focus goes back to the
                // amount field.
                if (checkEditExchangeValue()) {
                    view.setGroupFocus(true);
                } else {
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toRecordPageView) {
            Intent recordIntent = new Intent(mContext, RebateAToAIntegralRecordActivity.class);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, recordIntent);
        } else if (id == R.id.allTransferOutBtn) {
            // Copies the displayed balance string unchanged, for example "12.5", so it passes the
            // balance check exactly when the cached asum is still that value.
            exchangeValueET.setText(remainderRebateAValueView.getText());
        } else if (id == R.id.forgetPwdTips) {
            Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
            intent.putExtra("pageType", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.submitBtn) {
            submitStep1();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the cached info at once, then asks for fresh data; contentLayout is made visible
        // only when that request succeeds.
        setPageData(UserManager.getInstance().getPersonalInfo());

        getPersonalInfoHttpRequest();
    }

    private void getPersonalInfoHttpRequest() {
        showLoadingDialog();
        UserManager.getInstance().requestPersonalInfo();
    }

    @Override
    public void onDestroy() {
        // Dismisses every dialog before the activity is destroyed, so no dialog window stays
        // attached to a dead activity.
        hiddenLoadingDialog();
        hiddenSubmitLoadingDialog();

        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }

    /**
     * Handles the personal-info result events; a success updates the balance and reveals the
     * content, while a failure only closes the loading dialog.
     */
    @Subscribe
    public void onEventBusMsgEvent(UserEvent event) {
        String type = event.type;
        switch (type) {
            case "success_get_personal_info_request":
                setPageData(event.personalInfo);
                findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                hiddenLoadingDialog();
                break;
            case "failure_get_personal_info_request":
                hiddenLoadingDialog();
                break;

        }
    }

    /**
     * Guards against a null bean, since no cached info may exist yet, and against the view not
     * being bound; an asum of 12.5 becomes the text "12.5".
     */
    private void setPageData(PersonalInfoBean personalInfoBean) {
        if (personalInfoBean != null) {
            if (remainderRebateAValueView != null) {
                remainderRebateAValueView.setText("" + personalInfoBean.getAsum());
            }
        }

    }

    private void hideInput() {
        ViewUtil.hideSoftKeyboard(this);
    }

    //提交第一步：校验数据
    private void submitStep1() {
        if (checkEditExchangeValue()) {
            // The password must be present and at least six characters long before the confirm
            // dialog opens; otherwise the password group gets focus.
            if (!TextUtils.isEmpty(pwdInputLayout.getPwdText()) && pwdInputLayout.getPwdText().length() >= 6) {
                showSubmitConfirmDialog();
            } else {
                ToastUtils.showMessage("请填写六位数密码");
                pwdInputLayout.setGroupFocus(true);
            }
        } else {
            pwdInputLayout.setGroupFocus(false);
            exchangeValueET.requestFocus();
        }
    }

    //校验编辑框内输入的数字
    private boolean checkEditExchangeValue() {
        // The checks run in order against the cached personal info, not the displayed text: info
        // must exist, the input must parse, it must not exceed asum, the closing price must be
        // non-zero, and the converted points must reach 0.01. Each failure shows a toast and
        // returns false.
        String exchangeValue = exchangeValueET.getText().toString();
        PersonalInfoBean mPersonalInfoBean = UserManager.getInstance().getPersonalInfo();
        if (mPersonalInfoBean == null) {
            ToastUtils.showMessage("尚未获取到用户数据，不能进行兑换");
            return false;
        } else if (TextUtils.isEmpty(exchangeValue) || TextUtils.isEmpty(exchangeValue.trim()) || !isParsableNumber(exchangeValue)) {
            ToastUtils.showMessage("请填写需要兑换的数值");
            return false;
        } else if (Double.parseDouble(exchangeValue) > mPersonalInfoBean.getAsum()) {
            ToastUtils.showMessage("您输入的兑换数值不能大于当前可兑换数值");
            return false;
        } else {
            //A积分的收盘价
            double aClosingPrice = mPersonalInfoBean.getAclosingPrice();
            // Checked before the division so that a zero price is rejected instead of producing an
            // infinite result.
            if (aClosingPrice == 0) {
                ToastUtils.showMessage("当前A积分的收盘价为0，暂不能兑换");
                return false;
            }

            // Converts the amount into A points; with a price of 1000, entering 5 gives 0.005 and
            // is rejected, while 50 gives 0.05 and passes. A negative entry such as -5 at a price
            // of 2 gives -2.5 and is also rejected here.
            double aIntegral = Double.parseDouble(exchangeValue) / aClosingPrice;
            if (aIntegral < 0.01) {
                ToastUtils.showMessage("根据当前A积分的收盘价，您输入的数值兑换成A积分后，少于0.01，不能兑换");
                return false;
            }

            return true;
        }
    }

    private boolean isParsableNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void showSubmitConfirmDialog() {
        // The dialog and its listener are created once and reused; only button index 1 starts step
        // two.
        if (submitConfirmDialog == null) {
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int index) {
                    if (index == 1) {
                        submitStep2();
                    }
                    return true;
                }
            });
        }
        // The message is rebuilt on every show, so it always quotes the amount currently in the
        // field.
        DialogInfoBean infoBean = new DialogInfoBean(getDialogContent());
        submitConfirmDialog.setDialogInfo(infoBean);
        submitConfirmDialog.show();
    }

    private void hiddenSubmitConfirmDialog() {
        if (submitConfirmDialog != null) {
            submitConfirmDialog.dismiss();
        }
    }

    /**
     * Quotes the raw field text, followed by a confirmation question on a new line.
     */
    private String getDialogContent() {
        return new StringBuffer().append("当前申请兑换的数值为：").append(exchangeValueET.getText().toString()).append("\n")
                .append("您确定要申请兑换吗？")
                .toString();
    }

    //提交第二步：校验支付密码
    private void submitStep2() {
        // Verifies the password first; the extra string from that success is passed on as the
        // transaction code for the exchange call. Both requests are registered through
        // addHttpRequest, and each error path closes the submit loading dialog.
        showSubmitLoadingDialog();
        Callback.Cancelable transactionPVerifyHttpRequest = MallApi.verifyTransactionPassword(pwdInputLayout.getPwdText(), new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String extra, String uuid) {
                //拿着事务码 执行兑换

                //转出A积分
                double aValue = Double.parseDouble(exchangeValueET.getText().toString());
                // The amount is parsed again from the field at the moment verification succeeds.
                Callback.Cancelable mCancelable = ExchangeApi.exchangeRebateAToAIntegral(aValue, extra, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        hiddenSubmitLoadingDialog();

                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String extra, String uuid) {
                        ToastUtils.showMessage(msg);
                        hiddenSubmitLoadingDialog();
                        // After a successful exchange, this notifies listeners that rebate A
                        // details changed, requests fresh personal info, and leaves the screen.
                        EventBusHelper.getInstance().post(new UserEvent("REFRESH_REBATE_A_DETAIL_DATA"));
                        UserManager.getInstance().requestPersonalInfo();
                        onBack();
                    }
                });
                addHttpRequest(mCancelable);
            }
        });
        addHttpRequest(transactionPVerifyHttpRequest);
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.createLoadingDialog(mContext,"正在加载数据中...");
        }
        loadingDialog.show();
    }

    private void hiddenLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showSubmitLoadingDialog() {
        if (submitLoadingDialog == null) {
            submitLoadingDialog = DialogUitl.createLoadingDialog(mContext,"正在提交数据中...");
        }
        submitLoadingDialog.show();
    }

    private void hiddenSubmitLoadingDialog() {
        if (submitLoadingDialog != null) {
            submitLoadingDialog.dismiss();
        }
    }

    private void setActionBarView() {
        // Uses the layout's own toolbar with the built-in home/up button turned off; backupView
        // provides the back action instead.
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
                onBack();
            }
        });
    }

}
