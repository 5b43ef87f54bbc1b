// Stand-in for the com.od ad network SDK: banner ads, a plain view put in the container; shown when on screen, a tap clicks it, a long press closes it.
package com.od.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.od.util.ODListener;

import adnetworks.PlainAd;

public class ODBannerView {

    private static final ODBannerView INSTANCE = new ODBannerView();

    public static ODBannerView getInstance() {
        return INSTANCE;
    }

    public void showBanner(Activity activity, ViewGroup container, String adId, ODListener listener) {
        PlainAd.post(() -> {
            View view = PlainAd.view(activity, "com.od banner ad", v -> listener.onClick());
            view.setOnLongClickListener(v -> {
                container.removeView(v);
                listener.onClose();
                return true;
            });
            PlainAd.onShown(view, listener::onShow);
            container.addView(view);
        });
    }
}
