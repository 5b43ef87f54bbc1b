/*
 * Turns each splash callback into a task run with runOnUiThread on the stored activity. The click,
 * show and skip tasks read activity, placement, source and listener back from the public fields.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kc.openset.OSETListener;

/**
 * Relays splash events to the UI thread. Skip and time-over both end in onClose, so the listener
 * cannot tell them apart.
 */
public class ChuanshanjiaSplashInteractionListener implements TTSplashAd.AdInteractionListener{
    public final Activity activity;
    public final String placement;
    public final String source;
    public final OSETListener listener;
    /**
     * The manager argument is not stored. Only activity, placement, source and listener are kept.
     */
    public ChuanshanjiaSplashInteractionListener(AdManager manager, Activity activity, String placement,String sourceId, OSETListener listener) {
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
    }

    /**
     * The view and int arguments are dropped, so the host gets no per-view detail.
     */
    @Override
    public void onAdClicked(View view, int i) {
        activity.runOnUiThread(new ChuanshanjiaSplashClickTask(this));
    }

    @Override
    public void onAdShow(View view, int i) {
        activity.runOnUiThread(new ChuanshanjiaSplashShowTask(this));
    }

    @Override
    public void onAdSkip() {
        activity.runOnUiThread(new ChuanshanjiaSplashSkipTask(this));
    }

    @Override
    public void onAdTimeOver() {
        activity.runOnUiThread(new SplashTimeOverTask(this));
    }
}
