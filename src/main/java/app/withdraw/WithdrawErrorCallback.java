/*
 * Handles a withdrawal request from the withdraw screen. On success it shows the returned message
 * in a dialog, refreshes the screen and posts CodeResult(7). On failure it dispatches on the error
 * code to open a binding screen, retry through WithdrawActivity.retryWithdraw, do nothing, or show
 * the server message as a toast.
 */
package app.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.shop.kt.ui.withdraw.BindAlipayPhoneActivity;
import com.shop.kt.ui.withdraw.BindAlipayWithoutPhotoActivity;
import com.shop.kt.ui.withdraw.WithdrawActivity;

import event.EventDispatcher;
import kt.dialog.DialogUtils;
import kt.base.DataCallback;
import app.model.ApiResponse;
import app.model.CodeResult;
import app.kt.util.ToastUtils;

public class WithdrawErrorCallback extends DataCallback {
    public final WithdrawActivity activity;
    /**
     * The amount that was requested, kept so it can be forwarded as a string extra or passed to
     * retryWithdraw when the request fails.
     */
    public final int balance;

    public WithdrawErrorCallback(WithdrawActivity activity, Context context, int balance) {
        super(context);
        this.activity = activity;
        this.balance = balance;
    }

    @Override
    public boolean interceptError(ApiResponse errorResponse) {
        return false;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        DialogUtils.show(activity, result, new WithdrawDialogClick(this));
        activity.refresh();
        EventDispatcher.getInstance().post(new CodeResult(7));
    }

    @Override
    public void onFailure(ApiResponse errorResponse) {
        // Any code not listed below falls to the default branch and shows errMsg as a toast.
        switch (errorResponse.getErrCode()) {
            case 4011:
            // Both codes open the phone binding screen, and the code that arrived is passed along
            // as the "signState" extra.
            case 4012: {
                Intent intent = new Intent(activity, BindAlipayPhoneActivity.class);
                // The balance is turned into text, so 150 is sent as "150"; the binding screens
                // read it back as a string.
                intent.putExtra("balance", String.valueOf(balance));
                intent.putExtra("signState", String.valueOf(errorResponse.getErrCode()));
                activity.startActivity(intent);
                break;
            }
            case 4013: {
                // The balance and the error code are handed to retryWithdraw.
                WithdrawActivity.retryWithdraw(activity, balance, errorResponse.getErrCode());
                break;
            }
            // Codes 4014 and 5014 are silently dropped: there is no toast and no navigation.
            case 4014:
                break;
            case 5011:
            case 5012: {
                // context is always the activity, which is an Activity, so the NEW_TASK flag below
                // is never added on this path.
                Context context = activity;
                Intent intent = new Intent(context, BindAlipayWithoutPhotoActivity.class);
                intent.putExtra("balance", String.valueOf(balance));
                intent.putExtra("signState", String.valueOf(errorResponse.getErrCode()));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            }
            // Like 4013, this code goes to retryWithdraw with the same balance.
            case 5013: {
                WithdrawActivity.retryWithdraw(activity, balance, errorResponse.getErrCode());
                break;
            }
            case 5014:
                break;
            default:
                ToastUtils.showToast(activity, errorResponse.getErrMsg());
                break;
        }
    }
}
