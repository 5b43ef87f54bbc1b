/*
 * A screen for adding a bank card with holder name, card number, bank name and a default flag.
 * While the user types, the card number is regrouped into blocks of four digits. On submit, the
 * three text fields must be non-blank before a BankBean goes to MallApi.createBankAddress, with
 * the number stripped of spaces. The submit button shows progress during the request. The
 * callbacks drive its animation: after a failure the button returns to its idle label, and after
 * success a "refresh_bank_list" event is posted and the screen closes.
 */
package com.mall.ui.one.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.BankBean;

import app.api.MallApi;

import app.http.HttpCallback;

import app.util.AppLogger;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import event.EventBusHelper;

public class AddBankActivity extends AbsActivity implements View.OnClickListener {


    private Toolbar toolbar;

    private EditText cardName;//持卡人

    private EditText cardNum;//银行卡号

    private EditText bankName;//开户银行

    private SwitchCompat defaultBankSwitchBtn;//默认银行卡开关

    private CommonButton addBankBtn;//添加银行卡

    /**
     * Re-entry guard: formatBankNum sets this to true before it calls setText, because setText
     * fires afterTextChanged again. The nested call sees true, clears it and returns without
     * reformatting.
     */
    private boolean shouldStopChange = false;

    /**
     * This is the group separator. It is inserted while formatting and removed with replaceAll,
     * where a single space as a regex matches only literal spaces.
     */
    private final String space = " ";

    /**
     * Returns the digits without the display spaces; for example, "6222 0212 34" gives
     * "6222021234".
     */
    public String getBankCardNumText() {
        return cardNum.getText().toString().trim().replaceAll(space, "");
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        cardName = findViewById(R.id.cardName);//持卡人
        cardNum = findViewById(R.id.cardNum);//银行卡号
        bankName = findViewById(R.id.bankName);//开户银行
        defaultBankSwitchBtn = findViewById(R.id.defaultBankSwitchBtn);//默认银行卡开关
        addBankBtn = findViewById(R.id.addBankBtn);//添加银行卡
        addBankBtn.setOnClickListener(this);

        // Only afterTextChanged does work, so every edit of the number, typed or pasted, passes
        // through formatBankNum.
        cardNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                formatBankNum(s);
            }
        });
    }

    /**
     * 格式化银行卡号
     */
    private void formatBankNum(Editable s) {
        if (shouldStopChange) {
            shouldStopChange = false;
            return;
        }
        shouldStopChange = true;
        // Existing spaces are removed first, so the whole string is regrouped from scratch whether
        // the edit added or removed characters.
        String str = s.toString().trim().replaceAll(space, "");
        int len = str.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(str.charAt(i));
            // A space follows every fourth character unless that character is the last. For
            // example, "6222021234" has length 10, so spaces come after indexes 3 and 7, giving
            // "6222 0212 34". "6222" gets no trailing space because index 3 is its last index.
            // Breaks stop after index 23.
            if ((i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23) && i != len - 1) {
                sb.append(space);
            }
        }

        // The cursor is always moved to the end of the rebuilt text, including when the user
        // edited in the middle.
        int curPos = sb.length();
        cardNum.setText(sb.toString());
        cardNum.setSelection(curPos);
    }


    @Override
    public void onClick(View v) {
        // The fields are checked in order: holder, card number, bank. Whitespace-only input counts
        // as empty, and the first failure shows a toast and stops before any request.
        if (v.getId() == R.id.addBankBtn) {//添加银行卡

            if (TextUtils.isEmpty(cardName.getText().toString()) || TextUtils.isEmpty(cardName.getText().toString().trim())) {
                ToastUtils.showMessage("请先输入持卡人");
                return;
            }
            if (TextUtils.isEmpty(cardNum.getText().toString()) || TextUtils.isEmpty(cardNum.getText().toString().trim())) {
                ToastUtils.showMessage("请先输入银行卡卡号");
                return;
            }
            if (TextUtils.isEmpty(bankName.getText().toString()) || TextUtils.isEmpty(bankName.getText().toString().trim())) {
                ToastUtils.showMessage("请先输入开户银行");
                return;
            }
            // The button enters its progress state before the request. Only the HttpCallback below
            // takes it out again.
            addBankBtn.setText("提交中");
            addBankBtn.startProgress();
            addBankHttpRequest();
        }

    }

    private void addBankHttpRequest() {
        // The holder name and bank name are sent as typed, untrimmed. The card number uses the
        // space-free form, and the switch maps to 1 or 0.
        BankBean bankBean = new BankBean();
        bankBean.setReal_name(cardName.getText().toString());
        bankBean.setBank_code(getBankCardNumText());
        bankBean.setBank_address(bankName.getText().toString());
        bankBean.setIs_default(defaultBankSwitchBtn.isChecked() ? 1 : 0);
        // 日志中只保留卡号后四位
        String bankCode = bankBean.getBank_code();
        // Only the last four digits reach the log. For example, "6222021234" logs as "****1234",
        // and a number of four or fewer characters logs as "****".
        String maskedCode = bankCode != null && bankCode.length() > 4 ? "****" + bankCode.substring(bankCode.length() - 4) : "****";
        AppLogger.debug("银行卡号，bankNum = 【" + maskedCode + "】");
        addHttpRequest(MallApi.createBankAddress(bankBean, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                addBankBtn.setText("添加失败");
                // The listener is attached before reset(), so the button's label and drawable are
                // restored once the reset animation finishes.
                addBankBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        addBankBtn.setText("添加");
                        addBankBtn.clearDrawable();
                    }
                });
                addBankBtn.reset();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String serverTime, String timestamp) {
                addBankBtn.setText("添加成功");

                // Listeners for "refresh_bank_list" are notified before the screen closes, so a
                // bank list can reload.
                EventBusHelper.getDefault().post("refresh_bank_list");

                // The screen closes through onBack only after the success animation started by
                // showProgress finishes.
                addBankBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        onBack();
                    }
                });
                addBankBtn.showProgress();
            }
        }));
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
