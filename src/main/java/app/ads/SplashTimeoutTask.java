/*
 * Handles a splash load timeout on the UI thread. It reports the fixed code "chaoshi" to
 * ERROR_TRACK_URL with code 0, logs a fixed code and message, and calls onerror; the caller's
 * OSETListener gets no callback.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

class SplashTimeoutTask implements Runnable {
    private final ChuanshanjiaSplashListener outer;

    public SplashTimeoutTask(ChuanshanjiaSplashListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.trackError(AdManager.ERROR_TRACK_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia","chaoshi");
        Logger.error("showSplashError","code:B70040"+"---message:B穿山甲加载超时");
        outer.errorListener.onerror();
    }
}
