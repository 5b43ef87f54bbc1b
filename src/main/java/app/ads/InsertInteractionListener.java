/*
 * Drives an interstitial after it loads. A successful render posts InsertShowAdTask, which shows
 * the ad over the activity. Clicks, impressions and dismissal are tracked and forwarded through
 * tasks, render failures report an error, and every caller callback runs on the UI thread.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

public class InsertInteractionListener implements TTNativeExpressAd.AdInteractionListener{
    public final Activity activity;
    public final String placement;
    public final String source;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;
    /**
     * Kept so that InsertShowAdTask can show this ad once rendering succeeds.
     */
    public final TTNativeExpressAd ad;

    public InsertInteractionListener(AdManager manager, Activity activity, String placement, String sourceId, OSETListener listener, SDKErrorListener errorListener, TTNativeExpressAd ad) {
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.errorListener=errorListener;
        this.ad=ad;
    }

    @Override
    public void onAdClicked(View view, int i) {
        activity.runOnUiThread(new InsertClickTask(this));
    }

    @Override
    public void onAdShow(View view, int i) {
        activity.runOnUiThread(new InsertShowTask(this));
    }

    @Override
    public void onAdDismiss() {
        activity.runOnUiThread(new InsertCloseTask(this));
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        activity.runOnUiThread(new InsertRenderFailTask(this,i,s));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // If the activity is gone or finishing, the rendered ad is never shown and onerror fires
        // directly on the calling thread.
        if (activity==null||activity.isDestroyed()||activity.isFinishing()){
            errorListener.onerror();
            return;
        }
        activity.runOnUiThread(new InsertShowAdTask(this));
    }
}
