/*
 * Runs on the UI thread for a full-screen video click. It tracks a click with type 3 using the
 * listener's slotId and codeId, then calls the app's onClick.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class FullScreenClickRunnable implements Runnable {
    public final FullScreenVideoListener owner;

    public FullScreenClickRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/click", owner.activity, owner.slotId, owner.codeId, 3, OpenDspAdapter.getPlatform(owner.adapter));
        owner.videoListener.onClick();
    }
}
