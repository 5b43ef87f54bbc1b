/*
 * Receives info ad load results. Each loaded ad is bound through AdManager to interaction and
 * dislike listeners, rendered, tagged with its index, has its click mark reset and is kept in
 * AdManager's list for destroyNativeAds. All views then go to the caller together from the UI
 * thread.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.sdk.SDKErrorListener;

import java.util.ArrayList;
import java.util.List;

import util.DeviceUtil;
import util.Logger;

public class InfoLoadListener implements TTAdNative.NativeExpressAdListener {
    public final Activity activity;
    public final String placement;
    public final String source;
    public final OSETInformationListener listener;
    public final AdManager manager;
    public final SDKErrorListener errorListener;

    public InfoLoadListener(AdManager manager, Activity activity, String placement, String sourceId, OSETInformationListener listener, SDKErrorListener errorListener) {
        this.manager=manager;
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.errorListener=errorListener;
    }


    @Override
    public void onError(int i, String s) {
        activity.runOnUiThread(new InfoErrorTask(this,i,s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list only logs and returns, with no success tracking, loadSuccess or
        // onerror; this method also has no activity-state check.
        if (list == null || list.size() == 0) {
            Logger.error("showInformationError","code:B数量为0");
            return;
        }
        //3.渲染广告
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Listeners are bound before render() so that render results and clicks reach
            // InfoInteractionListener.
            AdManager.bindInfoListeners(manager, activity, placement, source,list.get(i), listener);
            list.get(i).render();
            // The index tag ("0", "1", ...) becomes part of InfoClickTask's click key; a new load clears the marks of the last.
            list.get(i).getExpressAdView().setTag(i+"");
            DeviceUtil.put(activity, placement + i, "");
            views.add(list.get(i).getExpressAdView());
            // Ads keep accumulating in the shared list across loads until destroyNativeAds empties
            // it.
            AdManager.getNativeAds(manager).add(list.get(i));
        }
        // Views are delivered in list order after the whole loop finishes, so index tags match
        // positions in the delivered list.
        activity.runOnUiThread(new InfoLoadTask(this,views));
    }
}
