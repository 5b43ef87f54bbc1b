/*
 * Tracks each info ad impression to SHOW_URL with code 5, then passes the shown view to the
 * caller's onShow on the UI thread.
 */
package app.ads;

import android.view.View;

import core.EventTracker;

class InfoShowTask implements Runnable {
    private final InfoInteractionListener outer;
    private View view;

    public InfoShowTask(InfoInteractionListener outer, View view) {
        this.outer=outer;
        this.view=view;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,5,"chuanshanjia");
        outer.listener.onShow(view);
    }
}
