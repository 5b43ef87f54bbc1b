/*
 * Handles a banner close posted by BannerListener: reports a close event with the listener's
 * activity, slot and app ids, then calls onClose on the app's OSETListener.
 */
package app.ads;

import core.EventTracker;

public class BannerCloseRunnable implements Runnable{
    public final BannerListener bannerListener;

    public BannerCloseRunnable(BannerListener bannerListener) {
        this.bannerListener=bannerListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/close",bannerListener.activity,bannerListener.slotId,bannerListener.appId,1, "xuefei");
        bannerListener.listener.onClose();
    }
}
