// Stand-in for the com.qq.e ad network SDK: a native ad; bound to a container it is exposed when that is on screen (its video starting), a tap clicks it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.List;

import adnetworks.PlainAd;

public class NativeUnifiedADData {

    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    NativeUnifiedADData() {
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> creativeViews) {
        container.setOnClickListener(v -> eventListener.onADClicked());
        PlainAd.onShown(container, () -> {
            eventListener.onADExposed();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        mediaView.addView(PlainAd.view(mediaView.getContext(), "com.qq.e draw video ad", v -> eventListener.onADClicked()));
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
