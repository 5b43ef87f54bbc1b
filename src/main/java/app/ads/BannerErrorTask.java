/*
 * Handles a banner load failure on the UI thread. It sends the SDK code to ERROR_TRACK_URL, logs
 * the code and message, and reports the code to onItemError with a "csj" prefix (code 7 becomes
 * "csj7"), then calls onerror.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

class BannerErrorTask implements Runnable {
    private final BannerLoadListener outer;
    private int code;
    private String message;

    public BannerErrorTask(BannerLoadListener outer, int code, String message) {
        this.outer=outer;
        this.code=code;
        this.message=message;
    }

    @Override
    public void run() {
        EventTracker.trackError(AdManager.ERROR_TRACK_URL,outer.activity, outer.placement,outer.source,1,"chuanshanjia",code+"");
        Logger.error("showBannerError","code:B"+code+"---message:B"+message);
        outer.listener.onItemError("csj"+code,message);
        outer.errorListener.onerror();
    }
}
