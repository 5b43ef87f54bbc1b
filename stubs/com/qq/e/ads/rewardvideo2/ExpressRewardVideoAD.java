// Stand-in for the com.qq.e ad network SDK: an express reward video ad, a plain view over the activity; once played (SHOW_MILLIS) it rewards, then closes.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import adnetworks.PlainAd;

public class ExpressRewardVideoAD {

    private final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.post(() -> {
            listener.onAdLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.qq.e reward video ad", v -> listener.onAdClick()), () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onAdClose();
        });
        PlainAd.post(() -> {
            listener.onAdShow();
            listener.onAdExpose();
        });
    }

    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
    }
}
