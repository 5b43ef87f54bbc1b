/*
 * Handles an interstitial load failure on the UI thread. It sends the SDK code to ERROR_TRACK_URL
 * with code 2, logs the code and message, and reports "csj"+code to onItemError (code 7 becomes
 * "csj7"), then calls onerror.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

class InsertErrorTask implements Runnable {
    private final InsertLoadListener outer;
    private int code;
    private String message;

    public InsertErrorTask(InsertLoadListener outer, int code, String message) {
        this.outer=outer;
        this.code=code;
        this.message=message;
    }

    @Override
    public void run() {
        EventTracker.trackError(AdManager.ERROR_TRACK_URL,outer.activity, outer.placement,outer.source,2,"chuanshanjia",code+"");
        Logger.error("showInsertError","code:B"+code+"---message:B"+message);
        outer.listener.onItemError("csj"+code,message);
        outer.errorListener.onerror();
    }
}
