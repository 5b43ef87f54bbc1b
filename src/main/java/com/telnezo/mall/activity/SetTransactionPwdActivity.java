/*
 * Runs a single screen that sets, changes or recovers a user's transaction password, with the int
 * pageType choosing the mode. setPageUI shows the fields for that mode, and onClick sends the
 * submit button to the matching request method. Recovery takes two steps. Page 2 fetches the
 * user's security question when none is shown yet, then sends the ID number, login password,
 * question and answer for verification and keeps the returned resultJson in forgetPwdVerifyInfo.
 * Page 3 sends the new password together with that stored value. A toolbar menu item, shown only
 * in change mode, switches into recovery, and onBackPressed walks those switches back in reverse.
 */
package com.telnezo.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.fragment.SingleChoiceItemFragment;

import app.api.MallApi;

import app.image.OrderActionHelper;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import util.StatusBarUtils;
import app.util.ToastUtils;

/**
 * @Description: 设置、修改、找回我的交易密码
 */
public class SetTransactionPwdActivity extends AbsActivity
        implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Mode read from the "pageType" intent extra (default 0) and changed later by the menu, the
     * back button and recovery step 1; setPageUI, setShowOrHiddenMenu, onClick and onBackPressed
     * all branch on it, and any value outside 1–3 behaves like 0.
     */
    private int pageType = 0;
    private Toolbar toolbar;
    private LinearLayout idCardNumTipsLayout , inputIdCardNumLayout , secretQuestionTipsLayout;
    private TextView loginPwdTips , oldTransactionPwdTips ,
            newTransactionPwdTips , transactionPwdTips ,
            confirmTransactionPwdTips;
    private EditText loginPwdEt , oldTransactionPwdEt , newTransactionPwdEt ,
            transactionPwdEt , confirmTransactionPwdEt;
    private LinearLayout inputSecretAnswerLayout , selectSecretQuestion  ;
    private TextView secretAnswerTips , setPwdIdCardNumTips  , showSecretQuestionTV  ;
    private CommonButton confirmSubmitBtn;
    private EditText idCardNumEt , secretAnswer;
    private ImageView showQuestionListDialog , clearIdCardNum , clearSecretAnswer;
    private TextView setPwdSecretQuestionTips;
    /**
     * Set only when the menu item moves the screen from change mode into recovery, so
     * onBackPressed knows to return to page 1 instead of closing the activity.
     */
    private boolean isFormChangeToRetrieve = false;
    /**
     * Captured in onPrepareOptionsMenu; it stays null until the menu is first prepared, which is
     * why setShowOrHiddenMenu checks it before touching item 0.
     */
    private Menu mMenu;
    /**
     * Once non-empty, forgetPwdFirstStepSubmit skips the verify request and goes straight to page
     * 3, and the value is passed unchanged to updateForgottenTransactionCode.
     */
    private String forgetPwdVerifyInfo ;//找回密码第一步验证成功后返回的信息
    /**
     * Filled lazily by getQuestionList; the entries carry an "N、" prefix that the selection
     * callback strips off.
     */
    private List<String> questionList ;//6个问题
    @Override
    public void main() {
        // The mode is read before any view is bound, but it is applied only later through
        // setPageUI.
        pageType = getIntent().getIntExtra("pageType", 0);
        StatusBarUtils.setStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only the retrieve item has an effect: it flags the change-to-recovery path, hides the
        // item again and shows page 2, which also loads the question if none is shown. Returning
        // true consumes every menu click.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if(menuItem.getItemId() == R.id.retrieveTransactionPwd) {
                    isFormChangeToRetrieve = true;
                    pageType = 2;
                    setShowOrHiddenMenu();
                    setPageUI(pageType);
                }
                return true;
            }
        });
        idCardNumTipsLayout = findViewById(R.id.idCardNumTipsLayout);
        inputIdCardNumLayout = findViewById(R.id.inputIdCardNumLayout);
        loginPwdTips = findViewById(R.id.loginPwdTips);
        loginPwdEt = findViewById(R.id.loginPwdEt);
        oldTransactionPwdTips = findViewById(R.id.oldTransactionPwdTips);
        oldTransactionPwdEt = findViewById(R.id.oldTransactionPwdEt);
        newTransactionPwdTips = findViewById(R.id.newTransactionPwdTips);
        newTransactionPwdEt = findViewById(R.id.newTransactionPwdEt);
        transactionPwdTips = findViewById(R.id.transactionPwdTips);
        transactionPwdEt = findViewById(R.id.transactionPwdEt);
        confirmTransactionPwdTips = findViewById(R.id.confirmTransactionPwdTips);
        confirmTransactionPwdEt = findViewById(R.id.confirmTransactionPwdEt);
        secretQuestionTipsLayout = findViewById(R.id.secretQuestionTipsLayout);
        secretAnswerTips = findViewById(R.id.secretAnswerTips);
        inputSecretAnswerLayout = findViewById(R.id.inputSecretAnswerLayout);
        selectSecretQuestion = findViewById(R.id.selectSecretQuestion);
        setPwdIdCardNumTips = findViewById(R.id.setPwdIdCardNumTips);
        showSecretQuestionTV = findViewById(R.id.showSecretQuestionTV);
        idCardNumEt = findViewById(R.id.idCardNumEt);
        secretAnswer = findViewById(R.id.secretAnswer);
        clearIdCardNum = findViewById(R.id.clearIdCardNum);
        clearSecretAnswer = findViewById(R.id.clearSecretAnswer);
        setPwdSecretQuestionTips = findViewById(R.id.setPwdSecretQuestionTips);
        showQuestionListDialog = findViewById(R.id.showQuestionListDialog);
        confirmSubmitBtn = findViewById(R.id.confirmSubmitBtn);

        selectSecretQuestion.setOnClickListener(this);
        // Visibility is applied only after every view above is bound, because setPageUI touches
        // all of them, and after the question row's listener, which would make it clickable again.
        setPageUI(pageType);

        // Focus changes are mirrored into the surrounding layout's selected state, the same state
        // the validators set to flag a missing ID number or answer.
        idCardNumEt.setOnFocusChangeListener(this);
        secretAnswer.setOnFocusChangeListener(this);
        clearIdCardNum.setOnClickListener(this);
        clearSecretAnswer.setOnClickListener(this);
        confirmSubmitBtn.setOnClickListener(this);

        // The clear icon shows only while the field has text; INVISIBLE rather than GONE keeps its
        // space, so the row does not shift as the user types.
        idCardNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    clearIdCardNum.setVisibility(View.VISIBLE);
                }else {
                    clearIdCardNum.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same clear-icon rule as the ID number field, applied to the security answer.
        secretAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    clearSecretAnswer.setVisibility(View.VISIBLE);
                }else {
                    clearSecretAnswer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_transaction_pwd;
    }

    /**
     * Picks the container-transform mode from TransitionHelper for this activity's launch
     * transition.
     */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    /**
     * Undoes mode switches before leaving. Example: start on page 1, tap the menu (page 2, flag
     * true), tap next (page 3). Back goes to page 2 because pageType is 3. Back again goes to page
     * 1 and clears the flag. A third back closes the screen. When started directly on page 2 the
     * flag is false, so back from page 2 exits.
     */
    @Override
    public void onBackPressed() {
        if(pageType == 3) {//如果是找回密码场景下，从输入交易密码界面返回到表单界面
            pageType = 2;
            setShowOrHiddenMenu();
            setPageUI(pageType);
        }else if(isFormChangeToRetrieve) {//从修改交易密码场景
            isFormChangeToRetrieve = false;
            pageType = 1;
            setShowOrHiddenMenu();
            setPageUI(pageType);
        }else {
            super.onBackPressed();
        }
    }

    //0:表示设置密码，1：表示修改密码  2:表示找回密码（表单界面）  3：找回密码（输入交易密码）
    private void setPageUI(int _pageType) {
        // Each case sets the title, the button label and the visibility of each field group for
        // its mode. Fields are shared between modes (the confirm field appears on pages 0, 1 and
        // 3), so a case must set every group it cares about rather than rely on the previous
        // mode's state.
        switch (_pageType) {
            case 1: //修改密码
                toolbar.setTitle("修改交易密码");
                confirmSubmitBtn.setText("提交");
                idCardNumTipsLayout.setVisibility(View.GONE);
                inputIdCardNumLayout.setVisibility(View.GONE);

                loginPwdTips.setVisibility(View.GONE);
                loginPwdEt.setVisibility(View.GONE);
                oldTransactionPwdTips.setVisibility(View.VISIBLE);
                oldTransactionPwdEt.setVisibility(View.VISIBLE);
                newTransactionPwdTips.setVisibility(View.VISIBLE);
                newTransactionPwdEt.setVisibility(View.VISIBLE);
                transactionPwdTips.setVisibility(View.GONE);
                transactionPwdEt.setVisibility(View.GONE);
                confirmTransactionPwdTips.setVisibility(View.VISIBLE);
                confirmTransactionPwdEt.setVisibility(View.VISIBLE);

                secretQuestionTipsLayout.setVisibility(View.GONE);
                selectSecretQuestion.setVisibility(View.GONE);

                secretAnswerTips.setVisibility(View.GONE);
                inputSecretAnswerLayout.setVisibility(View.GONE);
                break;
            // Recovery form: the question row only displays the server-provided question, so it is
            // made unclickable and its dropdown icon is hidden.
            case 2: //找回密码 输入表单界面
                toolbar.setTitle("找回交易密码");
                confirmSubmitBtn.setText("下一步");
                idCardNumTipsLayout.setVisibility(View.VISIBLE);
                inputIdCardNumLayout.setVisibility(View.VISIBLE);

                setPwdIdCardNumTips.setVisibility(View.GONE);
                loginPwdTips.setVisibility(View.VISIBLE);
                loginPwdEt.setVisibility(View.VISIBLE);
                oldTransactionPwdTips.setVisibility(View.GONE);
                oldTransactionPwdEt.setVisibility(View.GONE);
                newTransactionPwdTips.setVisibility(View.GONE);
                newTransactionPwdEt.setVisibility(View.GONE);
                transactionPwdTips.setVisibility(View.GONE);
                transactionPwdEt.setVisibility(View.GONE);
                confirmTransactionPwdTips.setVisibility(View.GONE);
                confirmTransactionPwdEt.setVisibility(View.GONE);

                secretQuestionTipsLayout.setVisibility(View.VISIBLE);
                setPwdSecretQuestionTips.setVisibility(View.GONE);
                selectSecretQuestion.setVisibility(View.VISIBLE);
                selectSecretQuestion.setClickable(false);
                showQuestionListDialog.setVisibility(View.GONE);

                secretAnswerTips.setVisibility(View.VISIBLE);
                inputSecretAnswerLayout.setVisibility(View.VISIBLE);

                // The fetch runs only while no question is shown, so returning from page 3 or
                // entering recovery a second time reuses the loaded text without another request.
                if(TextUtils.isEmpty(showSecretQuestionTV.getText())) {
                    getSecretQuestionFromHttp();
                }
                break;
            case 3://找回密码 输入交易密码界面
                toolbar.setTitle("找回交易密码");
                confirmSubmitBtn.setText("提交");
                idCardNumTipsLayout.setVisibility(View.GONE);
                inputIdCardNumLayout.setVisibility(View.GONE);

                setPwdIdCardNumTips.setVisibility(View.GONE);
                loginPwdTips.setVisibility(View.GONE);
                loginPwdEt.setVisibility(View.GONE);
                oldTransactionPwdTips.setVisibility(View.GONE);
                oldTransactionPwdEt.setVisibility(View.GONE);
                newTransactionPwdTips.setVisibility(View.GONE);
                newTransactionPwdEt.setVisibility(View.GONE);
                transactionPwdTips.setVisibility(View.VISIBLE);
                transactionPwdEt.setVisibility(View.VISIBLE);
                confirmTransactionPwdTips.setVisibility(View.VISIBLE);
                confirmTransactionPwdEt.setVisibility(View.VISIBLE);

                secretQuestionTipsLayout.setVisibility(View.GONE);
                selectSecretQuestion.setVisibility(View.GONE);

                secretAnswerTips.setVisibility(View.GONE);
                inputSecretAnswerLayout.setVisibility(View.GONE);
                break;
            // Unknown modes share the setup layout, matching the default branch of the submit
            // dispatch in onClick.
            case 0://设置交易密码页面
            default:
                toolbar.setTitle("设置交易密码");
                confirmSubmitBtn.setText("提交");
                idCardNumTipsLayout.setVisibility(View.VISIBLE);
                inputIdCardNumLayout.setVisibility(View.VISIBLE);
                setPwdIdCardNumTips.setVisibility(View.VISIBLE);
                loginPwdTips.setVisibility(View.GONE);
                loginPwdEt.setVisibility(View.GONE);
                oldTransactionPwdTips.setVisibility(View.GONE);
                oldTransactionPwdEt.setVisibility(View.GONE);
                newTransactionPwdTips.setVisibility(View.GONE);
                newTransactionPwdEt.setVisibility(View.GONE);
                transactionPwdTips.setVisibility(View.VISIBLE);
                transactionPwdEt.setVisibility(View.VISIBLE);
                confirmTransactionPwdTips.setVisibility(View.VISIBLE);
                confirmTransactionPwdEt.setVisibility(View.VISIBLE);

                secretQuestionTipsLayout.setVisibility(View.VISIBLE);
                selectSecretQuestion.setVisibility(View.VISIBLE);

                secretAnswerTips.setVisibility(View.VISIBLE);
                inputSecretAnswerLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only inflates the menu; whether the retrieve item is visible is decided each time
        // onPrepareOptionsMenu runs.
        getMenuInflater().inflate(R.menu.transaction_pwd_retrieve_menu, menu);
        return true;
    }

    /**
     * Acts on the menu's first item: visible and enabled only in change mode, hidden and disabled
     * otherwise. Before the menu has been prepared it does nothing, and onPrepareOptionsMenu
     * applies the rule then.
     */
    private void setShowOrHiddenMenu() {
        if(pageType == 1) {
            if(mMenu != null) {
                mMenu.getItem(0).setVisible(true);
                mMenu.getItem(0).setEnabled(true);
            }
        }else {
            if(mMenu != null) {
                mMenu.getItem(0).setVisible(false);
                mMenu.getItem(0).setEnabled(false);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeping the menu lets later mode switches toggle the item directly; applying the rule
        // here covers the mode the screen starts in.
        mMenu = menu;
        setShowOrHiddenMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selectSecretQuestion) {//勾选密保问题
            // Shows the six questions in a single-choice picker; the chosen question is written
            // into the text view that the submit methods read.
            OrderActionHelper.getInstance(mContext).showSingleChoice(mContext, getQuestionList(), true, new SingleChoiceItemFragment.ISingleChoiceLisenter() {
                @Override
                public void onChoiceText(String text) {
                    if (showSecretQuestionTV != null) {
                        String newText = text.trim();
                        // Strips the numbering prefix: "3、您的父亲姓名是？" has "、" at index 1, so
                        // substring(2) leaves "您的父亲姓名是？". When "、" is missing (-1) or at index 0,
                        // the text is kept as is.
                        int indexOfSymbal = newText.indexOf("、");
                        if (indexOfSymbal > 0) {
                            newText = newText.substring(indexOfSymbal + 1);
                        }
                        showSecretQuestionTV.setText(newText);
                    }
                    // After a pick, focus moves to the answer field so the user can type the
                    // answer right away.
                    secretAnswer.requestFocus();
                }
            });
        } else if (id == R.id.clearIdCardNum) {//清空身份证号码
            idCardNumEt.setText("");
        } else if (id == R.id.clearSecretAnswer) {//清空密保答案
            secretAnswer.setText("");
        } else if (id == R.id.confirmSubmitBtn) {//提交按钮
            // Submit dispatch mirrors setPageUI: change, recovery step 1, recovery step 2, with
            // setup for 0 and any other value.
            switch (pageType) {
                case 1://修改交易密码
                    changedPwdSubmit();
                    break;
                case 2://找回交易密码输入表单界面
                    forgetPwdFirstStepSubmit();
                    break;
                case 3://找回交易密码 输入交易密码界面
                    forgetThenUpdatePwd();
                    break;
                case 0://设置交易密码
                default:
                    setPwdSubmit();
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.idCardNumEt) {
            inputIdCardNumLayout.setSelected(hasFocus);
        } else if (id == R.id.secretAnswer) {
            inputSecretAnswerLayout.setSelected(hasFocus);
        }
    }

    /*
     * 6个密保问题
     * */
    private List<String> getQuestionList() {
        // Builds the six entries on the first call, or again if the list is empty, and returns the
        // same list instance on later calls.
        if(questionList == null || questionList.isEmpty()) {
            if(questionList == null) {
                questionList = new ArrayList<>();
            }
            questionList.add("1、您的姓名是？");
            questionList.add("2、您的生日是？");
            questionList.add("3、您的父亲姓名是？");
            questionList.add("4、您的母亲姓名是？");
            questionList.add("5、您的配偶姓名是？");
            questionList.add("6、您的配偶生日是？");
        }
        return questionList;
    }

    //设置交易密码
    private void setPwdSubmit() {
        // Checks run in order: ID number, password, confirmation, match, question, answer. The
        // first failure shows a toast and returns. A value that is empty or only whitespace counts
        // as missing.
        String idCardNum = idCardNumEt.getText().toString();
        String newPwd = transactionPwdEt.getText().toString();
        String confirmPwd = confirmTransactionPwdEt.getText().toString();
        String question = showSecretQuestionTV.getText().toString();
        String answer = secretAnswer.getText().toString();

        if(TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(idCardNum.trim())) {
            inputIdCardNumLayout.setSelected(true);
            ToastUtils.showMessage("请填写您的身份证号码");
            return;
        }

        if(TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd.trim())) {
            transactionPwdEt.requestFocus();
            ToastUtils.showMessage("请填写您的交易密码");
            return;
        }

        if(TextUtils.isEmpty(confirmPwd) || TextUtils.isEmpty(confirmPwd.trim())) {
            confirmTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("请填写您的确认交易密码");
            return;
        }

        // The match uses the untrimmed text, but the request sends trimmed values. Example: "123 "
        // and "123 " pass and "123" is sent, while "123 " against "123" is rejected.
        if(!confirmPwd.equals(newPwd)) {
            confirmTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("确认交易密码与交易密码不一致，请重新填写");
            return;
        }

        if(TextUtils.isEmpty(question) || TextUtils.isEmpty(question.trim())) {
            ToastUtils.showMessage("请选择密保问题");
            return;
        }

        if(TextUtils.isEmpty(answer) || TextUtils.isEmpty(answer.trim())) {
            inputSecretAnswerLayout.setSelected(true);
            ToastUtils.showMessage("请填写密保问题对应的答案");
            return;
        }

        // The label change, the progress spinner and the hidden keyboard signal that the request
        // is in flight until a callback resets the button.
        confirmSubmitBtn.setText("正在设置中...");
        confirmSubmitBtn.startProgress();
        ViewUtil.hideSoftKeyboard(SetTransactionPwdActivity.this);
        // The request is registered through addHttpRequest. On success the finish listener is set
        // before showProgress starts the animation; when it ends, RESULT_OK is handed back to the
        // caller and the screen closes through onBack.
        addHttpRequest(MallApi.insertTransactionCode(newPwd.trim(), idCardNum.trim(), question.trim(), answer.trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data newData, String resultJson, String resultArray) {
                confirmSubmitBtn.setText("设置成功");
                confirmSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        Intent intentResult = new Intent();
                        setResult(RESULT_OK, intentResult);
                        onBack();
                    }
                });
                confirmSubmitBtn.showProgress();
            }

            @Override
            public void onError() {
                super.onError();
                confirmSubmitBtn.setText("设置失败");
                confirmSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        confirmSubmitBtn.setText("提交");
                        confirmSubmitBtn.clearDrawable();
                    }
                });
                confirmSubmitBtn.reset();
            }
        }));
    }

    private void changedPwdSubmit() {
        // Validation order: old, new and confirmation must be non-blank, then new must differ from
        // old, then confirmation must match. Example: old "1234", new "1234", confirm "5678"
        // reports "新旧密码相同" before any mismatch message.
        String oldPwd = oldTransactionPwdEt.getText().toString();
        String newPwd = newTransactionPwdEt.getText().toString();
        String confirmPwd = confirmTransactionPwdEt.getText().toString();

        if(TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(oldPwd.trim())) {
            oldTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("请填写您的原交易密码");
            return;
        }

        if(TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd.trim())) {
            newTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("请填写您的新交易密码");
            return;
        }

        if(TextUtils.isEmpty(confirmPwd) || TextUtils.isEmpty(confirmPwd.trim())) {
            confirmTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("请填写您的确认交易密码");
            return;
        }

        if(oldPwd.equals(newPwd)) {
            newTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("新旧密码相同");
            return;
        }

        if(!confirmPwd.equals(newPwd)) {
            confirmTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("确认交易密码与交易密码不一致，请重新填写");
            return;
        }

        confirmSubmitBtn.setText("正在设置中...");
        confirmSubmitBtn.startProgress();
        ViewUtil.hideSoftKeyboard(SetTransactionPwdActivity.this);
        // The old and new passwords are trimmed before sending. On success the screen closes
        // through onBack without setting a result, unlike setup.
        addHttpRequest(MallApi.updateTransactionCode(oldPwd.trim(), newPwd.trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data newData, String resultJson, String resultArray) {
                confirmSubmitBtn.setText("设置成功");
                confirmSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        onBack();
                    }
                });
                confirmSubmitBtn.showProgress();
            }

            @Override
            public void onError() {
                super.onError();
                confirmSubmitBtn.setText("设置失败");
                confirmSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        confirmSubmitBtn.setText("提交");
                        confirmSubmitBtn.clearDrawable();
                    }
                });
                confirmSubmitBtn.reset();
            }
        }));
    }

    //找回密码 输入表单界面
    private void forgetPwdFirstStepSubmit() {
        // Verification runs only while no verify info is stored; otherwise the form is skipped and
        // page 3 opens directly.
        if(TextUtils.isEmpty(forgetPwdVerifyInfo)) {
            String idCardNum = idCardNumEt.getText().toString();
            String loginPwd = loginPwdEt.getText().toString();
            String question = showSecretQuestionTV.getText().toString();
            String answer = secretAnswer.getText().toString();

            if(TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(idCardNum.trim())) {
                inputIdCardNumLayout.setSelected(true);
                ToastUtils.showMessage("请填写您的身份证号码");
                return;
            }

            if(TextUtils.isEmpty(loginPwd) || TextUtils.isEmpty(loginPwd.trim())) {
                loginPwdEt.requestFocus();
                ToastUtils.showMessage("请填写您的app登录密码");
                return;
            }

            // The question row is not clickable on page 2, so an empty question can only come from
            // a failed fetch; the toast therefore asks the user to re-enter the screen rather than
            // pick a question.
            if(TextUtils.isEmpty(question) || TextUtils.isEmpty(question.trim())) {
                ToastUtils.showMessage("请退出重新进入获取密保问题");
                return;
            }

            if(TextUtils.isEmpty(answer) || TextUtils.isEmpty(answer.trim())) {
                inputSecretAnswerLayout.setSelected(true);
                ToastUtils.showMessage("请填写密保问题对应的答案");
                return;
            }

            // Unlike the other submits, this step leaves the button alone and relies on the
            // callback's loading dialog labelled "请稍候...". With no onError override here, a
            // failure keeps the screen on page 2.
            addHttpRequest(MallApi.verifyForgetTransactionCode(loginPwd.trim(), idCardNum.trim(), question.trim(), answer.trim(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, Data newData, String resultJson, String resultArray) {
                    // The returned resultJson is stored verbatim; it becomes the proof sent with
                    // the new password on page 3.
                    forgetPwdVerifyInfo = resultJson;
                    pageType = 3;
                    setPageUI(pageType);
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                }

                @Override
                public boolean showLoadingDialog() {
                    return super.showLoadingDialog();
                }
            }));
        }else {
            // Already verified, for example after going back from page 3, so the page is switched
            // without a second request.
            pageType = 3;
            setPageUI(pageType);
        }
    }

    //找回密码 直接输入新密码
    private void forgetThenUpdatePwd() {
        // Same three checks as setup (password present, confirmation present, the two equal),
        // comparing untrimmed text and sending the trimmed password with forgetPwdVerifyInfo.
        String newPwd = transactionPwdEt.getText().toString();
        String confirmPwd = confirmTransactionPwdEt.getText().toString();

        if(TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd.trim())) {
            transactionPwdEt.requestFocus();
            ToastUtils.showMessage("请填写您的交易密码");
            return;
        }

        if(TextUtils.isEmpty(confirmPwd) || TextUtils.isEmpty(confirmPwd.trim())) {
            confirmTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("请填写您的确认交易密码");
            return;
        }

        if(!confirmPwd.equals(newPwd)) {
            confirmTransactionPwdEt.requestFocus();
            ToastUtils.showMessage("确认交易密码与交易密码不一致，请重新填写");
            return;
        }

        confirmSubmitBtn.setText("正在设置中...");
        confirmSubmitBtn.startProgress();
        ViewUtil.hideSoftKeyboard(SetTransactionPwdActivity.this);
        addHttpRequest(MallApi.updateForgottenTransactionCode(newPwd.trim(), forgetPwdVerifyInfo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data newData, String resultJson, String resultArray) {
                confirmSubmitBtn.setText("设置成功");
                confirmSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        // Success closes the activity with finish() directly and sets no result.
                        finish();
                    }
                });
                confirmSubmitBtn.showProgress();
            }

            @Override
            public void onError() {
                // Same failure handling as the other submits: "设置失败" first, then "提交" restored
                // once the reset animation finishes.
                super.onError();
                confirmSubmitBtn.setText("设置失败");
                confirmSubmitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        confirmSubmitBtn.setText("提交");
                        confirmSubmitBtn.clearDrawable();
                    }
                });
                confirmSubmitBtn.reset();
            }
        }));
    }
    /*
     * 获取密保问题，找回密码
     * */
    private void getSecretQuestionFromHttp() {
        // The server's resultJson is shown as the question text, and forgetPwdFirstStepSubmit
        // later sends that text back. Returning true from showLoadingDialog forces the "请稍候..."
        // dialog while the request runs.
        addHttpRequest(MallApi.getForgetVerifyInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data newData, String resultJson, String resultArray) {
                // The view is checked for null before the text is set.
                if (showSecretQuestionTV != null) {
                    showSecretQuestionTV.setText(resultJson);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "请稍候...");
            }
            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        }));
    }
}
