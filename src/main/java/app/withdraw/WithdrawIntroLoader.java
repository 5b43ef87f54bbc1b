/*
 * Sets the withdraw screen's intro text once cloud configuration is loaded. It uses the TEXT
 * entry's intro when that is present and non-empty, and otherwise the bundled kt_withdraw_intro
 * string.
 */
package app.withdraw;

import android.text.TextUtils;

import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.bean.TextBean;
import com.shop.kt.ui.withdraw.WithdrawActivity;

import kt.cache.DoneCallback;

public class WithdrawIntroLoader implements DoneCallback {
    public final WithdrawActivity activity;

    public WithdrawIntroLoader(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        TextBean textBean = (TextBean) activity.cloudConfig.getFirst(CloudConfigType.TEXT);
        // A missing entry and an empty intro both lead to the bundled fallback.
        if (textBean != null && !TextUtils.isEmpty(textBean.getIntro())) {
            activity.introView.setText(textBean.getIntro());
        } else {
            activity.introView.setText(R.string.kt_withdraw_intro);
        }
    }
}
