// Stand-in for the com.kwad ad network SDK: an interstitial ad, a plain view over the activity for SHOW_MILLIS, then closed.
package com.kwad.sdk.api;

import android.app.Activity;

import adnetworks.PlainAd;

/**
 * showInterstitialAd ignores its config, and onVideoPlayError and onSkippedAd are never called.
 */
public class KsInterstitialAd {

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.kwad interstitial ad", v -> listener.onAdClicked()), () -> {
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        });
        PlainAd.post(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
