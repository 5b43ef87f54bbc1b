package com.amap.api.services.core;

import android.content.Context;

/**
 * Stand-in for the AMap search SDK's privacy settings (the SDK is not served). The stand-in
 * search hands on to the platform's geocoder, which needs no such consent.
 */
public class ServiceSettings {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
