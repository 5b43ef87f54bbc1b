/*
 * Receives click, impression and dislike callbacks for one feed ad and posts each to the UI thread
 * as its own task that reads this listener's fields. It keeps the feed view so those tasks can
 * pass it back to the caller.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kwad.sdk.api.KsFeedAd;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {
    public final View view;
    public final String slotId;
    public final Activity activity;
    public final String trackId;
    public final OSETInformationListener listener;

    /**
     * KsAdManager.setFeedInteraction passes bid as slotId and scenario as trackId, so the feed
     * tasks track with those values.
     */
    public FeedInteractionListener(final KsAdManager manager, final Activity activity, final String slotId, final View view, final String trackId, final OSETInformationListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.view = view;
        this.trackId = trackId;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        activity.runOnUiThread(new FeedClickTask(this));
    }

    @Override
    public void onAdShow() {
        activity.runOnUiThread(new FeedShowTask(this));
    }

    @Override
    public void onDislikeClicked() {
        activity.runOnUiThread(new FeedCloseTask(this));
    }
}
