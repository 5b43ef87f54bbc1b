/*
 * Reports a splash display failure on the UI thread by logging it and calling the caller's onError
 * with the code prefixed by "K", so 3 becomes "K3"; no event is tracked and the SDK error listener
 * is not signalled.
 */
package app.ads;

import util.Logger;

public class SplashShowErrorTask implements Runnable {
    public final SplashInteractionListener outer;
    public final int code;
    public final String extra;

    public SplashShowErrorTask(final SplashInteractionListener splashInteractionListener, final int code, final String extra) {
        this.outer = splashInteractionListener;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        Logger.error("splashError", "开屏广告显示错误" + code + " extra " + extra);
        outer.outer.listener.onError("K" + code, extra);
    }
}
