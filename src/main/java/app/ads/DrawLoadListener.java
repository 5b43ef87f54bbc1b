/*
 * Receives draw-feed load results. Each loaded ad gets its own video listener and interaction
 * listener, is allowed to interrupt video play, has its express view collected and is rendered.
 * All views then reach the caller together through one loadSuccess call on the UI thread.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.sdk.SDKErrorListener;

import java.util.ArrayList;
import java.util.List;

import core.EventTracker;
import util.Logger;

public class DrawLoadListener implements TTAdNative.NativeExpressAdListener{
    public final Activity activity;
    public final String placement;
    public final OSETDrawInformationListener listener;
    public final String source;
    public final SDKErrorListener errorListener;

    public DrawLoadListener(AdManager manager, Activity activity, String placement, String sourceId, OSETDrawInformationListener listener, SDKErrorListener errorListener) {
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.errorListener=errorListener;
    }

    @Override
    public void onError(int i, String s) {
        activity.runOnUiThread(new ChuanshanjiaDrawErrorTask(this,i,s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A dead or finishing activity aborts with onerror before success is tracked or any ad is
        // touched.
        if (activity==null || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onerror();
            return;
        }

        // A null or empty list only logs and returns, without onerror or loadSuccess.
        if (ads==null || ads.isEmpty()){
            Logger.error("showDrawFeed_onDrawFeedAdLoad", "code:B"+"数量为0");
            return;
        }
        EventTracker.track(AdManager.TRACK_SUCCESS_URL,activity, placement, source,6,"chuanshanjia");
        List<View> views=new ArrayList<>();
        TTNativeExpressAd drawFeedAd;
        // The loop keeps the SDK's order, so the views list matches the order of the ads.
        for (int i=0,size=ads.size();i<size;i++){
            drawFeedAd=ads.get(i);

            // Each ad gets a separate DrawVideoListener, all pointing back to this load listener's
            // activity, caller and error listener.
            drawFeedAd.setVideoAdListener(new DrawVideoListener(this));

            drawFeedAd.setCanInterruptVideoPlay(true);
            drawFeedAd.setExpressInteractionListener(new ChuanshanjiaDrawInteractionListener(this));

            views.add(drawFeedAd.getExpressAdView());

            drawFeedAd.render();
        }
        // Delivery happens once, after every ad in the list has been set up and asked to render.
        activity.runOnUiThread(new DrawLoadTask(this,views));
    }
}
