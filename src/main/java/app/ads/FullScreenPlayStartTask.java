/*
 * Treats the start of full-screen playback as the impression: on the UI thread it tracks an
 * impression event, then calls the caller's onShow followed by onVideoStart.
 */
package app.ads;

import core.EventTracker;

public class FullScreenPlayStartTask implements Runnable {
    public final FullScreenInteractionListener outer;

    public FullScreenPlayStartTask(final FullScreenInteractionListener fullScreenInteractionListener) {
        outer = fullScreenInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/imp",outer.outer.activity,outer.outer.bid,outer.outer.scenario,3,"kuaishou");
        outer.outer.listener.onShow();
        outer.outer.listener.onVideoStart();
    }
}
