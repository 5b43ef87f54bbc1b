/*
 * Receives the splash ad's callbacks and posts each to the UI thread as a task that reads the
 * SplashLoadListener's fields. Both a skip and the end of display can report a close; onAdShowEnd
 * checks the persisted mark, written by SplashSkipTask and cleared by loadSplashAd, before posting
 * its own.
 */
package app.ads;

import com.kwad.sdk.api.KsSplashScreenAd;

import util.DeviceUtil;

public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final SplashLoadListener outer;

    public SplashInteractionListener(final SplashLoadListener splashLoadListener) {
        outer = splashLoadListener;
    }

    @Override
    public void onAdClicked() {
        outer.activity.runOnUiThread(new SplashClickTask(this));
    }

    @Override
    public void onAdShowError(final int n, final String s) {
        outer.activity.runOnUiThread(new SplashShowErrorTask(this, n, s));
    }

    @Override
    public void onAdShowStart() {
        outer.activity.runOnUiThread(new SplashShowTask(this));
    }

    @Override
    public void onAdShowEnd() {
        // a skip already reported the close
        if (!DeviceUtil.getString(outer.activity, "oset_ks_splash_close").equals("")) {
            return;
        }

        outer.activity.runOnUiThread(new SplashCloseTask(this));
    }

    @Override
    public void onSkippedAd() {
        outer.activity.runOnUiThread(new SplashSkipTask(this));
    }
}
