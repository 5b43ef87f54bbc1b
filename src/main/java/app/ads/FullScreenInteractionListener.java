/*
 * Receives the callbacks of the loaded full-screen video ad and posts each one it acts on to the
 * UI thread as a task that reads the FullScreenVideoLoadListener's fields. A skip produces no
 * event and no callback.
 */
package app.ads;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenVideoLoadListener outer;

    public FullScreenInteractionListener(final FullScreenVideoLoadListener fullScreenVideoLoadListener) {
        outer = fullScreenVideoLoadListener;
    }

    @Override
    public void onAdClicked() {
        outer.activity.runOnUiThread(new FullScreenClickTask(this));
    }

    @Override
    public void onPageDismiss() {
        outer.activity.runOnUiThread(new FullScreenCloseTask(this));
    }

    @Override
    public void onVideoPlayError(final int code, final int extra) {
        // The two ints are only written to the log by the task and never reach the caller's
        // listener.
        outer.activity.runOnUiThread(new FullScreenPlayErrorTask(this, code, extra));
    }

    @Override
    public void onVideoPlayEnd() {
        outer.activity.runOnUiThread(new FullScreenPlayEndTask(this));
    }

    @Override
    public void onVideoPlayStart() {
        outer.activity.runOnUiThread(new FullScreenPlayStartTask(this));
    }

    @Override
    public void onSkippedVideo() {
    }
}
