/*
 * Lets the user ask for rebate money to be paid out to a bank card. main binds the views, fills in
 * the claimable amount and an optional tip from the MyCommissionBean held by IntentCacheUtils, and
 * loads the first 20 cards through MallApi.getAddressV2List, picking one into mChoiceBank. Tapping
 * the card row either opens AddBankActivity or opens MyBankListActivity for a result under request
 * code 1016, whose "SelectBank" extra replaces the choice. submit checks the typed amount against
 * the shown one and sends it with the chosen card through MallApi.createStoreExtract. An EventBus
 * string "refresh_bank_list" reloads the cards.
 */
package com.telnezo.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.BebasNeueRegularEditText;
import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.BankBean;
import com.telnezo.mall.beans.MyCommissionBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.mall.ui.one.activity.AddBankActivity;
import com.mall.ui.one.activity.MyBankListActivity;

import app.api.MallApi;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;

/**
 * 领取返利
 */
public class GetCommissionActivity extends AbsActivity implements View.OnClickListener{

    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    private LinearLayout contentLayout;
    private BebasNeueRegularTextView recoverableAmountView;
    private TextView detail;
    private ConstraintLayout bankInfoLayout;
    private TextView bankInfoView;
    private TextView bankOwnerView;
    private TextView getAllView;
    private BebasNeueRegularEditText editMoneyView;
    private TextView showTipsView;
    private CommonButton submitApplyBtn;

    /**
     * Parsed card list; when the response has no cards it holds a single NODATA placeholder bean
     * instead.
     */
    private List<BankBean> bankBeans;
    /**
     * Card that is shown and used for submission; null means no card is chosen, and submit refuses
     * to proceed in that case.
     */
    private BankBean mChoiceBank;


    @Override
    public int getLayoutId() {
        return R.layout.activity_get_commission;
    }

    @Override
    public void main() {
        StatusBarUtils.initStatusBar(this);
        initView();

        setCommissionInfoToView();

        initBankList();
    }

    private void initView(){
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        // Pull-to-refresh is turned off; the layout is used only for its styling.
        swipeRefreshLayout.setEnabled(false);

        contentLayout = findViewById(R.id.contentLayout);
        recoverableAmountView = findViewById(R.id.recoverableAmountView);
        detail = findViewById(R.id.detail);
        bankInfoLayout = findViewById(R.id.bankInfoLayout);
        bankInfoView = findViewById(R.id.bankInfoView);

        bankOwnerView = findViewById(R.id.bankOwnerView);
        getAllView = findViewById(R.id.getAllView);
        editMoneyView = findViewById(R.id.editMoneyView);
        showTipsView = findViewById(R.id.showTipsView);
        submitApplyBtn = findViewById(R.id.submitApplyBtn);

        detail.setOnClickListener(this);
        bankInfoLayout.setOnClickListener(this);
        getAllView.setOnClickListener(this);
        submitApplyBtn.setOnClickListener(this);
    }

