/*
 * On a rewarded impression, tracks SHOW_URL with code 4 and then calls onShow followed by
 * onVideoStart; when verify is set, it also sends a reward report.
 */
package app.ads;

import core.EventTracker;

class RewardShowTask implements Runnable {
    private final ChuanshanjiaRewardInteractionListener outer;

    public RewardShowTask(ChuanshanjiaRewardInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        EventTracker.track(AdManager.SHOW_URL,outer.activity, outer.placement,outer.source,4,"chuanshanjia");
        outer.listener.onShow();
        outer.listener.onVideoStart();
        if (outer.verify){
            String url=outer.placement;
            // userId is appended only when it is set and non-empty. For example, placement "p"
            // with userId "u1" sends "p?userId=u1", and otherwise just "p".
            if ((AdManager.getUserId(outer.manager)!=null&&!AdManager.getUserId(outer.manager).equals(""))){
                url=url+"?userId="+AdManager.getUserId(outer.manager);
            }
            EventTracker.trackReward("https://api.adnet.example/reward/input/",url);
        }
    }
}
