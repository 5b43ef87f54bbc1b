// Stand-in for the com.od ad network SDK: what its full-screen and reward video ads share: a load answers at once; shown, the ad is a plain view over the activity that plays SHOW_MILLIS, then closes.
package com.od.reward;

import android.app.Activity;

import com.od.util.ODVideoListener;

import adnetworks.PlainAd;

abstract class VideoAd {

    private final String name;
    private ODVideoListener listener;

    VideoAd(String name) {
        this.name = name;
    }

    void load(ODVideoListener listener) {
        this.listener = listener;
        PlainAd.post(listener::onLoad);
    }

    public void showAd(Activity activity) {
        ODVideoListener shown = listener;
        PlainAd.cover(activity, PlainAd.view(activity, name, v -> shown.onClick()), () -> {
            shown.onVideoEnd();
            shown.onClose();
        });
        PlainAd.post(shown::onShow);
    }
}
