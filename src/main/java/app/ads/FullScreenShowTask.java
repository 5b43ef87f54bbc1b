package app.ads;

import common.EventTracker;

class FullScreenShowTask implements Runnable {
    private final FullScreenInteractionListener outer;

    public FullScreenShowTask(FullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,3,"chuanshanjia");
        // onShow is called before onVideoStart, as for reward videos.
        outer.listener.onShow();
        outer.listener.onVideoStart();
    }
}
