/*
 * Runs on the UI thread when a rewarded video shows. If isPost is set it first posts a reward
 * record, then it tracks an imp with type 4 and calls onShow and onVideoStart, in that order.
 */
package com.kc.openset.opendsp;

import core.EventTracker;

public class RewardShowRunnable implements Runnable {
    public final RewardVideoListener owner;

    public RewardShowRunnable(RewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isPost){
            String path;
            // The path is slotId alone when userId is null or empty, and otherwise slotId plus a
            // userId query, so slotId "s1" with userId "u9" gives "s1?userId=u9". Null is tested
            // first, so equals is never called on null.
            if (OpenDspAdapter.getUserId(owner.adapter) == null){
                path = owner.slotId;
            }else {
                if (OpenDspAdapter.getUserId(owner.adapter).equals("")){
                    path = owner.slotId;
                }else {
                    path = owner.slotId + "?userId="+OpenDspAdapter.getUserId(owner.adapter);
                }
            }
            EventTracker.postReward("https://api.sdkhost.example/reward/input/", path);
        }
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/imp", owner.activity, owner.slotId, owner.codeId, 4, OpenDspAdapter.getPlatform(owner.adapter));
        owner.videoListener.onShow();
        owner.videoListener.onVideoStart();
    }
}
