/*
 * Starts WalletActivity with a plain intent, carrying no extras, when the rebate page's wallet
 * entry is tapped.
 */
package rebate;

import android.content.Intent;
import android.view.View;

import com.shop.kt.ui.rebate.RebateActivity;
import com.shop.kt.ui.wallet.WalletActivity;

/**
 * 返利页的钱包入口
 */
public class WalletClickAction implements View.OnClickListener {
    public final RebateActivity activity;

    public WalletClickAction(RebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }
}
