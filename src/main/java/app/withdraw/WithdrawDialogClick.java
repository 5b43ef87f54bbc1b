package app.withdraw;

import android.view.View;

import event.EventBus;
import app.model.CodeResult;

public class WithdrawDialogClick implements View.OnClickListener {
    public WithdrawDialogClick(WithdrawErrorCallback callback) {
    }

    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new CodeResult(8));
    }
}
