/*
 * Closes a goods-authorization dialog on click, using dismissAllowingStateLoss so closing still
 * works after the host saved its state.
 */
package dialog;

import android.view.View;
import android.view.View.OnClickListener;

import kt.dialog.GoodsAuthDialog;

public class CloseClickListener implements OnClickListener {
    public final GoodsAuthDialog dialog;

    public CloseClickListener(GoodsAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
