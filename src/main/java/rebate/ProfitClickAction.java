/*
 * Starts ProfitActivity with a plain intent, carrying no extras, when the rebate page's profit
 * entry is tapped.
 */
package rebate;

import android.content.Intent;
import android.view.View;

import com.shop.kt.ui.profit.ProfitActivity;
import com.shop.kt.ui.rebate.RebateActivity;

/**
 * 返利页的收益入口
 */
public class ProfitClickAction implements View.OnClickListener {
    public final RebateActivity activity;

    public ProfitClickAction(RebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ProfitActivity.class));
    }
}
