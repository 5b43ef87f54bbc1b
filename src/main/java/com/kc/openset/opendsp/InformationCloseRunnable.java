/*
 * Runs on the UI thread when an information view is closed. It tracks a close with type 5 on every
 * call, with no per-view check like clicks have, then passes the view to the app's onClose.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import android.view.View;

public class InformationCloseRunnable implements Runnable {
    public final InformationListener owner;
    public final View view;

    public InformationCloseRunnable(InformationListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/close", owner.activity, owner.slotId, owner.adId, 5, OpenDspAdapter.getPlatform(owner.adapter));
        owner.informationListener.onClose(view);
    }
}
