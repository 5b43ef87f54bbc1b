/*
 * Runs on the UI thread when an insert ad closes, posted by InsertListener. It sends a close
 * tracking event with type 2, then calls the app's onClose.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class InsertCloseRunnable implements Runnable {
    public final InsertListener owner;

    public InsertCloseRunnable(InsertListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/close", owner.activity, owner.adId, owner.slotId, 2, OpenDspAdapter.getPlatform(owner.adapter));
        owner.osetListener.onClose();
    }
}
