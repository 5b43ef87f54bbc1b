/*
 * Checks the phone and SMS code fields and sends both to the SMS login endpoint. On success it
 * opens the real-name screen and passes it the balance and the token taken from the returned
 * AuthToken. Failures are shown as a toast with the server's message.
 */
package app.withdraw;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.shop.kt.R;
import com.shop.kt.ui.withdraw.BindAlipayPhoneActivity;
import com.shop.kt.ui.withdraw.BindAlipayRealnameActivity;

import java.util.HashMap;

import api.ApiConfig;
import network.ApiClient;
import kt.image.AppRequestParams;
import kt.base.DataCallback;
import app.model.ApiResponse;
import app.model.AuthToken;
import app.kt.util.HttpHeaderProvider;
import app.kt.util.ToastUtils;

public class PhoneNextClick implements View.OnClickListener {
    public final BindAlipayPhoneActivity activity;

    public PhoneNextClick(BindAlipayPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString();
        String code = activity.codeInput.getText().toString();
        // The phone number is checked before the code, so if both are empty only the phone hint
        // toast appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, R.string.kt_hint_phone_number);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(activity, R.string.kt_hint_sign_code);
            return;
        }

        // The callback is built before the request so it can be handed to client.request at the
        // end of this method.
        DataCallback callback = new DataCallback(activity) {
            @Override
            public void onSuccess(Object data) {
                // The request below names AuthToken.class as its response type, and that is what
                // this cast depends on.
                AuthToken authToken = (AuthToken) data;
                Intent intent = new Intent(activity, BindAlipayRealnameActivity.class);
                // The balance is passed on unchanged as the "balance" extra so the following
                // screens can withdraw it.
                intent.putExtra("balance", activity.balance);
                intent.putExtra("token", authToken.getToken());
                activity.startActivity(intent);
            }

            @Override
            public boolean interceptError(ApiResponse errorResponse) {
                return false;
            }

            @Override
            public void onFailure(ApiResponse errorResponse) {
                ToastUtils.showToast(activity, errorResponse.getErrMsg());
            }
        };
        ApiClient client = HttpHeaderProvider.getHeaders();
        // The query parameters stay empty; the phone number and code travel in the params map
        // instead.
        AppRequestParams query = new AppRequestParams();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        client.request(AuthToken.class, ApiConfig.smsLoginUrl, query, params, callback);
    }
}
