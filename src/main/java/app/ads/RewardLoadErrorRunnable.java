/*
 * Handles a failed reward video load on the UI thread. The error code goes to the error endpoint
 * under code 4, and a local log under showRewardVodeoError records code and message. onItemError
 * receives the code prefixed with "sig", and errorListener is signalled last. Code 5001 gives
 * "sig5001".
 */
package app.ads;

import com.sigmob.windad.WindAdError;

import core.EventTracker;
import util.Logger;

public class RewardLoadErrorRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;
    public final WindAdError windAdError;

    public RewardLoadErrorRunnable(RewardVideoAdListener rewardVideoAdListener, WindAdError windAdError) {
        this.rewardVideoAdListener = rewardVideoAdListener;
        this.windAdError = windAdError;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.adservice.example/error/log", rewardVideoAdListener.activity, rewardVideoAdListener.requestId, rewardVideoAdListener.advertId, 4, "sigmob", "" + windAdError.getErrorCode());
        Logger.error("showRewardVodeoError", "code:E" + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
        rewardVideoAdListener.listener.onItemError("sig" + windAdError.getErrorCode(), windAdError.getMessage());
        rewardVideoAdListener.errorListener.onerror();
    }
}
