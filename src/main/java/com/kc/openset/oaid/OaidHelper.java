package com.kc.openset.oaid;

import android.content.Context;

import app.core.AdConfig;

/**
 * Would read the device's OAID through the identifier service of the phone makers' SDK
 * (com.bun.miitmdid), which this build does not carry, so the fallback device id is used.
 */
public class OaidHelper {
    public static void init(Context context) {
        AdConfig.useFallbackDeviceId(context);
    }
}
