/*
 * Submit handler for the binding screen without photos. It requires the agreement flag and a
 * non-empty name, account id and ID number. It then binds the account using those typed values.
 * Only after that bind succeeds does it withdraw the stored balance.
 */
package app.withdraw;

import android.text.TextUtils;
import android.view.View;

import com.shop.kt.R;
import com.shop.kt.ui.withdraw.BindAlipayWithoutPhotoActivity;

import kt.base.DataCallback;
import app.model.ApiResponse;
import app.kt.util.NumberUtil;
import app.kt.util.ToastUtils;

public class WithoutPhotoSubmitClick implements View.OnClickListener {
    public final BindAlipayWithoutPhotoActivity activity;

    public WithoutPhotoSubmitClick(BindAlipayWithoutPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.agreed) {
            ToastUtils.showToast(activity, R.string.kt_please_agree_authentication_agreement);
            return;
        }

        String name = activity.realNameInput.getText().toString();
        String aliId = activity.aliIdInput.getText().toString();
        String idCard = activity.idCardInput.getText().toString();
        // One toast covers any empty field; the user is not told which field is missing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(aliId)) {
            ToastUtils.showToast(activity, R.string.kt_toast_pls_input_allinfo);
            return;
        }

        // The image URL and token positions get null, because this flow collects no photos and
        // carries no token.
        activity.repository.bindAliId(aliId, idCard, null, null, name, null,
                new DataCallback(activity) {
                    @Override
                    public void onSuccess(Object result) {
                        // activity.balance is held as text and is converted to an int just before
                        // the withdrawal.
                        int balance = NumberUtil.parseIntOrZero(activity.balance);
                        // The withdrawal is nested in the bind success callback, so a failed bind
                        // only shows a toast.
                        activity.repository.withdraw(balance, new WithoutPhotoSubmitCallback(activity, activity));
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        ToastUtils.showToast(activity, errorResponse.getErrMsg());
                    }
                });
    }
}
