/*
 * Inverts the activity's agreed flag through setAgreed and redraws the checkbox, which keeps the
 * flag read at submit in step with what is displayed.
 */
package app.withdraw;

import android.view.View;

import com.shop.kt.ui.withdraw.BindAlipayAliIdActivity;

public class AliIdToggleClick implements View.OnClickListener {
    public final BindAlipayAliIdActivity activity;

    public AliIdToggleClick(BindAlipayAliIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindAlipayAliIdActivity.setAgreed(activity, !activity.agreed);
        activity.refreshCheckBox();
    }
}
