package app.ads;

import util.OsetExtraParser;

/**
 * onReward always fires before onVideoEnd. Each gets softId as parsed by OsetExtraParser.
 */
public class RewardPlayEndRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;

    public RewardPlayEndRunnable(RewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void run() {
        rewardVideoAdListener.listener.onReward(OsetExtraParser.parse(rewardVideoAdListener.softId));
        rewardVideoAdListener.listener.onVideoEnd(OsetExtraParser.parse(rewardVideoAdListener.softId));
    }
}
