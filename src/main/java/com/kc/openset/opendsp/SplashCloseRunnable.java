/*
 * Runs on the UI thread when a splash ad closes, posted by SplashListener. It sends a close
 * tracking event with type 0, then calls the app's onClose.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class SplashCloseRunnable implements Runnable {
    public final SplashListener owner;

    public SplashCloseRunnable(SplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/close", owner.activity, owner.adId, owner.slotId, 0, OpenDspAdapter.getPlatform(owner.adapter));
        owner.osetListener.onClose();
    }
}
