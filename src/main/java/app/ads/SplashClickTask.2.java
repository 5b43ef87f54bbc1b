package app.ads;

import common.EventTracker;

class SplashClickTask implements Runnable {
    private final SplashInteractionListener outer;

    public SplashClickTask(SplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Tracks the click as event type 0, then notifies the listener.
        EventTracker.track(AdManager.CLISK_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onClick();
    }
}
