/*
 * Runs when a Sigmob splash ad closes: records a close event by the listener's request and advert
 * ids rather than placement and source, then calls the listener's onClose.
 */
package app.ads;

import core.EventTracker;

public class SigmobSplashCloseRunnable implements Runnable {
    public final SplashAdListener splashAdListener;

    public SigmobSplashCloseRunnable(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/close", splashAdListener.activity, splashAdListener.requestId, splashAdListener.advertId, 0, "sigmob");
        splashAdListener.listener.onClose();
    }
}
