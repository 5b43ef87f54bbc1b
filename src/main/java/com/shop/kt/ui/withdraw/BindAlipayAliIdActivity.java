/*
 * Collects the Alipay ID in the Alipay binding flow. The real name, ID number, card-image values,
 * token and balance arrive from the real-name screen as extras and stay in public fields alongside
 * the input. An agreement check box tracks the agreed flag, which refreshCheckBox draws. A TEXT
 * cloud config is fetched with a callback that also receives the loader. Event code 8 closes the
 * screen, as on the other binding screens.
 */
package com.shop.kt.ui.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;

import app.withdraw.AliIdAgreement;
import app.withdraw.AliIdCheckClick;
import app.withdraw.AliIdSubmitClick;
import app.withdraw.AliIdToggleClick;

import app.kt.util.DrawableFactory;

import annotation.KeepAnnotation;

import app.model.CodeResult;
import app.model.LayoutInfo;

import repository.AuthRepository;

import kt.base.BaseActivity;
import kt.cache.AllCloudConfigCache;

@KeepAnnotation
public class BindAlipayAliIdActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public String balance;
    public final AuthRepository repository = new AuthRepository();
    /**
     * Starts true, so the box is drawn checked on first display.
     */
    public boolean agreed = true;

    public EditText aliIdInput;
    public TextView nextButton;
    public ImageView checkBox;
    public TextView agreementLink;
    public String idCard;
    public String idCardBack;
    public String idCardFont;
    public String realName;
    public String token;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_bind_alipay_alipayid);

        Intent intent = getIntent();

        // The keys match those put by BindAlipayRealnameActivity at its next step; a missing extra
        // leaves its field null.
        idCard = intent.getStringExtra("idCard");
        idCardBack = intent.getStringExtra("idCardBack");
        idCardFont = intent.getStringExtra("idCardFont");
        realName = intent.getStringExtra("realName");
        token = intent.getStringExtra("token");
        balance = intent.getStringExtra("balance");

        aliIdInput = findViewById(R.id.et_aliid);

        nextButton = findViewById(R.id.tv_next_step);
        agreementLink = findViewById(R.id.tv_agreement);
        checkBox = findViewById(R.id.cb_agree);


        Drawable drawable =
                DrawableFactory.createRoundedDrawable(this,
                        KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100);

        nextButton.setBackground(drawable);

        // Runs after checkBox is looked up, since it draws the initial agreed state onto it.
        refreshCheckBox();

        nextButton.setOnClickListener(new AliIdSubmitClick(this));

        agreementLink.setOnClickListener(new AliIdToggleClick(this));

        checkBox.setOnClickListener(new AliIdCheckClick(this));

        // The loader is a local variable, so the callback is given it directly along with the
        // activity.
        AllCloudConfigCache configLoader = new AllCloudConfigCache(this);
        configLoader.fetchConfig(CloudConfigType.TEXT,
                new AliIdAgreement(this, configLoader));
    }

    /**
     * Checked shows the commit vector on a rounded primary-color background; unchecked shows the
     * plain unchecked icon on a transparent background.
     */
    public final void refreshCheckBox() {
        if (agreed) {
            checkBox.setImageDrawable(getDrawable(R.drawable.kt_vector_drawable_commit));
            checkBox.setBackground(DrawableFactory.createRoundedDrawable(this,
                    KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));
        } else {
            checkBox.setImageResource(R.mipmap.kt_ic_uncheck_middle);
            checkBox.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only stores the flag and returns it unchanged; the box is not redrawn until refreshCheckBox
     * is called.
     */
    public static boolean setAgreed(BindAlipayAliIdActivity activity, boolean agreed) {
        activity.agreed = agreed;
        return agreed;
    }

    @Override
    public LayoutInfo getLayoutInfo() {
        return new LayoutInfo(R.string.kt_title_bind_alipay);
    }

    @Override
    public void handleEvent(CodeResult event) {
        // All three binding screens finish on code 8, so one posted event closes every one of them
        // that is open.
        if (event.getCode() == 8) {
            finish();
        }
    }
}
