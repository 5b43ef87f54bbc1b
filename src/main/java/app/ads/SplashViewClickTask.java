/*
 * Runnable that SplashViewListener posts to the UI thread on a splash click: it logs a click event
 * with type code 0 for the listener's posId and appId, then calls the host's onClick.
 */
package app.ads;

import core.EventTracker;

class SplashViewClickTask implements Runnable {
    private final SplashViewListener splashViewListener;

    SplashViewClickTask(SplashViewListener splashViewListener) {
        this.splashViewListener = splashViewListener;
    }

    @Override
    public void run() {
        EventTracker.track("http://track.metrics.example/track/event/click", splashViewListener.activity, splashViewListener.posId, splashViewListener.appId, 0, "guangdiantong");
        splashViewListener.listener.onClick();
    }
}
