/*
 * Receives the splash load result. On success it creates the splash view with a
 * SplashInteractionListener, tracks request success, and adds the view to the container passed to
 * loadSplashAd. Load errors go to the UI thread as SplashErrorTask.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import core.EventTracker;

public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {
    public final Activity activity;
    public final String bid;
    public final String scenario;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;
    /**
     * Supplied by the caller of loadSplashAd; this class only adds the splash view to it.
     */
    public final ViewGroup container;

    @Override
    public void onRequestResult(int adNumber) {}

    @Override
    public void onError(int i, final String code) {
        // The String parameter becomes SplashErrorTask's message and i its code.
        activity.runOnUiThread(new SplashErrorTask(this, i, code));
    }

    public SplashLoadListener(final KsAdManager manager, Activity activity, final String bid, final String scenario, final OSETListener osetListener, final SDKErrorListener sdkErrorListener, final ViewGroup viewGroup) {
        this.activity = activity;
        this.bid = bid;
        this.scenario = scenario;
        this.listener = osetListener;
        this.errorListener = sdkErrorListener;
        this.container = viewGroup;
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
        // The interaction listener is attached at getView, so callbacks from the displayed view
        // reach it from the start.
        View view = ad.getView(activity, new SplashInteractionListener(this));
        EventTracker.trackEvent("http://track.example/track/event/request_success", activity, bid, scenario, 0, "kuaishou");
        // addView runs on the thread that delivered the load, unlike the error path, which is
        // posted to the UI thread.
        container.addView(view);
    }
}
