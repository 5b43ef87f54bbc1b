/*
 * Handles a skipped splash on the UI thread: it writes the persisted skip mark first, then tracks
 * a close event and calls the caller's onClose.
 */
package app.ads;

import core.EventTracker;
import util.DeviceUtil;

public class SplashSkipTask implements Runnable {
    public final SplashInteractionListener outer;

    public SplashSkipTask(final SplashInteractionListener splashInteractionListener) {
        outer = splashInteractionListener;
    }

    @Override
    public void run() {
        // Written before tracking, so an onAdShowEnd that reads the mark after this point finds it
        // non-empty and posts no second close.
        DeviceUtil.putString(outer.outer.activity, "oset_ks_splash_close", "111");
        EventTracker.trackEvent("http://track.example/track/event/close", outer.outer.activity, outer.outer.bid, outer.outer.scenario, 0, "kuaishou");
        outer.outer.listener.onClose();
    }
}
