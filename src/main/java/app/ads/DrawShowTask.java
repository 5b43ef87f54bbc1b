/*
 * Tracks a draw-feed impression to SHOW_URL with code 6 and passes the shown view to onAdShow;
 * unlike clicks, every impression is reported.
 */
package app.ads;

import android.view.View;

import core.EventTracker;

class DrawShowTask implements Runnable {
    private final ChuanshanjiaDrawInteractionListener outer;
    private View view;

    public DrawShowTask(ChuanshanjiaDrawInteractionListener outer, View view) {
        this.outer=outer;
        this.view=view;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.outer.activity, outer.outer.placement,outer.outer.source,6,"chuanshanjia");
        outer.outer.listener.onAdShow(view);
    }
}
