/*
 * Listener handed to the treaty dialog. It only holds its WithdrawDataLoader, which
 * WithdrawCallback uses to reach the activity and the amount.
 */
package app.withdraw;

import kt.dialog.TreatyDialogFragment;

public class WithdrawLoaderListener implements TreatyDialogFragment.Listener {
    public final WithdrawDataLoader loader;

    public WithdrawLoaderListener(WithdrawDataLoader loader) {
        this.loader = loader;
    }
}
