/*
 * Runs on the UI thread when a splash ad is shown: tracks the show for its placement and source,
 * then calls the listener's onShow.
 */
package app.ads;

import core.EventTracker;

class ChuanshanjiaSplashShowTask implements Runnable {
    private final ChuanshanjiaSplashInteractionListener outer;

    public ChuanshanjiaSplashShowTask(ChuanshanjiaSplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onShow();
    }
}
