package app.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import ad.sequence.FragmentCallback;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETNewsListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.util.OSETCallBackListener;
import com.kc.openset.util.OSETLuckyListener;

import java.util.UUID;

import util.DeviceUtil;

/**
 * The ad SDK's settings for the running app: the app key given to SdkInitializer.init, which
 * agencies started, their keys, the screen size, and the listeners that screens started by an
 * Intent read back, since an Intent cannot carry them.
 */
public class AdConfig {
    public static String appKey = "";
    public static String openDspKey = "";
    public static String defaultOpenDspKey = "";
    public static String ksAppId = "";
    public static String ksAppKeys = "";

    public static boolean chuanshanjiaEnabled = false;
    public static boolean guangdiantongEnabled = false;
    public static boolean kuaishouEnabled = false;
    public static boolean sigmobEnabled = false;
    public static boolean openDspEnabled = false;
    public static boolean xuefeiEnabled = false;
    public static boolean ymEnabled = false;

    /** The screen in pixels; width and height are the same size under the names the loaders read. */
    public static int screenWidth, screenHeight, width, height;

    public static OSETVideoListener videoListener;
    public static OSETListener insertListener;
    public static OSETListener bannerListener;
    public static OSETLuckyListener luckyListener;
    public static OSETCallBackListener callBackListener;
    public static OSETNewsListener newsListener;
    public static FragmentCallback contentListener;

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    public static boolean hasOaid(Context context) {
        return DeviceUtil.getDeviceIdType(context).equals("oaid");
    }

    public static String getOaid(Context context) {
        return hasOaid(context) ? DeviceUtil.getDeviceId(context) : "";
    }

    /**
     * Used when neither an OAID nor an IMEI can be had: the Android id becomes the device id.
     */
    public static void useFallbackDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            DeviceUtil.setDeviceId(context, androidId);
            DeviceUtil.setDeviceIdType(context, "androidid");
        }
    }

    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
