/*
 * Relays playback and interaction callbacks for one loaded draw ad to the caller's
 * OSETDrawInformationListener, tracking impressions and first clicks with the load request's bid
 * and scenario. Video errors move to the UI thread as a DrawVideoErrorTask; the other callbacks
 * forward directly on the calling thread.
 */
package app.ads;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;

import core.EventTracker;

public class DrawInteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawAdLoadListener outer;
    public final View view;
    public final KsDrawAd ad;

    @Override
    public void onAdShow() {
        EventTracker.trackEvent("http://track.example/track/event/imp",outer.activity,outer.bid,outer.scenario,6,"kuaishou");
        // The view handed to the caller comes from a fresh getDrawView call, not from the view
        // field.
        outer.listener.onAdShow(ad.getDrawView(outer.activity));
    }

    @Override
    public void onAdClicked() {
        // the view tag marks that the click was already tracked
        if (this.view.getTag() == null) {
            EventTracker.trackEvent("http://track.example/track/event/click",outer.activity,outer.bid,this.outer.scenario,6,"kuaishou");
            // Any non-null tag counts as the mark; its text is never read.
            this.view.setTag("asdfasfd");
        }
        // The caller is told of every click, whether or not it was tracked.
        outer.listener.onAdClicked(this.ad.getDrawView(this.outer.activity));
    }

    @Override
    public void onVideoPlayStart() {
        outer.listener.onVideoAdStartPlay();
    }

    @Override
    public void onVideoPlayEnd() {
        outer.listener.onVideoAdComplete();
    }

    @Override
    public void onVideoPlayError() {
        outer.activity.runOnUiThread(new DrawVideoErrorTask(this));
    }

    @Override
    public void onVideoPlayPause() {
        outer.listener.onVideoAdPaused();
    }

    @Override
    public void onVideoPlayResume() {
        outer.listener.onVideoAdContinuePlay();
    }

    public DrawInteractionListener(final DrawAdLoadListener drawAdLoadListener, final View view, final KsDrawAd ad) {
        this.outer = drawAdLoadListener;
        this.view = view;
        this.ad = ad;
    }
}
