/*
 * Tracks an interstitial click on the UI thread with the bid and scenario held by
 * InterstitialLoadListener, then calls the caller's onClick; every click is tracked.
 */
package app.ads;

import core.EventTracker;

public class InterstitialClickTask implements Runnable {
    public final InterstitialInteractionListener outer;

    public InterstitialClickTask(final InterstitialInteractionListener interstitialInteractionListener) {
        outer = interstitialInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/click",this.outer.outer.activity,this.outer.outer.bid,this.outer.outer.scenario,2,"kuaishou");
        outer.outer.listener.onClick();
    }
}
