/*
 * Receives rewarded video load results. Errors go to ChuanshanjiaRewardErrorTask on the UI thread,
 * and a loaded ad goes to RewardLoadTask, which binds and stores it. The verify flag is only
 * carried through to the interaction listener, and both cached callbacks are ignored.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;

public class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final Activity activity;
    public final AdManager manager;
    public final String placement;
    public final OSETVideoListener listener;
    public final String source;
    public final SDKErrorListener errorListener;
    /**
     * When true, RewardShowTask also reports each impression to the reward endpoint.
     */
    public final boolean verify;

    public RewardLoadListener(AdManager manager, Activity activity, String placement, String sourceId, OSETVideoListener listener, SDKErrorListener errorListener, boolean verify) {
        this.manager=manager;
        this.activity=activity;
        this.placement=placement;
        this.source=sourceId;
        this.listener=listener;
        this.errorListener=errorListener;
        this.verify=verify;
    }

    @Override
    public void onError(int i, String s) {
        activity.runOnUiThread(new ChuanshanjiaRewardErrorTask(this,i,s));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        // A dead or finishing activity drops the loaded ad and calls onerror; nothing is stored on
        // the manager.
        if (activity==null||activity.isDestroyed()||activity.isFinishing()){
            errorListener.onerror();
            return;
        }
        activity.runOnUiThread(new RewardLoadTask(this,ttRewardVideoAd));
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {

    }
}
