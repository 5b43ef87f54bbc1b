/*
 * Hands out one shared ApiClient, created lazily with double-checked locking on the volatile
 * field. Each call refills its header map with platform, app, SDK, device, token and User-Agent
 * values.
 */
package app.kt.util;

import android.os.Build;

import com.shop.kt.KTSDK;

import network.ApiClient;

/**
 * 获取httpHeaders
 */
public class HttpHeaderProvider {
    public static volatile ApiClient instance;

    public static ApiClient getHeaders(){
        if (instance == null) {
            synchronized (HttpHeaderProvider.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        // The map is cleared and rebuilt on every call, so a new token is built each time; all
        // callers share the same instance, and a later call replaces the headers an earlier caller
        // holds.
        instance.headers.clear();
        instance.headers.put("osType", "android");
        instance.headers.put("appChannel", KTSDK.getInstance().getAppName());
        instance.headers.put("appVersion", KTSDK.getInstance().getAppInfo());
        instance.headers.put("sdkVersion", KTSDK.getInstance().getVersion());
        instance.headers.put("deviceId", KTSDK.getInstance().getDeviceId());
        instance.headers.put("appId", KTSDK.getInstance().getAppId());
        instance.headers.put("appName", KTSDK.getInstance().getAppName());
        instance.headers.put("token", TokenUtils.buildEncryptedToken());
        instance.headers.put("User-Agent", getUserAgent());
        return instance;
    }

    public static String getUserAgent() {
        // 示例: KetuiSDK/1.0.4 (Android 13; Google Pixel 6)
        return "KetuiSDK/1.0.4" +
                " (Android " + Build.VERSION.RELEASE + "; " +
                Build.BRAND + " " + Build.MODEL + ")";
    }
}
