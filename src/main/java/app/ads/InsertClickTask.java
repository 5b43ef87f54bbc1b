/*
 * Tracks an interstitial click to CLICK_URL with code 2, then calls the caller's onClick on the UI
 * thread.
 */
package app.ads;

import core.EventTracker;

class InsertClickTask implements Runnable {
    private final InsertInteractionListener outer;

    public InsertClickTask(InsertInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLICK_URL,outer.activity, outer.placement,outer.source,2,"chuanshanjia");
        outer.listener.onClick();
    }
}
