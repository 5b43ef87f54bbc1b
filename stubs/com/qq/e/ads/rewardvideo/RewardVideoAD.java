// Stand-in for the com.qq.e ad network SDK: a reward video ad, a plain view over the activity; once played (SHOW_MILLIS) it rewards, then closes.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import adnetworks.PlainAd;

public class RewardVideoAD {

    private final Context context;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        PlainAd.cover((Activity) context, PlainAd.view(context, "com.qq.e reward video ad", v -> listener.onADClick()), () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
        PlainAd.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
    }

    public String getECPMLevel() {
        return "";
    }
}
