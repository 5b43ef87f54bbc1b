package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The ad SDK's store on the device: the device id and its type, the user id saved by the lottery
 * pages, the agency keys, and the "<advertId>_load" marks that loaders leave for show(). All the
 * get and put names read and write the same preferences; a missing value reads as "".
 */
public class DeviceUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("oset", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String loadString(Context context, String key) {
        return getString(context, key);
    }

    public static String getConfigValue(Context context, String key) {
        return getString(context, key);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void recordEvent(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * Gives the device a random id on the first start, so every report carries one until a
     * better id (IMEI or the fallback) replaces it.
     */
    public static void init(Context context) {
        if (getDeviceId(context).equals("")) {
            setDeviceId(context, UUID.randomUUID().toString());
            setDeviceIdType(context, "uuid");
        }
    }

    public static String getDeviceId(Context context) {
        return getString(context, "deviceId");
    }

    public static void setDeviceId(Context context, String deviceId) {
        putString(context, "deviceId", deviceId);
    }

    public static String getDeviceIdType(Context context) {
        return getString(context, "deviceIdType");
    }

    public static void setDeviceIdType(Context context, String type) {
        putString(context, "deviceIdType", type);
    }

    public static String getUserId(Context context) {
        return getString(context, "userId");
    }

    public static void saveUserId(Context context, String userId) {
        putString(context, "userId", userId);
    }
}
