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
        // start. For example, softId "abc" with user id "u1" sends "abc?userId=u1".
        if (rewardVideoAdListener.upUserId) {
            // report the reward input, with the user id appended when one is set
            String adCode = rewardVideoAdListener.softId;
            if (SigmobAdManager.getUserId(rewardVideoAdListener.sigmobAdManager) != null && !SigmobAdManager.getUserId(rewardVideoAdListener.sigmobAdManager).equals("")) {
                adCode = adCode + "?userId=" + SigmobAdManager.getUserId(rewardVideoAdListener.sigmobAdManager);
            }
            EventTracker.reportReward("https://api.adservice.example/reward/input/", adCode);
        }
        EventTracker.trackEvent("http://track.adservice.example/track/event/imp", rewardVideoAdListener.activity, rewardVideoAdListener.softId, rewardVideoAdListener.adCode2, 4, "sigmob");
        rewardVideoAdListener.listener.onShow();
        rewardVideoAdListener.listener.onVideoStart();
    }
}
