// Stand-in for the com.qq.e ad network SDK: a splash ad, a plain view put in the container; once on screen it is dismissed after SHOW_MILLIS, or at once by a tap on the skip view.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import adnetworks.PlainAd;

public class SplashAD {

    private final Context context;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, null, posId, listener, fetchDelay);
    }

    public SplashAD(Context context, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
        if (skipView != null) {
            skipView.setOnClickListener(v -> dismiss());
        }
    }

    public void fetchAndShowIn(ViewGroup container) {
        PlainAd.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            View view = PlainAd.view(context, "com.qq.e splash ad", v -> listener.onADClicked());
            PlainAd.onShown(view, () -> {
                listener.onADPresent();
                listener.onADExposure();
                PlainAd.postLater(this::dismiss);
            });
            container.addView(view);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public String getECPMLevel() {
        return "";
    }
}
