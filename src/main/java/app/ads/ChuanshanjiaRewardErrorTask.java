/*
 * Reports a failed rewarded video load, posted to the UI thread: tracks the error code, logs it
 * with the message, tells the listener, then signals the error listener.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

class ChuanshanjiaRewardErrorTask implements Runnable {
    private final RewardLoadListener outer;
    private int code;
    private String message;

    public ChuanshanjiaRewardErrorTask(RewardLoadListener outer, int code, String message) {
        this.outer=outer;
        this.code=code;
        this.message=message;
    }

    @Override
    public void run() {
        EventTracker.trackError(AdManager.ERROR_TRACK_URL,outer.activity, outer.placement,outer.source,4,"chuanshanjia",code+"");
        Logger.error("showRewardVodeoError","code:B"+code+"---message:B"+message);
        // A code of 5 goes on as "csj5", while the tracking call above got plain "5".
        outer.listener.onItemError("csj"+code,message);
        outer.errorListener.onerror();
    }
}
