/*
 * Starts OrderActivity with a plain intent, carrying no extras, when the rebate page's order entry
 * is tapped.
 */
package rebate;

import android.content.Intent;
import android.view.View;

import com.shop.kt.ui.order.OrderActivity;
import com.shop.kt.ui.rebate.RebateActivity;

/**
 * 返利页的订单入口
 */
public class OrderClickAction implements View.OnClickListener {
    public final RebateActivity activity;

    public OrderClickAction(RebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OrderActivity.class));
    }
}
