package app.ads;

import core.EventTracker;

/**
 * Handles a splash dismiss posted by SplashListener. It does the same as SplashCloseRunnable: it
 * reports a close event and then calls onClose.
 */
public class SplashDismissRunnable implements Runnable{
    public final SplashListener splashListener;

    public SplashDismissRunnable(SplashListener splashListener) {
        this.splashListener=splashListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/close",splashListener.activity,splashListener.slotId,splashListener.appId,0,"xuefei");
        splashListener.listener.onClose();
    }
}
