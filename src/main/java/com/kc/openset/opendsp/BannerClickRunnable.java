/*
 * Runs on the UI thread for a banner click, posted by BannerListener. It sends a click tracking
 * event with type 1, as showBanner's request does, then calls the app's onClick.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class BannerClickRunnable implements Runnable {
    public final BannerListener owner;


    public BannerClickRunnable(BannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/click", owner.activity, owner.adId, owner.slotId, 1, OpenDspAdapter.getPlatform(owner.adapter));
        owner.osetListener.onClick();
    }
}
