/*
 * After a dislike choice, tracks CLOSE_URL with code 5 and hands the ad's express view to onClose;
 * this task itself removes nothing.
 */
package app.ads;

import core.EventTracker;

class InfoDislikeCloseTask implements Runnable {
    private final InfoDislikeListener outer;

    public InfoDislikeCloseTask(InfoDislikeListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,5,"chuanshanjia");
        outer.listener.onClose(outer.ad.getExpressAdView());
    }
}
