/*
 * Dislike callback for an info ad. Choosing a reason posts InfoDislikeCloseTask to the UI thread
 * with this listener's placement, source, caller and ad; cancel and show are ignored.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETInformationListener;

public class InfoDislikeListener implements TTAdDislike.DislikeInteractionCallback{
    public final Activity activity;
    public final String placement;
    public final String source;
    public final OSETInformationListener listener;
    public final TTNativeExpressAd ad;

    /**
     * The ad is kept so that the close task can pass its express view to the caller.
     */
    public InfoDislikeListener(AdManager manager, Activity activity, String placement,String sourceId, OSETInformationListener listener, TTNativeExpressAd ad) {
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.ad=ad;
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        activity.runOnUiThread(new InfoDislikeCloseTask(this));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
