// Stand-in for the com.zj.zjsdk ad mediation SDK: a reward video ad; a load answers at once, shown it is a plain view over the activity that plays SHOW_MILLIS, rewards, then closes.
package com.zj.zjsdk.ad;

import android.app.Activity;

import adnetworks.PlainAd;

public class ZjRewardVideoAd {

    private final Activity activity;
    private final String posId;
    private final ZjRewardVideoAdListener listener;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setRewardName(String name) {
    }

    public void setRewardAmount(int amount) {
    }

    public void loadAd() {
        PlainAd.post(() -> {
            listener.onZjAdLoaded(posId);
            listener.onZjAdVideoCached();
        });
    }

    public void showAD() {
        PlainAd.cover(activity, PlainAd.view(activity, "com.zj.zjsdk reward video ad", v -> listener.onZjAdClick()), () -> {
            listener.onZjAdVideoComplete();
            listener.onZjAdReward(posId);
            listener.onZjAdClose();
        });
        PlainAd.post(() -> {
            listener.onZjAdShow();
            listener.onZjAdExpose();
        });
    }
}
