/*
 * Runs on the UI thread when a splash ad is clicked: tracks the click for its placement and
 * source, then forwards it to the listener.
 */
package app.ads;

import core.EventTracker;

class ChuanshanjiaSplashClickTask implements Runnable {
    private final ChuanshanjiaSplashInteractionListener outer;

    public ChuanshanjiaSplashClickTask(ChuanshanjiaSplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLICK_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onClick();
    }
}
