/*
 * Receives a rendered banner's events from the SDK and relays each one to the UI thread as a task.
 * Clicks and impressions are tracked and forwarded, render failures are reported as errors, and a
 * successful render attaches the view to the container.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{
    public final Activity activity;
    public final String placement;
    public final String source;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;
    public final ViewGroup container;

    public BannerInteractionListener(AdManager manager, Activity activity, String placement, String sourceId, OSETListener listener, SDKErrorListener errorListener, ViewGroup container) {
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.errorListener=errorListener;
        this.container=container;
    }

    @Override
    public void onAdClicked(View view, int i) {
        activity.runOnUiThread(new BannerClickTask(this));
    }

    @Override
    public void onAdShow(View view, int i) {
        activity.runOnUiThread(new BannerShowTask(this));
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        activity.runOnUiThread(new BannerRenderFailTask(this,i,s));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // If the activity is gone or finishing when rendering succeeds, the view is never attached
        // and only onerror fires, directly on the calling thread rather than through a task.
        if (activity==null||activity.isDestroyed()||activity.isFinishing()){
            errorListener.onerror();
            return;
        }
        activity.runOnUiThread(new BannerAttachTask(this,view));
    }
}
