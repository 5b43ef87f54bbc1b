/*
 * Completes a full-screen load on the UI thread. It tracks success with code 3, binds the
 * interaction listener, stores the ad in AdManager for showFullScreenVideo, saves "chuanshanjia"
 * under the key source+"_load" through DeviceUtil, and then calls onLoad.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import core.EventTracker;
import util.DeviceUtil;

class FullScreenLoadTask implements Runnable {
    private final FullScreenLoadListener outer;
    private TTFullScreenVideoAd ttFullScreenVideoAd;

    public FullScreenLoadTask(FullScreenLoadListener outer, TTFullScreenVideoAd ttFullScreenVideoAd) {
        this.outer=outer;
        this.ttFullScreenVideoAd=ttFullScreenVideoAd;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.TRACK_SUCCESS_URL,outer.activity, outer.placement,outer.source,3,"chuanshanjia");
        // Binding and storing come before onLoad, so a showFullScreenVideo call made from onLoad
        // finds a ready ad with its listener attached.
        AdManager.bindFullScreenListeners(outer.manager, outer.activity, outer.placement,outer.source,ttFullScreenVideoAd, outer.listener);
        AdManager.setFullScreenAd(outer.manager,ttFullScreenVideoAd);
        DeviceUtil.put(outer.activity,outer.source+"_load","chuanshanjia");
        outer.listener.onLoad();
    }
}
