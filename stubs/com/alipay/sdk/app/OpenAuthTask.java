package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stands in for Alipay's sign-in (authorisation) task, a sign-in service that is not rebuilt: it
 * never signs anyone in, and answers every request, on the main thread, with a failure code (not
 * 9000, Alipay's success).
 */
public class OpenAuthTask {

    /** The failure the stand-in answers. */
    public static final int NOT_AVAILABLE = 4000;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean showLoading) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(NOT_AVAILABLE, "Alipay sign-in is not available", null));
    }

    public void f(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        execute(scheme, bizType, params, callback, showLoading);
    }
}
