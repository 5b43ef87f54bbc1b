/*
 * Binds the user's own bank card, with optional credit-card expiry and security code shown by a
 * switch. When the card-number field loses focus with at least 8 characters, those first 8 are
 * sent to MallApi.getBankCardInfo to fill the bank name. Submitting validates the fields in order,
 * then calls MallApi.bindBankCard. On success it opens a six-digit code sheet for the reserved
 * phone. A finished code goes to MallApi.verifyBankCode, whose success posts "refresh_bank_list"
 * and closes the screen. Closing the sheet early asks for confirmation through one reused dialog,
 * which onDestroy dismisses.
 */
package com.mall.ui.one.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.CornerTextView;
import com.telnezo.common.custom.GradientLinearLayout;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.InputSixMsgValidView;
import com.telnezo.mall.custom.MyEditInputView;
import com.telnezo.mall.fragment.MsgValidInputSheetFragment;

import app.api.MallApi;

import app.http.HttpCallback;

import app.image.OrderActionHelper;

import util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import event.EventBusHelper;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 添加自己的银行卡
 */
public class AddMyNewBankActivity extends AbsActivity implements View.OnClickListener{

    private MyEditInputView bankNumOwnEt;//持卡人姓名
    private MyEditInputView bankNumEt;//银行卡号
    private MyEditInputView bankNameEt;//开户行名称
    private MyEditInputView bankNumOwnCardNumEt;//持卡人身份证号
    private MyEditInputView bankNumOwnPhoneEt;//持卡人预留电话
    private MyEditInputView bankNumSafetyCodeEt;//信用卡安全码
    private SwitchCompat creditCardSwitchBtn;//信用卡开关按钮
    private GradientLinearLayout creditCardEditLayout;//信用卡额外编辑布局
    private CornerTextView selectValidDayView;//选择有效期按钮按钮
    private CommonButton addNewDataBtn;//提交信息按钮
    private TextView backUpBtn;//返回按钮
    private Toolbar toolbar;

