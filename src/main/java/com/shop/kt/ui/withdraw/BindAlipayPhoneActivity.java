/*
 * Collects a phone number and verification code in the Alipay binding flow. The get-code button
 * runs a countdown that ticks once a second through a Handler created with the activity. The tip
 * text depends on the "signState" extra. Clicks go to listener classes built with this activity;
 * onDestroy stops the countdown, and event code 8 closes the screen.
 */
package com.shop.kt.ui.withdraw;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.shop.kt.R;

import app.withdraw.PhoneNextClick;
import app.withdraw.PhoneSendCodeClick;

import app.kt.util.DrawableFactory;
import app.kt.util.NumberUtil;

import annotation.KeepAnnotation;

import app.model.CodeResult;
import app.model.LayoutInfo;

import repository.AuthRepository;

import kt.base.BaseActivity;

@KeepAnnotation
public class BindAlipayPhoneActivity extends BaseActivity {

    public String balance;
    public AuthRepository repository;

    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeButton;
    public TextView nextButton;
    public final String className = getClass().getSimpleName();
    public final Handler handler = new Handler();
    public Runnable runnable;
    /**
     * Seconds left on the countdown; it returns to 60 when a countdown ends, ready for the next
     * one.
     */
    public int second = 60;
    public TextView tipsView;
    public String state;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_bind_alipay_phone);

        repository = new AuthRepository();

        // Countdown of the verification code button, ticking once a second
        runnable = () -> {
            // Each tick first removes any pending copy, so only one tick is ever queued. For
            // example, a tick moves 60 to 59 and shows 59; the tick that reaches 0 restores the
            // button's text and color and posts nothing further.
            handler.removeCallbacks(runnable);
            second = second - 1;
            if (second == 0) {
                second = 60;
                getCodeButton.setText(R.string.kt_btn_get_code);
                getCodeButton.setBackground(DrawableFactory.createRoundedDrawable(BindAlipayPhoneActivity.this,
                        KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));
            } else {
                getCodeButton.setText(getString(R.string.kt_btn_code_time, second));
                getCodeButton.setBackground(
                        DrawableFactory.createRoundedDrawable(BindAlipayPhoneActivity.this, "#DDDDDD", 100, 100, 100, 100));
                // Re-posting one second later keeps the countdown going until second reaches 0.
                handler.postDelayed(runnable, 1000);
            }
        };
        state = getIntent().getStringExtra("signState");
        balance = getIntent().getStringExtra("balance");

        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);

        getCodeButton = findViewById(R.id.tv_get_code);
        nextButton = findViewById(R.id.tv_next_step);

        tipsView = findViewById(R.id.tv_tips);

        // A signState that parses to 4012 selects the second tip; any other number selects the
        // first.
        tipsView.setText(NumberUtil.parseIntOrZero(state) == 4012 ? R.string.kt_tips_bindali_secend :
                R.string.kt_tips_bindali_first);

        getCodeButton.setBackground(
                DrawableFactory.createRoundedDrawable(this,
                        KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));


        Drawable drawable =
                DrawableFactory.createRoundedDrawable(this,
                        KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100);
        // 0x20 alpha is about 12.5% opacity, a light primary-color wash behind primary-colored
        // text.
        drawable.setAlpha(0x20);
        nextButton.setBackground(drawable);
        nextButton.setTextColor(KTSDK.getInstance().getPrimaryColorInt());


        getCodeButton.setOnClickListener(new PhoneSendCodeClick(this));

        nextButton.setOnClickListener(new PhoneNextClick(this));
    }

    @Override
    public LayoutInfo getLayoutInfo() {
        return new LayoutInfo(R.string.kt_title_bind_alipay);
    }

    @Override
    public void handleEvent(CodeResult event) {
        if (event.getCode() == 8) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps queued ticks from updating the views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
