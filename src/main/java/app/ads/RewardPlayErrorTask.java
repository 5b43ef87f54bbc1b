/*
 * Handles a reward video playback failure on the UI thread by logging the code and extra value and
 * signalling the SDK error listener; no error event is tracked and the video listener is not
 * called.
 */
package app.ads;

import util.Logger;

public class RewardPlayErrorTask implements Runnable {
    public final RewardInteractionListener outer;
    public final int code;
    public final int extra;

    public RewardPlayErrorTask(final RewardInteractionListener rewardInteractionListener, final int code, final int extra) {
        this.outer = rewardInteractionListener;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        Logger.error("showRewardVideoError", "code:K" + this.code + "---code:message:" + this.extra);
        outer.outer.errorListener.onerror();
    }
}
