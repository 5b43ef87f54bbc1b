/*
 * Runnable that SplashViewListener posts to the UI thread when the splash gets no ad. It hides the
 * custom view, reports the failure, and calls the fallback last, so the host has the error before
 * the next source starts.
 */
package app.ads;

import android.view.View;

import com.qq.e.comm.util.AdError;

import core.EventTracker;
import util.Logger;

class SplashViewErrorTask implements Runnable {
    private final SplashViewListener splashViewListener;
    private final AdError adError;
    
    SplashViewErrorTask(SplashViewListener splashViewListener, AdError adError) {
        this.splashViewListener = splashViewListener;
        this.adError = adError;
    }
    
    @Override
    public void run() {
        // showSplash made this view visible; hiding it first leaves no blank view on screen.
        splashViewListener.view.setVisibility(View.GONE);
        EventTracker.trackError("http://track.metrics.example/error/log", splashViewListener.activity, splashViewListener.posId, splashViewListener.appId, 0, "guangdiantong", adError.getErrorCode() + "");
        Logger.error("showSplashError", "code:A" + adError.getErrorCode() + "---code:message:" + adError.getErrorMsg());
        splashViewListener.listener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
        //超时或无广告去请求广告
        splashViewListener.errorListener.onerror();
    }
}
