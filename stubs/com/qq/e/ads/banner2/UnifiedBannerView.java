// Stand-in for the com.qq.e ad network SDK: a banner ad, a plain view; exposed when on screen, a tap clicks it, a long press closes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import adnetworks.PlainAd;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.post(() -> {
            addView(PlainAd.view(getContext(), "com.qq.e banner ad", v -> listener.onADClicked()));
            getChildAt(0).setOnLongClickListener(v -> {
                removeAllViews();
                listener.onADClosed();
                return true;
            });
            listener.onADReceive();
            PlainAd.onShown(this, listener::onADExposure);
        });
    }

    public void setRefresh(int seconds) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
        removeAllViews();
    }
}
