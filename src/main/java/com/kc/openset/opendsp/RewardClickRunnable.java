/*
 * Runs on the UI thread for a rewarded video click. It tracks a click with type 4 using slotId and
 * codeId, then calls the app's onClick.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class RewardClickRunnable implements Runnable {
    public final RewardVideoListener owner;

    public RewardClickRunnable(RewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/click", owner.activity, owner.slotId, owner.codeId, 4, OpenDspAdapter.getPlatform(owner.adapter));
        owner.videoListener.onClick();
    }
}
