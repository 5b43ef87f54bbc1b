/*
 * Runs on the UI thread when a native information view is clicked. Each click reaches the app's
 * onClick, but the click is tracked with type 5 at most once per view tag between loads.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import android.view.View;

import util.DeviceUtil;

public class InformationClickRunnable implements Runnable {
    public final InformationListener owner;
    public final View view;

    public InformationClickRunnable(InformationListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Only the first click on each view (keyed by its tag) is tracked
        if (DeviceUtil.getString(owner.activity,owner.slotId+view.getTag().toString()).equals("")){
            // The key is slotId plus the view's tag, so slotId "s" with tag "2" gives "s2". It is
            // set to a non-empty mark, which skips tracking until InformationLoadRunnable resets
            // it to empty. The view must carry a tag or getTag().toString() throws.
            DeviceUtil.putString(owner.activity, owner.slotId+view.getTag().toString(), "aa");
            EventTracker.trackEvent("http://events.sdkhost.example/track/event/click", owner.activity, owner.slotId, owner.adId, 5, OpenDspAdapter.getPlatform(owner.adapter));
        }
        owner.informationListener.onClick(view);
    }
}
