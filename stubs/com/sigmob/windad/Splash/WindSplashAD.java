// Stand-in for the com.sigmob ad network SDK: a splash ad, a plain view put in the container that closes SHOW_MILLIS after it is on screen.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adnetworks.PlainAd;

public class WindSplashAD {

    private final Activity activity;
    private final WindSplashADListener listener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        PlainAd.post(() -> {
            listener.onSplashAdSuccessLoad();
            View view = PlainAd.view(activity, "com.sigmob splash ad", v -> listener.onSplashAdClicked());
            PlainAd.onShown(view, () -> {
                listener.onSplashAdSuccessPresent();
                PlainAd.postLater(listener::onSplashClosed);
            });
            container.addView(view);
        });
    }
}
