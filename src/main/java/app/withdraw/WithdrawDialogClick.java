/*
 * Button listener for the dialog shown after a withdrawal from the withdraw screen; a click posts
 * CodeResult(8) on the shared EventDispatcher.
 */
package app.withdraw;

import android.view.View;

import event.EventDispatcher;
import app.model.CodeResult;

public class WithdrawDialogClick implements View.OnClickListener {
    public WithdrawDialogClick(WithdrawErrorCallback callback) {
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.getInstance().post(new CodeResult(8));
    }
}
