/*
 * Receives banner load results. Errors go to BannerErrorTask on the UI thread. On success, the
 * first ad is tracked, bound through AdManager to the banner interaction listener and dislike
 * callback, and rendered; its render callbacks then put it on screen.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

import java.util.List;

import core.EventTracker;

public class BannerLoadListener implements TTAdNative.NativeExpressAdListener{
    public final Activity activity;
    public final AdManager manager;
    public final String placement;
    public final OSETListener listener;
    public final String source;
    public final SDKErrorListener errorListener;
    public final ViewGroup container;

    public BannerLoadListener(AdManager manager, Activity activity, String placement, String sourceId, OSETListener listener, SDKErrorListener errorListener, ViewGroup container) {
        this.manager=manager;
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.container=container;
        this.listener=listener;
        this.errorListener=errorListener;
    }

    @Override
    public void onError(int i, String s) {
        activity.runOnUiThread(new BannerErrorTask(this,i,s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A dead or finishing activity aborts with onerror before anything is tracked or bound.
        if (activity==null||activity.isDestroyed()||activity.isFinishing()){
            errorListener.onerror();
            return;
        }
        // A null or empty list returns silently, with no onerror and no callback to the caller.
        if (list==null ||list.size()==0) {
            return;
        }
        EventTracker.track(AdManager.TRACK_SUCCESS_URL,activity, placement, source,1,"chuanshanjia");
        // Only the first ad is used, since the slot asks for one. Listeners are bound before
        // render() so that the render results reach BannerInteractionListener.
        AdManager.bindBannerListeners(manager, activity, source, placement,list.get(0), container, listener, errorListener);
        //4.调用render方法进行渲染
        list.get(0).render();
    }
}
