/*
 * Collects a name, an ID card number and a phone number, checks them locally and sends them to
 * ExchangeApi.bindAccount. submitBindInfo checks the fields in order, stops at the first problem
 * and focuses the failing field. Only when every check passes does it hide the keyboard and call
 * sendBindHttpRequest with trimmed values. The submit button's progress animation reports the
 * outcome. On success the activity reloads personal info, returns RESULT_OK to its caller and
 * closes.
 */
package com.rentavan.exchange.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.MyEditInputView;

import app.api.ExchangeApi;
import app.http.HttpCallback;
import app.user.UserManager;
import app.util.ResourceUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

public class BindAccountActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyEditInputView realNameEt;
    private MyEditInputView idCardEt;
    private MyEditInputView phoneEt;
    private CommonButton submitBtn;
    private TextView backupView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_bind_account;
    }

    @Override
    public void main() {
        super.main();
        setActionBarView();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is switched off, so the empty onRefresh is not reached through a swipe.
        swipeRefreshLayout.setEnabled(false);

        realNameEt = findViewById(R.id.realNameEt);
        idCardEt = findViewById(R.id.idCardEt);
        phoneEt = findViewById(R.id.phoneEt);
        submitBtn = findViewById(R.id.submitBtn);

        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // main registers only submitBtn with this listener, so any other id is ignored.
        if (view.getId() == R.id.submitBtn) {
            submitBindInfo();
        }
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onRefresh() {

    }

    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        backupView = findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

    }

    private void submitBindInfo() {
        String realName = realNameEt.getEditContent();
        String idCard = idCardEt.getEditContent();
        String phone = phoneEt.getEditContent();
        // A field holding only spaces counts as empty, because both the raw and the trimmed text
        // are checked. For example, "  " fails here.
        if(TextUtils.isEmpty(realName) || TextUtils.isEmpty(realName.trim())) {
            ToastUtils.showMessage("请填写姓名");
            realNameEt.requestEditFocus();
        } else if(TextUtils.isEmpty(idCard) || TextUtils.isEmpty(idCard.trim())) {
            ToastUtils.showMessage("请填写身份证号码");
            idCardEt.requestEditFocus();
        } else if(!StringUtils.isMobileNumber(phone)) {
            ToastUtils.showMessage("请填写正确的手机号码");
            phoneEt.requestEditFocus();
        } else {
            ViewUtil.hideSoftKeyboard(this);
            // The arguments are passed as name, phone, ID card. This matches sendBindHttpRequest's
            // parameter order, not the order in which the fields are checked.
            sendBindHttpRequest(realName.trim(), phone.trim(), idCard.trim());
        }
    }

    private void sendBindHttpRequest(String realName, String phone, String idCard) {
        // The label and progress are set before the request, so the button shows activity while
        // the request runs.
        submitBtn.setText("正在提交中...");
        submitBtn.startProgress();
        addHttpRequest(ExchangeApi.bindAccount(realName, phone, idCard, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                submitBtn.setText("提交失败");
                // The finish listener is set before reset, so it is already in place when that
                // animation ends. It restores the button's original label and clears its drawable,
                // letting the user submit again.
                submitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        submitBtn.setText("提交");
                        submitBtn.clearDrawable();
                    }
                });
                submitBtn.reset();
            }

            @Override
            public void onSuccess(int i, String s, Data d, String contentData, String s2) {
                submitBtn.setText("提交成功");
                // Closing and returning RESULT_OK happen inside the finish listener. The activity
                // therefore stays open until the animation started by showProgress has finished.
                submitBtn.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        // Asks UserManager to reload personal info before the result is set and
                        // the screen closes.
                        UserManager.getInstance().requestPersonalInfo();

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        onBack();
                    }
                });
                submitBtn.showProgress();
            }
        }));
    }
}
