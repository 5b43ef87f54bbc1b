// Stand-in for the com.iflytek.voiceads ad network SDK: a banner ad, a plain view; shown when on screen, a tap clicks it, a long press closes it.
package com.iflytek.voiceads;

import android.content.Context;
import android.widget.FrameLayout;

import com.iflytek.voiceads.listener.IFLYAdListener;

import adnetworks.PlainAd;

public class IFLYBannerAd extends FrameLayout {

    private IFLYAdListener listener;

    private IFLYBannerAd(Context context) {
        super(context);
    }

    public static IFLYBannerAd createBannerAd(Context context, String adUnitId) {
        return new IFLYBannerAd(context);
    }

    public void setParameter(String key, Object value) {
    }

    public void loadAd(IFLYAdListener listener) {
        this.listener = listener;
        PlainAd.post(listener::e);
    }

    public void showAd() {
        addView(PlainAd.view(getContext(), "com.iflytek.voiceads banner ad", v -> listener.a()));
        getChildAt(0).setOnLongClickListener(v -> {
            removeAllViews();
            listener.b();
            return true;
        });
        PlainAd.onShown(this, listener::c);
    }

    public void destroy() {
        removeAllViews();
    }
}
