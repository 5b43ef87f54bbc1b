/*
 * Runs on the UI thread when the full-screen video page is dismissed: it tracks a close event,
 * then calls the caller's onClose with an empty string as its argument.
 */
package app.ads;

import core.EventTracker;

public class FullScreenCloseTask implements Runnable {
    public final FullScreenInteractionListener outer;

    public FullScreenCloseTask(final FullScreenInteractionListener fullScreenInteractionListener) {
        outer = fullScreenInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/close",this.outer.outer.activity,this.outer.outer.bid,this.outer.outer.scenario,3,"kuaishou");
        outer.outer.listener.onClose("");
    }
}
