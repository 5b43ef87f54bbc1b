/*
 * Bridges Sigmob splash callbacks to the app's OSETListener and SDKErrorListener by posting one
 * Runnable per event to the activity's UI thread, where it reads this listener's public final
 * fields. Load success does nothing, because the present callback is where success and impression
 * are reported together. Failure to load, click and close each post their own Runnable.
 */
package app.ads;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

public class SplashAdListener implements WindSplashADListener {
    public final Activity activity;
    public final String requestId;
    public final String advertId;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;


    public SplashAdListener(SigmobAdManager sigmobAdManager, Activity activity, String requestId, String advertId, OSETListener listener, SDKErrorListener errorListener) {
        this.activity = activity;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onSplashAdSuccessPresent() {
        // Presenting is the first callback that reports anything, so a splash that loads but never
        // presents sends no success event.
        activity.runOnUiThread(new SplashShowRunnable(this));
    }

    @Override
    public void onSplashAdSuccessLoad() {

    }

    @Override
    public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
        activity.runOnUiThread(new SigmobSplashErrorRunnable(this, windAdError));
    }

    @Override
    public void onSplashAdClicked() {
        activity.runOnUiThread(new SigmobSplashClickRunnable(this));
    }

    @Override
    public void onSplashClosed() {
        activity.runOnUiThread(new SigmobSplashCloseRunnable(this));
    }
}
