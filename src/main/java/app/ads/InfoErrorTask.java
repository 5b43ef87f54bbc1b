/*
 * Handles an info ad load failure on the UI thread. It sends the SDK code to ERROR_TRACK_URL with
 * code 5, logs the code and message, and reports "csj"+code to onItemError (code 7 becomes
 * "csj7"), then calls onerror.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

class InfoErrorTask implements Runnable {
    private final InfoLoadListener outer;
    private int code;
    private String message;

    public InfoErrorTask(InfoLoadListener outer, int code, String message) {
        this.outer=outer;
        this.code=code;
        this.message=message;
    }

    @Override
    public void run() {
        EventTracker.trackError(AdManager.ERROR_TRACK_URL,outer.activity, outer.placement,outer.source,5,"chuanshanjia",code+"");
        Logger.error("showInformationError","code:B"+code+"--message:B"+message);
        outer.listener.onItemError("csj"+code,message);
        outer.errorListener.onerror();
    }
}
