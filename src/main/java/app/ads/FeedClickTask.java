/*
 * Handles a feed-ad click on the UI thread: it looks up a persisted mark keyed by bid plus the
 * view's index tag, tracks the click and sets the mark when none is stored, and forwards every
 * click to the caller's listener.
 */
package app.ads;

import core.EventTracker;
import util.DeviceUtil;

public class FeedClickTask implements Runnable {
    public final FeedInteractionListener outer;

    public FeedClickTask(final FeedInteractionListener informationInteractionListener) {
        outer = informationInteractionListener;
    }

    @Override
    public void run() {
        // the click is tracked only once per feed view
        if (DeviceUtil.getString(outer.activity, outer.slotId + outer.view.getTag().toString()).equals("")) {
            DeviceUtil.putString(this.outer.activity, outer.slotId + outer.view.getTag().toString(), "aa");
            EventTracker.trackEvent("http://track.example/track/event/click", outer.activity, outer.slotId, outer.trackId, 5, "kuaishou");
        }
        outer.listener.onClick(outer.view);
    }
}
