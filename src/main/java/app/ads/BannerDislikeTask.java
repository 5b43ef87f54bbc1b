/*
 * Removes a disliked banner on the UI thread. It reports to CLICK_URL with code 1, clears the
 * container, calls onClose, and destroys the ad only after its view is out of the container.
 */
package app.ads;

import core.EventTracker;

class BannerDislikeTask implements Runnable {
    private final BannerDislikeListener outer;

    public BannerDislikeTask(BannerDislikeListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLICK_URL,outer.activity, outer.sourceId,outer.source,1,"chuanshanjia");
        //用户选择不喜欢原因后，移除广告展示
        outer.container.removeAllViews();
        outer.listener.onClose();
        outer.ad.destroy();

    }
}
