/*
 * Handles a banner click posted by BannerListener: reports a click event with the listener's
 * activity, slot and app ids, then calls onClick on the app's OSETListener.
 */
package app.ads;

import core.EventTracker;

public class BannerClickRunnable implements Runnable{
    public final BannerListener bannerListener;

    public BannerClickRunnable(BannerListener bannerListener) {
        this.bannerListener=bannerListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/click",bannerListener.activity,bannerListener.slotId,bannerListener.appId,1, "xuefei");
        bannerListener.listener.onClick();
    }
}
