/*
 * When the splash appears, sends request success and then impression, both under code 0, and then
 * calls onShow. Unlike the video ads, there is no onVideoStart and no local load event.
 */
package app.ads;

import core.EventTracker;

public class SplashShowRunnable implements Runnable {
    public final SplashAdListener splashAdListener;

    public SplashShowRunnable(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/request_success", splashAdListener.activity, splashAdListener.requestId, splashAdListener.advertId, 0, "sigmob");
        EventTracker.trackEvent("http://track.adservice.example/track/event/imp", splashAdListener.activity, splashAdListener.requestId, splashAdListener.advertId, 0, "sigmob");
        splashAdListener.listener.onShow();
    }
}
