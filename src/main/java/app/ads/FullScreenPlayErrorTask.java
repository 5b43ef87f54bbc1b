/*
 * Handles a full-screen video playback failure on the UI thread by logging the code and extra
 * value and signalling the SDK error listener; no error event is tracked and the caller's video
 * listener is not called.
 */
package app.ads;

import util.Logger;

public class FullScreenPlayErrorTask implements Runnable {
    public final FullScreenInteractionListener outer;
    public final int code;
    public final int extra;

    public FullScreenPlayErrorTask(final FullScreenInteractionListener fullScreenInteractionListener, final int code, final int extra) {
        this.outer = fullScreenInteractionListener;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        Logger.error("showFullVideoError", "code:K" + code + "---code:message:" + this.extra);
        outer.outer.errorListener.onerror();
    }
}
