/*
 * Runs on the UI thread when the splash is skipped. It tracks under event type 0 before calling
 * the host's onClose, which takes no argument here.
 */
package app.ads;

import core.EventTracker;

class ChuanshanjiaSplashSkipTask implements Runnable {
    private final ChuanshanjiaSplashInteractionListener outer;

    public ChuanshanjiaSplashSkipTask(ChuanshanjiaSplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // A skip is tracked as a close.
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onClose();
    }
}
