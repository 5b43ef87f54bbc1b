/*
 * Closes the splash on the UI thread by tracking CLOSE_URL with code 0 and then calling the
 * caller's onClose. Its activity, placement, source and caller come from the wrapped splash
 * interaction listener.
 */
package app.ads;

import core.EventTracker;

class SplashTimeOverTask implements Runnable {
    private final ChuanshanjiaSplashInteractionListener outer;

    public SplashTimeOverTask(ChuanshanjiaSplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onClose();
    }
}
