package app.ads;

import common.EventTracker;

class SplashTimeOverTask implements Runnable {
    private final SplashInteractionListener outer;

    public SplashTimeOverTask(SplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Produces the same close event and callback as a skip.
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onClose();
    }
}
