/*
 * Runnable posted when the splash is presented: it logs an impression with type code 0, calls the
 * host's onShow, then logs the eCPM level of the manager's current splashAd.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

class SplashViewShowTask implements Runnable {
    private final SplashViewListener splashViewListener;

    SplashViewShowTask(SplashViewListener splashViewListener) {
        this.splashViewListener = splashViewListener;
    }

    @Override
    public void run() {
        EventTracker.track("http://track.metrics.example/track/event/imp", splashViewListener.activity, splashViewListener.posId, splashViewListener.appId, 0, "guangdiantong");
        splashViewListener.listener.onShow();
        Logger.error("showSplash", "CPM:" + splashViewListener.adManager.getSplashAd().getECPMLevel());
    }
}
