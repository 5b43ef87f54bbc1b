package app.ads;

import core.EventTracker;

public class RewardShowRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;

    public RewardShowRunnable(RewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void run() {
        // The reward report goes out before the impression and before the listener hears of the
        // start. For example, requestId "abc" with user id "u1" sends "abc?userId=u1".
        if (rewardVideoAdListener.upUserId) {
            // report the reward input, with the user id appended when one is set
            String adCode = rewardVideoAdListener.requestId;
            if (SigmobAdManager.getUserId(rewardVideoAdListener.sigmobAdManager) != null && !SigmobAdManager.getUserId(rewardVideoAdListener.sigmobAdManager).equals("")) {
                adCode = adCode + "?userId=" + SigmobAdManager.getUserId(rewardVideoAdListener.sigmobAdManager);
            }
            EventTracker.reportReward("https://api.adservice.example/reward/input/", adCode);
        }
        EventTracker.trackEvent("http://track.adservice.example/track/event/imp", rewardVideoAdListener.activity, rewardVideoAdListener.requestId, rewardVideoAdListener.advertId, 4, "sigmob");
        rewardVideoAdListener.listener.onShow();
        rewardVideoAdListener.listener.onVideoStart();
    }
}
