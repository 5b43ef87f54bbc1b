/*
 * Shows the outcome of a payment using two intent extras, and lets the user open the order or go
 * back home. main reads "orderid" and "result" and changes the layout to the unpaid look only when
 * result is false. onClick either passes the result and the order id on to MyOrderDetailActivity
 * and closes this screen, or posts a "return_home" string on the event bus.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;

import app.util.ResourceUtil;
import app.util.TransitionHelper;

import event.EventBusHelper;

public class PayResultActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView hintView, titleView;
    private ImageView iconView;
    private String orderId;
    private CommonButton viewOrder, returnHome;
    /**
     * Stays false when the "result" extra is absent, so a launch without it shows the unpaid
     * state.
     */
    public boolean result;

    @Override
    public int getLayoutId() {
        return R.layout.order_payresult_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void main() {
        toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("支付结果");
        this.setSupportActionBar(toolbar);
        titleView = this.findViewById(R.id.title_text);
        hintView = this.findViewById(R.id.hint);
        iconView = this.findViewById(R.id.icon);
        this.findViewById(R.id.view_order).setOnClickListener(this);
        this.findViewById(R.id.return_home).setOnClickListener(this);
        orderId = getIntent().getStringExtra("orderid");
        result = getIntent().getBooleanExtra("result", false);
        // Only the unpaid case is styled in code; the paid title, icon and hint are whatever the
        // layout already holds.
        if (!result) {
            titleView.setText("订单未支付");
            iconView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_cancel_black_24dp));
            iconView.setImageTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.global)));
            hintView.setText("请尽快完成支付");
        }
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_order) {
            Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
            // The boolean becomes an int flag for the detail screen, so a true result sends 1 and
            // a false one sends 0.
            intent.putExtra("type", result ? 1 : 0);
            intent.putExtra("id", orderId);
            // The cast throws ClassCastException unless mContext is an AbsActivity.
            AbsActivity activity = (AbsActivity) mContext;
            activity.startActivityWithAnimotion(toolbar, intent);
            // Finishing after the launch keeps this screen out of the back stack once the order is
            // opened.
            finish();
        } else if (id == R.id.return_home) {
            // This screen does not finish itself here; what happens next depends on whoever
            // subscribes to "return_home".
            EventBusHelper.getDefault().post("return_home");
        }
    }


}
