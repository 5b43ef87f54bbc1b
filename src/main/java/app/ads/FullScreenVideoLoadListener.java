/*
 * Receives the result of a full-screen video load. On success it keeps the first ad in
 * KsAdManager.fullScreenVideoAd, where showFullScreenVideoAd later finds it, attaches a
 * FullScreenInteractionListener, writes a fixed value under the scenario's load key, and tells the
 * caller the ad loaded. Load errors go to the UI thread as FullScreenErrorTask.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import core.EventTracker;
import util.DeviceUtil;

public class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    public final KsAdManager outer;
    public final Activity activity;
    public final String bid;
    public final String scenario;
    public final OSETVideoListener listener;
    public final SDKErrorListener errorListener;

    public FullScreenVideoLoadListener(final KsAdManager manager, final Activity activity, final String bid, final String scenario, final OSETVideoListener osetVideoListener, final SDKErrorListener sdkErrorListener) {
        this.outer = manager;
        this.activity = activity;
        this.bid = bid;
        this.scenario = scenario;
        this.listener = osetVideoListener;
        this.errorListener = sdkErrorListener;
    }

    @Override
    public void onError(final int n, final String s) {
        this.activity.runOnUiThread(new FullScreenErrorTask(this, n, s));
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable final List<KsFullScreenVideoAd> list) {
        if (list != null && list.size() > 0) {
            EventTracker.trackEvent("http://track.example/track/event/request_success", this.activity, this.bid, this.scenario, 3, "kuaishou");
            // Only the first ad is kept, and assigning the field replaces any earlier full-screen
            // ad that has not been shown.
            this.outer.fullScreenVideoAd = list.get(0);
            // The listener is attached after storing but before onLoad, so it is in place before
            // the caller can trigger a show.
            this.outer.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            // The key is scenario plus "_load": scenario "home" writes "home_load".
            // RewardVideoLoadListener writes the same key, so the later of the two loads leaves
            // its value there.
            DeviceUtil.putString(this.activity, this.scenario + "_load", "kuaishou");
            this.listener.onLoad();
        }
    }

    @Override
    public void onRequestResult(final int adNumber) {
    }
}
