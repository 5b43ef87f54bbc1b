// Stand-in for the com.zj.zjsdk ad mediation SDK: its H5 content (games) shows as a plain view over the activity for SHOW_MILLIS.
package com.zj.zjsdk;

import android.app.Activity;

import adnetworks.PlainAd;

public class ZjSdkManager {

    private static final ZjSdkManager INSTANCE = new ZjSdkManager();

    public static ZjSdkManager instance() {
        return INSTANCE;
    }

    public void playGame(Activity activity, ZjH5ContentListener listener, ZjUser user, String adId, String posId) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.zj.zjsdk H5 content", null), () -> {
        });
    }

    public void onPause(Activity activity) {
    }
}
