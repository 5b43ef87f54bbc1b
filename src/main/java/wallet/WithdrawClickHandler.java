/*
 * Opens the withdraw screen when the view it is set on is clicked.
 */
package wallet;

import android.content.Intent;
import android.view.View;

import com.shop.kt.ui.wallet.WalletActivity;
import com.shop.kt.ui.withdraw.WithdrawActivity;

/**
 * 钱包的提现按钮
 */
public class WithdrawClickHandler implements View.OnClickListener {
    public final WalletActivity activity;

    public WithdrawClickHandler(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The wallet activity is the Intent's context, so the withdraw screen opens over the
        // wallet.
        activity.startActivity(new Intent(activity, WithdrawActivity.class));
    }
}
