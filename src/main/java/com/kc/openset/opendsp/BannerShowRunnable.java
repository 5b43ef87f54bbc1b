/*
 * Runs on the UI thread when a banner is shown. It sends request_success and then imp, both with
 * type 1, before calling onShow. The banner's request_success is sent only here, always together
 * with an impression.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class BannerShowRunnable implements Runnable {
    public final BannerListener owner;

    public BannerShowRunnable(BannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request_success", owner.activity, owner.adId, owner.slotId, 1, OpenDspAdapter.getPlatform(owner.adapter));
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/imp", owner.activity, owner.adId, owner.slotId, 1, OpenDspAdapter.getPlatform(owner.adapter));
        owner.osetListener.onShow();
    }
}
