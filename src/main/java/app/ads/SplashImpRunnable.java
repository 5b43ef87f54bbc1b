package app.ads;

import core.EventTracker;

/**
 * Handles a splash impression posted by SplashListener: reports an impression event with the
 * listener's ids, then calls onShow on the app's OSETListener.
 */
public class SplashImpRunnable implements Runnable{
    public final SplashListener splashListener;

    public SplashImpRunnable(SplashListener splashListener) {
        this.splashListener=splashListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/imp",splashListener.activity,splashListener.slotId,splashListener.appId,0, "xuefei");
        splashListener.listener.onShow();
    }
}
