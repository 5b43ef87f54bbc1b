/*
 * Handles an interstitial playback error on the UI thread the same way as a load error. The code
 * goes to the error endpoint under code 3, and a local log records code and message. onItemError
 * gets the code prefixed with "sig", and errorListener is signalled last. A code 40 becomes
 * "sig40" in the callback and "code:E40" in the log.
 */
package app.ads;

import com.sigmob.windad.WindAdError;

import core.EventTracker;
import util.Logger;

public class InterstitialPlayErrorRunnable implements Runnable {
    public final InterstitialAdListener interstitialAdListener;
    public final WindAdError windAdError;

    public InterstitialPlayErrorRunnable(InterstitialAdListener interstitialAdListener, WindAdError windAdError) {
        this.interstitialAdListener = interstitialAdListener;
        this.windAdError = windAdError;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.adservice.example/error/log", interstitialAdListener.activity, interstitialAdListener.requestId, interstitialAdListener.advertId, 3, "sigmob", "" + windAdError.getErrorCode());
        Logger.error("showFullVodeoError", "code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
        interstitialAdListener.listener.onItemError("sig" + windAdError.getErrorCode(), windAdError.getMessage());
        interstitialAdListener.errorListener.onerror();
    }
}
