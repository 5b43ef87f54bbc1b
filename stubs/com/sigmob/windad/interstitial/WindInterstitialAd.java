// Stand-in for the com.sigmob ad network SDK: an interstitial (full-screen video) ad, a plain view over the activity that plays SHOW_MILLIS, then closes.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import adnetworks.PlainAd;

public class WindInterstitialAd {

    private final String id;
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(Context context, WindInterstitialAdRequest request) {
        id = request.getPlacementId();
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlainAd.post(() -> listener.onInterstitialAdLoadSuccess(id));
    }

    public void show(Activity activity, HashMap<String, String> options) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.sigmob interstitial ad", v -> listener.onInterstitialAdClicked(id)), () -> {
            listener.onInterstitialAdPlayEnd(id);
            listener.onInterstitialAdClosed(id);
        });
        PlainAd.post(() -> listener.onInterstitialAdPlayStart(id));
    }

    public void destroy() {
    }
}
