/*
 * Runs on the UI thread for an insert ad click, posted by InsertListener. It sends a click
 * tracking event with type 2, as showInsert's request does, then calls onClick.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class InsertClickRunnable implements Runnable {
    public final InsertListener owner;

    public InsertClickRunnable(InsertListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/click", owner.activity, owner.adId, owner.slotId, 2, OpenDspAdapter.getPlatform(owner.adapter));
        owner.osetListener.onClick();
    }
}
