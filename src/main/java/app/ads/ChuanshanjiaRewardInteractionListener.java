/*
 * Each callback builds a task over this listener and runs it with runOnUiThread on the stored
 * activity, so the task does the tracking and the host calls, not this class. The click, close and
 * verify tasks read activity, placement, source and listener back from these public final fields.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;

/**
 * Relays reward video events to the OSET listener. Each event is posted to the UI thread.
 */
public class ChuanshanjiaRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener{
    public final Activity activity;
    /**
     * This class only stores manager, verify and errorListener and never reads them itself.
     */
    public final AdManager manager;
    public final String placement;
    public final OSETVideoListener listener;
    public final String source;
    public final SDKErrorListener errorListener;
    public final boolean verify;

    public ChuanshanjiaRewardInteractionListener(AdManager manager, Activity activity, String placement, String sourceId, OSETVideoListener listener, boolean verify, SDKErrorListener errorListener) {
        this.manager=manager;
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.verify=verify;
        this.errorListener=errorListener;
    }

    @Override
    public void onAdShow() {
        activity.runOnUiThread(new RewardShowTask(this));
    }

    @Override
    public void onAdVideoBarClick() {
        activity.runOnUiThread(new ChuanshanjiaRewardClickTask(this));
    }

    @Override
    public void onAdClose() {
        activity.runOnUiThread(new ChuanshanjiaRewardCloseTask(this));
    }

    @Override
    public void onVideoComplete() {
        activity.runOnUiThread(new RewardVideoEndTask(this));
    }

    @Override
    public void onVideoError() {
        activity.runOnUiThread(new RewardVideoErrorTask(this));
    }

    /**
     * Only a verified result leads to listener.onReward; the other arguments are ignored.
     */
    @Override
    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
        if (!b) {
            return;
        }
        // A verified reward is posted like every other event, so the host's onReward is called on
        // the main thread.
        activity.runOnUiThread(new ChuanshanjiaRewardVerifyTask(this));
    }

    /**
     * Skipping produces no callback and no tracked event.
     */
    @Override
    public void onSkippedVideo() {

    }
}
