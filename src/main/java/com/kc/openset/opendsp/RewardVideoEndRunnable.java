/*
 * Runs on the UI thread when the rewarded video ends. It calls onReward before onVideoEnd, and
 * each call gets its own OsetExtraParser.parse of slotId.
 */
package com.kc.openset.opendsp;

import util.OsetExtraParser;

public class RewardVideoEndRunnable implements Runnable {
    public final RewardVideoListener owner;

    public RewardVideoEndRunnable(RewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoListener.onReward(OsetExtraParser.parse(owner.slotId));
        owner.videoListener.onVideoEnd(OsetExtraParser.parse(owner.slotId));
    }
}
