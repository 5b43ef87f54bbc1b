package app.ads;

import core.EventTracker;

/**
 * Handles a splash click posted by SplashListener: reports a click event with the listener's ids,
 * then calls onClick on the app's OSETListener.
 */
public class SplashClickRunnable implements Runnable{
    public final SplashListener splashListener;
    public SplashClickRunnable(SplashListener splashListener) {
        this.splashListener=splashListener;
    }
    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/click",splashListener.activity,splashListener.slotId,splashListener.appId,0,"xuefei");
        splashListener.listener.onClick();
    }
}
