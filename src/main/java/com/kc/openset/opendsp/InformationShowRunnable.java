/*
 * Runs on the UI thread when an information view is shown. It tracks an imp with type 5 on each
 * call and hands the view to onShow; request_success is sent by the load runnable instead.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import android.view.View;

public class InformationShowRunnable implements Runnable {
    public final InformationListener owner;
    public final View view;

    public InformationShowRunnable(InformationListener owner, View view) {
        this.owner = owner;
        this.view=view;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/imp", owner.activity, owner.slotId, owner.adId, 5, OpenDspAdapter.getPlatform(owner.adapter));
        owner.informationListener.onShow(view);
    }
}
