/*
 * Bridges Sigmob rewarded video callbacks to the app's OSETVideoListener and SDKErrorListener.
 * Each handled event becomes a Runnable that gets this listener, is posted to the activity's UI
 * thread and reads the public final fields there. upUserId and sigmobAdManager are read only by
 * RewardShowRunnable, for the reward report at play start. Both preload callbacks and the
 * WindRewardInfo passed to onVideoAdClosed are ignored, so close is handled the same way whatever
 * the SDK reports about the reward.
 */
package app.ads;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class RewardVideoAdListener implements WindRewardedVideoAdListener {
    public final Activity activity;
    public final SDKErrorListener errorListener;
    public final String requestId;
    public final String advertId;
    public final OSETVideoListener listener;
    /**
     * When true, play start also sends the reward input report built from requestId and any user
     * id.
     */
    public final boolean upUserId;
    public final SigmobAdManager sigmobAdManager;

    public RewardVideoAdListener(SigmobAdManager sigmobAdManager, Activity activity, SDKErrorListener errorListener, String requestId, String advertId, OSETVideoListener listener, boolean upUserId) {
        this.sigmobAdManager = sigmobAdManager;
        this.activity = activity;
        this.errorListener = errorListener;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.upUserId = upUserId;
    }

    @Override
    public void onVideoAdPreLoadSuccess(String s) {

    }

    @Override
    public void onVideoAdPreLoadFail(String s) {

    }

    @Override
    public void onVideoAdLoadSuccess(String s) {
        // Only load success checks the activity. If it is null, destroyed or finishing,
        // errorListener is told instead of posting RewardLoadRunnable, so onLoad is never posted
        // to a dead screen.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new RewardLoadRunnable(this));
        } else {
            errorListener.onerror();
        }
    }

    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String s) {
        activity.runOnUiThread(new RewardLoadErrorRunnable(this, windAdError));
    }

    @Override
    public void onVideoAdPlayStart(String s) {
        activity.runOnUiThread(new RewardShowRunnable(this));
    }

    @Override
    public void onVideoAdPlayEnd(String s) {
        activity.runOnUiThread(new RewardPlayEndRunnable(this));
    }

    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String s) {
        activity.runOnUiThread(new RewardPlayErrorRunnable(this, windAdError));
    }

    @Override
    public void onVideoAdClicked(String s) {
        activity.runOnUiThread(new RewardClickRunnable(this));
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
        activity.runOnUiThread(new RewardCloseRunnable(this));
    }
}
