/*
 * Handles a successful splash load posted by SplashListener: reports request success, then shows
 * the manager's current splash ad inside the container given to SplashListener.
 */
package app.ads;

import core.EventTracker;

public class SplashSuccessRunnable implements Runnable{
    public final SplashListener splashListener;
    public SplashSuccessRunnable(SplashListener splashListener) {
        this.splashListener=splashListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/request_success",splashListener.activity,splashListener.slotId,splashListener.appId,0, "chuanshanjia");
        IflytekAdManager.getSplashAd(splashListener.manager).showAd(splashListener.container);
    }
}
