/*
 * Reports a failed splash load on the UI thread. It sends an error event with the code as a
 * decimal string, logs code and message, calls the caller's item-error callback with a "ks"
 * prefix, so 40003 becomes "ks40003", and signals the SDK error listener last.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

public class SplashErrorTask implements Runnable {
    public final SplashLoadListener outer;
    public final int code;
    public final String message;

    public SplashErrorTask(final SplashLoadListener splashLoadListener, int errorCode, final String errorMessage) {
        this.outer = splashLoadListener;
        this.code = errorCode;
        this.message = errorMessage;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.example/error/log", outer.activity, outer.bid, outer.scenario, 0, "kuaishou", "" + code);
        Logger.error("showSplashError", "code:K" + this.code + "---code:message:" + this.message);
        outer.listener.onItemError("ks" + this.code, this.message);
        outer.errorListener.onerror();
    }
}
