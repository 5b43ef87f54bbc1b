// Stand-in for the com.bytedance ad network SDK: a reward video ad, a plain view over the activity; once played (SHOW_MILLIS) the reward is verified, then it closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adnetworks.PlainAd;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.bytedance reward video ad", v -> listener.onAdVideoBarClick()), () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            listener.onAdClose();
        });
        PlainAd.post(() -> listener.onAdShow());
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMessage);

        void onSkippedVideo();
    }
}
