/*
 * Receives the reward video ad's click, dismissal, playback and reward-verification callbacks and
 * posts each to the UI thread as its own task that reads the RewardVideoLoadListener's fields. The
 * log lines around the start, end and verify posts bracket the runOnUiThread call; when the
 * callback already arrives on the UI thread, the task runs at once, between the two lines.
 */
package app.ads;

import android.util.Log;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoLoadListener outer;

    public RewardInteractionListener(final RewardVideoLoadListener rewardVideoLoadListener) {
        outer = rewardVideoLoadListener;
    }

    @Override
    public void onAdClicked() {
        outer.activity.runOnUiThread(new RewardClickTask(this));
    }

    @Override
    public void onPageDismiss() {
        outer.activity.runOnUiThread(new RewardCloseTask(this));
    }

    @Override
    public void onVideoPlayError(final int code, final int extra) {
        // The two ints are only logged by the task and never reach the caller's listener.
        outer.activity.runOnUiThread(new RewardPlayErrorTask(this, code, extra));
    }

    @Override
    public void onVideoPlayEnd() {
        Log.e("oset-reward", "onVideoPlayEnd-1");
        outer.activity.runOnUiThread(new RewardPlayEndTask(this));
        Log.e("oset-reward", "onVideoPlayEnd-2");
    }

    @Override
    public void onVideoPlayStart() {
        Log.e("oset-reward", "onVideoPlayStart-1");
        outer.activity.runOnUiThread(new RewardPlayStartTask(this));
        Log.e("oset-reward", "onVideoPlayStart-2");
    }

    @Override
    public void onRewardVerify() {
        Log.e("oset-reward", "onRewardVerify-1");
        // The reward reaches the caller only through this callback's RewardVerifyTask, not through
        // playback end.
        outer.activity.runOnUiThread(new RewardVerifyTask(this));
        Log.e("oset-reward", "onRewardVerify-2");
    }
}
