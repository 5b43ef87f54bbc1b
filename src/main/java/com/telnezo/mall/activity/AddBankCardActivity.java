/*
 * Handles a screen that adds or edits a bank card. If the launching intent carries a serialized
 * BankBean under "bankbean", that bean prefills the form and is updated in place; otherwise a new
 * bean is created on the first submit. main binds the views and reads the extra, then initData
 * fills the form. onClick validates the three text fields, copies them and the switch state into
 * the bean, and sends it through MallApi.createBankAddress. On success a "refresh_bank_list" event
 * is posted and the screen leaves once the button animation ends; on error the button goes back to
 * its idle label.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.BankBean;
import com.google.android.material.textfield.TextInputEditText;

import app.api.MallApi;

import event.EventBusHelper;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import app.util.ToastUtils;

public class AddBankCardActivity extends AbsActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * Null means add mode until the first submit creates one; after that it stays non-null, so a
     * retry after an error resends the same object.
     */
    private BankBean bankBean;
    private TextInputEditText nameEdit, mNumberEdit, mZhihangEdit;
    private TextView mBankView;
    private SwitchCompat switchCompat;
    private CommonButton button;

    @Override
    public int getLayoutId() {
        return R.layout.bindbankcard_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        nameEdit = findViewById(R.id.name_edit);
        mNumberEdit = findViewById(R.id.number_edit);
        mZhihangEdit = findViewById(R.id.zhihang_edit);
        mBankView = findViewById(R.id.bank);
        switchCompat = findViewById(R.id.switchbtn);
        button = findViewById(R.id.confirm_button);
        mBankView.setOnClickListener(this);
        // Must be read before initData, because initData branches on whether it is null.
        bankBean = (BankBean) getIntent().getSerializableExtra("bankbean");
        findViewById(R.id.confirm_button).setOnClickListener(this);

        initData();
    }

    private void initData() {
        // Edit mode: an is_default of 1 turns the switch on, and any other value leaves it off.
        // Only the toolbar title differs between the two modes; the button label is the same.
        if (bankBean != null) {
            nameEdit.setText(bankBean.getReal_name());
            mNumberEdit.setText(bankBean.getBank_code());
            mZhihangEdit.setText(bankBean.getBank_address());
            switchCompat.setChecked(bankBean.getIs_default() == 1);
            toolbar.setTitle("修改银行卡");
            button.setText("立即保存");
        } else {
            toolbar.setTitle("添加银行卡");
            button.setText("立即保存");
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

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_button) {
                // The checks run in order and stop at the first empty field, so only one toast
                // appears. Text is not trimmed, so input made only of spaces passes.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入持卡人");
                    return;
                }
                if (TextUtils.isEmpty(mNumberEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入银行卡卡号");
                    return;
                }
                if (TextUtils.isEmpty(mZhihangEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入开户银行");
                    return;
                }
                // The button shows progress before the request starts and only leaves that state
                // through the callbacks below.
                button.setText("提交中");
                button.startProgress();
                if (bankBean == null) {
                    bankBean = new BankBean();
                }
                bankBean.setReal_name(nameEdit.getText().toString());
                bankBean.setBank_address(mZhihangEdit.getText().toString());
                bankBean.setBank_code(mNumberEdit.getText().toString());

                // Mirrors the mapping in initData: checked is sent as 1, unchecked as 0.
                bankBean.setIs_default(switchCompat.isChecked() ? 1 : 0);
                addHttpRequest(MallApi.createBankAddress(bankBean, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String extra) {
                        button.setText("保存成功");
                        EventBusHelper.getDefault().post("refresh_bank_list");
                        // The listener is registered before showProgress, so onBack runs when the
                        // progress animation finishes rather than straight after the response.
                        button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                onBack();
                            }
                        });
                        button.showProgress();
                    }

                    @Override
                    public void onError() {
                        // After the base error handling, reset plays the button animation; its
                        // finish listener then restores the save label and clears the drawable so
                        // the form can be submitted again.
                        super.onError();
                        button.setText("保存失败");
                        button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                button.setText("立即保存");
                                button.clearDrawable();
                            }
                        });
                        button.reset();
                    }
                }));
        }
    }


}
