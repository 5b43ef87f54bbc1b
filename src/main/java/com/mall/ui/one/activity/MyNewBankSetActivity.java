/*
 * Shows one saved bank card passed in the launching intent under "MyNewBankBean" and lets the user
 * make it the default card or unbind it. main reads the bean, shows the bank name with the card
 * number and holder name masked, and wires click handling. onClick sends one of two requests
 * through addHttpRequest. On success, each request posts "refresh_bank_list" on the event bus and
 * closes the screen through onBack. The switch's checked state is always re-derived from the
 * bean's isDefault, so a rejected or failed toggle snaps back to the stored value.
 */
package com.mall.ui.one.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.api.MallApi;
import event.EventBusHelper;
import app.http.HttpCallback;
import app.util.AppLogger;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.mall.ui.one.bean.MyNewBankBean;

public class MyNewBankSetActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView backUpBtn;

    private MyNewBankBean mBankBean;

    private TextView bankNameView;
    private TextView bankNumView;
    private TextView bankOwnerView;

    private SwitchCompat switchDefaultBankBtn;
    private CommonButton deleteBankInfoBtn;

    /**
     * Uses the layout's own toolbar with an empty title and no home/up affordance, so back
     * navigation goes only through backUpBtn calling onBack; isCustomToolbar is set first so it is
     * already in place when setStatusBar runs.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backUpBtn = findViewById(R.id.backUpBtn);
        backUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    /**
     * Asks the server to make this card the default, keyed by the card id, and shows a blocking
     * "please wait" dialog while the call runs.
     */
    private void switchDefaultPayBankRequest() {
        addHttpRequest(MallApi.setDefaultBankCard(mBankBean.getId(), new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int returnCode, String returnMsg, Data data, String rawJson, String sResponse) {
                // The bean is updated before the switch is synced, so the switch shows the state
                // the server accepted; the event lets a listening card list reload before this
                // screen closes.
                mBankBean.setIsDefault(1);
                switchDefaultBankBtn.setChecked((mBankBean.getIsDefault() == 1) ? true : false);
                EventBusHelper.getDefault().post("refresh_bank_list");
                onBack();
            }

            @Override
            public void onError() {
                super.onError();
                // On failure the bean still has isDefault != 1, so this unchecks the switch the
                // user had just turned on.
                switchDefaultBankBtn.setChecked((mBankBean.getIsDefault() == 1) ? true : false);
                ToastUtils.showMessage("设置默认银行失败！");
            }
        }));
    }

    /**
     * Unbinding is keyed by the settlement account number from getSettleAcct, not by the id used
     * for the default request; only the success path is handled here.
     */
    private void unBindPayBankRequest() {
        addHttpRequest(MallApi.unbindBankCard(mBankBean.getSettleAcct(), new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public void onSuccess(int returnCode, String returnMsg, Data data, String rawJson, String sResponse) {
                EventBusHelper.getDefault().post("refresh_bank_list");
                onBack();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_bank_set;
    }

    @Override
    public void main() {
        // The bean is null when the extra is absent; the branch below handles that case.
        mBankBean = (MyNewBankBean) getIntent().getSerializableExtra("MyNewBankBean");
        setActionBarView();
        bankNameView = findViewById(R.id.bankNameView);
        bankNumView = findViewById(R.id.bankNumView);
        bankOwnerView = findViewById(R.id.bankOwnerView);
        switchDefaultBankBtn = findViewById(R.id.switchDefaultBankBtn);
        deleteBankInfoBtn = findViewById(R.id.deleteBankInfoBtn);
        if (mBankBean != null) {
            bankNameView.setText(mBankBean.getBankName());
            bankNumView.setText(StringUtils.maskCardNumber(mBankBean.getSettleAcct()));
            bankOwnerView.setText(StringUtils.maskCardHolderName(mBankBean.getSettleAcctNm()));
            switchDefaultBankBtn.setChecked((mBankBean.getIsDefault() == 1) ? true : false);
        } else {
            // finish only schedules the activity to close, so the listener registrations below
            // still run.
            AppLogger.e("BankBean对象为空,显示不了当前界面");
            finish();
        }
        deleteBankInfoBtn.setOnClickListener(this);
        switchDefaultBankBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.deleteBankInfoBtn) {
            unBindPayBankRequest();
        } else if (id == R.id.switchDefaultBankBtn) {
            // A SwitchCompat toggles itself before its click listener runs, so tapping an
            // already-default (checked) card first unchecks it; this line sets it back to checked
            // and shows the toast.
            if (mBankBean.getIsDefault() == 1) {
                ToastUtils.showMessage("已是默认，不能重复设置");
                switchDefaultBankBtn.setChecked((mBankBean.getIsDefault() == 1) ? true : false);
            } else {
                // For a non-default card the switch stays visually checked while the request runs,
                // and onSuccess or onError then settles it.
                switchDefaultPayBankRequest();
            }
        }
    }

    @Override
    public void onAnitionEnd() {

    }
}
