/*
 * Grants the reward to the caller on the UI thread once the SDK reports verification, passing the
 * value OsetExtraParser.parse derives from the bid.
 */
package app.ads;

import util.OsetExtraParser;

public class RewardVerifyTask implements Runnable {
    public final RewardInteractionListener outer;

    public RewardVerifyTask(final RewardInteractionListener rewardInteractionListener) {
        outer = rewardInteractionListener;
    }

    @Override
    public void run() {
        outer.outer.listener.onReward(OsetExtraParser.parse(outer.outer.bid));
    }
}
