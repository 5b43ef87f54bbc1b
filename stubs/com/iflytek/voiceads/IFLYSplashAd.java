// Stand-in for the com.iflytek.voiceads ad network SDK: a splash ad; shown in the container it is a plain view, dismissed SHOW_MILLIS after it is on screen.
package com.iflytek.voiceads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voiceads.listener.IFLYSplashListener;

import adnetworks.PlainAd;

public class IFLYSplashAd {

    private final Context context;
    private final IFLYSplashListener listener;

    public IFLYSplashAd(Context context, String adUnitId, IFLYSplashListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
    }

    public void loadAd() {
        PlainAd.post(listener::d);
    }

    public void showAd(ViewGroup container) {
        View view = PlainAd.view(context, "com.iflytek.voiceads splash ad", v -> listener.a());
        PlainAd.onShown(view, () -> {
            listener.b();
            PlainAd.postLater(listener::f);
        });
        container.addView(view);
    }

    public void destroy() {
    }
}
