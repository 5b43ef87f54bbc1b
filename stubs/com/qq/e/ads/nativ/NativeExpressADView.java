// Stand-in for the com.qq.e ad network SDK: an express ad, a plain view; its exposure is its first time on screen, a tap clicks it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adnetworks.PlainAd;

public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        addView(PlainAd.view(context, "com.qq.e feed ad", v -> listener.onADClicked(this)));
        PlainAd.onShown(this, () -> listener.onADExposure(this));
    }

    public int getECPM() {
        return -1;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void destroy() {
        removeAllViews();
    }
}
