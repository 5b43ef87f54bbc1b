/*
 * Runs on the UI thread when the insert SDK reports no ad. It logs the error remotely and locally,
 * and tells the app through onItemError. The SDK error listener is called last.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.Logger;

public class InsertErrorRunnable implements Runnable {
    public final InsertListener owner;
    public final int code;
    public final String msg;

    public InsertErrorRunnable(InsertListener owner, int code, String msg) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://events.sdkhost.example/error/log", owner.activity, owner.adId, owner.slotId, 2, OpenDspAdapter.getPlatform(owner.adapter), code + "");
        Logger.logError("showInsertError", "code:S" + code + "---message:" + msg);
        // The code is platform plus number, so "opendsp" with 4 gives "opendsp4".
        owner.osetListener.onItemError(OpenDspAdapter.getPlatform(owner.adapter)+ code, msg);
        owner.errorListener.onerror();
    }
}
