/*
 * Starts WithdrawActivity with a plain intent, carrying no extras, when the profit page's withdraw
 * button is tapped.
 */
package profit;

import android.content.Intent;
import android.view.View;

import com.shop.kt.ui.profit.ProfitActivity;
import com.shop.kt.ui.withdraw.WithdrawActivity;

/**
 * 收益页的提现按钮
 */
public class WithdrawClickAction implements View.OnClickListener {
    public final ProfitActivity activity;

    public WithdrawClickAction(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WithdrawActivity.class));
    }
}
