/*
 * Submit handler for the Alipay-account binding screen. It requires the agreement flag and a
 * non-empty account id. It then binds the account using the identity fields and token stored on
 * the activity. Only after that bind succeeds does it request a withdrawal of the stored balance.
 */
package app.withdraw;

import android.text.TextUtils;
import android.view.View;

import com.shop.kt.R;
import com.shop.kt.ui.withdraw.BindAlipayAliIdActivity;

import kt.base.DataCallback;
import app.model.ApiResponse;
import app.kt.util.NumberUtil;
import app.kt.util.ToastUtils;

public class AliIdSubmitClick implements View.OnClickListener {
    public final BindAlipayAliIdActivity activity;

    public AliIdSubmitClick(BindAlipayAliIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The agreement is checked first, so with the box unticked this toast appears even if the
        // input is also empty.
        if (!activity.agreed) {
            ToastUtils.showToast(activity, R.string.kt_please_agree_authentication_agreement);
            return;
        }

        String aliId = activity.aliIdInput.getText().toString();
        if (TextUtils.isEmpty(aliId)) {
            ToastUtils.showToast(activity, R.string.kt_toast_aliid_must_notnull);
            return;
        }

        activity.repository.bindAliId(aliId, activity.idCard, activity.idCardBack, activity.idCardFont,
                activity.realName, activity.token, new DataCallback(activity) {
                    @Override
                    public void onSuccess(Object result) {
                        // activity.balance is held as text and is converted to an int here, just
                        // before the withdrawal request.
                        int balance = NumberUtil.parseIntOrZero(activity.balance);
                        // The withdrawal is started inside the bind success callback, so it never
                        // runs when the bind fails; that path only shows a toast.
                        activity.repository.withdraw(balance, new AliIdSubmitCallback(activity, activity));
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        ToastUtils.showToast(activity, errorResponse.getErrMsg());
                    }
                });
    }
}
