/*
 * Reports a failed feed-ad load on the UI thread in a fixed order: an error event with the decimal
 * code, a log line, the caller's item-error callback, then the SDK error listener.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

public class FeedErrorTask implements Runnable {
    public final FeedAdLoadListener outer;
    public final int code;
    public final String message;

    public FeedErrorTask(final FeedAdLoadListener feedAdLoadListener, final int errorCode, final String errorMessage) {
        this.outer = feedAdLoadListener;
        this.code = errorCode;
        this.message = errorMessage;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.example/error/log", outer.activity, outer.bid, outer.scenario, 5, "kuaishou", this.code + "");
        Logger.error("showInformationError", "code:K" + this.code + "---message:" + this.message);
        // The code gains a "ks" prefix, so 40004 becomes "ks40004".
        outer.listener.onItemError("ks" + code, this.message);
        outer.errorListener.onerror();
    }
}
