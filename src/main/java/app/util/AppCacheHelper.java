package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last answers of some lists (home recommendations, hot words, categories, sign-in
 * days) as text, so a screen can show them before its request returns.
 */
public class AppCacheHelper {

    private static AppCacheHelper instance;
    private final SharedPreferences preferences;

    private AppCacheHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public static synchronized AppCacheHelper get(Context context) {
        if (instance == null) {
            instance = new AppCacheHelper(context);
        }
        return instance;
    }

    public static AppCacheHelper getInstance(Context context) {
        return get(context);
    }

    /** The text kept under key, or null. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
