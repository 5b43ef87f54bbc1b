/*
 * Handles the withdrawal request that is sent after an Alipay account is bound. On success the
 * returned data is cast to a String and shown in a dialog whose button is an AliIdSuccessClick,
 * and a CodeResult(7) is posted at once. On failure the server's error message is shown as a
 * toast.
 */
package app.withdraw;

import android.content.Context;

import com.shop.kt.ui.withdraw.BindAlipayAliIdActivity;

import event.EventDispatcher;
import kt.dialog.DialogUtils;
import kt.base.DataCallback;
import app.model.ApiResponse;
import app.model.CodeResult;
import app.kt.util.ToastUtils;

public class AliIdSubmitCallback extends DataCallback {
    public final BindAlipayAliIdActivity activity;

    public AliIdSubmitCallback(BindAlipayAliIdActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        DialogUtils.show(activity, result, new AliIdSuccessClick(activity));
        EventDispatcher.getInstance().post(new CodeResult(7));
    }

    @Override
    public void onFailure(ApiResponse errorResponse) {
        ToastUtils.showToast(activity, errorResponse.getErrMsg());
    }
}
