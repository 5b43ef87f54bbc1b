/*
 * Bridges the Sigmob interstitial callbacks to the app's OSETVideoListener and SDKErrorListener.
 * Each handled SDK event is wrapped in a small Runnable that receives this listener and is posted
 * to the activity's UI thread. There the Runnable reads the public final fields to send tracking
 * events and call the outer listener. Both preload callbacks do nothing. Load success is the only
 * event that checks the activity before posting; if the activity is gone, the error listener is
 * told instead.
 */
package app.ads;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;

public class InterstitialAdListener implements WindInterstitialAdListener {
    public final Activity activity;
    public final SDKErrorListener errorListener;
    public final String requestId;
    public final String advertId;
    public final OSETVideoListener listener;



    public InterstitialAdListener(SigmobAdManager sigmobAdManager, Activity activity, SDKErrorListener errorListener, String requestId, String advertId, OSETVideoListener listener) {
        this.activity = activity;
        this.errorListener = errorListener;
        this.requestId = requestId;
        this.advertId = advertId;
        this.listener = listener;
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {

    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        // A null, destroyed or finishing activity cannot take UI work, so the load is reported to
        // errorListener as a failure instead of posting InterstitialLoadRunnable.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new InterstitialLoadRunnable(this));
        } else {
            errorListener.onerror();
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        activity.runOnUiThread(new InterstitialLoadErrorRunnable(this, windAdError));
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        activity.runOnUiThread(new InterstitialShowRunnable(this));

    }

    @Override
    public void onInterstitialAdPlayEnd(String s) {
        activity.runOnUiThread(new InterstitialPlayEndRunnable(this));
    }

    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        activity.runOnUiThread(new InterstitialPlayErrorRunnable(this, windAdError));
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        activity.runOnUiThread(new InterstitialClickRunnable(this));
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        activity.runOnUiThread(new InterstitialCloseRunnable(this));
    }
}
