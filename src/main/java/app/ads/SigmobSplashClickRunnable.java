/*
 * Runs when a Sigmob splash ad is clicked: it posts a click event of type 0, tagged with the
 * listener's activity, request id and advert id, and then forwards the click to the wrapped
 * listener.
 */
package app.ads;

import core.EventTracker;

/**
 * Tracks the click under type 0 before passing it to the listener.
 */
public class SigmobSplashClickRunnable implements Runnable {
    public final SplashAdListener splashAdListener;

    public SigmobSplashClickRunnable(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/click", splashAdListener.activity, splashAdListener.requestId, splashAdListener.advertId, 0, "sigmob");
        splashAdListener.listener.onClick();
    }
}
