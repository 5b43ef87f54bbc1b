/*
 * Dislike callback for a banner ad. When the user picks a reason, BannerDislikeTask runs on the UI
 * thread to empty the container, notify onClose and destroy the ad; cancel and show do nothing.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;

public class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback{
    public final Activity activity;
    public final String source;
    public final String sourceId;
    public final OSETListener listener;
    public final TTNativeExpressAd ad;
    public final ViewGroup container;

    public BannerDislikeListener(AdManager manager, Activity activity, String source, String sourceId, ViewGroup container, OSETListener listener, TTNativeExpressAd ad) {
        this.activity=activity;
        this.source=source;
        this.sourceId=sourceId;
        this.container=container;
        this.listener=listener;
        this.ad=ad;
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // Posted to the UI thread because the task changes views, which Android allows only from
        // that thread.
        activity.runOnUiThread(new BannerDislikeTask(this));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
