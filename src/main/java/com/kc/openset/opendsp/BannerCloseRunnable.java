/*
 * Runs on the UI thread when a banner closes, posted by BannerListener. It sends a close tracking
 * event with type 1, then calls the app's onClose.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class BannerCloseRunnable implements Runnable {
    public final BannerListener owner;

    public BannerCloseRunnable(BannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/close", owner.activity, owner.adId, owner.slotId, 1, OpenDspAdapter.getPlatform(owner.adapter));
        owner.osetListener.onClose();
    }
}
