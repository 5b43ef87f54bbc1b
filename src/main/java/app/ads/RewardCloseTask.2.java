package app.ads;

import common.EventTracker;
import util.OsetExtraParser;

class RewardCloseTask implements Runnable {
    private final RewardInteractionListener outer;

    public RewardCloseTask(RewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,4,"chuanshanjia");
        // The close callback receives the placement as parsed by OsetExtraParser.
        outer.listener.onClose(OsetExtraParser.parse(outer.placement));
    }
}
