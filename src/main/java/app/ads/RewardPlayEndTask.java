/*
 * Tells the caller on the UI thread that the reward video finished, passing the value
 * OsetExtraParser.parse derives from the bid; no event is tracked for the end.
 */
package app.ads;

import util.OsetExtraParser;

public class RewardPlayEndTask implements Runnable {
    public final RewardInteractionListener outer;

    public RewardPlayEndTask(final RewardInteractionListener rewardInteractionListener) {
        outer = rewardInteractionListener;
    }

    @Override
    public void run() {
        outer.outer.listener.onVideoEnd(OsetExtraParser.parse(outer.outer.bid));
    }
}
