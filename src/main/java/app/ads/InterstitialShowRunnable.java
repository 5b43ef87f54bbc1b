/*
 * When interstitial playback starts, reports an impression under code 3 and then calls onShow
 * followed by onVideoStart, so the outer listener hears both from the one SDK event.
 */
package app.ads;

import core.EventTracker;

public class InterstitialShowRunnable implements Runnable {
    public final InterstitialAdListener interstitialAdListener;

    public InterstitialShowRunnable(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/imp", interstitialAdListener.activity, interstitialAdListener.requestId, interstitialAdListener.advertId, 3, "sigmob");
        interstitialAdListener.listener.onShow();
        interstitialAdListener.listener.onVideoStart();
    }
}
