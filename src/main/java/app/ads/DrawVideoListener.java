/*
 * Relays one draw-feed ad's video events. Start, pause, continue and complete are posted to the UI
 * thread as tasks that call the matching caller method. Errors are logged and call onerror
 * directly on the callback thread, and load, progress and retry are ignored.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import util.Logger;

public class DrawVideoListener implements TTNativeExpressAd.ExpressVideoAdListener{
    public final DrawLoadListener outer;

    public DrawVideoListener(DrawLoadListener outer) {
        this.outer=outer;
    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoError(int i, int i1) {
        // Both SDK values are integers; the second is logged in the message position.
        Logger.error("showDrawFeed_onVideoError","code:B"+i+"--message:B"+i1);
        outer.errorListener.onerror();
    }

    @Override
    public void onVideoAdStartPlay() {
        outer.activity.runOnUiThread(new DrawVideoStartTask(this));
    }

    @Override
    public void onVideoAdPaused() {
        outer.activity.runOnUiThread(new DrawVideoPauseTask(this));
    }

    @Override
    public void onVideoAdContinuePlay() {
        outer.activity.runOnUiThread(new DrawVideoContinueTask(this));
    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onVideoAdComplete() {
        outer.activity.runOnUiThread(new DrawVideoCompleteTask(this));
    }
}
