/*
 * Handles a draw-feed ad click on the UI thread. It reports to CLICK_URL with code 6 at most once
 * per view and always forwards onAdClicked.
 */
package app.ads;

import android.view.View;

import core.EventTracker;

class DrawClickTask implements Runnable {
    private final ChuanshanjiaDrawInteractionListener outer;
    private View view;

    public DrawClickTask(ChuanshanjiaDrawInteractionListener outer, View view) {
        this.outer=outer;
        this.view=view;
    }

    @Override
    public void run() {
        // 首次点击时上报，并用tag标记已上报
        if (view.getTag()==null){
            EventTracker.track(AdManager.CLICK_URL,outer.outer.activity, outer.outer.placement,outer.outer.source,6,"chuanshanjia");
            // Any non-null tag counts as already reported, so a view that carried a tag before its
            // first click is never tracked.
            view.setTag("asda");
        }
        outer.outer.listener.onAdClicked(view);
    }
}
