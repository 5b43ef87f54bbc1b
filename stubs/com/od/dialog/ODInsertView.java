// Stand-in for the com.od ad network SDK: interstitial ads, a plain view over the activity for SHOW_MILLIS, then closed.
package com.od.dialog;

import android.app.Activity;

import com.od.util.ODListener;

import adnetworks.PlainAd;

public class ODInsertView {

    private static final ODInsertView INSTANCE = new ODInsertView();

    public static ODInsertView getInstance() {
        return INSTANCE;
    }

    public void showInsert(Activity activity, String adId, ODListener listener) {
        PlainAd.post(() -> {
            PlainAd.cover(activity, PlainAd.view(activity, "com.od interstitial ad", v -> listener.onClick()), listener::onClose);
            listener.onShow();
        });
    }
}
