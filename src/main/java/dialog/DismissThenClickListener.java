/*
 * Dismisses a prompt dialog and then passes the click on to the dialog's clickListener, if one is
 * set. The dismiss is requested before the listener runs.
 */
package dialog;

import android.view.View;
import android.view.View.OnClickListener;

import kt.dialog.PromptDialog;

public class DismissThenClickListener implements OnClickListener {
    public final PromptDialog dialog;

    public DismissThenClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        OnClickListener onClickListener = dialog.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
