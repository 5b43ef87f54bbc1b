/*
 * Lets the current user transfer a whole-number amount of their balance to another user, found by
 * ID, after authorizing it with either a six-digit transaction password or an SMS code. main binds
 * the views, starts in password mode and wires the six single-digit password boxes, and
 * onAnitionEnd refreshes the cached balance. Leaving the ID field looks up the recipient's name;
 * the confirm dialog, opened by the button or by filling the last password box, then sends control
 * to a password submit or an SMS submit according to yanzhengType. The countdown runnable shares
 * the Handler field and is cancelled in onDestroy.
 */
package com.telnezo.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.AppLogger;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.utils.IntentCacheUtils;

import event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class TuiGuangZhiTransferOutActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText oppositeIdNum, zhuanChuValueEdit;
    private TextView myYuanShiPiaoValue, otherUserName, allZhuanChu, phoneNum, getCodeView;
    /**
     * oppositeId and oppositeName are only written together after a successful name lookup, so
     * they always describe the same recipient; stockNum is the balance string copied from the
     * current user.
     */
    private String oppositeId, oppositeName, stockNum;
    private LinearLayout oppositeInfoLayout,
            zhuanChuValueLayout, phoneYanZhengMaAreaLayout;
    private EditText code_edit;
    private CommonButton zhuanChuBtn;
    private TextView miMaZhiFu, yanZhengMaZhiFu, detail, forgetPwdTips;
    private ConstraintLayout miMaAreaLayout, yanZhengMaAreaLayout;
    private String myPhoneNum;
    /**
     * Authorization mode: 0 means password and 1 means SMS code. It is set in main and by the two
     * mode tabs, and read by the submit routing and by setEditInputFocus.
     */
    private int yanzhengType;
    private EditText pwdEdit1, pwdEdit2, pwdEdit3, pwdEdit4, pwdEdit5, pwdEdit6;

    private NormalConfirmDialog confirmDialog;
    private Dialog submitDialog;
    private Handler handler = new Handler();
    /**
     * Seconds left on the SMS countdown. It goes back to 60 when the countdown ends, so the next
     * send starts fresh.
     */
    private int count = 60;
    // Countdown for the SMS code button, ticking once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The label shows count before it is decremented, so it reads 60, 59 … 01, 00 over 61
            // ticks; single digits get a leading zero, e.g. 9 becomes "09".
            getCodeView.setText((count < 10 ? "0" : "") + (count) + "秒后重试");
            if (count > 0) {
                getCodeView.setEnabled(false);
                count--;
                // Each run schedules the next one while count is above zero, and the button stays
                // disabled until then.
                handler.postDelayed(runnable, 1000);
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setText("获取验证码");
                count = 60;
                // Clears any queued copy of this runnable, so the chain stops with the button
                // enabled and the original label back.
                handler.removeCallbacks(runnable);
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_tui_guang_zhi_transfer_out;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void main() {
        StatusBarUtils.setStatusBar(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        zhuanChuValueLayout = findViewById(R.id.zhuanChuValueLayout);
        zhuanChuValueEdit = findViewById(R.id.zhuanChuValueEdit);
        myYuanShiPiaoValue = findViewById(R.id.myYuanShiPiaoValue);
        oppositeInfoLayout = findViewById(R.id.oppositeInfoLayout);
        otherUserName = findViewById(R.id.otherUserName);
        oppositeIdNum = findViewById(R.id.oppositeIdNum);
        allZhuanChu = findViewById(R.id.allZhuanChu);
        phoneNum = findViewById(R.id.phoneNum);
        phoneYanZhengMaAreaLayout = findViewById(R.id.phoneYanZhengMaAreaLayout);
        getCodeView = findViewById(R.id.getcode);
        code_edit = findViewById(R.id.code_edit);
        zhuanChuBtn = findViewById(R.id.zhuanChuBtn);
        miMaZhiFu = findViewById(R.id.miMaZhiFu);
        yanZhengMaZhiFu = findViewById(R.id.yanZhengMaZhiFu);
        miMaAreaLayout = findViewById(R.id.miMaAreaLayout);
        yanZhengMaAreaLayout = findViewById(R.id.yanZhengMaAreaLayout);
        detail = findViewById(R.id.detail);
        forgetPwdTips = findViewById(R.id.forgetPwdTips);


        // Password mode is the default, the same state the password tab's click branch sets.
        miMaZhiFu.setSelected(true);
        miMaAreaLayout.setVisibility(View.VISIBLE);
        yanZhengMaAreaLayout.setVisibility(View.GONE);
        yanzhengType = 0;

        pwdEdit1 = findViewById(R.id.pwdEdit1);
        pwdEdit2 = findViewById(R.id.pwdEdit2);
        pwdEdit3 = findViewById(R.id.pwdEdit3);
        pwdEdit4 = findViewById(R.id.pwdEdit4);
        pwdEdit5 = findViewById(R.id.pwdEdit5);
        pwdEdit6 = findViewById(R.id.pwdEdit6);
        setPwdEditTextChangedListener();
        setPwdEditFocusChangeListener();
        setPwdEditKeyListener();

        // On blur, a non-empty ID that differs from the last looked-up ID starts a new lookup, the
        // same ID just shows the cached name again, and an empty field gets a toast. On focus the
        // name is hidden with INVISIBLE, which keeps its layout space.
        oppositeIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (oppositeInfoLayout != null) {
                    oppositeInfoLayout.setSelected(hasFocus);
                }
                if (!hasFocus) {
                    String idStr = oppositeIdNum.getText().toString();
                    // Example: after a lookup for "1001", typing "1002" triggers a lookup, while
                    // retyping "1001" reuses oppositeName without a request.
                    if (!TextUtils.isEmpty(idStr) && !idStr.equals(oppositeId)) {
                        getOppositeIdInfo(idStr);
                    } else if (!TextUtils.isEmpty(idStr) && idStr.equals(oppositeId)) {
                        if (otherUserName != null) {
                            otherUserName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showMessage("请输入对方的ID号");
                    }
                } else {
                    if (otherUserName != null) {
                        otherUserName.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Only emptiness is checked on blur; whether the text parses as an integer is checked at
        // submit time.
        zhuanChuValueEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (zhuanChuValueLayout != null) {
                    zhuanChuValueLayout.setSelected(hasFocus);
                }
                if (!hasFocus) {
                    String valueStr = zhuanChuValueEdit.getText().toString();
                    if (TextUtils.isEmpty(valueStr) || TextUtils.isEmpty(valueStr.trim())) {
                        ToastUtils.showMessage("请输入要转出的数值");
                    }
                }
            }
        });

        code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneYanZhengMaAreaLayout.setSelected(hasFocus);
            }
        });

        allZhuanChu.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        zhuanChuBtn.setOnClickListener(this);
        detail.setOnClickListener(this);
        forgetPwdTips.setOnClickListener(this);
        miMaZhiFu.setOnClickListener(this);
        yanZhengMaZhiFu.setOnClickListener(this);

        // Fills the balance and phone from the user already cached; onAnitionEnd refreshes that
        // cache and fills them again.
        setData();
    }

    @Override
    public void onAnitionEnd() {
        getYuanShiPiao();
    }

    /**
     * Each setText("") fires the shared text watcher, but the watcher ignores empty text, so
     * clearing neither moves focus forward nor reopens the confirm dialog.
     */
    private void clearPwdEditInput() {
        pwdEdit1.setText("");
        pwdEdit2.setText("");
        pwdEdit3.setText("");
        pwdEdit4.setText("");
        pwdEdit5.setText("");
        pwdEdit6.setText("");
        pwdEdit1.requestFocus();
    }

    /**
     * Inside this method oppositeIdNum is the String parameter, not the EditText field. The fields
     * are updated only when the response JSON has a "name" key; otherwise, or on a parse error,
     * the previous ID and name pair stays and the name is not shown.
     */
    private void getOppositeIdInfo(final String oppositeIdNum) {
        Callback.Cancelable cancelable = MallApi.queryStockByName(oppositeIdNum, new HttpCallback() {
            @Override
            public void onSuccess(int i, String s, Data data, String dataStr, String t) {
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    if (jsonObject.has("name")) {
                        oppositeId = oppositeIdNum;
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

        });
        // Registering the request with the activity lets it be tracked together with the other
        // HTTP calls of this screen.
        addHttpRequest(cancelable);
    }

    private void getYuanShiPiao() {
        IntentCacheUtils.getInstance().
                loadStockNum(this, false, new IntentCacheUtils.OnRefreshCacheListener() {
                    @Override
                    public void onSuccess() {
                        setData();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private void hiddenConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    private void hiddenSubmitDialog() {
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
    }

    /**
     * Checks run in order: recipient ID, amount, last password box, then the six trimmed digits
     * joined together must be exactly six characters, and the amount must parse as an int.
     * Example: boxes 1 to 6 hold "1" to "6" and give "123456"; a box holding only a space trims to
     * "", which gives five characters and is rejected.
     */
    private void miMaSubmit() {
        String oppositeIdNumStr = oppositeIdNum.getText().toString();
        String valueStr = zhuanChuValueEdit.getText().toString();
        String content = pwdEdit6.getText().toString();
        if (TextUtils.isEmpty(oppositeIdNumStr) || TextUtils.isEmpty(oppositeIdNumStr.trim())) {
            ToastUtils.showMessage("请输入对端用户的ID号");
        } else if (TextUtils.isEmpty(valueStr) || TextUtils.isEmpty(valueStr.trim())) {
            ToastUtils.showMessage("请输入要转出的数值");
        } else if (yanzhengType == 0 && (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()))) {
            ToastUtils.showMessage("请输入完整的六位数字的密码");
        } else {
            String pwdStr = pwdEdit1.getText().toString().trim() +
                    pwdEdit2.getText().toString().trim() +
                    pwdEdit3.getText().toString().trim() +
                    pwdEdit4.getText().toString().trim() +
                    pwdEdit5.getText().toString().trim() +
                    pwdEdit6.getText().toString().trim();
            if (TextUtils.isEmpty(pwdStr) || pwdStr.length() != 6) {
                ToastUtils.showMessage("请输入完整的六位数字的密码,不能含有空格");
                return;
            }
            // Declared final so the nested callback can pass it to the transfer call; "1.5" or
            // "abc" throws NumberFormatException here and only shows a toast.
            final int value;
            try {
                value = Integer.parseInt(valueStr.trim());
            } catch (NumberFormatException e) {
                ToastUtils.showMessage("请输入要转出的数值");
                return;
            }
            // The loading dialog covers both requests; every exit path below dismisses it.
            showSubmitDialog();
            // The password check returns a token that authorizes the actual transfer
            Callback.Cancelable cancelable = MallApi.verifyTransactionPassword(pwdStr, new HttpCallback() {
                @Override
                public void onSuccess(int i, String s, Data data, String dataString, String t) {
                    AppLogger.debug("dataString = [" + dataString + "]");
                    // The password check's dataString is passed as the first argument of the
                    // transfer call; the transfer is sent only after the check succeeds, and the
                    // nested request is registered like the outer one.
                    Callback.Cancelable cancelable = MallApi.transferStockToPromotionWithPwd(dataString, value, oppositeIdNumStr.trim(), new HttpCallback() {
                        @Override
                        public void onSuccess(int i, String s, Data data, String dataString, String t) {
                            ToastUtils.showMessage(s);
                            // The "refreshUSerInfo" event is posted before leaving so other
                            // screens listening on the bus can reload the changed balance.
                            EventBusHelper.getInstance().post("refreshUSerInfo");
                            hiddenSubmitDialog();
                            onBack();
                        }

                        @Override
                        public void onError() {
                            // A failed transfer clears the digits so the user must re-enter them;
                            // typing all six again opens the confirm dialog once more.
                            clearPwdEditInput();
                            hiddenSubmitDialog();
                        }
                    });
                    addHttpRequest(cancelable);
                }

                @Override
                public void onError() {
                    // The base error handling runs first, then the password boxes are cleared and
                    // the dialog closed, the same way a failed transfer is handled.
                    super.onError();
                    clearPwdEditInput();
                    hiddenSubmitDialog();
                }
            });
            addHttpRequest(cancelable);
        }
    }

    /**
     * SMS mode needs a bound phone number and a non-empty code. It sends a single transfer
     * request, and progress shows on the button's animation instead of a dialog.
     */
    private void phoneYanZhengMaSubmit() {
        String oppositeIdNumStr = oppositeIdNum.getText().toString();
        String code = code_edit.getText().toString();
        String valueStr = zhuanChuValueEdit.getText().toString();
        if (TextUtils.isEmpty(oppositeIdNumStr) || TextUtils.isEmpty(oppositeIdNumStr.trim())) {
            ToastUtils.showMessage("请输入对端用户的ID号");
        } else if (TextUtils.isEmpty(valueStr) || TextUtils.isEmpty(valueStr.trim())) {
            ToastUtils.showMessage("请输入要转出的数值");
        } else if (yanzhengType == 1 && TextUtils.isEmpty(myPhoneNum)) {
            ToastUtils.showMessage("请先绑定手机号码");
        } else if (yanzhengType == 1 && (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim()))) {
            ToastUtils.showMessage("请输入验证码");
        } else {
            int value;
            try {
                value = Integer.parseInt(valueStr.trim());
            } catch (NumberFormatException e) {
                ToastUtils.showMessage("请输入要转出的数值");
                return;
            }
            // Button text and progress change before the request, so the user sees the transfer is
            // running.
            zhuanChuBtn.setText("正在转出中...");
            zhuanChuBtn.startProgress();
            Callback.Cancelable cancelable = MallApi.transferStockToPromotion(oppositeIdNumStr.trim(), value, code.trim(), new HttpCallback() {
                @Override
                public void onSuccess(int i, String s, Data data, String dataString, String t) {
                    ToastUtils.showMessage(s);
                    EventBusHelper.getInstance().post("refreshUSerInfo");
                    zhuanChuBtn.setText("转出成功");
                    // The finish listener is attached before showProgress is called, and it closes
                    // the screen.
                    zhuanChuBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                        @Override
                        public void onFinish() {
                            onBack();
                        }
                    });
                    zhuanChuBtn.showProgress();
                }

                @Override
                public void onError() {
                    super.onError();
                    zhuanChuBtn.setText("转出失败");
                    // On failure the listener restores the original label and removes the
                    // drawable, so the button can be used again after reset.
                    zhuanChuBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                        @Override
                        public void onFinish() {
                            zhuanChuBtn.setText("转出");
                            zhuanChuBtn.clearDrawable();
                        }
                    });
                    zhuanChuBtn.reset();
                }
            });
            addHttpRequest(cancelable);
        }
    }

    /**
     * The countdown starts only when the code request succeeds, so a failed send leaves the button
     * enabled for a retry.
     */
    private void sendPhoneCodeMsg() {
        if (TextUtils.isEmpty(myPhoneNum)) {
            ToastUtils.showMessage("请先绑定手机号码");
        } else {
            Callback.Cancelable cancelable = MallApi.verifyStockAuth(new HttpCallback() {
                @Override
                public void onSuccess(int i, String s, Data data, String dataString, String t) {
                    ToastUtils.showMessage(s);
                    handler.post(runnable);
                }

                // The overrides make the request show a loading dialog with this message while the
                // code is sent.
                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "短信验证码发送中...");
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
            addHttpRequest(cancelable);
        }
    }

    /**
     * The phone is masked by keeping the first three digits and everything from index 7 on:
     * "13812345678" becomes "138****5678", "1234567" becomes "123****", and anything shorter than
     * seven characters is shown unchanged.
     */
    private void setData() {
        User user = CommonAppContext.sInstance.getCurrentUser();
        if (user != null) {
            stockNum = user.getBrokerage_price();
            if (myYuanShiPiaoValue != null) {
                myYuanShiPiaoValue.setText(stockNum);
            }
            myPhoneNum = user.getPhone();
            if (!TextUtils.isEmpty(myPhoneNum)) {
                // Mask the middle digits of the phone number
                String phone = user.getPhone();
                phoneNum.setText(phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            }
        }
    }

    /**
     * Moves focus to the first unfilled field in this order: recipient ID, amount, then the field
     * of the current mode. The hasFocus and id checks skip requests for a view that already holds
     * focus. Example: with boxes 1 and 2 filled, tapping box 5 sends focus to box 3; with all six
     * filled, focus goes to box 6.
     */
    private void setEditInputFocus(View view) {
        String idStr = oppositeIdNum.getText().toString();
        if (TextUtils.isEmpty(idStr) || TextUtils.isEmpty(idStr.trim())) {
            if(!oppositeIdNum.hasFocus()){
                oppositeIdNum.requestFocus();
            }
        } else {
            String valueStr = zhuanChuValueEdit.getText().toString();
            if (TextUtils.isEmpty(valueStr) || TextUtils.isEmpty(valueStr.trim())) {
                if(!zhuanChuValueEdit.hasFocus()){
                    zhuanChuValueEdit.requestFocus();
                }
            } else {
                if (yanzhengType == 1) {
                    String codeStr = code_edit.getText().toString();
                    if ((TextUtils.isEmpty(codeStr) || TextUtils.isEmpty(codeStr.trim()))) {
                        if(!code_edit.hasFocus()){
                            code_edit.requestFocus();
                        }
                    }
                } else {
                    EditText emptyPwdInputView = getEmptyPwdInputView();
                    if (emptyPwdInputView == null && pwdEdit6.getId() != view.getId()) {
                        pwdEdit6.requestFocus();
                    }else if(emptyPwdInputView != null && emptyPwdInputView.getId() != view.getId()){
                        emptyPwdInputView.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * The listener runs on both gain and loss of focus, and each time it re-applies the focus
     * order of setEditInputFocus.
     */
    private View.OnFocusChangeListener pwdEditFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            setEditInputFocus(v);
        }
    };

    private void setPwdEditFocusChangeListener() {
        pwdEdit1.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit2.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit3.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit4.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit5.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit6.setOnFocusChangeListener(pwdEditFocusChangeListener);
    }

    // Backspace on an empty digit box clears the previous one and moves focus back
    private View.OnKeyListener pwdEditKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one press acts once. Returning false lets the
            // EditText still handle the delete itself. Example: backspace in an empty box 4 clears
            // box 3 and focuses it, while a filled box 4 is cleared in place.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                int id = v.getId();
                if (id == R.id.pwdEdit1) {
                    if (!TextUtils.isEmpty(pwdEdit1.getText())) {
                        pwdEdit1.setText("");
                    }
                } else if (id == R.id.pwdEdit2) {
                    if (TextUtils.isEmpty(pwdEdit2.getText())) {
                        pwdEdit1.setText("");
                        pwdEdit1.requestFocus();
                    } else {
                        pwdEdit2.setText("");
                    }
                } else if (id == R.id.pwdEdit3) {
                    if (TextUtils.isEmpty(pwdEdit3.getText())) {
                        pwdEdit2.setText("");
                        pwdEdit2.requestFocus();
                    } else {
                        pwdEdit3.setText("");
                    }
                } else if (id == R.id.pwdEdit4) {
                    if (TextUtils.isEmpty(pwdEdit4.getText())) {
                        pwdEdit3.setText("");
                        pwdEdit3.requestFocus();
                    } else {
                        pwdEdit4.setText("");
                    }
                } else if (id == R.id.pwdEdit5) {
                    if (TextUtils.isEmpty(pwdEdit5.getText())) {
                        pwdEdit4.setText("");
                        pwdEdit4.requestFocus();
                    } else {
                        pwdEdit5.setText("");
                    }
                } else if (id == R.id.pwdEdit6) {
                    if (TextUtils.isEmpty(pwdEdit6.getText())) {
                        pwdEdit5.setText("");
                        pwdEdit5.requestFocus();
                    } else {
                        pwdEdit6.setText("");
                    }
                }
            }
            return false;
        }
    };

    /**
     * Any non-empty change moves focus to the first empty box. When none is empty it hides the
     * keyboard and opens the confirm dialog, so the sixth digit entered acts like pressing the
     * transfer button.
     */
    private TextWatcher pwdEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() > 0) {
                EditText editText = getEmptyPwdInputView();
                if (editText != null) {
                    editText.requestFocus();
                } else {
                    ViewUtil.hideSoftKeyboard(TuiGuangZhiTransferOutActivity.this);
                    showConfirmDialog();
                }
            }
        }
    };

    /**
     * Scans the boxes from 1 to 6 and returns the first empty one, or null only when all six hold
     * text.
     */
    private EditText getEmptyPwdInputView() {
        if (pwdEdit1.getText().length() == 0) {
            return pwdEdit1;
        } else if (pwdEdit2.getText().length() == 0) {
            return pwdEdit2;
        } else if (pwdEdit3.getText().length() == 0) {
            return pwdEdit3;
        } else if (pwdEdit4.getText().length() == 0) {
            return pwdEdit4;
        } else if (pwdEdit5.getText().length() == 0) {
            return pwdEdit5;
        } else if (pwdEdit6.getText().length() == 0) {
            return pwdEdit6;
        }
        return null;
    }

    private void setPwdEditTextChangedListener() {
        pwdEdit1.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit2.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit3.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit4.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit5.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit6.addTextChangedListener(pwdEditTextWatcher);
    }

    private void setPwdEditKeyListener() {
        pwdEdit2.setOnKeyListener(pwdEditKeyListener);
        pwdEdit3.setOnKeyListener(pwdEditKeyListener);
        pwdEdit4.setOnKeyListener(pwdEditKeyListener);
        pwdEdit5.setOnKeyListener(pwdEditKeyListener);
        pwdEdit6.setOnKeyListener(pwdEditKeyListener);
    }

    /**
     * The dialog and its listener are created once and reused; on each show the message is rebuilt
     * from the current field text. Button id 1 starts the submit for the current mode.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new NormalConfirmDialog(mContext);
            confirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btn_with_content_backgroundId) {
                    if (btn_with_content_backgroundId == 1) {
                        submitZhuanChuYuanShiPiao();
                    }
                    return true;
                }
            });
        }
        String value = zhuanChuValueEdit.getText().toString();
        // The amount and its unit are coloured as one span covering the whole SpannableString.
        SpannableString spannableString = new SpannableString(value + "绿色积分");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFA216"));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("是否转出 ");
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append("\n");
        // The recipient ID comes from the current ID field text; the name is shown only when the
        // last successful lookup was for that same ID.
        // Example: "是否转出 100绿色积分\n至<id>（<name>）账户".
        String currentId = oppositeIdNum.getText().toString().trim();
        spannableStringBuilder.append("至" + currentId + (currentId.equals(oppositeId) ? "（" + oppositeName + "）" : "") + "账户");

        DialogInfoBean dialogInfo = new DialogInfoBean(spannableStringBuilder);

        confirmDialog.setDialogInfo(dialogInfo);
        confirmDialog.show();
    }

    /**
     * The loading dialog is created on first use and shown again on later submits.
     */
    private void showSubmitDialog() {
        if (submitDialog == null) {
            submitDialog = DialogUitl.createLoadingDialog(mContext, "正在转出中...");
        }
        submitDialog.show();
    }

    /**
     * Sends the confirmed transfer to the SMS path for mode 1 and to the password path for any
     * other value.
     */
    private void submitZhuanChuYuanShiPiao() {
        if (yanzhengType == 1) {
            phoneYanZhengMaSubmit();
        } else {
            miMaSubmit();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.allZhuanChu) {
            if (zhuanChuValueEdit != null) {
                // Fills the amount with the balance string exactly as received; it still has to
                // parse as an int at submit.
                zhuanChuValueEdit.setText(stockNum);
                zhuanChuValueEdit.setSelection(zhuanChuValueEdit.getText().length());
            }
        } else if (id == R.id.getcode) {
            sendPhoneCodeMsg();
        } else if (id == R.id.zhuanChuBtn) {
            showConfirmDialog();
        } else if (id == R.id.miMaZhiFu) {
            miMaZhiFu.setSelected(true);
            yanZhengMaZhiFu.setSelected(false);
            miMaAreaLayout.setVisibility(View.VISIBLE);
            yanZhengMaAreaLayout.setVisibility(View.GONE);
            yanzhengType = 0;
            // Switching tabs updates the selection state, visibility and mode together, then
            // steers focus using that mode's input view.
            setEditInputFocus(pwdEdit6);
        } else if (id == R.id.yanZhengMaZhiFu) {
            miMaZhiFu.setSelected(false);
            yanZhengMaZhiFu.setSelected(true);
            miMaAreaLayout.setVisibility(View.GONE);
            yanZhengMaAreaLayout.setVisibility(View.VISIBLE);
            yanzhengType = 1;
            setEditInputFocus(code_edit);
        } else if (id == R.id.detail) {
            // Opens the list screen with datatype 3 and the shared transition animation.
            Intent intent = new Intent(mContext, SIngleQuanzhiListActivity.class);
            intent.putExtra("datatype", 3);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (id == R.id.forgetPwdTips) {
            Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
            intent.putExtra("pageType", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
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
    public void onDestroy() {
        // Dismisses both dialogs and cancels the countdown before teardown, so the runnable does
        // not update getCodeView after the activity is destroyed.
        hiddenSubmitDialog();
        hiddenConfirmDialog();
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
