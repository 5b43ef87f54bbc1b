/*
 * Passes a tap on the withdraw screen's submit view straight to WithdrawActivity.submit and does
 * no checks of its own.
 */
package app.withdraw;

import android.view.View;

import com.shop.kt.ui.withdraw.WithdrawActivity;

public class WithdrawSubmitClick implements View.OnClickListener {
    public final WithdrawActivity activity;

    public WithdrawSubmitClick(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
