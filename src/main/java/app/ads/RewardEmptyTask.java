/*
 * Reports a reward video load that returned no ads, on the UI thread: an error event with a fixed
 * code in place of an SDK code, a log line, a plain "ks" item error, and finally the SDK error
 * listener.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

public class RewardEmptyTask implements Runnable {
    public final RewardVideoLoadListener outer;

    public RewardEmptyTask(final RewardVideoLoadListener rewardVideoLoadListener) {
        this.outer = rewardVideoLoadListener;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.example/error/log", outer.activity, outer.bid, outer.scenario, 4, "kuaishou", "ks_shuju_null");
        Logger.error("showRewardVideoError", "code:K---code:message:数据为空");
        outer.listener.onItemError("ks", "数据为空");
        outer.errorListener.onerror();
    }
}
