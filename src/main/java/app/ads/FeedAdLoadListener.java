/*
 * Receives the result of a feed-ad load. With a live activity and at least one ad, it tracks
 * success, builds a view per ad, re-arms that view's persisted click mark, asks KsAdManager to
 * attach a FeedInteractionListener, and sends all views to the caller at once. Load errors go to
 * the UI thread as FeedErrorTask, while an empty list or an unusable activity signals only the SDK
 * error listener.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

import core.EventTracker;
import util.DeviceUtil;
import util.Logger;

public class FeedAdLoadListener implements KsLoadManager.FeedAdListener {
    public final KsAdManager outer;
    public final Activity activity;
    public final String bid;
    public final String scenario;
    public final OSETInformationListener listener;
    public final SDKErrorListener errorListener;

    public FeedAdLoadListener(final KsAdManager manager, final Activity activity, final String bid, final String scenario, final OSETInformationListener osetInformationListener, final SDKErrorListener sdkErrorListener) {
        this.outer = manager;
        this.activity = activity;
        this.bid = bid;
        this.scenario = scenario;
        this.listener = osetInformationListener;
        this.errorListener = sdkErrorListener;
    }

    @Override
    public void onError(final int n, final String s) {
        this.activity.runOnUiThread(new FeedErrorTask(this, n, s));
    }

    @Override
    public void onFeedAdLoad(@Nullable final List<KsFeedAd> list) {
        final Activity activity = this.activity;
        // A null, destroyed or finishing activity skips view creation and falls through to the
        // error listener at the end.
        if (activity != null && !activity.isDestroyed() && !this.activity.isFinishing()) {
            if (list != null && list.size() != 0) {
                EventTracker.trackEvent("http://track.example/track/event/request_success", this.activity, this.bid, this.scenario, 5, "kuaishou");
                final ArrayList<View> views = new ArrayList<View>();
                for (int i = 0; i < list.size(); ++i) {
                    final View feedView = list.get(i).getFeedView(this.activity);
                    // Views are tagged "0", "1" and so on. FeedClickTask combines the tag with the
                    // bid to track each view's click once; a new load clears the marks of the last.
                    feedView.setTag(i + "");
                    // The key is bid plus index: bid "b1" and i 2 give "b12", the same key
                    // FeedClickTask builds from bid "b1" and tag "2". Writing the empty string
                    // makes the next click on that view count as its first.
                    DeviceUtil.putString(this.activity, this.bid + i, "");
                    // The interaction listener receives the very view whose tag was just set, so
                    // FeedClickTask can read that tag back.
                    this.outer.setFeedInteraction(this.activity, this.bid, this.scenario, feedView, list.get(i), this.listener);
                    views.add(feedView);
                }
                // Success is delivered on the thread that called onFeedAdLoad, not posted to the
                // UI thread.
                this.listener.loadSuccess(views);
                return;
            }
            // A null or empty list is logged and reported to the SDK error listener only, with no
            // item-error callback.
            Logger.error("showInformationError", "code:K  获取广告数量为0");
            this.errorListener.onerror();
            return;
        }
        this.errorListener.onerror();
    }
}
