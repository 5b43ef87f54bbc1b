package app.ads;

import common.EventTracker;

class FullScreenClickTask implements Runnable {
    private final FullScreenInteractionListener outer;

    public FullScreenClickTask(FullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Tracks the click as event type 3, then notifies the listener.
        EventTracker.track(AdManager.CLISK_URL,outer.activity, outer.placement,outer.source,3,"chuanshanjia");
        outer.listener.onClick();
    }
}
