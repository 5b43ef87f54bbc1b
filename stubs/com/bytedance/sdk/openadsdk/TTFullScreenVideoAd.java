// Stand-in for the com.bytedance ad network SDK: a full-screen video ad, a plain view over the activity that plays SHOW_MILLIS, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adnetworks.PlainAd;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.bytedance full-screen video ad", v -> listener.onAdVideoBarClick()), () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
        PlainAd.post(() -> listener.onAdShow());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
