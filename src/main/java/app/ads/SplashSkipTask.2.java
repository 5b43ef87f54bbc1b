package app.ads;

import common.EventTracker;

class SplashSkipTask implements Runnable {
    private final SplashInteractionListener outer;

    public SplashSkipTask(SplashInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // A skip is tracked as a close.
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,0,"chuanshanjia");
        outer.listener.onClose();
    }
}
