/*
 * Runs on the UI thread when the splash SDK reports no ad. It logs the error remotely and locally,
 * and tells the app through onItemError. The SDK error listener is called last.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.Logger;

public class SplashErrorRunnable implements Runnable {
    public final SplashListener owner;
    public final int code;
    public final String msg;

    public SplashErrorRunnable(SplashListener owner, int code, String msg) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://events.sdkhost.example/error/log", owner.activity, owner.adId, owner.slotId, 0, OpenDspAdapter.getPlatform(owner.adapter), code + "");
        Logger.logError("showSplashError", "code:S" + code + "---message:" + msg);
        // The code is platform plus number, so "opendsp" with 2 gives "opendsp2".
        owner.osetListener.onItemError(OpenDspAdapter.getPlatform(owner.adapter)+ code, msg);
        owner.errorListener.onerror();
    }
}
