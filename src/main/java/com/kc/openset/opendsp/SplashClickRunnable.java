/*
 * Runs on the UI thread for a splash ad click, posted by SplashListener. It sends a click tracking
 * event with type 0, as showSplash's request does, then calls onClick.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class SplashClickRunnable implements Runnable {
    public final SplashListener owner;

    public SplashClickRunnable(SplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/click", owner.activity, owner.adId, owner.slotId, 0, OpenDspAdapter.getPlatform(owner.adapter));
        owner.osetListener.onClick();
    }
}
