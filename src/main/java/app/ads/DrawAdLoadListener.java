/*
 * Receives the result of a draw-ad load request. On success it tracks a request-success event,
 * builds one view per loaded ad, wires a DrawInteractionListener to each ad, and passes all views
 * to the caller's listener in one batch. Load errors go to the UI thread as a DrawErrorTask, which
 * reads this object's fields to report and log them.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

import core.EventTracker;
import util.Logger;

public class DrawAdLoadListener implements KsLoadManager.DrawAdListener {
    public final Activity activity;
    public final String bid;
    public final String scenario;
    public final OSETDrawInformationListener listener;
    public final SDKErrorListener errorListener;

    @Override
    public void onError(final int n, final String s) {
        // The error is reported from the UI thread through DrawErrorTask, so the caller's
        // listeners run there and not on the thread that delivered the callback.
        this.activity.runOnUiThread(new DrawErrorTask(this, n, s));
    }

    @Override
    public void onDrawAdLoad(@Nullable final List<KsDrawAd> list) {
        // A null or empty list, or a null first entry, returns after logging and before any
        // success event is tracked.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            Logger.error("showDrawError", "code: K广告数据为空");
            return;
        }
        // Success is tracked once per load, not once per ad.
        EventTracker.trackEvent("http://track.example/track/event/request_success", this.activity, this.bid, this.scenario, 6, "kuaishou");
        final ArrayList<View> views = new ArrayList<View>();
        for (final KsDrawAd ksDrawAd : list) {
            final View drawView = ksDrawAd.getDrawView(this.activity);
            views.add(drawView);
            // Each ad gets its own listener holding its own view, so click tracking can mark that
            // view alone.
            ksDrawAd.setAdInteractionListener(new DrawInteractionListener(this, drawView, ksDrawAd));
        }
        // Unlike the error path, the success callback runs on whatever thread delivered
        // onDrawAdLoad.
        this.listener.loadSuccess(views);
    }

    public DrawAdLoadListener(final KsAdManager manager, final Activity activity, final String bid, final String scenario, final OSETDrawInformationListener osetDrawInformationListener, final SDKErrorListener sdkErrorListener) {
        this.activity = activity;
        this.bid = bid;
        this.scenario = scenario;
        this.listener = osetDrawInformationListener;
        this.errorListener = sdkErrorListener;
    }
}
