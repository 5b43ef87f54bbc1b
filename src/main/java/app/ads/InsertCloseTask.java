/*
 * Tracks the interstitial's dismissal to CLOSE_URL with code 2, then calls the caller's onClose on
 * the UI thread.
 */
package app.ads;

import core.EventTracker;

class InsertCloseTask implements Runnable {
    private final InsertInteractionListener outer;

    public InsertCloseTask(InsertInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,2,"chuanshanjia");
        outer.listener.onClose();
    }
}
