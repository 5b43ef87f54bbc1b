/*
 * On the UI thread, reports an interstitial click to the click tracking endpoint with the
 * listener's activity, requestId, advertId, code 3 and "sigmob", then calls onClick.
 */
package app.ads;

import core.EventTracker;

public class InterstitialClickRunnable implements Runnable {
    public final InterstitialAdListener interstitialAdListener;

    public InterstitialClickRunnable(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/click", interstitialAdListener.activity, interstitialAdListener.requestId, interstitialAdListener.advertId, 3, "sigmob");
        interstitialAdListener.listener.onClick();
    }
}
