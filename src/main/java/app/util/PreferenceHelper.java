/*
 * Keeps one lazily created wrapper around the app's private "preferences.xml" SharedPreferences
 * store and exposes static getters and writers that route through it. Every static method first
 * calls getInstance(), so the shared application context must be set before any of them runs. The
 * getters return the stored value, or the default given for a missing key. putValue picks the
 * typed put from the value's runtime type, then saves strings with a blocking commit and other
 * types with apply where available.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.telnezo.common.CommonAppContext;

public class PreferenceHelper {
    /**
     * Reading a key through a getter of a different type than it was stored with throws
     * ClassCastException, as SharedPreferences does.
     */
    public SharedPreferences preferences;
    /**
     * Created once in the constructor; putValue and remove ask the store for fresh editors and do
     * not use this one.
     */
    public Editor editor;
    private static PreferenceHelper instance;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("preferences.xml",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context read here must
     * already be non-null.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(CommonAppContext.sInstance);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    public Editor getEditor() {
        return this.editor;
    }

    /**
     * Returns the stored boolean, or defaultValue when the key is absent.
     */
    public static Boolean getBooleanOrDefault(String key, boolean defaultValue) {
        if (getInstance().getPreferences() != null) {
            return getInstance().getPreferences().getBoolean(key, defaultValue);
        } else {
            return false;
        }
    }

    /**
     * Same as getBooleanOrDefault with false as the default.
     */
    public static Boolean getBoolean(String key) {
        if (getInstance().getPreferences() != null) {
            return getBooleanOrDefault(key, false).booleanValue();
        } else {
            return false;
        }
    }


    /**
     * getIntOrDefault, getLongOrDefault and getStringOrDefault follow the same pattern, returning
     * defaultValue only for a missing key.
     */
    public static int getIntOrDefault(String key, int defaultValue) {
        if (getInstance().getPreferences() != null) {
            return getInstance().getPreferences().getInt(key, defaultValue);
        } else {
            return 0;
        }
    }

    public static long getLongOrDefault(String key, long defaultValue) {
        if (getInstance().getPreferences() != null) {
            return getInstance().getPreferences().getLong(key, defaultValue);
        } else {
            return 0;
        }
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        if (getInstance().getPreferences() != null) {
            return getInstance().getPreferences().getString(key, defaultValue);
        } else {
            return "";
        }
    }

    /**
     * getLong, getInt and getString use 0, 0 and "" as their defaults.
     */
    public static long getLong(String key) {
        if (getInstance().getPreferences() != null) {
            return getInstance().getPreferences().getLong(key, 0);
        } else {
            return 0;
        }
    }

    public static int getInt(String key) {
        if (getInstance().getPreferences() != null) {
            return getInstance().getPreferences().getInt(key, 0);
        } else {
            return 0;
        }
    }


    public static String getString(String key) {
        if (getInstance().getPreferences() != null) {
            return getInstance().getPreferences().getString(key, "");
        } else {
            return "";
        }
    }

    /**
     * Example: putValue("n", 5) stores an int, while putValue("n", 5L) stores a long, so a later
     * getInt("n") on the second throws. Any other type, including null, goes through
     * putString(key, null), which SharedPreferences treats as removing the key.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences pref = null;
        Editor editor = null;

        if (getInstance().getPreferences() != null) {
            pref = getInstance().getPreferences();
            editor = pref.edit();
        } else {
            return;
        }

        boolean isString = false;
        if (value instanceof String) {
            isString = true;
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, null);
        }

        // Strings are written with commit, which blocks until the write finishes; other types use
        // apply, which updates memory at once and writes to disk later, on releases after
        // GINGERBREAD.
        if (isString) {
            editor.commit();
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    /**
     * Removes the key with a blocking commit; an absent key is a no-op.
     */
    public static void remove(String key) {
        if (getInstance().getPreferences() != null) {
            SharedPreferences pref = getInstance().getPreferences();
            Editor editor = pref.edit();
            editor.remove(key).commit();
            editor.commit();
        }
    }

}
