/*
 * Lets the user send part of their A balance to another user, found by ID. The balance shown comes
 * first from cached personal info, then from a fresh request whose outcome arrives as a UserEvent.
 * Leaving the ID field starts a lookup, and a good reply fills oppositeId/oppositeName; submitting
 * is blocked until that has happened. Submitting then checks the amount and the six-character
 * password and shows a confirm dialog. After that it verifies the password and sends the transfer
 * with the verification's resultData. On success it broadcasts a refresh event, requests personal
 * info again and closes the screen.
 */
package com.rentavan.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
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

import app.http.HttpCallback;

import app.user.UserEvent;
import app.user.UserManager;

import app.util.FontUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.api.ExchangeApi;

public class RebateAMyToOthersActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Toolbar toolbar;
    private TextView backupView;
    /**
     * Built lazily on first submit and reused, so its button listener is attached only once.
     */
    private NormalConfirmDialog confirmDialog;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView remainderRebateAValueView;//剩余的返利A数值
    private CornerTextView toRecordPageView;
    private EditText oppositeIdNum;
    private EditText exchangeValueET;
    private LinearLayout oppositeInfoLayout;
    private TextView otherUserName;

    private InputSixPasswordView pwdInputLayout;//付款密码
    private TextView allTransferOutBtn;//全部转出
    private TextView forgetPwdTips;//忘记了吗
    private LinearLayout zhuanChuValueLayout;//转出数值布局容器
    private CommonButton submitBtn;

    private Dialog loadingDialog;//加载dialog
    private Dialog submitLoadingDialog;

    /**
     * Empty means no recipient is confirmed; it is set only by a lookup reply for the text still
     * in the ID field, and cleared whenever that text changes or is blank.
     */
    private String oppositeId;//对方的ID
    private String oppositeName;//对方的名字

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_a_my_to_others;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is switched off here, which is why onRefresh is left empty.
        swipeRefreshLayout.setEnabled(false);
        remainderRebateAValueView = findViewById(R.id.remainderRebateAValueView);
        remainderRebateAValueView.setTypeface(FontUtils.loadBebasNeue());
        toRecordPageView = findViewById(R.id.toRecordPageView);
        oppositeInfoLayout = findViewById(R.id.oppositeInfoLayout);
        otherUserName = findViewById(R.id.otherUserName);
        oppositeIdNum = findViewById(R.id.oppositeIdNum);
        // Keeps the highlighted input group in sync and decides, when the field loses focus,
        // whether a new recipient lookup is needed.
        oppositeIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (oppositeInfoLayout != null) {
                    oppositeInfoLayout.setSelected(hasFocus);
                }
                if (!hasFocus) {
                    String text = oppositeIdNum.getText().toString();
                    // The confirmed ID and name are cleared before the lookup starts, so a stale
                    // name can't be submitted while the reply is pending. Example: with "1001"
                    // confirmed, changing the text to "1002" and leaving the field clears both
                    // values and queries "1002".
                    if (!TextUtils.isEmpty(text) && !text.equals(oppositeId)) {//走查询逻辑
                        oppositeId = "";
                        oppositeName = "";
                        getOppositeIdInfo(text);

                    } else if (!TextUtils.isEmpty(text) && text.equals(oppositeId)) {
                        //已经查到了,且用户没有进行修改
                        if (otherUserName != null) {
                            otherUserName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A blank field on focus loss also drops any earlier recipient.
                        ToastUtils.showMessage("请输入对方的ID号");
                        oppositeId = "";
                        oppositeName = "";
                    }
                } else {
                    // While the ID is being edited the shown name is hidden, since it may no
                    // longer match the text.
                    if (otherUserName != null) {
                        otherUserName.setVisibility(View.INVISIBLE);
                    }
                    if (pwdInputLayout != null) {
                        pwdInputLayout.setGroupFocus(false);
                    }
                    if (zhuanChuValueLayout != null) {
                        zhuanChuValueLayout.setSelected(false);
                    }
                }
            }
        });
        pwdInputLayout = findViewById(R.id.pwdInputLayout);
        allTransferOutBtn = findViewById(R.id.allTransferOutBtn);
        forgetPwdTips = findViewById(R.id.forgetPwdTips);
        exchangeValueET = findViewById(R.id.exchangeValueET);
        zhuanChuValueLayout = findViewById(R.id.zhuanChuValueLayout);
        submitBtn = findViewById(R.id.submitBtn);

        pwdInputLayout.setGroupFocus(false);
        exchangeValueET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                zhuanChuValueLayout.setSelected(hasFocus);
                if (hasFocus) {
                    if (oppositeInfoLayout != null) {
                        oppositeInfoLayout.setSelected(false);
                    }
                }
            }
        });
        // Tapping the password boxes only gives them focus when the amount passes
        // checkEditExchangeValue; otherwise focus goes back to the amount field so the error there
        // can be fixed first.
        pwdInputLayout.setOnInputPwdListener(new InputSixPasswordView.OnInputPwdListener() {
            @Override
            public void onFinishInput() {
                hideInput();
            }

            @Override
            public void onGroupClick(InputSixPasswordView inputSixPasswordView) {
                if (checkEditExchangeValue()) {
                    inputSixPasswordView.setGroupFocus(true);
                } else {
                    inputSixPasswordView.setGroupFocus(false);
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
            Intent intent = new Intent(mContext, RebateAMyToOthersRecordActivity.class);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.allTransferOutBtn) {
            // Copies the balance text exactly as setPageData wrote it, so "Transfer all" is still
            // checked by the same rules when submitted.
            exchangeValueET.setText(remainderRebateAValueView.getText());
        } else if (id == R.id.forgetPwdTips) {
            //忘记密码了
            Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
            intent.putExtra("pageType", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.submitBtn) {
            submitStep1();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the cached balance straight away; the loading dialog from
        // getPersonalInfoHttpRequest is closed by onEventBusMsgEvent when the request finishes.
        setPageData(UserManager.getInstance().getPersonalInfo());
        getPersonalInfoHttpRequest();

    }

    @Override
    public void onDestroy() {
        // All three dialogs are dismissed before the activity goes away so none is left attached
        // to a destroyed window.
        hiddenLoadingDialog();
        hiddenSubmitLoadingDialog();
        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAnitionEnd() {

    }

    @Subscribe
    public void onEventBusMsgEvent(UserEvent event) {
        // The content layout is made visible only after a successful personal-info reply; a
        // failure just closes the loading dialog.
        switch (event.type) {
            case "failure_get_personal_info_request":
                hiddenLoadingDialog();
                break;
            case "success_get_personal_info_request":
                setPageData(event.personalInfo);
                findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                hiddenLoadingDialog();
                break;
        }
    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.loadingDialog(mContext, "正在加载数据中...");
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
            submitLoadingDialog = DialogUitl.loadingDialog(mContext, "正在提交数据中...");
        }
        submitLoadingDialog.show();
    }

    private void hiddenSubmitLoadingDialog() {
        if (submitLoadingDialog != null) {
            submitLoadingDialog.dismiss();
        }
    }

    /**
     * 设置页面数值
     */
    private void setPageData(PersonalInfoBean info) {
        if (info != null) {
            if (remainderRebateAValueView != null) {
                // Writes the balance as plain text, e.g. 12.5 becomes "12.5"; a null info leaves
                // the view unchanged.
                remainderRebateAValueView.setText("" + info.getAsum());
            }
        }
    }

    /**
     * 请求获取用户信息
     */
    private void getPersonalInfoHttpRequest() {
        showLoadingDialog();
        UserManager.getInstance().requestPersonalInfo();
    }

    /**
     * 检查文本输入框中输入的兑换值是否合法
     */
    private boolean checkEditExchangeValue() {
        // Checks run in this order and each failure shows a toast and returns false: personal info
        // loaded, text not blank, parseable, not above getAsum, at least 0.01. With a balance of
        // 10: "abc" fails parsing, "10.5" is too large, "0.005" is too small, "3" passes.
        String editValue = exchangeValueET.getText().toString();
        PersonalInfoBean info = UserManager.getInstance().getPersonalInfo();
        if (info == null) {
            ToastUtils.showMessage("尚未获取到用户数据，不能进行兑换");
            return false;
        } else {
            // The trim check rejects input that is only spaces before parsing is tried.
            if (!TextUtils.isEmpty(editValue) && !TextUtils.isEmpty(editValue.trim())) {
                double value;
                try {
                    value = Double.parseDouble(editValue);
                } catch (NumberFormatException e) {
                    ToastUtils.showMessage("请填写需要兑换的数值");
                    return false;
                }
                if (value > info.getAsum()) {
                    ToastUtils.showMessage("您输入的兑换数值不能大于当前可兑换数值");
                    return false;
                }
                if (value < 0.01) {
                    ToastUtils.showMessage("您输入的数值不能小于0.01");
                    return false;
                }
                return true;
            } else {
                ToastUtils.showMessage("请填写需要兑换的数值");
                return false;
            }
        }
    }

    private void hideInput() {
        ViewUtil.hideSoftKeyboard(RebateAMyToOthersActivity.this);
    }

    /**
     * First checks for a confirmed recipient, then the amount, then the password, and only then
     * opens the confirm dialog.
     */
    private void submitStep1() {
        // If the ID field still has focus, its highlight is cleared and focus moves to the
        // password group.
        if (oppositeIdNum.hasFocus()) {
            if (oppositeInfoLayout != null) {
                oppositeInfoLayout.setSelected(false);
            }
            pwdInputLayout.setGroupFocus(true);
        }
        if (TextUtils.isEmpty(oppositeId)) {
            ToastUtils.showMessage("尚未获取到ID对应的用户昵称");
        } else {
            if (checkEditExchangeValue()) {
                // Any password shorter than six characters is refused, and focus returns to the
                // password boxes.
                if (TextUtils.isEmpty(pwdInputLayout.getPwdText()) || pwdInputLayout.getPwdText().length() < 6) {
                    ToastUtils.showMessage("请填写六位数密码");
                    pwdInputLayout.setGroupFocus(true);
                } else {
                   showSubmitConfirmDialog();
                }
            } else {
                // An invalid amount moves focus away from the password boxes and back to the
                // amount field.
                pwdInputLayout.setGroupFocus(false);
                exchangeValueET.requestFocus();
            }
        }
    }

    /**
     * 请求查询ID对应的用户昵称
     */
    private void getOppositeIdInfo(String ID) {
        // The result is kept only if the reply has "name" and the field still holds the queried
        // ID. A slow reply for an older ID can't overwrite a newer entry. With no onError
        // override, a failed lookup leaves oppositeId empty and submitting stays blocked.
        addHttpRequest(MallApi.queryStockByName(ID, new HttpCallback() {
            @Override
            public void onSuccess(int responceCode, String responceMessage, Data data, String resultData, String values) {
                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    if (jsonObject.has("name") && ID.equals(oppositeIdNum.getText().toString())) {
                        oppositeId = ID;
                        oppositeName = jsonObject.getString("name");
                        if (otherUserName != null) {
                            otherUserName.setText(oppositeName);
                        }
                        if (otherUserName != null) {
                            otherUserName.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }));
    }

    private void showSubmitConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new NormalConfirmDialog(mContext);
            confirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnIndex) {
                    // Only button index 1 goes on to submitStep2; any other button just returns.
                    if (btnIndex == 1) {
                        submitStep2();
                    }
                    return true;
                }
            });
        }
        String editTextStr = exchangeValueET.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("是否转出 ");
        // start marks where the amount begins, so the orange span covers the amount plus the
        // "A抵扣券" suffix while the size span covers only the amount. Example: "是否转出 " is 5 chars,
        // so with "3.5" the size span is 5–8 and the color span 5–12.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(editTextStr, new TextAppearanceSpan(mContext, R.style.text_appearance_only_size_16), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("A抵扣券");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA216")), start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("至" + oppositeId + "（" + oppositeName + "）账户");
        DialogInfoBean infoBean = new DialogInfoBean(spannableStringBuilder);
        confirmDialog.setDialogInfo(infoBean);
        confirmDialog.show();
    }

    private void hiddenSubmitConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 提交第二步  核对交易密码
     */
    private void submitStep2() {
        // Two requests run in sequence: password verification, then the transfer, which is sent
        // only from the verification's success callback. The submit loading dialog stays up until
        // either request errors or the transfer succeeds.
        showSubmitLoadingDialog();
        final String pwd = pwdInputLayout.getPwdText();
        addHttpRequest(MallApi.verifyTransactionPassword(pwd, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
            }

            @Override
            public void onSuccess(int responceCode, String responceMessage, Data data, String resultData, String values) {
                //验证交易密码成功
                Callback.Cancelable cancelable = ExchangeApi.transferRebateA(Long.parseLong(oppositeId), Double.parseDouble(exchangeValueET.getText().toString()), resultData, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        hiddenSubmitLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int responceCode, String responceMessage, Data data, String resultData, String values) {
                        ToastUtils.showMessage(responceMessage);
                        hiddenSubmitLoadingDialog();
                        // Other screens are told to refresh their A data, and personal info is
                        // fetched again so the cached balance matches the server before this
                        // screen closes.
                        EventBus.getDefault().post(new UserEvent("REFRESH_REBATE_A_DETAIL_DATA"));
                        UserManager.getInstance().requestPersonalInfo();
                        onBack();
                    }
                });
                // The nested request is registered too, so it is tracked by the activity like the
                // outer one.
                addHttpRequest(cancelable);
            }
        }));
    }
}
