/*
 * Receives interstitial load results. Errors go to InsertErrorTask on the UI thread. On success,
 * the first ad is tracked, bound through AdManager to InsertInteractionListener and rendered, and
 * the ad is shown only after its render succeeds.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

import java.util.List;

import core.EventTracker;

public class InsertLoadListener implements TTAdNative.NativeExpressAdListener{
    public final Activity activity;
    public final AdManager manager;
    public final String placement;
    public final OSETListener listener;
    public final String source;
    public final SDKErrorListener errorListener;

    public InsertLoadListener(AdManager manager, Activity activity, String placement, String sourceId, OSETListener listener, SDKErrorListener errorListener) {
        this.manager=manager;
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.errorListener=errorListener;
    }

    @Override
    public void onError(int i, String s) {
        activity.runOnUiThread(new InsertErrorTask(this,i,s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A dead or finishing activity aborts with onerror before anything is tracked or bound.
        if (activity==null||activity.isDestroyed()||activity.isFinishing()){
            errorListener.onerror();
            return;
        }List<TTNativeExpressAd>  mTTAdNativeExpressAd = list;
        // A null or empty list returns silently, with no onerror and no callback to the caller.
        if (mTTAdNativeExpressAd == null || mTTAdNativeExpressAd.size() == 0) {
            return;
        }
        EventTracker.track(AdManager.TRACK_SUCCESS_URL,activity, placement, source,2,"chuanshanjia");
        // The container and information listener are passed as null, because the interstitial is
        // shown over the activity rather than inside a view. Binding comes before render() so the
        // render callback can show the ad.
        AdManager.bindNativeListeners(manager, activity, source, placement,mTTAdNativeExpressAd.get(0), null, listener, null, errorListener);
        //4.调用render方法进行渲染
        mTTAdNativeExpressAd.get(0).render();
    }
}
