// Stand-in for the com.kwad ad network SDK: a reward video ad, a plain view over the activity; once played (SHOW_MILLIS) the reward is verified, then it closes.
package com.kwad.sdk.api;

import android.app.Activity;

import adnetworks.PlainAd;

public class KsRewardVideoAd {

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.kwad reward video ad", v -> listener.onAdClicked()), () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
        PlainAd.post(listener::onVideoPlayStart);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