    /**
     * Stores the chosen expiry. It starts at the current date and is both the picker's initial
     * value and the target of each selection, so reopening the picker shows the last choice.
     */
    private Calendar selectValidDayCalendar;//选择有效日历
    /**
     * Created on the first close request and reused afterwards; it stays null if the sheet is
     * never closed.
     */
    private NormalConfirmDialog closeConfirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_my_new_bank;
    }

    @Override
    public void main() {
        setActionBarView();
        bankNumOwnEt = findViewById(R.id.bankNumOwnEt);
        bankNumEt = findViewById(R.id.bankNumEt);
        bankNameEt = findViewById(R.id.bankNameEt);
        bankNumOwnCardNumEt = findViewById(R.id.bankNumOwnCardNumEt);
        bankNumOwnPhoneEt = findViewById(R.id.bankNumOwnPhoneEt);
        bankNumSafetyCodeEt = findViewById(R.id.bankNumSafetyCodeEt);

        creditCardSwitchBtn = findViewById(R.id.creditCardSwitchBtn);
        creditCardEditLayout = findViewById(R.id.creditCardEditLayout);
        selectValidDayView = findViewById(R.id.selectValidDayView);
        addNewDataBtn = findViewById(R.id.addNewDataBtn);

        // This is set before initEvents so the date picker always has a non-null calendar to read
        // from.
        selectValidDayCalendar = Calendar.getInstance();
        initEvents();


    }

    private void initEvents() {
        // The credit-card-only inputs appear only while the switch is on. Turning it off hides
        // them but leaves their contents in place.
        creditCardSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (creditCardEditLayout != null) {
                    creditCardEditLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });
        selectValidDayView.setOnClickListener(this);
        addNewDataBtn.setOnClickListener(this);

        // Only focus loss is handled; typing in the card field triggers nothing.
        bankNumEt.setOnEditInputListener(new MyEditInputView.OnEditInputListener() {

            @Override
            public void afterTextChanged(EditText eText, Editable eEditable) {
            }

            // The length check of 8 or more keeps substring(0, 8) in range. For example,
            // "6222021234567890" sends "62220212". Shorter input sends no lookup.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                 //当焦点发生变化，失去焦点
                if (hasFocus == false && bankNumEt.getEditContentLength() >= 8) {//失去焦点
                    getBankNameHttpRequest(bankNumEt.getEditContent().substring(0, 8));
                }
            }
        });



    }


    /**
     * A loading dialog blocks the screen during the lookup. The name is read from the raw JSON key
     * "bankName", and an empty result leaves the field untouched. Otherwise the field is
     * overwritten with the cursor at its end.
     */
    private void getBankNameHttpRequest(String bankNum) {
        addHttpRequest(MallApi.getBankCardInfo(bankNum, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "正在获取开户行名称……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String json, String serverTime) {
                String bankName = JsonUtils.getString(json, "bankName");
                if (bankNameEt != null && bankNameEt.getEditView() != null && !TextUtils.isEmpty(bankName)) {
                    bankNameEt.setEditContent(bankName);
                    bankNameEt.setSelection(bankName != null ? bankName.length() : 0);

                }

            }
        }));
    }

    /**
     * The toolbar title and the home/up button are cleared, so the back text view with onBack is
     * the only back control in the bar.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        this.backUpBtn = (TextView) this.findViewById(R.id.backUpBtn);
        backUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }



    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.selectValidDayView) {//选择有效期
            // The picker opens at the stored calendar date. A selection writes year, month and day
            // back into the calendar, and the label shows them as two-digit month then two-digit
            // year ("MMyy"). Both DatePicker and Calendar count months from 0, so the month passes
            // through unchanged.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker dp, int year, int month, int day) {

                            selectValidDayCalendar.set(year, month, day);
                            selectValidDayView.setText(DateUtil.formatDateOrEmpty(selectValidDayCalendar.getTime(), "MMyy"));
                        }
                    }, selectValidDayCalendar.get(Calendar.YEAR),
                    selectValidDayCalendar.get(Calendar.MONTH),
                    selectValidDayCalendar.get(Calendar.DAY_OF_MONTH));
            // Passing true hides only the day column, leaving month and year for choosing a card
            // expiry.
            hide(datePickerDialog.getDatePicker(), true);
            datePickerDialog.show();
        } else if (i == R.id.addNewDataBtn) {//提交信息
            submitBankData(v);
        }
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    /*******************************************************************
     * 隐藏日期选择器中的天，或者天和月
     * yearFlag    传true 只隐藏天  false  则同时隐藏月份
     **********************************************************************/
    private void hide(DatePicker datePicker, boolean yearFlag) {

        // Any exception is caught by the outer handler and logged, and the dialog is still shown
        // afterwards.
        try {

            // On API 21 and above, the platform's internal "day" and "month" view ids are looked
            // up by name. An id of 0 means the lookup failed, and that column is left visible.
            // This branch returns before the reflection path.
            if (android.os.Build.VERSION.SDK_INT >= 21)  // 判断是否是 5.0以上版本
            {
                int day = Resources.getSystem().getIdentifier("day", "id", "android");

                int month = Resources.getSystem().getIdentifier("month", "id", "android");
                if (day != 0) {
                    View dayPicker = datePicker.findViewById(day);
                    if (dayPicker != null) {
                        dayPicker.setVisibility(View.GONE);
                    }
                }
                if (!yearFlag) {
                    if (month != 0) {
                        View monthPicker = datePicker.findViewById(month);
                        if (monthPicker != null) {
                            monthPicker.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }

            // Below API 21, the DatePicker's own declared fields are scanned by name for the day
            // and month spinner widgets.
            for (Field datePickerField : datePicker.getClass().getDeclaredFields()) {

                //设置隐藏掉天

                if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName())) {

                    // The fields are private, so access must be enabled before get() can read the
                    // widget.
                    datePickerField.setAccessible(true);

                    Object dayPicker = new Object();

                    try {

                        dayPicker = datePickerField.get(datePicker);

                    } catch (IllegalAccessException e) {

                        e.printStackTrace();

                    } catch (IllegalArgumentException e) {

                        e.printStackTrace();

                    }

                    ((View) dayPicker).setVisibility(View.GONE);


                }


                //设置隐藏掉月

                if (!yearFlag) {

                    // The month widget is hidden only when yearFlag is false.
                    if ("mMonthSpinner".equals(datePickerField.getName()) || "mMonthPicker".equals(datePickerField.getName())) {

                        datePickerField.setAccessible(true);

                        Object monthPicker = new Object();

                        try {

                            monthPicker = datePickerField.get(datePicker);

                        } catch (IllegalAccessException e) {

                            e.printStackTrace();

                        } catch (IllegalArgumentException e) {

                            e.printStackTrace();

                        }

                        ((View) monthPicker).setVisibility(View.GONE);


                    }


                }

            }

        } catch (Exception e1) {

            e1.printStackTrace();

        }


    }


    /**
     * The fields are checked in this order: holder name, card number, bank name, ID number, then
     * phone, which must be non-blank and pass StringUtils.isMobileNumber. Expiry and security code
     * are required only while the credit-card switch is on. The first failure shows a toast and,
     * for most fields, focuses that input before returning.
     */
    private void submitBankData(View v) {
        boolean isUseCreditCard = creditCardSwitchBtn.isChecked();
        String idCardNum = bankNumOwnCardNumEt.getEditContent();//持卡人身份证号
        String holderName = bankNumOwnEt.getEditContent();//持卡人姓名
        String reservedPhone = bankNumOwnPhoneEt.getEditContent();//持卡人预留电话
        String bankCardNum = bankNumEt.getEditContent();//银行卡卡号
        String validDate = selectValidDayView.getText().toString();//信用卡有效期
        String securityCode = bankNumSafetyCodeEt.getEditContent();//信用卡安全码
        String bankName = bankNameEt.getEditContent();//开户行名称

        if (TextUtils.isEmpty(holderName) || TextUtils.isEmpty(holderName.trim())) {//未输入持卡人姓名
            ToastUtils.showMessage("请输入持卡人真实姓名");
            bankNumOwnEt.requestEditFocus();
            return;
        }

        if (TextUtils.isEmpty(bankCardNum) || TextUtils.isEmpty(bankCardNum.trim())) {//未输入银行卡卡号
            ToastUtils.showMessage("请输入银行卡卡号");
            bankNumEt.requestEditFocus();
            return;
        }
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankName.trim())) {//未输入开户行名称
            ToastUtils.showMessage("请输入开户行名称");
            bankNameEt.requestEditFocus();
            return;
        }
        if (TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(idCardNum.trim())) {//未输入持卡人身份证号
            ToastUtils.showMessage("请输入持卡人的身份证号码");
            bankNumOwnCardNumEt.requestEditFocus();
            return;
        }
        if (TextUtils.isEmpty(reservedPhone) || TextUtils.isEmpty(reservedPhone.trim())) {//未输入持卡人预留电话
            ToastUtils.showMessage("请输入持卡人的银行预留电话");
            bankNumOwnPhoneEt.requestEditFocus();
            return;
        }
        if (!StringUtils.isMobileNumber(reservedPhone)) {//持卡人手机号码不正确
            bankNumOwnPhoneEt.requestFocus();
            ToastUtils.showMessage("请填写正确的手机号码！");
            return;
        }
        if (isUseCreditCard && (TextUtils.isEmpty(validDate) || TextUtils.isEmpty(validDate.trim()))) {//未选择信用卡有效期
            ToastUtils.showMessage("请选择信用卡的有效期");
            return;
        }
        if (isUseCreditCard && (TextUtils.isEmpty(securityCode) || TextUtils.isEmpty(securityCode.trim()))) {//未输入信用卡安全码
            ToastUtils.showMessage("请填写信用卡的安全码的后三位数");
            bankNumSafetyCodeEt.requestEditFocus();
            return;
        }

        // All values are sent whatever the switch state, together with the isUseCreditCard flag.
        // The validDate string is the "MMyy" text from the label.
        addHttpRequest(MallApi.bindBankCard(isUseCreditCard, idCardNum, holderName, reservedPhone, bankCardNum, validDate, securityCode, bankName, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String json, String serverTime) {
                // A successful bind opens a code sheet tied to the reserved phone. The bound card
                // number is kept so the verification request can send it.
                OrderActionHelper.getInstance(mContext).showValidCodeSheet(mContext, reservedPhone, new MsgValidInputSheetFragment.IValidCodeListener() {
                    @Override
                    public void onClickCloseView(MsgValidInputSheetFragment sheet, View view) {
                        // The sheet's close button does not dismiss it directly; it asks for
                        // confirmation first.
                        showCloseConfirmDialog(sheet);
                    }

                    @Override
                    public void onInputFinished(MsgValidInputSheetFragment sheet, InputSixMsgValidView view) {
                        //验证码输入完成后回调
                        submitPhoneVerifyCode(view.getContentText(), bankCardNum);
                        // The verification request is queued before the sheet is dismissed.
                        if (sheet != null) {
                            sheet.dismiss();
                        }

                    }
                });
            }
        }));


    }

    /***
     * 显示关闭弹窗
     */
    private void showCloseConfirmDialog(final MsgValidInputSheetFragment sheet) {
        // The click listener is attached only when the dialog is created, so later calls reuse the
        // same instance and listener.
        if (closeConfirmDialog == null) {
            closeConfirmDialog = new NormalConfirmDialog(mContext);
            closeConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int position) {

                    // Only position 1 (confirm) acts: it dismisses the sheet and leaves the
                    // screen, and other positions do nothing further.
                    if (position == 1) { //确定，关闭
                        if (sheet != null) {
                            sheet.dismiss();
                        }
                        onBack();
                    }
                    return true;
                }
            });
        }
        // The message text is set on every call before the dialog is shown.
        StringBuffer sbf = new StringBuffer();
        sbf.append("您确定要关闭当前界面吗？").append("\n");
        sbf.append("关闭当前界面，填写的数据不会保存。");
        DialogInfoBean dialogInfo = new DialogInfoBean(sbf.toString());
        closeConfirmDialog.setDialogInfo(dialogInfo);
        closeConfirmDialog.show();
    }

    /***
     * 提交验证码请求
     */
    private void submitPhoneVerifyCode(String code, String cardNum) {
        // On success, "refresh_bank_list" is posted so a bank list can reload, and then the screen
        // closes.
        addHttpRequest(MallApi.verifyBankCode(code, cardNum, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍后……");
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String json, String serverTime) {
                EventBusHelper.getDefault().post("refresh_bank_list");
                onBack();
            }
        }));
    }

    @Override
    public void onAnitionEnd() {

    }
    @Override
    public void onDestroy() {
        // The close dialog is dismissed before super.onDestroy, so it does not stay attached to a
        // window that is being destroyed.
        hiddenCloseConfirmDialog();
        super.onDestroy();
    }

    private void hiddenCloseConfirmDialog() {
        if (closeConfirmDialog != null) {
            closeConfirmDialog.dismiss();
        }
    }
}
