/*
 * Wraps each full-screen video event in a task and runs it with runOnUiThread on the stored
 * activity, so the host's OSETVideoListener is called on the main thread. The click and close
 * tasks read the public final fields back.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kc.openset.OSETVideoListener;

/**
 * Relays full-screen video events to the UI thread. Skips are ignored, and the manager argument is
 * not kept.
 */
public class ChuanshanjiaFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final Activity activity;
    public final String placement;
    public final String source;
    public final OSETVideoListener listener;
    public ChuanshanjiaFullScreenInteractionListener(AdManager mInstance, Activity activity, String placement, String sourceId, OSETVideoListener listener) {
        this.activity=activity;
        this.placement=placement;
        // Kept as source. The click and close tasks pass it to EventTracker right after placement.
        this.source=sourceId;
        this.listener=listener;
    }

    @Override
    public void onAdShow() {
        activity.runOnUiThread(new FullScreenShowTask(this));
    }

    @Override
    public void onAdVideoBarClick() {
        activity.runOnUiThread(new ChuanshanjiaFullScreenClickTask(this));
    }

    @Override
    public void onAdClose() {
        activity.runOnUiThread(new ChuanshanjiaFullScreenCloseTask(this));
    }

    @Override
    public void onVideoComplete() {
        activity.runOnUiThread(new FullScreenVideoEndTask(this));
    }

    @Override
    public void onSkippedVideo() {

    }
}
