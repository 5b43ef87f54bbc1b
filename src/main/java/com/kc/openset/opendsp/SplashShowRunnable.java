/*
 * Runs on the UI thread when a splash ad is shown. It sends request_success and then imp, both
 * with type 0, before calling onShow, so the splash's success event is never sent without an
 * impression.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class SplashShowRunnable implements Runnable {
    public final SplashListener owner;

    public SplashShowRunnable(SplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request_success", owner.activity, owner.adId, owner.slotId, 0, OpenDspAdapter.getPlatform(owner.adapter));
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/imp", owner.activity, owner.adId, owner.slotId, 0, OpenDspAdapter.getPlatform(owner.adapter));

        owner.osetListener.onShow();
    }
}
