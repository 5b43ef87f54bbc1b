/*
 * Handles a failed Sigmob splash ad. It sends the error code to the error-log endpoint, writes the
 * code and message to the local log, and then passes both on through the two listeners.
 */
package app.ads;

import com.sigmob.windad.WindAdError;

import core.EventTracker;
import util.Logger;

/**
 * Logs the failure, then reports it to the listener with a "sig" prefix (code 500 becomes
 * "sig500"). errorListener is called last.
 */
public class SigmobSplashErrorRunnable implements Runnable {
    public final SplashAdListener splashAdListener;
    public final WindAdError windAdError;

    public SigmobSplashErrorRunnable(SplashAdListener splashAdListener, WindAdError windAdError) {
        this.splashAdListener = splashAdListener;
        this.windAdError = windAdError;
    }

    @Override
    public void run() {
        // The numeric code is sent as text, so code 500 goes to the tracker as "500".
        EventTracker.trackError("http://track.adservice.example/error/log", splashAdListener.activity, splashAdListener.requestId, splashAdListener.advertId, 0, "sigmob", "" + windAdError.getErrorCode());
        // The local log puts an E before the code, so code 500 appears as "code:E500".
        Logger.error("showSplashError", "code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
        splashAdListener.listener.onItemError("sig" + windAdError.getErrorCode(), windAdError.getMessage());
        splashAdListener.errorListener.onerror();
    }
}
