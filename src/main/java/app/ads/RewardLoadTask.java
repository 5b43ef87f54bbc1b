/*
 * Completes a rewarded load on the UI thread. It tracks success with code 4, binds the interaction
 * listener with the verify flag, stores the ad for showRewardVideo, and saves "chuanshanjia" under
 * the key source+"_load". It then calls onLoad.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import core.EventTracker;
import util.DeviceUtil;

class RewardLoadTask implements Runnable {
    private final RewardLoadListener outer;
    private TTRewardVideoAd ttRewardVideoAd;

    public RewardLoadTask(RewardLoadListener outer, TTRewardVideoAd ttRewardVideoAd) {
        this.outer=outer;
        this.ttRewardVideoAd=ttRewardVideoAd;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.TRACK_SUCCESS_URL,outer.activity, outer.placement,outer.source,4,"chuanshanjia");
        // Binding and storing come before onLoad, so a showRewardVideo call made from onLoad finds
        // a ready ad with its listener attached.
        AdManager.bindRewardListeners(outer.manager, outer.activity, outer.verify, outer.placement,outer.source,ttRewardVideoAd, outer.listener, outer.errorListener);
        AdManager.setRewardAd(outer.manager, ttRewardVideoAd);
        DeviceUtil.put(outer.activity,outer.source+"_load","chuanshanjia");
        outer.listener.onLoad();
    }
}
