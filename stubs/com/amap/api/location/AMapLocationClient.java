package com.amap.api.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location client (the SDK is not served, and a location is a device). It
 * reports the location set in the app's "amap_location" preferences: "latitude" and "longitude"
 * (strings), and "province", "city", "district", "address", "street", "streetNum". With no
 * latitude set, a fix fails with {@link AMapLocation#ERROR_CODE_FAILURE_LOCATION}. A fix is
 * delivered on the main thread after startLocation, like the SDK's; each start gives one fix, as
 * the once-only option that every caller sets asks.
 */
public class AMapLocationClient {
    public static final String SETTINGS = "amap_location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readSetting();
            started = false;
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private AMapLocation readSetting() {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        String latitude = prefs.getString("latitude", null);
        String longitude = prefs.getString("longitude", null);
        if (latitude == null || longitude == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0, "", "", "", "", "", "");
        }
        return new AMapLocation(0, Double.parseDouble(latitude), Double.parseDouble(longitude),
                prefs.getString("province", ""), prefs.getString("city", ""), prefs.getString("district", ""),
                prefs.getString("address", ""), prefs.getString("street", ""), prefs.getString("streetNum", ""));
    }
}
