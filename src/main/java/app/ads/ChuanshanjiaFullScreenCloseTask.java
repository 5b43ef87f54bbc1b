/*
 * Runs on the UI thread when a full-screen ad closes: tracks the close for its placement and
 * source, then passes an empty string to the listener's onClose.
 */
package app.ads;

import core.EventTracker;

class ChuanshanjiaFullScreenCloseTask implements Runnable {
    private final ChuanshanjiaFullScreenInteractionListener outer;

    public ChuanshanjiaFullScreenCloseTask(ChuanshanjiaFullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,3,"chuanshanjia");
        outer.listener.onClose("");
    }
}
