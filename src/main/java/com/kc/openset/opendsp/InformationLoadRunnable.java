package com.kc.openset.opendsp;

import core.EventTracker;

import android.view.View;

import java.util.List;

import util.DeviceUtil;

public class InformationLoadRunnable implements Runnable {
    public final InformationListener owner;
    public final List<View> views;

    public InformationLoadRunnable(InformationListener owner, List<View> views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request_success", owner.activity, owner.slotId, owner.adId, 5, OpenDspAdapter.getPlatform(owner.adapter));

        // Tags each view with its index as a string, "0", "1" and so on, because click tracking
        // keys on these tags; a new load clears the marks of the last. An empty list still reaches loadSuccess.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            view.setTag(i+"");
            DeviceUtil.putString(owner.activity, owner.slotId + i, "");
        }

        owner.informationListener.loadSuccess(views);
    }
}
