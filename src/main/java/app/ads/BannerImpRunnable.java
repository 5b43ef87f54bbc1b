/*
 * Handles a banner impression posted by BannerListener: reports an impression event with the
 * listener's ids, then calls onShow on the app's OSETListener.
 */
package app.ads;

import core.EventTracker;

public class BannerImpRunnable implements Runnable{
    public final BannerListener bannerListener;

    public BannerImpRunnable(BannerListener bannerListener) {
        this.bannerListener=bannerListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/imp",bannerListener.activity,bannerListener.slotId,bannerListener.appId,1, "xuefei");
        bannerListener.listener.onShow();
    }
}
