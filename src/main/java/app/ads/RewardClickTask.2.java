package app.ads;

import common.EventTracker;

/**
 * Tracks a reward click as event type 4, then notifies the listener.
 */
class RewardClickTask implements Runnable {
    private final RewardInteractionListener outer;

    public RewardClickTask(RewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLISK_URL,outer.activity, outer.placement,outer.source,4,"chuanshanjia");
        outer.listener.onClick();
    }
}
