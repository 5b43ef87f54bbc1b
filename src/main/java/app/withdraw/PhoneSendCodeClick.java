/*
 * Requests an SMS verification code for the entered phone number. It goes ahead only when the
 * activity's second field equals 60 and the number is 11 characters long starting with "1". The
 * request carries the number, the current time in milliseconds and a signature built from both. On
 * success it posts the activity's runnable to the activity's handler.
 */
package app.withdraw;

import android.util.Log;
import android.view.View;

import com.shop.kt.R;
import com.shop.kt.ui.withdraw.BindAlipayPhoneActivity;

import java.util.HashMap;

import api.ApiConfig;
import network.ApiClient;
import kt.image.AppRequestParams;
import kt.base.DataCallback;
import app.model.ApiResponse;
import app.kt.util.HttpHeaderProvider;
import app.kt.util.Md5Utils;
import app.kt.util.ToastUtils;

public class PhoneSendCodeClick implements View.OnClickListener {
    public final BindAlipayPhoneActivity activity;

    public PhoneSendCodeClick(BindAlipayPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any value of second other than 60 makes a tap do nothing.
        if (activity.second != 60) return;
        String phone = activity.phoneInput.getText().toString();
        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.showToast(activity, R.string.kt_toast_phone_formaterror);
            return;
        }

        // If parsing fails, for example with "1abcdefghij", which passes the length and prefix
        // test, phoneNum stays 0 and the signed value is just the timestamp.
        long phoneNum = 0;
        try {
            phoneNum = Long.parseLong(phone);
        } catch (Exception ignored) {
        }
        long now = System.currentTimeMillis();
        // Example: now = 20000000000 and phone 13800000000 give 6200000000, and that decimal
        // string is what gets hashed.
        long result = now - phoneNum;

        // The request is signed with the hash of the timestamp minus the phone number
        String sign = Md5Utils.md5(String.valueOf(result));
        DataCallback callback = new DataCallback(activity) {
            @Override
            public void onSuccess(Object data) {
                // This only posts activity.runnable to activity.handler; second is not changed
                // here.
                activity.handler.post(activity.runnable);
            }

            @Override
            public void onFailure(ApiResponse errorResponse) {
                ToastUtils.showToast(activity, errorResponse.getErrMsg());
                Log.e(activity.className, errorResponse.getErrMsg());
            }

            @Override
            public boolean interceptError(ApiResponse errorResponse) {
                return false;
            }
        };
        ApiClient client = HttpHeaderProvider.getHeaders();
        AppRequestParams query = new AppRequestParams();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("sign", sign);
        // ts must be the same now that went into the sign, so the two values match.
        params.put("ts", now);
        client.request(null, ApiConfig.sendSmsUrl, query, params, callback);
    }
}
