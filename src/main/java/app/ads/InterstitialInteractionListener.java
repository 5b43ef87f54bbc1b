/*
 * Receives the interstitial ad's callbacks and acts on three of them: show, click and close are
 * each posted to the UI thread as a task that tracks the event and notifies the caller. Page
 * dismissal, skip and every video playback callback, errors included, have empty bodies.
 */
package app.ads;

import com.kwad.sdk.api.KsInterstitialAd;

public class InterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener {
    public final InterstitialLoadListener outer;

    @Override
    public void onPageDismiss() {
    }

    @Override
    public void onVideoPlayError(final int n, final int n2) {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onSkippedAd() {
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onAdShow() {
        outer.activity.runOnUiThread(new InterstitialShowTask(this));
    }

    @Override
    public void onAdClicked() {
        outer.activity.runOnUiThread(new InterstitialClickTask(this));
    }

    @Override
    public void onAdClosed() {
        outer.activity.runOnUiThread(new InterstitialCloseTask(this));
    }

    public InterstitialInteractionListener(final InterstitialLoadListener interstitialLoadListener) {
        outer = interstitialLoadListener;
    }
}
