/*
 * Callback reached through a WithdrawLoaderListener. On success, if the loader's amount is
 * positive, it sends a withdrawal of that amount handled by WithdrawErrorCallback, then refreshes
 * the activity either way. Failures are shown as a toast.
 */
package app.withdraw;

import android.content.Context;

import kt.base.DataCallback;
import app.model.ApiResponse;
import app.kt.util.ToastUtils;

public class WithdrawCallback extends DataCallback {
    public final WithdrawLoaderListener owner;

    public WithdrawCallback(WithdrawLoaderListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // An amount of 0 or less skips the withdrawal, but the refresh below still runs.
        if (owner.loader.amount > 0) {
            owner.loader.activity.repository.withdraw(
                    owner.loader.amount,
                    new WithdrawErrorCallback(owner.loader.activity, owner.loader.activity, owner.loader.amount));
        }
        owner.loader.activity.refresh();
    }

    @Override
    public boolean interceptError(ApiResponse errorResponse) {
        // Answers false for every error response.
        return false;
    }

    @Override
    public void onFailure(ApiResponse errorResponse) {
        ToastUtils.showToast(owner.loader.activity, errorResponse.getErrMsg());
    }
}
