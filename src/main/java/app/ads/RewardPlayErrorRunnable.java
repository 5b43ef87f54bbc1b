/*
 * Handles a reward video playback error on the UI thread in the same order as a load error. It
 * sends the code to the error endpoint under code 4 and logs code and message locally. It then
 * calls onItemError with the "sig"-prefixed code and message, and finally errorListener. Code 40
 * yields "sig40".
 */
package app.ads;

import com.sigmob.windad.WindAdError;

import core.EventTracker;
import util.Logger;

public class RewardPlayErrorRunnable implements Runnable {
    public final RewardVideoAdListener rewardVideoAdListener;
    public final WindAdError windAdError;

    public RewardPlayErrorRunnable(RewardVideoAdListener rewardVideoAdListener, WindAdError windAdError) {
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
