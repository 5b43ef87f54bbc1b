// Stand-in for the com.bytedance ad network SDK: a splash ad, a plain view that counts down SHOW_MILLIS once on screen.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adnetworks.PlainAd;

public class TTSplashAd {

    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = PlainAd.view(context, "com.bytedance splash ad", v -> listener.onAdClicked(v, 0));
        PlainAd.onShown(view, () -> {
            listener.onAdShow(view, 0);
            PlainAd.postLater(() -> listener.onAdTimeOver());
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