    private void setCommissionInfoToView(){
        MyCommissionBean data = IntentCacheUtils.getInstance().getCommission();
        if (data != null) {
            if (recoverableAmountView != null){
                // Locale.US forces a dot as the decimal separator, e.g. 12.5 becomes "12.50", so
                // submit can parse this text back with Double.valueOf.
                DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                recoverableAmountView.setText(df.format(data.getRebateMoney()));
            }

            if (showTipsView != null){
                // The tip from getConfigTow is shown only when it is non-empty; otherwise the view
                // is hidden.
                if (!TextUtils.isEmpty(data.getConfigTow())){
                    showTipsView.setText(data.getConfigTow());
                    showTipsView.setVisibility(View.VISIBLE);
                } else {
                    showTipsView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initBankList(){
        // Requests page 1 with 20 items per page, so only those cards are considered when choosing
        // a default.
        addHttpRequest(MallApi.getAddressV2List(1,20, new HttpCallback() {
            @Override
            public void onSuccess(int code, String desc, Data data, String param1, String subId) {
                bankBeans = JsonUtils.parseList(data.getList(),BankBean.class);
                if (bankBeans != null && bankBeans.size() != 0) {
                    // A card is picked only when none is chosen yet, so a reload from the EventBus
                    // keeps the user's current choice and leaves the display as it is.
                    if (mChoiceBank == null) {
                        boolean isDefault = false;
                        for (BankBean bean : bankBeans) {
                            if (bean.getIs_default() == 1) {
                                mChoiceBank = bean;
                                isDefault = true;
                                break;
                            }
                        }
                        // With no card flagged is_default == 1, the first card in the list is
                        // used.
                        if (!isDefault) {
                            mChoiceBank = bankBeans.get(0);
                        }
                        setBankInfo();
                    }
                } else {
                    // With an empty or null list, mChoiceBank stays null and setBankInfo isn't
                    // called, so the row keeps whatever text it already had.
                    BankBean bean = new BankBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    if (bankBeans == null) {
                        bankBeans = new ArrayList<>();
                    }
                    bankBeans.add(bean);
                }
            }
        }));
    }

    private void setBankInfo(){
        if (mChoiceBank != null) {
            // For example a bank name "X" with number "6222021234" shows as "X(**** 1234)".
            bankInfoView.setText(mChoiceBank.getBank_address() + "(" + getFormatBankCode() + ")");
            bankOwnerView.setText(getFormatBankUserName());
        } else {
            bankInfoView.setText("添加银行卡");
            bankOwnerView.setText("");
        }
    }

    private void submit(){
        // The limit is read back from the displayed text, which setCommissionInfoToView formats
        // with two decimals.
        String amount = recoverableAmountView.getText().toString();
        String inputMoney = editMoneyView.getText().toString();
        if (TextUtils.isEmpty(inputMoney)) {
            ToastUtils.showMessage("请填写领取数值！");
        } else if (parseInputAmount(inputMoney) == 0) {
            ToastUtils.showMessage("请填写正确的领取数值！");
        } else if (Double.valueOf(inputMoney) > Double.valueOf(amount)) {
            ToastUtils.showMessage("填写的领取数值不能大于可领取补贴！");
        } else if (mChoiceBank == null) {
            ToastUtils.showMessage("请先选择到账银行卡");
        } else {

            submitApplyBtn.setText("领取申请中");
            submitApplyBtn.startProgress();
            // The amount is sent as the raw typed text, together with the card's number, owner
            // name and bank name.
            addHttpRequest(MallApi.createStoreExtract(editMoneyView.getText()+"", mChoiceBank.getBank_code(),
                    mChoiceBank.getReal_name(), mChoiceBank.getBank_address(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String desc, Data data, String param1, String subId) {
                            // Other screens listening for this string are told to refresh user
                            // info.
                            EventBus.getDefault().post("refreshUSerInfo");
                            submitApplyBtn.setText("领取申请成功");
                            submitApplyBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    // The negative callback closes this screen; the positive one
                                    // does nothing.
                                    DialogUitl.createConfirmDialog(mContext, "提示", "补贴领取申请提交成功", "", "好的", new DialogUitl.IClickLisenter() {
                                        @Override
                                        public void onClickPostive() {

                                        }

                                        @Override
                                        public void onClickNegative() {
                                            GetCommissionActivity.this.onBack();
                                        }
                                    }).show();
                                }
                            });
                            submitApplyBtn.showProgress();
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            submitApplyBtn.setText("领取申请失败");
                            submitApplyBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                // After the failure animation the button returns to its "领取" label
                                // without a drawable, so the user can submit again.
                                @Override
                                public void onFinish() {
                                    submitApplyBtn.setText("领取");
                                    submitApplyBtn.clearDrawable();
                                }
                            });
                            submitApplyBtn.reset();
                        }
                    }));
        }
    }

    /**
     * Returns 0 when the text can't be parsed, which submit treats the same as an entered zero.
     */
    private static float parseInputAmount(String text) {
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail) {
            ((AbsActivity)mContext).startActivityWithAnimotion(CommissionWithdrawalRecordActivity.class, v);
        } else if (id == R.id.bankInfoLayout) {
            bankLayoutClick(v);
        } else if (id == R.id.getAllView) {
            // Copies the whole claimable amount into the input and puts the cursor at its end.
            if (editMoneyView != null && recoverableAmountView != null) {
                editMoneyView.setText(recoverableAmountView.getText());
                editMoneyView.setSelection(recoverableAmountView.getText().length());
            }
        } else if (id == R.id.submitApplyBtn) {
            submit();
        }
    }


    private void bankLayoutClick(View view) {
        // With no chosen card the add-card screen opens; otherwise the card list opens for a
        // result under request code 1016.
        if (mChoiceBank == null) {
            ((AbsActivity)mContext).startActivityWithAnimotion(AddBankActivity.class, view);
        } else {
            ((AbsActivity)mContext).startActivityWithAnimotionForSelectResult(MyBankListActivity.class, view, 1016);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1016 that carries data replaces the chosen card and
        // refreshes the row.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1016 && data != null) {
                mChoiceBank = (BankBean) data.getSerializableExtra("SelectBank");
                setBankInfo();
            }
        }
    }

    /**
     * Masks all but the last four digits: "6222021234" gives "**** 1234", a code of four or fewer
     * digits such as "123" gives "**** 123", and an empty code gives "".
     */
    private String getFormatBankCode(){
        if (mChoiceBank != null) {
            String bankCodeStr = mChoiceBank.getBank_code();
            if (!TextUtils.isEmpty(bankCodeStr)) {
                int len = bankCodeStr.length();
                if (len > 4) {
                    bankCodeStr = "**** " + bankCodeStr.substring(len - 4);
                } else {
                    bankCodeStr = "**** " + bankCodeStr;
                }
                return bankCodeStr;
            }
        }
        return "";
    }

    /**
     * Replaces every character but the last with "*", e.g. "张三丰" gives "持卡人：**丰"; a one-character
     * name stays fully visible, and an empty name gives "".
     */
    private String getFormatBankUserName(){
        if (mChoiceBank != null) {
            String userName = mChoiceBank.getReal_name();
            if (!TextUtils.isEmpty(userName)) {
                StringBuilder result = new StringBuilder();
                int len = userName.length();
                for (int i = 0; i < len; i++) {
                    if (i != len - 1) {
                        result.append("*");
                    } else {
                        result.append(userName.charAt(i));
                    }
                }
                return "持卡人：" + result.toString();
            }
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        // Only this message reloads the cards; any other string, including the "refreshUSerInfo"
        // this screen posts, is ignored here.
        if (msg.equals("refresh_bank_list")) {
            initBankList();
        }
    }

}
