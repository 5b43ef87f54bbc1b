/*
 * Runs a screen that transfers a whole-number amount from the user's cached balance to another
 * user's ID, confirmed either by a six-digit transaction password typed into six one-character
 * boxes or by an SMS code. main binds the views and listeners and calls setData to show the cached
 * balance and masked phone number; onAnitionEnd reloads the balance and calls setData again.
 * Filling the sixth box or tapping the transfer button opens a confirm dialog, and confirming
 * calls submitZhuanChuYuanShiPiao, which picks phoneYanZhengMaSubmit or miMaSubmit by
 * yanzhengType. Shared state includes stockNum, the last looked-up oppositeId and oppositeName,
 * myPhoneNum (set in setData) and the countdown pair count and runnable.
 */
package com.telnezo.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import app.api.MallApi;

import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;
import app.util.AppLogger;

import app.http.HttpCallback;

import java.text.DecimalFormat;

import event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Descriptions  : 原始股转出
 */
public class YuanShiPiaoActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout zhuanChuValueLayout;
    private EditText zhuanChuValueEdit;
    private TextView myYuanShiPiaoValue;
    private LinearLayout oppositeInfoLayout;
    private TextView otherUserName;
    private EditText oppositeIdNum;
    private TextView allZhuanChu;
    private TextView phoneNum;
    private LinearLayout phoneYanZhengMaAreaLayout;
    private TextView getCodeView;
    private EditText code_edit;
    private CommonButton zhuanChuBtn;
    private TextView miMaZhiFu;
    private TextView yanZhengMaZhiFu;
    private ConstraintLayout miMaAreaLayout;
    private ConstraintLayout yanZhengMaAreaLayout;
    private TextView detail;
    private TextView forgetPwdTips;

    /**
     * Starts at -1, which means no balance has been loaded yet; setData skips the display while it
     * is negative, and the transfer-all click fills 0 in that case.
     */
    private long stockNum = -1;
    /**
     * ID from the last successful lookup in getOppositeIdInfo, paired with oppositeName. It lets
     * the ID field skip a repeat lookup and decides whether the confirm dialog shows a name.
     */
    private String oppositeId;
    private String oppositeName;
    /**
     * Assigned inside setData's condition. While it is null or empty, sendPhoneCodeMsg and
     * phoneYanZhengMaSubmit stop with a toast.
     */
    private String myPhoneNum;
    /**
     * 0 selects the password boxes and 1 selects the SMS code. It is set in main and onClick and
     * read by setEditInputFocus and submitZhuanChuYuanShiPiao.
     */
    private int yanzhengType;

    //用于计时器
    private Handler handler = new Handler();
    /**
     * Seconds left on the resend countdown. runnable decrements it once per second and puts it
     * back to 60 when it reaches 0.
     */
    private int count = 60;

    private NormalConfirmDialog confirmDialog;
    private Dialog submitDialog;

    /**
     * Each box holds one character of the password. miMaSubmit joins them in order 1 to 6.
     */
    private EditText pwdEdit1, pwdEdit2, pwdEdit3, pwdEdit4, pwdEdit5, pwdEdit6;

    /**
     * 计时器任务，用户获取验证码时倒计时显示
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Pads single digits, so count 5 shows "05秒后重试". Posting from 60 shows 60 down to 1 a
            // second apart, then 0 briefly before the else branch restores the label, about 61
            // runs in all.
            getCodeView.setText((count < 10 ? "0" : "") + count + "秒后重试");
            if (count > 0) {
                // The label stays disabled while counting, so the resend request can't be clicked
                // during the countdown.
                getCodeView.setEnabled(false);
                count--;
                // The handler is built with no looper argument during activity construction, so
                // each rescheduled run lands on the main thread where it can touch the view.
                handler.postDelayed(runnable, 1000);
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setText("获取验证码");
                count = 60;
                //重置并释放handler
                handler.removeCallbacks(runnable);
            }
        }
    };


    /**
     * Only deletes pressed on key-down are handled. If the focused box is already empty, the
     * previous box is cleared and focused, so backspace walks left through the digits. Otherwise
     * the box clears its own text. setPwdEditKeyListener registers this on boxes 2 to 6.
     */
    private View.OnKeyListener pwdEditKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                int viewId = v.getId();
                if (viewId == R.id.pwdEdit1) {
                    if (!TextUtils.isEmpty(pwdEdit1.getText())) {
                        pwdEdit1.setText("");
                    }
                } else if (viewId == R.id.pwdEdit2) {
                    if (TextUtils.isEmpty(pwdEdit2.getText())) {
                        pwdEdit1.setText("");
                        pwdEdit1.requestFocus();
                    } else {
                        pwdEdit2.setText("");
                    }
                } else if (viewId == R.id.pwdEdit3) {
                    if (TextUtils.isEmpty(pwdEdit3.getText())) {
                        pwdEdit2.setText("");
                        pwdEdit2.requestFocus();
                    } else {
                        pwdEdit3.setText("");
                    }
                } else if (viewId == R.id.pwdEdit4) {
                    if (TextUtils.isEmpty(pwdEdit4.getText())) {
                        pwdEdit3.setText("");
                        pwdEdit3.requestFocus();
                    } else {
                        pwdEdit4.setText("");
                    }
                } else if (viewId == R.id.pwdEdit5) {
                    if (TextUtils.isEmpty(pwdEdit5.getText())) {
                        pwdEdit4.setText("");
                        pwdEdit4.requestFocus();
                    } else {
                        pwdEdit5.setText("");
                    }
                } else if (viewId == R.id.pwdEdit6) {
                    if (TextUtils.isEmpty(pwdEdit6.getText())) {
                        pwdEdit5.setText("");
                        pwdEdit5.requestFocus();
                    } else {
                        pwdEdit6.setText("");
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still gets its normal
            // key handling after this.
            return false;
        }
    };

    /**
     * Any focus gain or loss on a password box goes to setEditInputFocus, which may move focus
     * elsewhere, for example to an empty ID field.
     */
    private View.OnFocusChangeListener pwdEditFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            setEditInputFocus(v);
        }
    };

    private TextWatcher pwdEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing a box gives length 0 and is ignored here, so clearPwdEditInput doesn't
            // reopen the dialog. After a character is entered, focus jumps to the first empty box.
            // For example, typing into box 3 while box 2 is empty sends focus back to box 2.
            if (s != null && s.length() > 0) {
                EditText emptyTextView = getEmptyPwdInputView();
                if (null != emptyTextView) {
                    emptyTextView.requestFocus();
                } else {
                    // No empty box remains, so all six digits are in. The keyboard is hidden and
                    // the transfer is offered for confirmation.
                    ViewUtil.hideSoftKeyboard(YuanShiPiaoActivity.this);
                    //弹框提示用户是否确定转出
                    showConfirmDialog();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_yuan_shi_piao;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * Views must be bound before the listeners and setData below use them. The screen opens in
     * password mode, matching the miMaZhiFu branch of onClick.
     */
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

        // The listeners are added only after all six password boxes are found, because each helper
        // dereferences every box.
        setPwdEditTextChangedListener();
        setPwdEditFocusChangeListener();
        setPwdEditKeyListener();

        //设置输入框焦点监听，方便输入提示
        oppositeIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (oppositeInfoLayout != null) {
                    //设置焦点背景和文本颜色的改变。UI设计的时候要跟着Selector的方式变化；
                    oppositeInfoLayout.setSelected(hasFocus);
                }
                // On leaving the ID field: a new non-empty ID starts a lookup, the ID already
                // looked up just shows the stored name again, and an empty field shows a toast.
                // The name label is made invisible while the field has focus.
                if (!hasFocus) {
                    String oppositeIdStr = oppositeIdNum.getText().toString();
                    if (!TextUtils.isEmpty(oppositeIdStr) && !oppositeIdStr.equals(oppositeId)) {
                        getOppositeIdInfo(oppositeIdStr);
                    } else if (!TextUtils.isEmpty(oppositeIdStr) && oppositeIdStr.equals(oppositeId)) {
                        if (otherUserName != null) {
                            //输入框from刚从开始的光标隐藏状态恢复为显示状态
                            otherUserName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showMessage("请输入对方的ID号");
                    }
                } else {
                    if (otherUserName != null) {
                        //获取光标，隐藏
                        otherUserName.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        zhuanChuValueEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (zhuanChuValueLayout != null) {
                    //设置焦点背景和文本颜色的改变。UI设计的时候要跟着Selector的方式变化；
                    zhuanChuValueLayout.setSelected(hasFocus);

                }
                // Only emptiness is checked when leaving the amount field. Number parsing happens
                // at submit time.
                if (!hasFocus) {
                    String zhuanChuValueStr = zhuanChuValueEdit.getText().toString();
                    if (TextUtils.isEmpty(zhuanChuValueStr) || TextUtils.isEmpty(zhuanChuValueStr.trim())) {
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

        // Shows whatever the cache holds right away. onAnitionEnd refreshes it from the network
        // after the enter animation.
        setData();
    }


    @Override
    public void onAnitionEnd() {
        //此方法是入场动画播放完的回调方法
        getYuanShiPiao();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.allZhuanChu) {
            if (null != zhuanChuValueEdit) {
                // Fills the whole balance as the amount, or 0 while stockNum is still -1, and
                // moves the cursor to the end of the text.
                zhuanChuValueEdit.setText((stockNum < 0 ? 0 : stockNum) + "");
                zhuanChuValueEdit.setSelection(zhuanChuValueEdit.getText().length());
            }
        } else if (viewId == R.id.getcode) {
            sendPhoneCodeMsg();
        } else if (viewId == R.id.zhuanChuBtn) {
            // Opens the confirm dialog without checking the inputs. Validation happens in the
            // submit methods after the user confirms.
            showConfirmDialog();
        } else if (viewId == R.id.miMaZhiFu) {
            miMaZhiFu.setSelected(true);
            yanZhengMaZhiFu.setSelected(false);
            miMaAreaLayout.setVisibility(View.VISIBLE);
            yanZhengMaAreaLayout.setVisibility(View.GONE);
            yanzhengType = 0;
            // Passing pwdEdit6 as the reference view means that when all boxes are full, focus is
            // not forced onto box 6. Otherwise focus goes to the first empty box, or to the ID or
            // amount field if one of them is empty.
            setEditInputFocus(pwdEdit6);
        } else if (viewId == R.id.yanZhengMaZhiFu) {
            miMaZhiFu.setSelected(false);
            yanZhengMaZhiFu.setSelected(true);
            miMaAreaLayout.setVisibility(View.GONE);
            yanZhengMaAreaLayout.setVisibility(View.VISIBLE);
            yanzhengType = 1;
            setEditInputFocus(code_edit);
        } else if (viewId == R.id.detail) {
            Intent intent = new Intent(mContext, SIngleQuanzhiListActivity.class);
            // The list screen reads the value 4 under "datatype"; what it selects is decided
            // there.
            intent.putExtra("datatype", 4);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        } else if (viewId == R.id.forgetPwdTips) {
            //忘记密码
            Intent intent = new Intent(mContext, SetTransactionPwdActivity.class);
            // The password screen receives pageType 2 for the forgot-password path.
            intent.putExtra("pageType", 2);
            ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
        }
    }

    /**
     * 发送手机短信验证码
     */
    private void sendPhoneCodeMsg() {
        // myPhoneNum comes from setData, so a user without a bound phone is stopped here before
        // any request is made.
        if (TextUtils.isEmpty(myPhoneNum)) {
            ToastUtils.showMessage("请先绑定手机号码");
        } else {
            // Only the callback is passed, with no phone number argument. The callback overrides
            // make the HTTP layer show a loading dialog built by createLoadingDialog.
            addHttpRequest(MallApi.verifyStockAuth(new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.loadingDialog(mContext, "短信验证码发送中...");
                }

                @Override
                public void onSuccess(int code, String message, Data result, String dataString, String parseKey2) {
                    ToastUtils.showMessage(message);
                    //验证码倒计时开始
                    handler.post(runnable);
                }

            }));
        }
    }

    /**
     * 设置TextWatcher监听
     */
    private void setPwdEditTextChangedListener() {
        // One watcher is shared by all six boxes, which is why it checks every box through
        // getEmptyPwdInputView instead of using the box that changed.
        pwdEdit1.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit2.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit3.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit4.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit5.addTextChangedListener(pwdEditTextWatcher);
        pwdEdit6.addTextChangedListener(pwdEditTextWatcher);
    }

    /**
     * 设置输入框焦点监听，方便输入提示
     */
    private void setPwdEditFocusChangeListener() {
        pwdEdit1.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit2.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit3.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit4.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit5.setOnFocusChangeListener(pwdEditFocusChangeListener);
        pwdEdit6.setOnFocusChangeListener(pwdEditFocusChangeListener);
    }

    /**
     * 安卓键盘删除按键key回退监听
     */
    private void setPwdEditKeyListener() {
        pwdEdit2.setOnKeyListener(pwdEditKeyListener);
        pwdEdit3.setOnKeyListener(pwdEditKeyListener);
        pwdEdit4.setOnKeyListener(pwdEditKeyListener);
        pwdEdit5.setOnKeyListener(pwdEditKeyListener);
        pwdEdit6.setOnKeyListener(pwdEditKeyListener);
    }

    /**
     * 清除输入内容
     */
    private void clearPwdEditInput() {
        // Each setText("") reaches the watcher with empty text, which does nothing. Focusing box 1
        // then goes through setEditInputFocus, which may redirect focus to an empty ID or amount
        // field.
        pwdEdit1.setText("");
        pwdEdit2.setText("");
        pwdEdit3.setText("");
        pwdEdit4.setText("");
        pwdEdit5.setText("");
        pwdEdit6.setText("");
        pwdEdit1.requestFocus();
    }

    /**
     * @return 获取最早的为空的输入框View
     */
    private EditText getEmptyPwdInputView() {
        // Scans the boxes from 1 to 6 and returns the first empty one, or null once all six hold
        // text.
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

    /**
     * 设置输入焦点，优先配合安卓键盘删除按键key回退监听
     */
    private void setEditInputFocus(View v) {
        // Focus priority is the ID field, then the amount field, then the SMS code or the first
        // empty password box. It runs on both focus gain and focus loss. For example, with the ID
        // filled but the amount empty, tapping box 4 moves focus to the amount field.
        String oppositeIdStr = oppositeIdNum.getText().toString();
        if (TextUtils.isEmpty(oppositeIdStr) || TextUtils.isEmpty(oppositeIdStr.trim())) {
            if (!oppositeIdNum.hasFocus()) {
                oppositeIdNum.requestFocus();
            }
            return;
        }
        String zhuanChuValueStr = zhuanChuValueEdit.getText().toString();
        if (TextUtils.isEmpty(zhuanChuValueStr) || TextUtils.isEmpty(zhuanChuValueStr.trim())) {
            if (!zhuanChuValueEdit.hasFocus()) {
                zhuanChuValueEdit.requestFocus();
            }
        } else {
            //判断用户是否是输入手机验证码的转账方式
            if (yanzhengType == 1) {
                String yanzhengmaStr = code_edit.getText().toString();
                if (TextUtils.isEmpty(yanzhengmaStr) || TextUtils.isEmpty(yanzhengmaStr.trim())) {
                    if (!code_edit.hasFocus()) {
                        code_edit.requestFocus();
                    }
                }
            } else {
                //支付密码的操作
                EditText emptyInView = getEmptyPwdInputView();
                // Comparing against v avoids requesting focus for the view that triggered the
                // call. With all boxes full, focus goes to box 6 unless v is box 6; otherwise it
                // goes to the first empty box unless that box is v.
                if (null == emptyInView && pwdEdit6.getId() != v.getId()) {
                    pwdEdit6.requestFocus();
                } else if (null != emptyInView && emptyInView.getId() != v.getId()) {
                    emptyInView.requestFocus();
                }
            }
        }

    }


    /**
     * The parameter shadows the field of the same name. The field is updated only when the
     * response JSON has a "name" key, so a reply without it keeps the previous ID and name.
     */
    private void getOppositeIdInfo(String oppositeId) {
        addHttpRequest(MallApi.queryStockByName(oppositeId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, Data result, String dataString, String parseKey2) {
                JSONObject json = null;
                try {
                    json = new JSONObject(dataString);
                    boolean contains = json.has("name");
                    if (contains) {
                        // The qualified this is needed to write the field, because the bare name
                        // here refers to the parameter.
                        YuanShiPiaoActivity.this.oppositeId = oppositeId;
                        oppositeName = json.getString("name");
                        if (otherUserName != null) {
                            otherUserName.setText(oppositeName);
                        }
                        if (otherUserName != null) {
                            otherUserName.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // Invalid JSON is only printed, and the stored ID and name are left unchanged.
                    e.printStackTrace();
                }
            }
        }));
    }

    private void getYuanShiPiao() {
       // On success the cached count is shown through setData. onError is empty, so a failed
       // reload keeps the previous display.
       IntentCacheUtils.getInstance().loadStockNum(YuanShiPiaoActivity.this, false, new IntentCacheUtils.OnRefreshCacheListener() {
           @Override
           public void onSuccess() {
               setData();
           }

           @Override
           public void onError() {

           }
       });
    }

    private void setData() {
        // Reads the balance from the cache singleton. A negative value leaves the label as it was.
        stockNum = IntentCacheUtils.getInstance().getStockNum();
        if (stockNum >= 0) {
            if (myYuanShiPiaoValue != null) {
                // The pattern groups thousands, so 1234567 is shown as "1,234,567".
                DecimalFormat moneyFormat = new DecimalFormat(",###");
                myYuanShiPiaoValue.setText(moneyFormat.format(stockNum));
            }
        }
        User user = CommonAppContext.sInstance.getLoginUser();
        // The assignment runs only when user isn't null. If the user has an empty phone,
        // myPhoneNum becomes empty and code sending stays blocked.
        if (user != null && !TextUtils.isEmpty(myPhoneNum = user.getPhone())) {
            // Characters at indexes 3 to 6 are masked, e.g. "12345678901" becomes "123****8901".
            // A phone shorter than 7 characters is not shown.
            String phone = user.getPhone();
            if (phone.length() >= 7) {
                phoneNum.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses both dialogs and cancels the pending countdown run, so the runnable doesn't
        // keep touching getCodeView after the screen is gone.
        hiddenSubmitDialog();
        hiddenConfirmDialog();
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * 显示确定弹框，主要是为了确定转出的提醒
     */
    private void showConfirmDialog() {
        // The dialog is built once and reused. Only button code 1 starts the transfer, and the
        // message is rebuilt on each show so it reflects the current inputs.
        if (confirmDialog == null) {
            confirmDialog = new NormalConfirmDialog(mContext);
            confirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int btnCode) {
                    if (btnCode == 1) {
                        //提交转账
                        submitZhuanChuYuanShiPiao();
                    }
                    return true;
                }
            });
        }
        String zhuanChuValueStr = zhuanChuValueEdit.getText().toString();
        // The amount and its unit are colored as one span. For example, typing 100 gives an orange
        // "100消费券".
        SpannableString zhuanChuValue = new SpannableString( zhuanChuValueStr+ "消费券");
        zhuanChuValue.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA216")), 0, zhuanChuValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("是否转出 ");
        spannableString.append(zhuanChuValue);
        spannableString.append("\n");
        // The ID is read fresh from oppositeIdNum; the name is shown only when it matches the last
        // successful lookup.
        String typedOppositeId = oppositeIdNum.getText().toString().trim();
        // For example, with 888 typed and a stored lookup of 888 named A, the line reads
        // "至888（A）账户". With 889 typed it reads "至889账户".
        spannableString.append("至"+typedOppositeId+(typedOppositeId.equals(oppositeId) ? "（"+oppositeName+"）" : "")+"账户");
        DialogInfoBean dialogInfoBean = new DialogInfoBean(spannableString);
        confirmDialog.setDialogInfo(dialogInfoBean);
        confirmDialog.show();
    }

    /**
     * 隐藏confirmDialog
     */
    private void hiddenConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 显示等待转出弹框
     */
    private void showSubmitDialog() {
        if (submitDialog == null) {
            // Created lazily and kept, so repeated submissions reuse one loading dialog.
            submitDialog = DialogUitl.loadingDialog(mContext, "正在转出中...");
        }
        submitDialog.show();
    }

    /**
     * 隐藏submitDialog
     */
    private void hiddenSubmitDialog() {
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
    }

    /**
     * 激活手机验证码和密码转出的方法，分别调用phoneYanZhengMaSubmit()和miMaSubmit()
     */
    private void submitZhuanChuYuanShiPiao() {
        // 1 means the SMS code path; any other value, including the starting 0, takes the password
        // path.
        if (yanzhengType == 1) {
            phoneYanZhengMaSubmit();
        } else {
            miMaSubmit();
        }
    }

    /**
     * 手机验证码转账点击提交按钮
     */
    private void phoneYanZhengMaSubmit() {
        String oppoId = oppositeIdNum.getText().toString();
        String yanZhengmaStr = code_edit.getText().toString();
        String zhuanChuValue = zhuanChuValueEdit.getText().toString();
        // Checks run in this order and stop at the first failure: ID, amount, bound phone, then
        // code.
        if (TextUtils.isEmpty(oppoId) || TextUtils.isEmpty(oppoId.trim())) {
            ToastUtils.showMessage("请输入对端用户的ID号");
        } else if (TextUtils.isEmpty(zhuanChuValue) || TextUtils.isEmpty(zhuanChuValue.trim())) {
            ToastUtils.showMessage("请输入要转出的数值");
        } else if (yanzhengType == 1 && TextUtils.isEmpty(myPhoneNum)) {
            ToastUtils.showMessage("请先绑定手机号码");
        } else if (yanzhengType == 1 && (TextUtils.isEmpty(yanZhengmaStr) || TextUtils.isEmpty(yanZhengmaStr.trim()))) {
            ToastUtils.showMessage("请输入验证码");
        } else {
            int value;
            try {
                // Non-digit or out-of-range input falls to the toast. For example, "12a" and
                // "3000000000" (above Integer.MAX_VALUE) are both rejected before any request is
                // sent.
                value = Integer.parseInt(zhuanChuValue.trim());
            } catch (NumberFormatException e) {
                ToastUtils.showMessage("请输入要转出的数值");
                return;
            }
            // The button becomes the progress indicator for this path instead of submitDialog.
            zhuanChuBtn.setText("正在转出中...");
            zhuanChuBtn.startProgress();
            //调接口提交转账
            addHttpRequest(MallApi.transferStockToPersonal(oppoId.trim(), value,
                    yanZhengmaStr.trim(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String message, Data result, String dataString, String parseKey2) {
                            ToastUtils.showMessage(message);
                            // Posts the plain string "refreshUSerInfo" on the event bus for
                            // whichever subscribers listen for it.
                            EventBusHelper.getDefault().post("refreshUSerInfo");
                            zhuanChuBtn.setText("转出成功");
                            zhuanChuBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    // The screen closes only after the button's finish animation,
                                    // not as soon as the response arrives.
                                    YuanShiPiaoActivity.this.onBack();
                                }
                            });
                            zhuanChuBtn.showProgress();
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            zhuanChuBtn.setText("转出失败");
                            zhuanChuBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    zhuanChuBtn.setText("转出");
                                    zhuanChuBtn.clearDrawable();
                                }
                            });
                            // On failure the button resets, and once its animation ends the label
                            // returns to "转出" with its drawable cleared, ready for another try.
                            zhuanChuBtn.reset();
                        }
                    }));
        }
    }

    /**
     * 密码验证提交
     */
    private void miMaSubmit() {
        String oppoId = oppositeIdNum.getText().toString();
        String zhuanChuValue = zhuanChuValueEdit.getText().toString();
        // Only box 6 is checked at first. The full six-character check comes after the amount is
        // parsed.
        String pwdEdit6Str = pwdEdit6.getText().toString();

        if (TextUtils.isEmpty(oppoId) || TextUtils.isEmpty(oppoId.trim())) {
            ToastUtils.showMessage("请输入对端用户的ID号");
        } else if (TextUtils.isEmpty(zhuanChuValue) || TextUtils.isEmpty(zhuanChuValue.trim())) {
            ToastUtils.showMessage("请输入要转出的数值");
        } else if (yanzhengType == 0 && (TextUtils.isEmpty(pwdEdit6Str) || TextUtils.isEmpty(pwdEdit6Str.trim()))) {
            ToastUtils.showMessage("请输入完整的六位数字的密码");
        } else {
            final int zhuanchuNum;
            try {
                zhuanchuNum = Integer.parseInt(zhuanChuValue.trim());
            } catch (NumberFormatException e) {
                ToastUtils.showMessage("请输入要转出的数值");
                return;
            }
            String pwdEidt1Str = pwdEdit1.getText().toString().trim();
            String pwdEidt2Str = pwdEdit2.getText().toString().trim();
            String pwdEidt3Str = pwdEdit3.getText().toString().trim();
            String pwdEidt4Str = pwdEdit4.getText().toString().trim();
            String pwdEidt5Str = pwdEdit5.getText().toString().trim();
            String pwdEidt6Str1 = pwdEdit6.getText().toString().trim();
            // Every box is trimmed before joining, so a box holding only a space adds nothing.
            // Five filled boxes plus one space give length 5 and are rejected below.
            String allPwdStr = pwdEidt1Str + pwdEidt2Str + pwdEidt3Str + pwdEidt4Str + pwdEidt5Str + pwdEidt6Str1;
            if (TextUtils.isEmpty(allPwdStr) || allPwdStr.length() != 6) {
                ToastUtils.showMessage("请输入完整的六位数字的密码,不能含有空格");
                return;
            }
            // A final copy is needed because the nested callback reads it later.
            final String oppositeId = oppoId.trim();
            showSubmitDialog();
            //先做交易密码验证
            addHttpRequest(MallApi.verifyTransactionPassword(allPwdStr, new HttpCallback() {
                @Override
                public void onError() {
                    super.onError();
                    // A wrong or failed password check clears all six boxes and returns focus
                    // toward box 1.
                    clearPwdEditInput();
                    hiddenSubmitDialog();
                }

                @Override
                public void onSuccess(int code, String message, Data result, String dataString, String parseKey2) {
                    // Logs a fixed message only, not the response body.
                    AppLogger.debug("dataString received");
                    Callback.Cancelable stockNumTransfer = MallApi.transferStockToPersonalWithPwd(dataString,
                            zhuanchuNum,
                            oppositeId, new HttpCallback() {
                                @Override
                                public void onError() {
                                    clearPwdEditInput();
                                    hiddenSubmitDialog();
                                }

                                @Override
                                public void onSuccess(int code, String message, Data result, String dataString2, String parseKey22) {
                                    ToastUtils.showMessage(message);
                                    EventBusHelper.getDefault().post("refreshUSerInfo");
                                    hiddenSubmitDialog();
                                    // On success the screen closes right away after the toast and
                                    // the refresh event, without a button animation.
                                    YuanShiPiaoActivity.this.onBack();
                                }
                            });
                    // The second request is registered like the first, built inside the first
                    // request's success callback.
                    addHttpRequest(stockNumTransfer);
                }
            }));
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
}
