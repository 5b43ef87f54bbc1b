/*
 * Inverts agreed through BindAlipayWithoutPhotoActivity.setAgreed and redraws the checkbox,
 * keeping what is displayed in step with the flag read at submit.
 */
package app.withdraw;

import android.view.View;

import com.shop.kt.ui.withdraw.BindAlipayWithoutPhotoActivity;

public class WithoutPhotoToggleClick implements View.OnClickListener {
    public final BindAlipayWithoutPhotoActivity activity;

    public WithoutPhotoToggleClick(BindAlipayWithoutPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindAlipayWithoutPhotoActivity.setAgreed(activity, !activity.agreed);
        activity.refreshCheckBox();
    }
}
