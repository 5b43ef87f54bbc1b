/*
 * Reports the end of a splash on the UI thread by tracking a close event and calling the caller's
 * onClose; SplashInteractionListener posts it only when no skip mark is stored.
 */
package app.ads;

import core.EventTracker;

public class SplashCloseTask implements Runnable {
    public final SplashInteractionListener outer;

    public SplashCloseTask(final SplashInteractionListener splashInteractionListener) {
        outer = splashInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/close", outer.outer.activity, outer.outer.bid, outer.outer.scenario, 0, "kuaishou");
        outer.outer.listener.onClose();
    }
}
