/*
 * Tracks an interstitial impression to SHOW_URL with code 2, then calls the caller's onShow on the
 * UI thread.
 */
package app.ads;

import core.EventTracker;

class InsertShowTask implements Runnable {
    private final InsertInteractionListener outer;

    public InsertShowTask(InsertInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,2,"chuanshanjia");
        outer.listener.onShow();
    }
}
