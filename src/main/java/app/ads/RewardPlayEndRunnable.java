/*
 * Runs on the UI thread when reward playback ends and sends no tracking event. The requestId is
 * parsed twice, once per callback, and RewardCloseRunnable parses the same requestId again for
 * onClose.
 */
package app.ads;

import util.OsetExtraParser;

/**
 * onReward always fires before onVideoEnd. Each gets requestId as parsed by OsetExtraParser.
 */
public class RewardPlayEndRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;

    public RewardPlayEndRunnable(RewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void run() {
        rewardVideoAdListener.listener.onReward(OsetExtraParser.parse(rewardVideoAdListener.requestId));
        rewardVideoAdListener.listener.onVideoEnd(OsetExtraParser.parse(rewardVideoAdListener.requestId));
    }
}
