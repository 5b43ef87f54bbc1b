/*
 * When the interstitial closes, tracks a close event on the UI thread before calling the caller's
 * onClose, so the event is sent before the caller reacts.
 */
package app.ads;

import core.EventTracker;

public class InterstitialCloseTask implements Runnable {
    public final InterstitialInteractionListener outer;

    public InterstitialCloseTask(final InterstitialInteractionListener interstitialInteractionListener) {
        outer = interstitialInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackEvent("http://track.example/track/event/close",outer.outer.activity,outer.outer.bid,outer.outer.scenario,2,"kuaishou");
        outer.outer.listener.onClose();
    }
}
