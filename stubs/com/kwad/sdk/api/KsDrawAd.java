// Stand-in for the com.kwad ad network SDK: a draw (full-screen feed) video ad, a plain view; shown and playing when on screen, a tap clicks it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetworks.PlainAd;

public class KsDrawAd {

    private View view;
    private AdInteractionListener listener;

    KsDrawAd() {
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = PlainAd.view(context, "com.kwad draw video ad", v -> listener.onAdClicked());
            PlainAd.onShown(view, () -> {
                listener.onAdShow();
                listener.onVideoPlayStart();
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
