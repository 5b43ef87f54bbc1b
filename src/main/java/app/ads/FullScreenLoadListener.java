/*
 * Receives full-screen video load results. Errors go to ChuanshanjiaFullScreenErrorTask on the UI
 * thread, and a loaded ad goes to FullScreenLoadTask, which binds and stores it. Both cached
 * callbacks are ignored, so the caller's onLoad follows the load callback alone.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;

public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final Activity activity;
    public final AdManager manager;
    public final String placement;
    public final OSETVideoListener listener;
    public final String source;
    public final SDKErrorListener errorListener;

    public FullScreenLoadListener(AdManager manager, Activity activity, String placement, String sourceId,OSETVideoListener listener, SDKErrorListener errorListener) {
        this.manager=manager;
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.errorListener=errorListener;
    }

    @Override
    public void onError(int i, String s) {
        activity.runOnUiThread(new ChuanshanjiaFullScreenErrorTask(this,i,s));
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // A dead or finishing activity drops the loaded ad and calls onerror; nothing is stored on
        // the manager.
        if (activity==null||activity.isDestroyed()||activity.isFinishing()){
            errorListener.onerror();
            return;
        }
        activity.runOnUiThread(new FullScreenLoadTask(this,ttFullScreenVideoAd));
    }
}
