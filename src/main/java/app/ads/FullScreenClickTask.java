/*
 * Tracks a full-screen video click on the UI thread with the load listener's bid and scenario,
 * then calls the caller's onClick; each click is tracked, with no once-only mark.
 */
package app.ads;

import core.EventTracker;

public class FullScreenClickTask implements Runnable {
    public final FullScreenInteractionListener outer;

    public FullScreenClickTask(final FullScreenInteractionListener fullScreenInteractionListener) {
        outer = fullScreenInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/click",outer.outer.activity,outer.outer.bid,outer.outer.scenario,3,"kuaishou");
        outer.outer.listener.onClick();
    }
}
