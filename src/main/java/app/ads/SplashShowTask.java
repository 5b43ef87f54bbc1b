/*
 * Tracks a splash impression on the UI thread with the load listener's bid and scenario, then
 * calls the caller's onShow.
 */
package app.ads;

import core.EventTracker;

public class SplashShowTask implements Runnable {
    public final SplashInteractionListener outer;

    public SplashShowTask(final SplashInteractionListener splashInteractionListener) {
        outer = splashInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/imp", outer.outer.activity, outer.outer.bid, outer.outer.scenario, 0, "kuaishou");
        outer.outer.listener.onShow();
    }
}
