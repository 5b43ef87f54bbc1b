/*
 * Tracks a splash click on the UI thread with the splash load listener's bid and scenario, then
 * calls the caller's onClick; each click is tracked.
 */
package app.ads;

import core.EventTracker;

public class SplashClickTask implements Runnable {
    public final SplashInteractionListener outer;

    public SplashClickTask(final SplashInteractionListener splashInteractionListener) {
        outer = splashInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/click", outer.outer.activity, outer.outer.bid, outer.outer.scenario, 0, "kuaishou");
        outer.outer.listener.onClick();
    }
}
