/*
 * Tracks a banner impression to SHOW_URL with kind code 1, then calls the caller's onShow on the
 * UI thread.
 */
package app.ads;

import core.EventTracker;

class BannerShowTask implements Runnable {
    private final BannerInteractionListener outer;

    public BannerShowTask(BannerInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,1,"chuanshanjia");
        outer.listener.onShow();
    }
}
