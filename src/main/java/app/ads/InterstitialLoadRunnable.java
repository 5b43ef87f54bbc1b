package app.ads;

import core.EventTracker;
import util.DeviceUtil;

/**
 * Runs only if the activity was alive when the load finished. Records request success under type 3
 * and a local event, e.g. "x_load" for advertId "x", before onLoad.
 */
public class InterstitialLoadRunnable implements Runnable {
    public final InterstitialAdListener interstitialAdListener;

    public InterstitialLoadRunnable(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/request_success", interstitialAdListener.activity, interstitialAdListener.requestId, interstitialAdListener.advertId, 3, "sigmob");
        DeviceUtil.recordEvent(interstitialAdListener.activity, interstitialAdListener.advertId + "_load", "sigmob");
        interstitialAdListener.listener.onLoad();
    }
}
