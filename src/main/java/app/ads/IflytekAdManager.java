/*
 * Holds one splash ad and one banner ad from the iFlytek SDK and starts their loads. Each load
 * reports a request event and creates the ad with a SplashListener or BannerListener that carries
 * this manager, then calls loadAd. On success those listeners read the ad back through the static
 * getters and show it. The destroy methods release each ad and null its field. initSdk sets the
 * main process name before init, and checkFileProvider tests the package's file provider
 * authority.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.iflytek.voiceads.IFLYAdSDK;
import com.iflytek.voiceads.IFLYBannerAd;
import com.iflytek.voiceads.IFLYSplashAd;
import com.iflytek.voiceads.download.IFlyFileProvider;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

import java.io.File;

import app.core.AdConfig;
import core.EventTracker;
import util.Logger;

public class IflytekAdManager {
    public static IflytekAdManager instance;
    public IFLYSplashAd splashAd;
    public IFLYBannerAd bannerAd;

    /**
     * Not synchronized: the first caller creates the instance and later callers get that same one.
     */
    public static IflytekAdManager getInstance() {
        if (instance == null) {
            instance = new IflytekAdManager();
        }

        return instance;
    }

    public void initSdk(Context context,String processName){
        IFLYAdSDK.setParameter("main_process_name", processName);
        IFLYAdSDK.init(context);
    }

    /**
     * The authority is the package name plus ".iFlyFileProvider", e.g.
     * com.demo.app.iFlyFileProvider. Any exception from getUriForFile is logged and turned into
     * false.
     */
    public boolean checkFileProvider(Context context, File file) {
        try {
            IFlyFileProvider.getUriForFile(context,
                    context.getPackageName() + ".iFlyFileProvider", file);
        } catch (Exception e) {
            Logger.error("initError", "请检查科大讯飞需要配置的iFlyFileProvider是否正确");
            return false;
        }

        return true;
    }

    public void loadSplash(Activity activity, String appId, String slotId, String advertId, ViewGroup container, OSETListener listener, SDKErrorListener errorListener) {
        // Splash tracking passes 0 as the fifth argument here and in every splash runnable; banner
        // tracking passes 1.
        EventTracker.trackEvent("http://track.service.example/track/event/request",activity,slotId,appId,0,"xuefei");
        // Assigned before loadAd, so SplashSuccessRunnable, which reads splashAd through
        // getSplashAd, finds this ad.
        splashAd=new IFLYSplashAd(activity,advertId,new SplashListener(this,activity,slotId,appId,listener,container,errorListener));
        splashAd.setParameter("oaid", AdConfig.getOaid(activity));
        splashAd.setParameter("count_down",5);
        splashAd.setParameter("download_alert",true);
        splashAd.setParameter("debug_mode",true);
        splashAd.loadAd();
    }

    /**
     * Safe to call repeatedly: the null check and reset make a second call do nothing.
     */
    public void destroySplash(){
        if (splashAd!=null) {
            splashAd.destroy();
            splashAd=null;
        }
    }

    public void loadBanner(Activity activity, String appId, String slotId, String advertId, ViewGroup container, OSETListener listener, SDKErrorListener errorListener) {
        // Clears the container and destroys any earlier banner first, so the container holds only
        // the banner created below.
        container.removeAllViews();
        destroyBanner();

        EventTracker.trackEvent("http://track.service.example/track/event/request",activity,slotId,appId,1,"xuefei");
        // bannerAd is set before loadAd, so the success runnable's getBannerAd returns this
        // banner.
        bannerAd = IFLYBannerAd.createBannerAd(activity, advertId);
        bannerAd.setParameter("oaid", AdConfig.getOaid(activity));
        bannerAd.setParameter("download_alert",true);
        // The banner view is in the container before loading starts; showAd is called later by
        // BannerSuccessRunnable.
        container.addView(bannerAd);
        bannerAd.loadAd(new BannerListener(this,activity,slotId,appId,listener,errorListener));
    }

    public void destroyBanner(){
        if (bannerAd!=null){
            bannerAd.destroy();
            bannerAd=null;
        }
    }

    /**
     * These getters return the field as it is at call time, which is null after the matching
     * destroy method.
     */
    public static IFLYSplashAd getSplashAd(IflytekAdManager manager){
        return manager.splashAd;
    }

    public static IFLYBannerAd getBannerAd(IflytekAdManager manager){
        return manager.bannerAd;
    }
}
