/*
 * Runs on the UI thread when a rewarded video has loaded. It tracks request_success with type 4,
 * stores the literal "opendsp" under codeId plus "_load", for example "r1_load", and then calls
 * onLoad.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.DeviceUtil;

public class RewardLoadRunnable implements Runnable {
    public final RewardVideoListener owner;

    public RewardLoadRunnable(RewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request_success", owner.activity, owner.slotId, owner.codeId, 4, OpenDspAdapter.getPlatform(owner.adapter));

        DeviceUtil.putString(owner.activity, owner.codeId + "_load", "opendsp");
        owner.videoListener.onLoad();
    }
}
