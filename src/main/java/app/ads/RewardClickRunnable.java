/*
 * On the UI thread, reports a reward video click to the click tracking endpoint with the
 * listener's activity, requestId, advertId, code 4 and "sigmob", then calls onClick.
 */
package app.ads;

import core.EventTracker;

public class RewardClickRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;

    public RewardClickRunnable(RewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/click", rewardVideoAdListener.activity, rewardVideoAdListener.requestId, rewardVideoAdListener.advertId, 4, "sigmob");
        rewardVideoAdListener.listener.onClick();
    }
}
