/*
 * Converts static or dynamic points, chosen by the integralSource intent extra, through a
 * validated two-step submission. The amount typed in is checked against the cached balance for
 * that source and the cached exchange multiple, then rounded down to a whole multiple and kept in
 * exchangeableValue. Finishing the six-digit password or tapping submit opens a confirmation
 * dialog that shows the rounded amount. Confirming first verifies the transaction password and
 * then sends the conversion request. A successful conversion posts an EventBus string so the main
 * page reloads its points, then closes this screen. The balance shown comes from the cache at
 * start and is refreshed from the server once the entry animation ends.
 */
package com.rentavan.integral.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SetTransactionPwdActivity;
import com.telnezo.mall.custom.InputSixPasswordView;
import com.rentavan.integral.beans.TransactionPersonalInfoBean;
import com.rentavan.integral.common.IntegralConstant;

import app.api.MallApi;
import app.http.HttpCallback;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

import org.xutils.common.Callback;

import util.JsonUtils;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import cache.AcceptInfoCache;

import app.api2.ClientApi;

/**
 * describe：积分兑换-静态、动态积分
 */
public class ExchangeToStockActivity extends AbsActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView exchangeableValueTV, allTransferOutBtn, forgetPwdTips;
    private EditText exchangeValueET;
    private LinearLayout zhuanChuValueLayout;
    private CommonButton submitExchangeBtn;
    private InputSixPasswordView pwdInputLayout;
    private NormalConfirmDialog submitConfirmDialog;
    private Dialog submitLoadingDialog;
    /**
     * Null until checkEditExchangeValue first succeeds. After that it holds the typed amount
     * rounded down to a multiple, and both the dialog text and the conversion request read this
     * value.
     */
    private BigDecimal exchangeableValue;//可兑换的积分数值

    /**
     * Read once from the intent in main. It decides the title, which cached balance is shown, and
     * which limit the amount is checked against.
     */
    private int integralSource;//来源。1= 静态，2=动态。

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_to_stock;
    }

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        // A missing extra gives 0. That matches neither case, so the screen closes through onBack.
        integralSource = getIntent().getIntExtra("integralSource", 0);
        switch (integralSource) {
            case IntegralConstant.STATIC_INTEGRAL:
                toolbar.setTitle("静态积分兑换");
                break;
            case IntegralConstant.DYNAMIC_INTEGRAL:
                toolbar.setTitle("动态积分兑换");
                break;
            default:
                onBack();
                break;
        }
        setSupportActionBar(toolbar);
        exchangeableValueTV = findViewById(R.id.exchangeableValueTV);
        // Shows the cached balance right away. getTransactionPersonalInfo shows it again once
        // fresh data arrives.
        setExchangeableValue();
        pwdInputLayout = findViewById(R.id.pwdInputLayout);
        allTransferOutBtn = findViewById(R.id.allTransferOutBtn);
        forgetPwdTips = findViewById(R.id.forgetPwdTips);
        exchangeValueET = findViewById(R.id.exchangeValueET);
        zhuanChuValueLayout = findViewById(R.id.zhuanChuValueLayout);
        submitExchangeBtn = findViewById(R.id.submitExchangeBtn);
        // The password group starts without focus. It can only gain focus through onGroupClick
        // after the amount passes validation.
        pwdInputLayout.setGroupFocus(false);
        exchangeValueET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The amount row's selected state follows the field's focus. Taking focus also
                // takes focus away from the password group, so only one of them is active.
                zhuanChuValueLayout.setSelected(hasFocus);
                if (hasFocus) {
                    //获取焦点时，取消密码框焦点
                    pwdInputLayout.setGroupFocus(false);
                }
            }
        });
        pwdInputLayout.setOnInputPwdListener(new InputSixPasswordView.OnInputPwdListener() {
            @Override
            public void onFinishInput() {
                //密码输入完成时提交
                submitStep1();
            }

            @Override
            public void onGroupClick(InputSixPasswordView inputSixPasswordView) {
                //当用户点击时触发，判断输入框输入是否输入正确，未输入正确不能获取焦点
                if (!checkEditExchangeValue()) {
                    // An invalid amount has already shown its toast inside checkEditExchangeValue.
                    // Focus goes back to the amount field so the password cannot be entered first.
                    inputSixPasswordView.setGroupFocus(false);
                    exchangeValueET.requestFocus();
                } else {
                    inputSixPasswordView.setGroupFocus(true);
                }
            }
        });
        allTransferOutBtn.setOnClickListener(this);
        forgetPwdTips.setOnClickListener(this);
        submitExchangeBtn.setOnClickListener(this);
    }

    /* 设置可兑换数值 */
    private void setExchangeableValue() {
        String cnValue = "0.00";
        switch (integralSource) {
            case IntegralConstant.STATIC_INTEGRAL:
                // The cache keeps a text form of each balance for display. The numeric form is
                // what checkEditExchangeValue compares against.
                cnValue = AcceptInfoCache.getInstance().getStaticIntegralText();
                break;
            case IntegralConstant.DYNAMIC_INTEGRAL:
                cnValue = AcceptInfoCache.getInstance().getDynamicIntegralText();
                break;
            default:
                onBack();
                break;
        }
        if (exchangeableValueTV != null) {
            exchangeableValueTV.setText(cnValue);
        }
    }

    @Override
    public void onAnitionEnd() {
        //获取用户积分信息
        getTransactionPersonalInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.allTransferOutBtn) {
            // Copies the displayed balance text into the field as is. It is parsed and rounded
            // only when the amount is validated.
            exchangeValueET.setText(exchangeableValueTV.getText());
        } else if (id == R.id.forgetPwdTips) {
            Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
            intent.putExtra("pageType", 2);//pageType 页面类型：2=忘记交易密码。
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.submitExchangeBtn) {
            submitStep1();
        }
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed before the activity goes away, so neither stays attached to a
        // finished window.
        hiddenSubmitLoadingDialog();
        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }

    /*提交第一步*/
    private void submitStep1() {
        // The amount is checked first, and this check is also what sets exchangeableValue. The
        // dialog built below depends on it having run.
        if (!checkEditExchangeValue()) {//检查转出值
            pwdInputLayout.setGroupFocus(false);
            exchangeValueET.requestFocus();
            return;
        }
        // The password must be at least six characters. Anything shorter shows a toast and puts
        // focus on the password group for correction.
        if (TextUtils.isEmpty(pwdInputLayout.getPwdText()) || pwdInputLayout.getPwdText().length() < 6) {//检查密码
            ToastUtils.showMessage("请填写六位数密码");
            pwdInputLayout.setGroupFocus(true);
            return;
        }
        showSubmitConfirmDialog();
    }

    private String getDialogContent() {
        StringBuffer stringBuffer = new StringBuffer();
        // Shows the multiple and the rounded amount, not the raw input. With a multiple of 100,
        // typing 250 makes the dialog say 200.
        stringBuffer.append("当前申请兑换的积分必须为")
                .append(AcceptInfoCache.getInstance().getExchangeMultiple().toPlainString()).append("的倍数").append("\n")
                .append("根据您输入的数据，当前申请兑换的积分为：")
                .append(exchangeableValue.toPlainString()).append("\n").append("您确定要申请兑换吗？");
        return stringBuffer.toString();
    }

    /*隐藏提交确认对话框*/
    private void hiddenSubmitConfirmDialog() {
        if (submitConfirmDialog != null) {
            submitConfirmDialog.dismiss();
        }
    }

    /*显示提交确认对话框*/
    private void showSubmitConfirmDialog() {
        // The dialog is built once and reused. Only its text is replaced on each show, so it
        // always reflects the latest rounded amount.
        if (submitConfirmDialog == null) {
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int action) {
                    // Only action 1 goes on to submission. Any other action does nothing beyond
                    // returning true.
                    if (action == 1) {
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

    /*隐藏提交加载进度对话框*/
    private void hiddenSubmitLoadingDialog() {
        if (submitLoadingDialog != null) {
            submitLoadingDialog.dismiss();
        }
    }

    /*显示提交进度对话框*/
    private void showSubmitLoadingDialog() {
        // The loading dialog is created once and reused by every later submission.
        if (submitLoadingDialog == null) {
            submitLoadingDialog = DialogUitl.createLoadingDialog(mContext, "正在提交数据中...");
        }
        submitLoadingDialog.show();
    }

    /* 提交第二步：校验交易密码后提交兑换申请 */
    private void submitStep2() {
        showSubmitLoadingDialog();
        // Conversion runs only after the password is verified. Either request failing hides the
        // loading dialog and leaves the screen open, so the user can try again.
        Callback.Cancelable cancelable = MallApi.verifyTransactionPassword(pwdInputLayout.getPwdText(), new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String json, String subCode) {
                // The body of the verification response is passed as the first argument of the
                // conversion call, chaining the two requests.
                Callback.Cancelable c = ClientApi.convertTaskIntegral(json, integralSource, exchangeableValue, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        hiddenSubmitLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String subCode) {
                        ToastUtils.showMessage(msg);
                        hiddenSubmitLoadingDialog();
                        //关闭页面前，更新主页积分数据，并刷新。
                        EventBus.getDefault().post("refreshMainPageIntegralInfo");
                        onBack();
                    }
                });
                addHttpRequest(c);

            }
        });
        addHttpRequest(cancelable);
    }

    /* 检查编辑框中输入的值 */
    private boolean checkEditExchangeValue() {
        String exchangeValue = exchangeValueET.getText().toString();
        // Empty and whitespace-only input are both rejected before parsing.
        if (TextUtils.isEmpty(exchangeValue) || TextUtils.isEmpty(exchangeValue.trim())) {
            ToastUtils.showMessage("请填写需要兑换的数值");
            return false;
        }
        BigDecimal editValue;
        try {
            // BigDecimal keeps decimal input exact. Text that is not a number, such as "1a", is
            // caught and rejected with the same toast.
            editValue = new BigDecimal(exchangeValue.trim());
        } catch (NumberFormatException e) {
            ToastUtils.showMessage("请填写需要兑换的数值");
            return false;
        }
        switch (integralSource) {
            case IntegralConstant.STATIC_INTEGRAL://静态
                // An amount above the cached balance for the chosen source is rejected. An amount
                // equal to the balance is allowed.
                if (editValue.compareTo(AcceptInfoCache.getInstance().getStaticIntegral()) > 0) {
                    ToastUtils.showMessage("您输入的积分不能大于当前可兑换积分");
                    return false;
                }
                break;
            case IntegralConstant.DYNAMIC_INTEGRAL://动态
                if (editValue.compareTo(AcceptInfoCache.getInstance().getDynamicIntegral()) > 0) {
                    ToastUtils.showMessage("您输入的积分不能大于当前可兑换积分");
                    return false;
                }
                break;
        }
        BigDecimal multiple = AcceptInfoCache.getInstance().getExchangeMultiple();
        // An amount below one multiple is rejected, because rounding down would leave zero.
        if (editValue.compareTo(multiple) < 0) {
            ToastUtils.showMessage("要兑换的数值不能小于" + multiple.toPlainString());
            return false;
        }
        // Rounds down to a whole multiple. With input 250 and multiple 100, divideToIntegralValue
        // gives 2, and multiplying back gives 200.
        exchangeableValue = editValue.divideToIntegralValue(multiple).multiply(multiple);//重新计算可兑换的积分
        return true;
    }

    /*加载用户个人信息*/
    private void getTransactionPersonalInfo() {
        Callback.Cancelable cancelable = ClientApi.getMyIntegral(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String subCode) {
                TransactionPersonalInfoBean bean = JsonUtils.parseObject(json, TransactionPersonalInfoBean.class);
                // The fresh points info goes into the shared cache first. setExchangeableValue and
                // later validation both read the new balance from there.
                AcceptInfoCache.getInstance().setPersonalInfo(bean);
                setExchangeableValue();
            }
        });
        ((AbsActivity) mContext).addHttpRequest(cancelable);
    }

}
