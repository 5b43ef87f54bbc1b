/*
 * Runs on the UI thread on an information error. Here the code arrives as a String, so a null code
 * shows as "null" in the tracked, logged and item codes; for example it gives "opendspnull". The
 * app is told before the SDK error listener.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.Logger;

public class InformationErrorRunnable implements Runnable {
    public final InformationListener owner;
    public final String code;
    public final String msg;

    public InformationErrorRunnable(InformationListener owner, String code, String msg) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://events.sdkhost.example/error/log", owner.activity, owner.slotId, owner.adId, 5, OpenDspAdapter.getPlatform(owner.adapter), code + "");
        Logger.logError("showInformationError", "code:S" + code + "--message:" + msg);
        owner.informationListener.onItemError(OpenDspAdapter.getPlatform(owner.adapter)+ code, msg);
        owner.errorListener.onerror();
    }
}
