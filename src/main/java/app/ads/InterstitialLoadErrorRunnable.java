/*
 * Handles a failed interstitial load on the UI thread in four steps. It sends the error code to
 * the error endpoint under code 3 and writes a local error log. It then gives the outer listener a
 * "sig"-prefixed code with the SDK message, and signals errorListener last. For code 5001,
 * onItemError receives "sig5001" while the log line reads "code:E5001".
 */
package app.ads;

import com.sigmob.windad.WindAdError;

import core.EventTracker;
import util.Logger;

public class InterstitialLoadErrorRunnable implements Runnable {
    public final InterstitialAdListener interstitialAdListener;
    public final WindAdError windAdError;

    public InterstitialLoadErrorRunnable(InterstitialAdListener interstitialAdListener, WindAdError windAdError) {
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
