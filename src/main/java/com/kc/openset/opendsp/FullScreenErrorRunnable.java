/*
 * Runs on the UI thread when the full-screen video SDK reports an error. It logs the error
 * remotely and locally, then calls onItemError with the platform-prefixed code and finally the SDK
 * error listener.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.Logger;

public class FullScreenErrorRunnable implements Runnable {
    public final FullScreenVideoListener owner;
    public final int code;
    public final String msg;

    public FullScreenErrorRunnable(FullScreenVideoListener owner, int code, String msg) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://events.sdkhost.example/error/log", owner.activity, owner.slotId, owner.codeId, 3, OpenDspAdapter.getPlatform(owner.adapter), code + "");
        Logger.logError("showFullScreenError", "code:S" + code + "---message:" + msg);
        // For example, platform "opendsp" with code 3 gives "opendsp3".
        owner.videoListener.onItemError(OpenDspAdapter.getPlatform(owner.adapter)+ code, msg);
        owner.errorListener.onerror();
    }
}
