/*
 * Runs on the UI thread for a full-screen video bar click. It reads the activity, placement,
 * source and listener from the interaction listener that posted it.
 */
package app.ads;

import core.EventTracker;

class ChuanshanjiaFullScreenClickTask implements Runnable {
    private final ChuanshanjiaFullScreenInteractionListener outer;

    public ChuanshanjiaFullScreenClickTask(ChuanshanjiaFullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Tracks the click as event type 3, then notifies the listener.
        EventTracker.track(AdManager.CLICK_URL,outer.activity, outer.placement,outer.source,3,"chuanshanjia");
        outer.listener.onClick();
    }
}
