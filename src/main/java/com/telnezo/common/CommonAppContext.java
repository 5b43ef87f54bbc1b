package com.telnezo.common;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application. sInstance is set in onCreate; the logged-in user's tokens are kept in the
 * app's preferences so that a restart keeps the session.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    private static final String PREFS = "common_app_context";

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    public String getUserToken() {
        return prefs().getString("user_token", null);
    }

    public void setUserToken(String token) {
        prefs().edit().putString("user_token", token).apply();
    }

    public String getMerToken() {
        return prefs().getString("mer_token", null);
    }

    public void setMerToken(String token) {
        prefs().edit().putString("mer_token", token).apply();
    }
}
