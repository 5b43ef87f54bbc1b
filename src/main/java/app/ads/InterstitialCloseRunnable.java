/*
 * Reports the interstitial close to the close tracking endpoint under code 3, then calls onClose
 * with an empty string; the reward close instead passes a parsed requestId.
 */
package app.ads;

import core.EventTracker;

public class InterstitialCloseRunnable implements Runnable {
    public final InterstitialAdListener interstitialAdListener;

    public InterstitialCloseRunnable(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/close", interstitialAdListener.activity, interstitialAdListener.requestId, interstitialAdListener.advertId, 3, "sigmob");
        interstitialAdListener.listener.onClose("");
    }
}
