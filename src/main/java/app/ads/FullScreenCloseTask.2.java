package app.ads;

import common.EventTracker;

class FullScreenCloseTask implements Runnable {
    private final FullScreenInteractionListener outer;

    public FullScreenCloseTask(FullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.CLOSE_URL,outer.activity, outer.placement,outer.source,3,"chuanshanjia");
        // Passes an empty string rather than a parsed placement, unlike the reward close.
        outer.listener.onClose("");
    }
}
