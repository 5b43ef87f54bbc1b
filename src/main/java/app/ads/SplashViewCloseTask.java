/*
 * Runnable that SplashViewListener posts to the UI thread when the splash is dismissed: it logs a
 * close event with type code 0, then calls the host's onClose.
 */
package app.ads;

import core.EventTracker;

public class SplashViewCloseTask implements Runnable {
    private final SplashViewListener splashViewListener;
    
    SplashViewCloseTask(SplashViewListener splashViewListener) {
        this.splashViewListener = splashViewListener;
    }
    
    @Override
    public void run() {
        EventTracker.track("http://track.metrics.example/track/event/close", splashViewListener.activity, splashViewListener.posId, splashViewListener.appId, 0, "guangdiantong");
        splashViewListener.listener.onClose();
    }
}
