/*
 * Reports a banner click to CLICK_URL with kind code 1, then forwards onClick to the caller's
 * listener on the UI thread.
 */
package app.ads;

import core.EventTracker;

class BannerClickTask implements Runnable {
    private final BannerInteractionListener outer;

    public BannerClickTask(BannerInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLICK_URL,outer.activity, outer.placement,outer.source,1,"chuanshanjia");
        outer.listener.onClick();
    }
}
