// Stand-in for the com.kwad ad network SDK: a splash ad, a plain view that ends SHOW_MILLIS after it is on screen.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetworks.PlainAd;

public class KsSplashScreenAd {

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = PlainAd.view(context, "com.kwad splash ad", v -> listener.onAdClicked());
        PlainAd.onShown(view, () -> {
            listener.onAdShowStart();
            PlainAd.postLater(listener::onAdShowEnd);
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
