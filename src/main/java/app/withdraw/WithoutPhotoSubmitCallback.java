/*
 * Handles the withdrawal request sent after an account is bound without photos. On success it
 * casts the data to a String, shows it in a dialog whose button is a WithoutPhotoSuccessClick, and
 * posts CodeResult(7). On failure it shows the server's message as a toast.
 */
package app.withdraw;

import android.content.Context;

import com.shop.kt.ui.withdraw.BindAlipayWithoutPhotoActivity;

import event.EventDispatcher;
import kt.dialog.DialogUtils;
import kt.base.DataCallback;
import app.model.ApiResponse;
import app.model.CodeResult;
import app.kt.util.ToastUtils;

public class WithoutPhotoSubmitCallback extends DataCallback {
    public final BindAlipayWithoutPhotoActivity activity;

    public WithoutPhotoSubmitCallback(BindAlipayWithoutPhotoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        DialogUtils.show(activity, result, new WithoutPhotoSuccessClick(activity));
        EventDispatcher.getInstance().post(new CodeResult(7));
    }

    @Override
    public void onFailure(ApiResponse errorResponse) {
        ToastUtils.showToast(activity, errorResponse.getErrMsg());
    }
}
