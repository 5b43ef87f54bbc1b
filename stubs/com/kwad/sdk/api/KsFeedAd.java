// Stand-in for the com.kwad ad network SDK: a feed ad, a plain view; shown when on screen, a tap clicks it, a long press closes it ("not interested").
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetworks.PlainAd;

public class KsFeedAd {

    private View view;
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = PlainAd.view(context, "com.kwad feed ad", v -> listener.onAdClicked());
            view.setOnLongClickListener(v -> {
                listener.onDislikeClicked();
                return true;
            });
            PlainAd.onShown(view, () -> listener.onAdShow());
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
