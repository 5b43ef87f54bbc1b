/*
 * Handles a banner error posted by BannerListener with the SDK's AdError. It sends the numeric
 * error code to the error log endpoint and writes a log line. It then passes a prefixed code and
 * the message to the item listener, and finally signals the SDK error listener.
 */
package app.ads;

import com.iflytek.voiceads.config.AdError;

import core.EventTracker;

public class BannerErrorRunnable implements Runnable{
    public final BannerListener bannerListener;
    public final AdError adError;

    public BannerErrorRunnable(BannerListener bannerListener, AdError adError) {
        this.bannerListener=bannerListener;
        this.adError=adError;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.service.example/error/log",bannerListener.activity,bannerListener.slotId,bannerListener.appId,1, "xuefei",adError.getErrorCode()+"");
        util.Logger.error("showBannerError", "code:XF"+adError.getErrorCode()+"---message:XF" + adError.getMessage());
        // The code is passed as a string with "xf" before it, so error code 1001 reaches
        // onItemError as "xf1001".
        bannerListener.listener.onItemError("xf"+adError.getErrorCode(), adError.getMessage());
        bannerListener.errorListener.onerror();
    }
}
