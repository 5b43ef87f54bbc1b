/*
 * Receives the result of an interstitial load and, unlike the full-screen and reward paths,
 * displays the ad at once instead of storing it for a later show call. A live activity with a
 * non-empty list leads to a success event, a listener on the first ad and display with sound on;
 * otherwise only the SDK error listener is signalled. Load errors go to the UI thread as
 * InterstitialErrorTask.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import core.EventTracker;
import util.Logger;

public class InterstitialLoadListener implements KsLoadManager.InterstitialAdListener {
    public final Activity activity;
    public final String bid;
    public final String scenario;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;

    @Override
    public void onRequestResult(final int adNumber) {
    }

    @Override
    public void onError(final int n, final String s) {
        this.activity.runOnUiThread(new InterstitialErrorTask(this, n, s));
    }

    @Override
    public void onInterstitialAdLoad(@Nullable final List<KsInterstitialAd> list) {
        final Activity activity = this.activity;
        // A null, destroyed or finishing activity skips the display and falls through to the error
        // listener at the end.
        if (activity != null && !activity.isDestroyed() && !this.activity.isFinishing()) {
            if (list != null && list.size() != 0) {
                EventTracker.trackEvent("http://track.example/track/event/request_success", this.activity, this.bid, this.scenario, 2, "kuaishou");
                // Sound is turned on explicitly here, while the full-screen and reward show calls
                // pass a default config.
                final KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                // The listener is set before showInterstitialAd so that callbacks from this
                // display reach it.
                list.get(0).setAdInteractionListener(new InterstitialInteractionListener(this));
                list.get(0).showInterstitialAd(this.activity, build);
                return;
            }
            // A null or empty list is logged and signals only the SDK error listener, with no
            // item-error callback.
            Logger.error("showInsertError", "code:K  获取广告数量为0");
            this.errorListener.onerror();
            return;
        }
        this.errorListener.onerror();
    }

    public InterstitialLoadListener(final KsAdManager manager, final Activity activity, final String bid, final String scenario, final OSETListener osetListener, final SDKErrorListener sdkErrorListener) {
        this.activity = activity;
        this.bid = bid;
        this.scenario = scenario;
        this.listener = osetListener;
        this.errorListener = sdkErrorListener;
    }
}
