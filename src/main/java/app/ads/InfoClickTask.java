/*
 * Handles an info ad click on the UI thread. CLICK_URL with code 5 is tracked only the first time
 * for each placement and view tag, and onClick is always forwarded.
 */
package app.ads;

import android.view.View;

import core.EventTracker;
import util.DeviceUtil;

class InfoClickTask implements Runnable {
    private final InfoInteractionListener outer;
    private View view;

    public InfoClickTask(InfoInteractionListener outer, View view) {
        this.outer=outer;
        this.view=view;
    }

    @Override
    public void run() {
        // 同一个广告view的点击只上报一次
        if (DeviceUtil.get(outer.activity,outer.placement+view.getTag().toString()).equals("")){
            // Marks the key as reported. The key is the placement plus the index tag set by
            // InfoLoadListener (placement "p" and tag "1" give "p1"), and InfoLoadListener resets
            // it to "" on each load.
            DeviceUtil.put(outer.activity,outer.placement+view.getTag().toString(),"aa");
            EventTracker.track(AdManager.CLICK_URL,outer.activity, outer.placement,outer.source,5,"chuanshanjia");
        }
        outer.listener.onClick(view);
    }
}
