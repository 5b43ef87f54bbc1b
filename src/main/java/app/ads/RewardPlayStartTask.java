/*
 * On reward playback start, sends the reward input report when the load asked for it, then tracks
 * the impression and calls the caller's onShow and onVideoStart in that order, all on the UI
 * thread.
 */
package app.ads;

import core.EventTracker;

public class RewardPlayStartTask implements Runnable {
    public final RewardInteractionListener outer;

    public RewardPlayStartTask(final RewardInteractionListener rewardInteractionListener) {
        outer = rewardInteractionListener;
    }

    @Override
    public void run() {
        if (outer.outer.isCallInpt) {
            String str = "";
            // The user id is added only when set and non-empty: bid "b1" with userId "u9" sends
            // "b1?userId=u9", and with no user id just "b1".
            if (outer.outer.outer.userId != null && !outer.outer.outer.userId.equals("")) {
                str = "?userId=" + outer.outer.outer.userId;
            }
            EventTracker.reportRewardInput("https://api.example/reward/input/", outer.outer.bid + str);
        }
        EventTracker.trackEvent("http://track.example/track/event/imp",outer.outer.activity,outer.outer.bid,outer.outer.scenario,4,"kuaishou");
        outer.outer.listener.onShow();
        outer.outer.listener.onVideoStart();
    }
}
