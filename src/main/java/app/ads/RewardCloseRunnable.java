package app.ads;

import core.EventTracker;
import util.OsetExtraParser;

/**
 * Close passes the same parsed requestId as play end, whether or not the video finished.
 */
public class RewardCloseRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;

    public RewardCloseRunnable(RewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/close", rewardVideoAdListener.activity, rewardVideoAdListener.requestId, rewardVideoAdListener.advertId, 4, "sigmob");
        rewardVideoAdListener.listener.onClose(OsetExtraParser.parse(rewardVideoAdListener.requestId));
    }
}
