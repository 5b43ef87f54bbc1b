/*
 * Lets the user commit a number of holding tickets for points rewards, or renew an existing
 * commitment, depending on the isRenewalKey intent extra (1 means renewal). main reads the
 * available count and the tips text from the intent, builds the screen and clamps any typed amount
 * to that count. onClick validates the amount through checkSubmitData, which stores
 * applyLockTicketCount, and then a confirm dialog starts the request. A new application calls
 * lockBourse directly, while a renewal first calls renewBourse and, when that succeeds, chains
 * into submitData so that lockBourse is sent with isRenewalState 1. The button's progress
 * animation and a loading dialog follow each request, and a success posts refreshHolderTicketData
 * and leaves the page.
 */
package com.rentavan.integral.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.math.BigInteger;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;

import app.api2.ClientApi;
import app.http.HttpCallback;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import event.EventBusHelper;

/**
 *    desc   : 申请锁仓
 */
public class LockTicketActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView lockAbleTicketTv;
    private EditText lockTicketValueET;
    private TextView allLockTicketBtn;
    private CommonButton lockTicketApplyBtn;
    private TextView bottomTipsTv;

    /**
     * Tips text shown after the bold label at the bottom; it falls back to the built-in sentence
     * when the intent carries none or an empty one.
     */
    private String lockRemind;
    /**
     * Upper bound for any amount entered, read from the unlockTicketCount extra with a default of
     * 0, in which case every non-empty input is clamped to 0.
     */
    private int unlockTicketCount = 0;

    /**
     * 用户申请的锁仓持仓票的数量
     */
    private int applyLockTicketCount;

    /**
     * Both dialogs are created on first use and reused afterwards; onDestroy dismisses whichever
     * exists.
     */
    private NormalConfirmDialog submitConfirmDialog;
    private Dialog submitLoadingDialog;
    //0 申请新锁仓   1 续签
    private int isRenewalState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_ticket;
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
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void main() {
        lockRemind = getIntent().getStringExtra("lockTicketPageTips");
        if(TextUtils.isEmpty(lockRemind)){
            lockRemind = "每5个交易日为单位结算和释放一次积分，中途解除申请或违约不能获得积分。";
        }
        unlockTicketCount = getIntent().getIntExtra("unlockTicketCount", 0);
        isRenewalState = getIntent().getIntExtra("isRenewalKey", 0);
        StatusBarUtils.init(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        lockAbleTicketTv = findViewById(R.id.lockAbleTicketTv);
        lockAbleTicketTv.setText(unlockTicketCount + "");
        lockTicketValueET = findViewById(R.id.lockTicketValueET);
        allLockTicketBtn = findViewById(R.id.allLockTicketBtn);

        lockTicketApplyBtn = findViewById(R.id.lockTicketApplyBtn);
        if(isRenewal()){
            lockTicketApplyBtn.setText("续签");
            toolbar.setTitle("续签申请");
        }else {
            lockTicketApplyBtn.setText("申请积分奖励");
            toolbar.setTitle("申请积分奖励");
        }

        bottomTipsTv = findViewById(R.id.bottomTipsTv);
        SpannableString spanStr = new SpannableString("申请积分奖励说明：" + lockRemind);
        //给前8个字设置字体为粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The range 0 to 8 covers the eight-character label but not the colon after it, so it only
        // matches while that prefix text stays the same.
        spanStr.setSpan(styleSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomTipsTv.setText(spanStr);

        allLockTicketBtn.setOnClickListener(this);
        lockTicketApplyBtn.setOnClickListener(this);

        lockTicketValueET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input)) {
                    //如果输入的数字大于可用的数字，则替换成最大数字
                    if (new BigInteger(input).compareTo(BigInteger.valueOf(unlockTicketCount)) > 0) {
                        // setText re-enters this watcher, but the new text equals the limit, so
                        // the comparison fails and the second pass changes nothing.
                        lockTicketValueET.setText(unlockTicketCount + "");
                        //设置光标在最后面
                        lockTicketValueET.setSelection(lockTicketValueET.getText().length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.allLockTicketBtn){
            lockTicketValueET.setText(unlockTicketCount + "");
            //设置光标在最后面
            lockTicketValueET.setSelection(lockTicketValueET.getText().length());
        }else if(id == R.id.lockTicketApplyBtn){
            // checkSubmitData must pass first because it is what sets applyLockTicketCount, the
            // value submitData sends.
            if(checkSubmitData()){
                showSubmitConfirmDialog();
            }
        }
    }

    @Override
    public void onDestroy(){
        // Dismisses any dialog still showing before the activity is torn down, so neither outlives
        // its window.
        hiddenSubmitLoadingDialog();
        hiddenSubmitConfirmDialog();
        super.onDestroy();
    }

    /**
     * Returns true only for a non-empty, all-digit value not above unlockTicketCount, storing it
     * in applyLockTicketCount; otherwise it shows a toast and leaves the stored count as it was.
     * Zero passes, since only the upper bound is checked, and parseInt relies on the text watcher
     * having already clamped oversized input.
     */
    private boolean checkSubmitData(){
        boolean isData = false;
        String applyTicketStr = lockTicketValueET.getText().toString();
        //申请持仓票数
        if(TextUtils.isEmpty(applyTicketStr)){
            ToastUtils.showMessage("请输入需要申请的持仓票数");
        }else if(!TextUtils.isDigitsOnly(applyTicketStr)){
            ToastUtils.showMessage("您输入需要申请的持仓票数不是数字，请重新输入");
        }else{
            if(Integer.parseInt(applyTicketStr) <= unlockTicketCount){
                isData = true;
                applyLockTicketCount = Integer.parseInt(applyTicketStr);
            }else {
                ToastUtils.showMessage("您输入需要申请的持仓票数不能大于所拥有的未申请的持仓票数！");
            }
        }
        return isData;
    }


    private void showSubmitConfirmDialog() {
        if (submitConfirmDialog == null) {
            submitConfirmDialog = new NormalConfirmDialog(mContext);
            submitConfirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int action) {
                    // Only action 1 starts a request; any other action closes the dialog path
                    // without submitting.
                    if (action == 1) {
                        //续签
                        if(isRenewal()){
                            unlockTicketSubmit();
                        }else {
                            submitData();
                        }
                    }
                    return true;
                }
            });
        }
        // The dialog always shows this fixed text rather than the lockRemind value taken from the
        // intent.
        DialogInfoBean dialogInfoBean = new DialogInfoBean("每5个交易日为单位结算和释放一次积分，中途解除申请或违约不能获得积分。");
        dialogInfoBean.setTitle("申请说明");
        dialogInfoBean.setConfirmBtnText("申请");
        submitConfirmDialog.setDialogInfo(dialogInfoBean);
        submitConfirmDialog.show();
    }

    private void hiddenSubmitConfirmDialog() {
        if (submitConfirmDialog != null) {
            submitConfirmDialog.dismiss();
        }
    }


    private void showSubmitLoadingDialog(){
        if(submitLoadingDialog == null){
            submitLoadingDialog = DialogUitl.createLoadingDialog(mContext, "正在提交数据中...");
        }
        submitLoadingDialog.show();
    }

    private void hiddenSubmitLoadingDialog(){
        if (submitLoadingDialog != null) {
            submitLoadingDialog.dismiss();
        }
    }

    //0 正常持仓票申请接口   1 续签
    private boolean isRenewal(){
       // Any value other than 1, including the default 0, is treated as a new application.
       return isRenewalState == 1 ? true : false;
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // In renewal the button progress and loading dialog were already started by
        // unlockTicketSubmit, so the chained request runs under that same progress state.
        if(!isRenewal()){
            lockTicketApplyBtn.setText("提交申请中");
            lockTicketApplyBtn.startProgress();
            showSubmitLoadingDialog();
        }
        // Sends the count from the last successful checkSubmitData together with the mode flag, 0
        // or 1.
        addHttpRequest(ClientApi.lockBourse(applyLockTicketCount,isRenewalState, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
                lockTicketApplyBtn.setText("提交申请失败");
                lockTicketApplyBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        String str = isRenewal() ? "续签" : "申请";
                        lockTicketApplyBtn.setText(str);
                        lockTicketApplyBtn.clearDrawable();
                    }
                });
                // The finish listener is registered before reset so that, when the return
                // animation ends, the label is restored and the drawable cleared.
                lockTicketApplyBtn.reset();
            }

            @Override
            public void onSuccess( int code, String msg, Data data, String extData, String infoData) {
                EventBusHelper.getDefault().post("refreshHolderTicketData");
                hiddenSubmitLoadingDialog();
                lockTicketApplyBtn.setText("提交申请成功");
                lockTicketApplyBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        onBack();
                    }
                });
                // The page closes only after this success animation finishes, through onBack in
                // the listener above.
                lockTicketApplyBtn.showProgress();
            }
        }));
    }

    /**
     * 提交数据
     */
    private void unlockTicketSubmit() {
        // Renewal path: the progress state is started once here, and submitData does not restart
        // it for the follow-up request.
        lockTicketApplyBtn.setText("提交申请中");
        lockTicketApplyBtn.startProgress();
        showSubmitLoadingDialog();
        addHttpRequest(ClientApi.renewBourse(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                hiddenSubmitLoadingDialog();
                lockTicketApplyBtn.setText("提交申请失败");
                lockTicketApplyBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        lockTicketApplyBtn.setText("续签");
                        lockTicketApplyBtn.clearDrawable();
                    }
                });
                lockTicketApplyBtn.reset();
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String extData, String infoData) {
                // A failed renewBourse stops at onError, so lockBourse is only sent after the
                // renewal call succeeds.
                EventBusHelper.getDefault().post("refreshHolderTicketData");
                submitData();
            }
        }));
    }
}
