// Stand-in for the com.od ad network SDK: splash ads, a plain view put in the container that closes SHOW_MILLIS after it is on screen.
package com.od.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.od.util.ODListener;

import adnetworks.PlainAd;

public class ODSplash {

    private static final ODSplash INSTANCE = new ODSplash();

    public static ODSplash getInstance() {
        return INSTANCE;
    }

    public void showSplash(Activity activity, ViewGroup container, String adId, ODListener listener) {
        PlainAd.post(() -> {
            View view = PlainAd.view(activity, "com.od splash ad", v -> listener.onClick());
            PlainAd.onShown(view, () -> {
                listener.onShow();
                PlainAd.postLater(listener::onClose);
            });
            container.addView(view);
        });
    }
}
