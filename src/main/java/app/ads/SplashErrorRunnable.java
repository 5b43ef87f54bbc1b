/*
 * Handles a splash error posted by SplashListener with the SDK's AdError. It sends the numeric
 * error code to the error log endpoint and writes a log line. It then passes a prefixed code and
 * the message to the item listener, and finally signals the SDK error listener.
 */
package app.ads;

import com.iflytek.voiceads.config.AdError;

import core.EventTracker;

public class SplashErrorRunnable implements Runnable{
    public final SplashListener splashListener;
    public final AdError adError;

    public SplashErrorRunnable(SplashListener splashListener, AdError adError) {
        this.splashListener=splashListener;
        this.adError=adError;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.service.example/error/log",splashListener.activity,splashListener.slotId,splashListener.appId,0, "xuefei",adError.getErrorCode()+"");
        util.Logger.error("showSplashError", "code:XF"+adError.getErrorCode()+"---message:XF" + adError.getMessage());
        // The code is passed as a string with "xf" before it, so error code 1001 reaches
        // onItemError as "xf1001".
        splashListener.listener.onItemError("xf"+adError.getErrorCode(), adError.getMessage());
        splashListener.errorListener.onerror();
    }
}
