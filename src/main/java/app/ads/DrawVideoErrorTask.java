/*
 * Handles a draw-ad video playback failure on the UI thread: it sends an error event with the
 * fixed code "0", because the playback callback carries no code, logs it, and signals only the SDK
 * error listener, not the draw listener.
 */
package app.ads;

import core.EventTracker;
import util.Logger;

public class DrawVideoErrorTask implements Runnable {
    public final DrawInteractionListener outer;

    public DrawVideoErrorTask(final DrawInteractionListener drawInteractionListener) {
        this.outer = drawInteractionListener;
    }

    @Override
    public void run() {
        EventTracker.trackError("http://track.example/error/log", outer.outer.activity, outer.outer.bid, outer.outer.scenario, 6, "kuaishou", "0");
        Logger.error("showDrawFeed_onError", "code:K 视频播放错误");
        outer.outer.errorListener.onerror();
    }
}
