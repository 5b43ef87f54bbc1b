/*
 * Runs on the UI thread when a rewarded video closes. It tracks the close as event type 4 before
 * calling onClose, so the event is recorded before the host reacts.
 */
package app.ads;

import core.EventTracker;
import util.OsetExtraParser;

class ChuanshanjiaRewardCloseTask implements Runnable {
    private final ChuanshanjiaRewardInteractionListener outer;

    public ChuanshanjiaRewardCloseTask(ChuanshanjiaRewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,4,"chuanshanjia");
        // The close callback receives the placement as parsed by OsetExtraParser.
        outer.listener.onClose(OsetExtraParser.parse(outer.placement));
    }
}
