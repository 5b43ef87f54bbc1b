/*
 * Shows the withdrawable balance and withdraws all of it in one request. onCreate builds the
 * config cache, loads the intro through WithdrawIntroLoader and reads the balance with refresh.
 * submit sends the withdrawal with WithdrawErrorCallback. retryWithdraw fetches the TEXT config
 * again so that WithdrawDataLoader gets the server code and the amount. An event with code 7 reads
 * the balance again.
 */
package com.shop.kt.ui.withdraw;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;

import annotation.KeepAnnotation;
import api.ApiConfig;
import app.kt.util.DebouncedClickListener;
import app.kt.util.DrawableFactory;
import app.kt.util.HttpHeaderProvider;
import app.kt.util.PriceUtils;
import app.kt.util.ToastUtils;
import app.model.CodeResult;
import app.model.IncomeStats;
import app.model.LayoutInfo;
import app.withdraw.WithdrawDataLoader;
import app.withdraw.WithdrawErrorCallback;
import app.withdraw.WithdrawIntroLoader;
import app.withdraw.WithdrawSubmitClick;
import kt.base.BaseActivity;
import kt.base.DataCallback;
import kt.cache.AllCloudConfigCache;
import kt.image.AppRequestParams;
import repository.AuthRepository;

/**
 * 提现：把全部余额提到绑定的支付宝，未签约或未绑定时转到对应页面
 */
@KeepAnnotation
public class WithdrawActivity extends BaseActivity {
    public final AuthRepository repository = new AuthRepository();
    public AllCloudConfigCache cloudConfig;
    public TextView balanceView;
    public TextView introView;
    public TextView submitButton;
    /** 可提现余额，分 */
    public int balance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_withdraw);
        // Created before any fetch, because retryWithdraw later reaches it through the activity.
        cloudConfig = new AllCloudConfigCache(this);
        balanceView = findViewById(R.id.tv_balance);
        introView = findViewById(R.id.tv_intro);
        submitButton = findViewById(R.id.tv_withdraw);
        balanceView.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        submitButton.setBackground(DrawableFactory.createRoundedDrawable(this, KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));
        submitButton.setOnClickListener(new DebouncedClickListener(new WithdrawSubmitClick(this)));
        cloudConfig.fetchConfig(CloudConfigType.TEXT, new WithdrawIntroLoader(this));
        refresh();
    }

    @Override
    public LayoutInfo getLayoutInfo() {
        return new LayoutInfo(R.string.kt_title_withdraw);
    }

    /**
     * 重新读取余额
     */
    public void refresh() {
        HttpHeaderProvider.getHeaders().request(IncomeStats.class, ApiConfig.myInfoUrl, new AppRequestParams(), new DataCallback<IncomeStats>(this) {
            @Override
            public void onSuccess(IncomeStats data) {
                // Null data leaves the previous balance and text unchanged.
                if (data != null) {
                    balance = data.getBalance();
                    balanceView.setText(PriceUtils.formatPrice(WithdrawActivity.this, balance, 0));
                }
            }
        });
    }

    /**
     * 提现全部余额
     */
    public void submit() {
        // balance stays 0 until refresh succeeds, so an early tap only shows the no-balance toast;
        // negative values are refused too.
        if (balance <= 0) {
            ToastUtils.showToast(this, R.string.kt_no_balance);
            return;
        }
        // Requests the whole balance, and the callback also receives that amount.
        repository.withdraw(balance, new WithdrawErrorCallback(this, this, balance));
    }

    /**
     * 需要先签署协议时：展示协议，同意后再提现
     *
     * @param code 服务端的错误码
     */
    public static void retryWithdraw(WithdrawActivity activity, int balance, int code) {
        // Reads the TEXT config through the activity's cache and hands the code and the amount to
        // WithdrawDataLoader.
        activity.cloudConfig.fetchConfig(CloudConfigType.TEXT, new WithdrawDataLoader(activity, code, balance));
    }

    @Override
    public void handleEvent(CodeResult codeResult) {
        // Only code 7 reloads the balance; other codes are ignored.
        if (codeResult.getCode() == 7) {
            refresh();
        }
    }
}
