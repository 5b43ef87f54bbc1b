/*
 * Tracks a reward video click on the UI thread with the load listener's bid and scenario, then
 * forwards it to the caller's onClick; each click is tracked.
 */
package app.ads;

import core.EventTracker;

public class RewardClickTask implements Runnable {
    public final RewardInteractionListener outer;

    public RewardClickTask(final RewardInteractionListener rewardInteractionListener) {
        outer = rewardInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/click",outer.outer.activity,outer.outer.bid,outer.outer.scenario,4,"kuaishou");
        outer.outer.listener.onClick();
    }
}
