/*
 * Runs on the UI thread when the full-screen video appears. It tracks only an imp, because
 * FullScreenLoadRunnable sends request_success. It then calls onShow followed by onVideoStart.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class FullScreenShowRunnable implements Runnable {
    public final FullScreenVideoListener owner;

    public FullScreenShowRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/imp", owner.activity, owner.slotId, owner.codeId, 3, OpenDspAdapter.getPlatform(owner.adapter));
        owner.videoListener.onShow();
        owner.videoListener.onVideoStart();
    }
}
