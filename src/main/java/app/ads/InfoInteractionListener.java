/*
 * Receives an info ad's click, impression and render events and posts each to the UI thread as a
 * task. It has no activity-state check and no error listener, so a render failure reaches only the
 * caller's onRenderFail.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETInformationListener;

public class InfoInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{
    public final Activity activity;
    public final String placement;
    public final String source;
    public final OSETInformationListener listener;
    public InfoInteractionListener(AdManager manager, Activity activity, String placement,String sourceId, OSETInformationListener listener) {
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        activity.runOnUiThread(new InfoClickTask(this,view));

    }

    @Override
    public void onAdShow(View view, int i) {
        activity.runOnUiThread(new InfoShowTask(this,view));
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        activity.runOnUiThread(new InfoRenderFailTask(this,i,s,view));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        activity.runOnUiThread(new InfoRenderSuccessTask(this,view));
    }
}
