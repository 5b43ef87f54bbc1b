/*
 * Runs on the UI thread when a full-screen video has loaded. It tracks request_success with type
 * 3, then stores the literal "opendsp" under codeId plus "_load", so codeId "x1" gives the key
 * "x1_load". Only after that does it call onLoad.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.DeviceUtil;

public class FullScreenLoadRunnable implements Runnable {
    public final FullScreenVideoListener owner;

    public FullScreenLoadRunnable(FullScreenVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request_success", owner.activity, owner.slotId, owner.codeId, 3, OpenDspAdapter.getPlatform(owner.adapter));
        DeviceUtil.putString(owner.activity, owner.codeId + "_load", "opendsp");
        owner.videoListener.onLoad();
    }
}
