/*
 * Adapts the iFlytek banner callback interface to the app's OSETListener. Each callback that has a
 * body wraps itself in a matching runnable and posts it through activity.runOnUiThread, so
 * tracking and app listener calls run on the main thread. The listener holds the manager,
 * activity, ids and both app listeners for those runnables to read. f() and g() are empty, so
 * those callbacks produce no tracking and no listener call.
 */
package app.ads;

import android.app.Activity;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYAdListener;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

public class BannerListener implements IFLYAdListener {
    /**
     * BannerSuccessRunnable reads this manager's bannerAd when it runs, so it shows whatever
     * banner the manager holds at that moment.
     */
    public final IflytekAdManager manager;
    public final Activity activity;
    public final String slotId;
    public final String appId;
    public final OSETListener listener;
    /**
     * Only BannerErrorRunnable calls this, after onItemError.
     */
    public final SDKErrorListener errorListener;

    public BannerListener(IflytekAdManager manager,Activity activity, String slotId,String appId,OSETListener listener,SDKErrorListener errorListener) {
        this.manager=manager;
        this.activity=activity;
        this.slotId=slotId;
        this.appId=appId;
        this.listener=listener;
        this.errorListener=errorListener;
    }


    @Override
    public void a() {
        dispatchClick();
    }

    @Override
    public void b() {
        dispatchClose();
    }

    @Override
    public void f() {
    }

    @Override
    public void c() {
        dispatchShow();
    }

    @Override
    public void d(AdError adError) {
        dispatchError(adError);
    }

    @Override
    public void e() {
        dispatchSuccess();
    }

    @Override
    public void g() {
    }

    /**
     * The dispatch methods each pass this listener to a new runnable and return at once; the work
     * happens later on the UI thread.
     */
    private void dispatchClick(){
        activity.runOnUiThread(new BannerClickRunnable(this));
    }

    private void dispatchClose(){
        activity.runOnUiThread(new BannerCloseRunnable(this));
    }

    private void dispatchShow(){
        activity.runOnUiThread(new BannerImpRunnable(this));
    }

    private void dispatchError(AdError adError){
        activity.runOnUiThread(new BannerErrorRunnable(this,adError));
    }

    private void dispatchSuccess(){
        activity.runOnUiThread(new BannerSuccessRunnable(this));
    }
}
