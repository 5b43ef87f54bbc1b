/*
 * Splash callbacks for the custom-view path of showSplash. Dismiss, click, present and no-ad are
 * each posted to the activity's UI thread as a SplashView task that reads this listener's
 * package-private fields. onADLoaded runs inline, and exposure and tick are ignored.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import core.EventTracker;
import util.DownloadConfirmHandler;

class SplashViewListener implements SplashADListener {
    final Activity activity;
    final OSETListener listener;
    final String posId;
    final String appId;
    final View view;
    final SDKErrorListener errorListener;

    /**
     * Used to read splashAd back through the package-private getSplashAd.
     */
    final GdtAdManager adManager;

    /**
     * showSplash passes codeId as posId and adPositionId as appId.
     */
    SplashViewListener(GdtAdManager adManager, Activity activity, String posId, String appId, OSETListener listener, View view,
                       SDKErrorListener errorListener) {
        this.adManager = adManager;
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
        this.appId = appId;
        this.view = view;
        this.errorListener = errorListener;
    }

    @Override
    public void onADDismissed() {
        activity.runOnUiThread(new SplashViewCloseTask(this));
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        activity.runOnUiThread(new SplashViewClickTask(this));
    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADPresent() {
        activity.runOnUiThread(new SplashViewShowTask(this));
    }

    @Override
    public void onADLoaded(long l) {
        // The download confirm handler is attached once loading succeeds, before the splash is
        // presented.
        adManager.getSplashAd().setDownloadConfirmListener(new DownloadConfirmHandler());
        EventTracker.track("http://track.metrics.example/track/event/request_success", activity, posId, appId, 0, "guangdiantong");
    }

    @Override
    public void onNoAD(AdError adError) {
        activity.runOnUiThread(new SplashViewErrorTask(this, adError));
    }
}
