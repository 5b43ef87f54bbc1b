/*
 * Shows one bank account passed in the intent under "BankBean", with a masked card number and
 * holder name, a default switch and a delete button. main() fills the views from the bean, or
 * closes the screen when the bean is missing. Tapping the switch sends a copy of the bean with
 * is_default flipped to MallApi.createBankAddress. Delete asks for confirmation, then calls
 * MallApi.deleteBankAddress. After either request succeeds, the screen posts "refresh_bank_list"
 * on EventBus so MyBankListActivity reloads, then it finishes.
 */
package com.mall.ui.one.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.BankBean;

import app.api.MallApi;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import app.util.AppLogger;
import util.StatusBarUtils;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import org.xutils.common.Callback;

/**
 * 我的银行设置
 */
public class MyBankSetActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView bankName;
    private TextView bankNum;
    private TextView bankUserName;
    private SwitchCompat defaultBankSwitchBtn;
    private CommonButton deleteBankBtn;
    //选择的银行对象
    private BankBean mBankBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank_set;
    }

    @Override
    public void onAnitionEnd() {}

    @Override
    public boolean isShouldEnterMotion() {
        return true;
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
    public void main() {
        StatusBarUtils.setupStatusBar(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //获取传递过来的银行对象
        mBankBean = (BankBean) getIntent().getSerializableExtra("BankBean");

        bankName = (TextView) findViewById(R.id.bankName);
        bankNum = (TextView) findViewById(R.id.bankNum);
        bankUserName = (TextView) findViewById(R.id.bankUserName);
        defaultBankSwitchBtn = (SwitchCompat) findViewById(R.id.defaultBankSwitchBtn);
        deleteBankBtn = (CommonButton) findViewById(R.id.deleteBankBtn);

        //判断对象是否不为空
        if(mBankBean != null){
            AppLogger.d("银行名称：" + mBankBean.getBank_address() + ",Address_id = [" + mBankBean.getAddress_id() + "]");
            //设置银行对象相关信息
            bankName.setText(mBankBean.getBank_address());
            // Card number and holder name are shown masked; see the two formatter methods.
            bankNum.setText(getFormatBankCode());
            bankUserName.setText(getFormatBankUserName());
            //是否是默认银行
            defaultBankSwitchBtn.setChecked(mBankBean.getIs_default() == 1);
        }else {
            //不能为空，显示不了当前界面
            AppLogger.w("BankBean对象为空,显示不了当前界面");
            finish();
        }

        //设置监听
        deleteBankBtn.setOnClickListener(this);
        // The switch uses a click listener, not a checked-change listener. Only user taps start a
        // request, and the setChecked calls in the callbacks do not trigger another one.
        defaultBankSwitchBtn.setOnClickListener(this);
    }

    /**
     * 获取格式化的银卡持卡人姓名
     */
    private String getFormatBankUserName() {
        // Masks every character except the last. For example, "ABC" becomes "**C" and the text
        // shown is "持卡人：**C". A missing bean or an empty name gives "".
        if(mBankBean != null){
            String real_name = mBankBean.getReal_name();
            if(!TextUtils.isEmpty(real_name)){
                //除最后一位外都显示*
                StringBuilder numBuilder = new StringBuilder();
                int length = real_name.length();
                for (int i=0; i<length; i++){
                    if(i != length - 1){
                        numBuilder.append("*");
                    }else {
                        numBuilder.append(real_name.charAt(i));
                    }
                }
                return "持卡人：" + numBuilder.toString();
            }
        }
        return "";
    }

    /**
     * 获取格式化银行卡号显示样式
     */
    private String getFormatBankCode() {
        // Masks all but the last four digits. Codes shorter than 4 show in full after "**** ", and
        // codes of 4 to 7 show only their last four.
        if(mBankBean != null){
            String bank_code = mBankBean.getBank_code();
            if(!TextUtils.isEmpty(bank_code)){
                int length = bank_code.length();
                if(length < 4){
                    return "**** " + bank_code;
                }else if(length < 8){
                    return "**** " + bank_code.substring(length - 4);
                }

                // For 8 or more digits, a space follows character indexes 3, 7, 11, 15, 19 and 23.
                // For example, a 16-digit code ending in 5678 gives "**** **** **** 5678 " with a
                // trailing space, and an 8-digit code gives "**** 5678 ".
                StringBuilder numBuilder = new StringBuilder();
                for (int i=0; i<length; i++){
                    if(i < length - 4){
                        numBuilder.append("*");
                    }else {
                        numBuilder.append(bank_code.charAt(i));
                    }
                    //添加空格符号
                    if(i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23){
                        numBuilder.append(" ");
                    }
                }
                return numBuilder.toString();

            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The same listener serves both the delete button and the switch, told apart by view id.
        int vId = v.getId();
        //删除银行
        if (vId == R.id.deleteBankBtn) {
            deleteBankOperate();
        //设置/取消默认银行卡
        } else if (vId == R.id.defaultBankSwitchBtn) {
            setDefaultBankStatus();
        }
    }

    /**
     * 设置/取消默认银行卡
     */
    private void setDefaultBankStatus() {
        // The request is built from a new copy, so mBankBean keeps its old is_default until the
        // server confirms. The error path depends on that old value to restore the switch.
        BankBean putBean = new BankBean();
        putBean.setUid(mBankBean.getUid());
        putBean.setAddress_id(mBankBean.getAddress_id());
        putBean.setReal_name(mBankBean.getReal_name());
        putBean.setBank_code(mBankBean.getBank_code());
        putBean.setBank_address(mBankBean.getBank_address());
        // A value of 1 becomes 0, and any other value becomes 1.
        putBean.setIs_default(mBankBean.getIs_default() == 1 ? 0 : 1);//切换默认状态
        putBean.setIs_del(mBankBean.getIs_del());
        putBean.setCreate_time(mBankBean.getCreate_time());
        Callback.Cancelable task = MallApi.createBankAddress(putBean, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(mContext, "正在操作中...");
            }

            @Override
            public boolean showLoadingDialog() {
                // Shows the loading dialog while the request runs.
                return true;
            }

            @Override
            public void onSuccess(int code, String message, Data data, String apiName, String returnJson) {
                //刷新银行卡列表
                EventBus.getDefault().post("refresh_bank_list");
                //重新设置对象
                mBankBean.setIs_default(putBean.getIs_default());
                // The bean and switch are synced to the new state, the list is notified and the
                // screen closes.
                defaultBankSwitchBtn.setChecked(mBankBean.getIs_default() == 1);
                finish();
            }

            @Override
            public void onError() {
                super.onError();
                // The tap already moved the switch, so on failure it is put back to the stored
                // state and a failure toast is shown.
                defaultBankSwitchBtn.setChecked(mBankBean.getIs_default() == 1);
                ToastUtils.showMessage("设置默认银行失败！");
            }
        });

        addHttpRequest(task);
    }

    /**
     * 删除绑定的银行卡操作
     */
    private void deleteBankOperate() {
        //弹出确认框
        Dialog dialog = DialogUitl.createConfirmDialog(mContext, "提示", "您确定解除绑定吗？",
                "取消", "确定", new DialogUitl.IClickLisenter() {
                    // Deletion is driven by onClickNegative; onClickPostive does nothing.
                    @Override
                    public void onClickPostive() {}

                    @Override
                    public void onClickNegative() {
                        // The account is identified to the server only by its address_id.
                        Callback.Cancelable task = MallApi.deleteBankAddress(mBankBean.getAddress_id(), new HttpCallback() {
                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public Dialog createLoadingDialog() {
                                return DialogUitl.createLoadingDialog(mContext, "解除绑定中...");
                            }

                            @Override
                            public void onSuccess(int code, String message, Data data, String apiName, String returnJson) {
                                //解除绑定成功,关闭页面，刷新银行卡列表
                                EventBus.getDefault().post("refresh_bank_list");
                                // The refresh event is posted before finish(), so the list reloads
                                // without needing a result from this screen.
                                finish();
                            }
                        });
                        addHttpRequest(task);

                    }
                });
        // Nothing is sent until the user answers the dialog.
        dialog.show();
    }
}
