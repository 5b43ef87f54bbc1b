/*
 * Reports a failed full-screen video load on the UI thread. It sends an error event with the code
 * as a decimal string, logs code and message, calls the caller's item-error callback with the code
 * prefixed by "ks", and signals the SDK error listener last.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

public class FullScreenErrorTask implements Runnable {
    public final FullScreenVideoLoadListener outer;
    public final int code;
    public final String message;

    public FullScreenErrorTask(final FullScreenVideoLoadListener fullScreenVideoLoadListener, final int errorCode, final String errorMessage) {
        this.outer = fullScreenVideoLoadListener;
        this.code = errorCode;
        this.message = errorMessage;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.example/error/log", outer.activity, outer.bid, outer.scenario, 3, "kuaishou", code + "");
        Logger.error("showFullVideoError", "code:K" + this.code + "---code:message:" + this.message);
        outer.listener.onItemError("ks" + this.code, this.message);
        outer.errorListener.onerror();
    }
}
