/*
 * Handles the dislike button of a feed ad on the UI thread by tracking a close event with the
 * listener's slotId and trackId, then passing the view to the caller's onClose.
 */
package app.ads;

import core.EventTracker;

public class FeedCloseTask implements Runnable {
    public final FeedInteractionListener outer;

    public FeedCloseTask(final FeedInteractionListener informationInteractionListener) {
        this.outer = informationInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/close",outer.activity,outer.slotId,outer.trackId,5,"kuaishou");
        outer.listener.onClose(outer.view);
    }
}
