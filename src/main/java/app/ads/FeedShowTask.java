/*
 * Tracks a feed-ad impression on the UI thread under the listener's slotId and trackId, then
 * passes the shown view to the caller's onShow; every show is tracked, with no once-only mark as
 * clicks have.
 */
package app.ads;

import core.EventTracker;

public class FeedShowTask implements Runnable {
    public final FeedInteractionListener outer;

    public FeedShowTask(final FeedInteractionListener informationInteractionListener) {
        outer = informationInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/imp",outer.activity,outer.slotId,outer.trackId,5,"kuaishou");
        outer.listener.onShow(outer.view);
    }
}
