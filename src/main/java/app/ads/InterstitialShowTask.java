/*
 * Tracks an interstitial impression on the UI thread with the load listener's bid and scenario,
 * then calls the caller's onShow.
 */
package app.ads;

import core.EventTracker;

public class InterstitialShowTask implements Runnable {
    public final InterstitialInteractionListener outer;

    public InterstitialShowTask(final InterstitialInteractionListener interstitialInteractionListener) {
        outer = interstitialInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/imp",outer.outer.activity,outer.outer.bid,outer.outer.scenario,2,"kuaishou");
        outer.outer.listener.onShow();
    }
}
