/*
 * Runs on the UI thread when the rewarded video SDK reports an error. It logs the error remotely
 * and locally, calls onItemError with the platform-prefixed code, and calls the SDK error listener
 * last.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

import util.Logger;

public class RewardErrorRunnable implements Runnable {
    public final RewardVideoListener owner;
    public final int code;
    public final String msg;

    public RewardErrorRunnable(RewardVideoListener owner, int code, String msg) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://events.sdkhost.example/error/log", owner.activity, owner.slotId, owner.codeId, 4, OpenDspAdapter.getPlatform(owner.adapter), code + "");

        Logger.logError("showRewardError", "code:S" + code + "---message:" + msg);
        // For example, platform "opendsp" with code 9 gives "opendsp9".
        owner.videoListener.onItemError(OpenDspAdapter.getPlatform(owner.adapter)+ code, msg);
        owner.errorListener.onerror();
    }
}
