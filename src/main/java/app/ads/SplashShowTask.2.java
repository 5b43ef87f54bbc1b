package app.ads;

import common.EventTracker;

class SplashShowTask implements Runnable {
    private final SplashInteractionListener outer;

    public SplashShowTask(SplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Tracks the impression as event type 0, then notifies the listener.
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onShow();
    }
}
