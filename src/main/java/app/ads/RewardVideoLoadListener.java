/*
 * Receives the result of a reward video load. On success it tracks it, attaches a
 * RewardInteractionListener to the first ad, writes the scenario's load marker, stores the ad in
 * KsAdManager.rewardVideoAd for a later showRewardVideoAd call, and tells the caller it loaded. An
 * empty result and load errors are reported on the UI thread through RewardEmptyTask and
 * RewardErrorTask.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

import core.EventTracker;
import util.DeviceUtil;

public class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {
    public final KsAdManager outer;
    public final Activity activity;
    public final String bid;
    public final String scenario;
    public final OSETVideoListener listener;
    public final SDKErrorListener errorListener;
    /**
     * Chosen per request in loadRewardVideoAd, this decides whether RewardPlayStartTask sends the
     * reward input report.
     */
    public final boolean isCallInpt;

    public RewardVideoLoadListener(final KsAdManager manager, final Activity activity, final String bid, final String scenario, final OSETVideoListener osetVideoListener, final SDKErrorListener sdkErrorListener, final boolean isCallInpt) {
        this.outer = manager;
        this.activity = activity;
        this.bid = bid;
        this.scenario = scenario;
        this.listener = osetVideoListener;
        this.errorListener = sdkErrorListener;
        this.isCallInpt = isCallInpt;
    }

    @Override
    public void onError(final int n, final String message) {
        this.activity.runOnUiThread(new RewardErrorTask(this, n, message));
    }

    @Override
    public void onRequestResult(final int adNumber) {
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable final List<KsRewardVideoAd> list) {
        if (list != null && list.size() > 0) {
            Log.e("oset-reward", "onRewardVideoAdLoad-1");
            EventTracker.trackEvent("http://track.example/track/event/request_success", this.activity, this.bid, this.scenario, 4, "kuaishou");
            // The interaction listener is attached before the ad is stored, so it is in place
            // before any show call can reach the ad.
            list.get(0).setRewardAdInteractionListener(new RewardInteractionListener(this));
            // The key is scenario plus "_load": scenario "home" writes "home_load", the same key a
            // full-screen load writes.
            DeviceUtil.putString(this.activity, this.scenario + "_load", "kuaishou");
            // Only the first ad is kept, and it replaces any earlier reward ad that has not been
            // shown.
            this.outer.rewardVideoAd = list.get(0);
            // onLoad runs on the thread that delivered the load, while the empty case is posted to
            // the UI thread.
            this.listener.onLoad();
            Log.e("oset-reward", "onRewardVideoAdLoad-2");
        } else {
            this.activity.runOnUiThread(new RewardEmptyTask(this));
        }
    }
}
