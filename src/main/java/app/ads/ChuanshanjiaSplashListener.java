/*
 * Receives the splash load result from the ad SDK and turns it into app events. Errors and
 * timeouts are moved onto the activity's UI thread as tasks that read this object's fields. A
 * loaded ad is tracked as a success, its view replaces whatever the container held, and its
 * interaction callbacks are bound through AdManager.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

import core.EventTracker;
import util.Logger;

public class ChuanshanjiaSplashListener implements TTAdNative.SplashAdListener{
    public final Activity activity;
    public final AdManager manager;
    public final String placement;
    public final OSETListener listener;
    public final String source;
    public final SDKErrorListener errorListener;
    public final ViewGroup container;

    /**
     * The fields are public so that the error and timeout tasks, which get only this object, can
     * read them back.
     */
    public ChuanshanjiaSplashListener(AdManager manager,Activity activity, String placement, String sourceId, OSETListener listener, SDKErrorListener errorListener, ViewGroup container) {
        this.manager= manager;
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.container=container;
        this.listener=listener;
        this.errorListener=errorListener;
    }


    @MainThread
    @Override
    public void onError(int i, String s) {
        activity.runOnUiThread(new ChuanshanjiaSplashErrorTask(this,i,s));
    }

    @MainThread
    @Override
    public void onTimeout() {
        activity.runOnUiThread(new SplashTimeoutTask(this));
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // A missing, finishing or destroyed activity cannot host the view, so the load counts as
        // failed and no success is tracked.
        if (activity==null||activity.isDestroyed()||activity.isFinishing()){
            errorListener.onerror();
            return;
        }
        if (ttSplashAd == null) {
            // A null ad is logged under its own code and reported only to the error listener, not
            // to the OSET listener.
            Logger.error("showSplashError","code:B70041"+"---message:B穿山甲获取的ad为null");
            errorListener.onerror();
            return;
        }
        EventTracker.track(AdManager.TRACK_SUCCESS_URL,activity, placement, source,0,"chuanshanjia");
        //获取SplashView
        View view = ttSplashAd.getSplashView();
        // Clearing first keeps the container to exactly one splash view.
        container.removeAllViews();
        //把SplashView 添加到ViewGroup中
        container.addView(view);

        AdManager.bindSplashListeners(manager, activity, source, placement,ttSplashAd, listener);
    }
}
