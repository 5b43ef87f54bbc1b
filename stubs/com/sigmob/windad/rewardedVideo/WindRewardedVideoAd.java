// Stand-in for the com.sigmob ad network SDK: a reward video ad, a plain view over the activity; once played (SHOW_MILLIS) it ends, then closes with the reward info.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import adnetworks.PlainAd;

public class WindRewardedVideoAd {

    private final String id;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Context context, WindRewardAdRequest request) {
        id = request.getPlacementId();
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlainAd.post(() -> listener.onVideoAdLoadSuccess(id));
    }

    public void show(Activity activity, HashMap<String, String> options) {
        PlainAd.cover(activity, PlainAd.view(activity, "com.sigmob reward video ad", v -> listener.onVideoAdClicked(id)), () -> {
            listener.onVideoAdPlayEnd(id);
            listener.onVideoAdClosed(new WindRewardInfo(), id);
        });
        PlainAd.post(() -> listener.onVideoAdPlayStart(id));
    }

    public void destroy() {
    }
}
