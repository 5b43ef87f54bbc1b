/*
 * Runs on the UI thread when a full-screen video closes. It tracks a close with type 3, then calls
 * the app's onClose with an empty string, where the reward close passes parsed extra data instead.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class FullScreenCloseRunnable implements Runnable {
    public final FullScreenVideoListener owner;

    public FullScreenCloseRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/close", owner.activity, owner.slotId, owner.codeId, 3, OpenDspAdapter.getPlatform(owner.adapter));
        owner.videoListener.onClose("");
    }
}
