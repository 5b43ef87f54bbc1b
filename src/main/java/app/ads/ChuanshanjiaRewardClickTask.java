/*
 * Runs on the UI thread when a rewarded video is clicked: tracks the click for its placement and
 * source, then forwards it to the listener.
 */
package app.ads;

import core.EventTracker;

class ChuanshanjiaRewardClickTask implements Runnable {
    private final ChuanshanjiaRewardInteractionListener outer;

    public ChuanshanjiaRewardClickTask(ChuanshanjiaRewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLICK_URL,outer.activity, outer.placement,outer.source,4,"chuanshanjia");
        outer.listener.onClick();
    }
}
