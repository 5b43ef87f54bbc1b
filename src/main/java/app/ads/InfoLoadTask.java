/*
 * Tracks info load success to TRACK_SUCCESS_URL with code 5 on the UI thread, then gives the
 * caller the views in load order through loadSuccess.
 */
package app.ads;

import java.util.List;

import core.EventTracker;

class InfoLoadTask implements Runnable {
    private final InfoLoadListener outer;
    private List views;

    public InfoLoadTask(InfoLoadListener outer, List views) {
        this.outer=outer;
        this.views=views;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.TRACK_SUCCESS_URL,outer.activity, outer.placement,outer.source,5,"chuanshanjia");
        outer.listener.loadSuccess(views);
    }
}
