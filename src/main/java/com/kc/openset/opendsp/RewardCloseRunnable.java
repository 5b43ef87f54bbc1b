/*
 * Runs on the UI thread when a rewarded video closes. It tracks a close with type 4, then calls
 * onClose with the result of OsetExtraParser.parse on the listener's slotId.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.OsetExtraParser;

public class RewardCloseRunnable implements Runnable {
    public final RewardVideoListener owner;

    public RewardCloseRunnable(RewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/close", owner.activity, owner.slotId, owner.codeId, 4, OpenDspAdapter.getPlatform(owner.adapter));
        owner.videoListener.onClose(OsetExtraParser.parse(owner.slotId));
    }
}
