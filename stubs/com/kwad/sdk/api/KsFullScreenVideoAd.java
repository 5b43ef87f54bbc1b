// Stand-in for the com.kwad ad network SDK: a full-screen video ad, a plain view over the activity that plays SHOW_MILLIS, then closes.
package com.kwad.sdk.api;

import android.app.Activity;

import adnetworks.PlainAd;

public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.kwad full-screen video ad", v -> listener.onAdClicked()), () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
        PlainAd.post(listener::onVideoPlayStart);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
