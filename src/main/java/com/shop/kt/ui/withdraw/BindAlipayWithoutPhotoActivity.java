/*
 * Collects the real name, ID card number and Alipay account for withdrawal without an ID photo.
 * onCreate hands this activity to three click handlers and loads the TEXT cloud config, with
 * WithoutPhotoAgreement as the callback. The agreed flag drives the checkbox look: setAgreed
 * changes the flag and refreshCheckBox redraws the box, so a visible change needs both.
 */
package com.shop.kt.ui.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;

import annotation.KeepAnnotation;
import app.kt.util.DrawableFactory;
import app.model.CodeResult;
import app.model.LayoutInfo;
import app.withdraw.WithoutPhotoAgreement;
import app.withdraw.WithoutPhotoCheckClick;
import app.withdraw.WithoutPhotoSubmitClick;
import app.withdraw.WithoutPhotoToggleClick;
import kt.base.BaseActivity;
import kt.cache.AllCloudConfigCache;
import repository.AuthRepository;

/**
 * 绑定支付宝（不上传证件照）：真实姓名、身份证号、支付宝账号，同意协议后签约并提现
 */
@KeepAnnotation
public class BindAlipayWithoutPhotoActivity extends BaseActivity {
    public final AuthRepository repository = new AuthRepository();
    public String balance;
    /**
     * Starts true, so the box is drawn checked when the screen first shows.
     */
    public boolean agreed = true;
    public EditText realNameInput;
    public EditText idCardInput;
    public EditText aliIdInput;
    public TextView nextButton;
    public ImageView checkBox;
    public TextView agreementLink;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_bind_alipay_without_photo);
        // The balance arrives as a String extra and is null if the starting Intent left it out.
        balance = getIntent().getStringExtra("balance");
        realNameInput = findViewById(R.id.et_name);
        idCardInput = findViewById(R.id.et_id_card);
        aliIdInput = findViewById(R.id.et_aliid);
        nextButton = findViewById(R.id.tv_next_step);
        agreementLink = findViewById(R.id.tv_agreement);
        checkBox = findViewById(R.id.cb_agree);
        nextButton.setBackground(DrawableFactory.createRoundedDrawable(this, KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));
        // Must run after checkBox is found, because it draws into that view.
        refreshCheckBox();
        nextButton.setOnClickListener(new WithoutPhotoSubmitClick(this));
        agreementLink.setOnClickListener(new WithoutPhotoToggleClick(this));
        checkBox.setOnClickListener(new WithoutPhotoCheckClick(this));
        AllCloudConfigCache configLoader = new AllCloudConfigCache(this);
        // The same loader instance is also passed to the callback.
        configLoader.fetchConfig(CloudConfigType.TEXT, new WithoutPhotoAgreement(this, configLoader));
    }

    public final void refreshCheckBox() {
        if (agreed) {
            checkBox.setImageDrawable(getDrawable(R.drawable.kt_vector_drawable_commit));
            checkBox.setBackground(DrawableFactory.createRoundedDrawable(this, KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));
        } else {
            checkBox.setImageResource(R.mipmap.kt_ic_uncheck_middle);
            checkBox.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only stores and returns the flag and does not redraw, so callers follow it with
     * refreshCheckBox.
     */
    public static boolean setAgreed(BindAlipayWithoutPhotoActivity activity, boolean agreed) {
        activity.agreed = agreed;
        return agreed;
    }

    @Override
    public LayoutInfo getLayoutInfo() {
        return new LayoutInfo(R.string.kt_title_bind_alipay);
    }

    @Override
    public void handleEvent(CodeResult event) {
        // Closes the screen on a CodeResult with code 8 and ignores every other code.
        if (event.getCode() == 8) {
            finish();
        }
    }
}
