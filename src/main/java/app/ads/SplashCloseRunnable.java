package app.ads;

import core.EventTracker;

/**
 * Handles a splash close posted by SplashListener: reports a close event with the listener's ids,
 * then calls onClose on the app's OSETListener.
 */
public class SplashCloseRunnable implements Runnable{
    public final SplashListener splashListener;
    public SplashCloseRunnable(SplashListener splashListener) {
        this.splashListener=splashListener;
    }
    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/close",splashListener.activity,splashListener.slotId,splashListener.appId,0,"xuefei");
        splashListener.listener.onClose();
    }
}
