// Stand-in for the com.qq.e ad network SDK: an interstitial or (loaded full-screen) video ad, a plain view over the activity for SHOW_MILLIS, then closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.AdPatternType;

import adnetworks.PlainAd;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean video;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    /**
     * The options are ignored here.
     */
    public void setVideoOption(VideoOption option) {
    }

    /**
     * Every load succeeds on the main looper with receive and render callbacks and no network
     * request, while the SDK's load can fail through onNoAD.
     */
    public void loadAD() {
        PlainAd.post(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        video = true;
        PlainAd.post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.qq.e interstitial ad", v -> listener.onADClicked()), () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
        PlainAd.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }

    public int getAdPatternType() {
        return video ? AdPatternType.VIDEO : AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    /**
     * This is a fixed empty level, where the SDK reports the ad's price level.
     */
    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
    }
}
