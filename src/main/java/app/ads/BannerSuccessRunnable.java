/*
 * Handles a successful banner load posted by BannerListener: reports request success, then calls
 * showAd on the banner that the listener's manager holds when this runnable runs.
 */
package app.ads;

import core.EventTracker;

public class BannerSuccessRunnable implements Runnable{
    public final BannerListener bannerListener;
    public BannerSuccessRunnable(BannerListener bannerListener) {
        this.bannerListener=bannerListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.service.example/track/event/request_success",bannerListener.activity,bannerListener.slotId,bannerListener.appId,1, "xuefei");
        IflytekAdManager.getBannerAd(bannerListener.manager).showAd();
    }
}
