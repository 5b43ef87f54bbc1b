/*
 * When the reward video page is dismissed, tracks a close event on the UI thread and calls the
 * caller's onClose with the value OsetExtraParser.parse derives from the bid, the same value the
 * end and reward callbacks receive.
 */
package app.ads;

import core.EventTracker;
import util.OsetExtraParser;

public class RewardCloseTask implements Runnable {
    public final RewardInteractionListener outer;

    public RewardCloseTask(final RewardInteractionListener rewardInteractionListener) {
        outer = rewardInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/close",outer.outer.activity,outer.outer.bid,outer.outer.scenario,4,"kuaishou");
        outer.outer.listener.onClose(OsetExtraParser.parse(outer.outer.bid));
    }
}
