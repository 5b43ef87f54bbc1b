/*
 * Reports a failed draw-ad load on the UI thread: it sends an error event carrying the numeric
 * code, logs the code and message, passes both to the caller's item-error callback, then signals
 * the SDK error listener.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

public class DrawErrorTask implements Runnable {
    public final DrawAdLoadListener outer;
    public final int code;
    public final String message;

    public DrawErrorTask(final DrawAdLoadListener drawAdLoadListener, final int errorCode, final String errorMessage) {
        this.outer = drawAdLoadListener;
        this.code = errorCode;
        this.message = errorMessage;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.example/error/log", outer.activity, outer.bid, outer.scenario, 6, "kuaishou", this.code + "");
        Logger.error("showDrawError", "code: K广告数据请求失败" + this.code + this.message);
        // The code is prefixed with "ks", so code 40003 becomes "ks40003".
        outer.listener.onItemError("ks" + code, this.message);
        outer.errorListener.onerror();
    }
}
