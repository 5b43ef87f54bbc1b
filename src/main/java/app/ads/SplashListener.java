/*
 * Adapts the iFlytek splash callback interface to the app's OSETListener. Each callback that has a
 * body posts a matching runnable through activity.runOnUiThread, so tracking and listener calls
 * run on the main thread. a, e, b, f, c and d go to the click, close, show, dismiss, error and
 * success runnables, and g and h are empty. The fields are read by those runnables. The success
 * runnable also uses the manager and the container to show the loaded splash.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.listener.IFLYSplashListener;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

public class SplashListener implements IFLYSplashListener {
    /**
     * SplashSuccessRunnable reads this manager's splashAd when it runs, so it shows the splash the
     * manager holds at that moment.
     */
    public final IflytekAdManager manager;
    public final Activity activity;
    public final String appId;
    public final String slotId;
    public final OSETListener listener;
    /**
     * SplashSuccessRunnable passes this view to showAd, so the splash appears inside it.
     */
    public final ViewGroup container;
    public final SDKErrorListener errorListener;

    /**
     * The parameter order is slotId then appId; the fields are assigned by name, so their
     * declaration order does not matter.
     */
    public SplashListener(IflytekAdManager manager,Activity activity, String slotId, String appId,OSETListener listener,ViewGroup container,SDKErrorListener errorListener) {
        this.manager=manager;
        this.activity=activity;
        this.appId = appId;
        this.slotId=slotId;
        this.listener=listener;
        this.container=container;
        this.errorListener=errorListener;
    }

    @Override
    public void a() {
        dispatchClick();
    }

    @Override
    public void e() {
        dispatchClose();
    }

    @Override
    public void b() {
        dispatchShow();
    }

    @Override
    public void f() {
        dispatchDismiss();
    }

    @Override
    public void c(AdError adError) {
        dispatchError(adError);
    }

    @Override
    public void d() {
        dispatchSuccess();
    }

    @Override
    public void g() {
    }

    @Override
    public void h() {
    }

    private void dispatchClick(){
        activity.runOnUiThread(new SplashClickRunnable(this));
    }

    private void dispatchShow(){
        activity.runOnUiThread(new SplashImpRunnable(this));
    }

    private void dispatchError(AdError adError){
        activity.runOnUiThread(new SplashErrorRunnable(this,adError));
    }

    private void dispatchSuccess(){
        activity.runOnUiThread(new SplashSuccessRunnable(this));
    }

    private void dispatchClose(){
        activity.runOnUiThread(new SplashCloseRunnable(this));
    }

    private void dispatchDismiss(){
        activity.runOnUiThread(new SplashDismissRunnable(this));
    }
}
