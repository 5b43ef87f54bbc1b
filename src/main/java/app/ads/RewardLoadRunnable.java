/*
 * Posted to the UI thread by RewardVideoAdListener only after it checked that the activity is not
 * null, destroyed or finishing. The activity handed to tracking and DeviceUtil was therefore live
 * when posted, and the outer listener learns of the load last.
 */
package app.ads;

import core.EventTracker;
import util.DeviceUtil;

/**
 * Records request success under type 4 and the local "<advertId>_load" event before onLoad.
 */
public class RewardLoadRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;

    public RewardLoadRunnable(RewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.adservice.example/track/event/request_success", rewardVideoAdListener.activity, rewardVideoAdListener.requestId, rewardVideoAdListener.advertId, 4, "sigmob");
        DeviceUtil.recordEvent(rewardVideoAdListener.activity, rewardVideoAdListener.advertId + "_load", "sigmob");
        rewardVideoAdListener.listener.onLoad();
    }
}
