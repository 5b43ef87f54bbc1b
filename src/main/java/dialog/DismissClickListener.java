/*
 * Closes a prompt dialog on click, using dismissAllowingStateLoss so closing still works after the
 * host saved its state.
 */
package dialog;

import android.view.View;
import android.view.View.OnClickListener;

import kt.dialog.PromptDialog;

public class DismissClickListener implements OnClickListener {
    public final PromptDialog dialog;

    public DismissClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
