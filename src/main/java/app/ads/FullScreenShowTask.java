/*
 * On a full-screen impression, tracks SHOW_URL with code 3 and then calls onShow followed by
 * onVideoStart, so both callbacks fire together in that order.
 */
package app.ads;

import core.EventTracker;

class FullScreenShowTask implements Runnable {
    private final ChuanshanjiaFullScreenInteractionListener outer;

    public FullScreenShowTask(ChuanshanjiaFullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,3,"chuanshanjia");
        outer.listener.onShow();
        outer.listener.onVideoStart();
    }
}
