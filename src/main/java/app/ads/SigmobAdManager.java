/*
 * Wraps the Sigmob SDK for splash, interstitial and rewarded video ads behind one lazily created
 * shared instance. initSigmob starts the SDK with an app id and key. Each load method builds an
 * SDK request from adCode and attaches a listener carrying requestId, advertId and the app's
 * callbacks. It then sends a request tracking event and starts loading. The interstitial and
 * reward ads are kept in fields so later show and destroy calls act on the most recently loaded
 * ad; splash loads and shows in one step into the given ViewGroup.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import java.io.File;

import core.EventTracker;
import util.Logger;

public class SigmobAdManager {

    public static SigmobAdManager instance;

    /**
     * Set by every initSigmob call; the init log line is written only while this is still null or
     * empty.
     */
    public String appId;
    public String userId;
    /**
     * Holds the ad from the latest loadInterstitialAd; showInterstitialAd and
     * destroyInterstitialAd act on it and do nothing while it is null.
     */
    public WindInterstitialAd interstitialAd;
    public WindRewardedVideoAd rewardVideoAd;

    public SigmobAdManager() {
    }

    /**
     * Static accessor that RewardShowRunnable uses for the reward report; manager must be non-null
     * or this throws NullPointerException.
     */
    public static String getUserId(SigmobAdManager manager) {
        return manager.userId;
    }

    public static SigmobAdManager getInstance() {
        if (null == instance) {
            instance = new SigmobAdManager();
        }
        return instance;
    }

    /**
     * Returns this so calls can be chained, e.g. getInstance().setUserId("u1").
     */
    public SigmobAdManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }


    /**
     * Nulling the field after destroy makes a second destroy, or a later show, do nothing.
     */
    public void destroyInterstitialAd() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }


    public void showInterstitialAd(Activity activity) {
        if (null != interstitialAd) {
            interstitialAd.show(activity, null);
        }
    }

    public void loadSplashAd(Activity activity, String advertId, String requestId, ViewGroup viewGroup, String adCode, OSETListener listener, SDKErrorListener errorListener) {
        WindSplashAdRequest request = new WindSplashAdRequest(adCode, "", null);
        request.setDisableAutoHideAd(false);
        request.setFetchDelay(2);
        // Splash requests are tracked under code 0, the same code SplashShowRunnable uses; load
        // success and impression are both sent later from the present callback.
        EventTracker.trackEvent("http://track.adservice.example/track/event/request", activity, requestId, advertId, 0, "sigmob");
        WindSplashAD windSplashAD = new WindSplashAD(activity, request, new SplashAdListener(SigmobAdManager.this, activity, requestId, advertId, listener, errorListener));
        // Loading and showing happen in this one call, so splash has no separate show method and
        // no field keeps the ad.
        windSplashAD.loadAdAndShow(viewGroup);
    }


    public void loadInterstitialAd(Activity activity, String requestId, String adCode, String advertId, OSETVideoListener listener, SDKErrorListener errorListener) {
        WindInterstitialAdRequest request = new WindInterstitialAdRequest(adCode, "", null);
        // Stored in the field before loading so that showInterstitialAd and destroyInterstitialAd
        // work on this ad.
        interstitialAd = new WindInterstitialAd(activity, request);
        interstitialAd.setWindInterstitialAdListener(new InterstitialAdListener(SigmobAdManager.this, activity, errorListener, requestId, advertId, listener));
        // The request event is recorded after the listener is attached and before loadAd starts
        // the load.
        EventTracker.trackEvent("http://track.adservice.example/track/event/request", activity, requestId, advertId, 3, "sigmob");
        interstitialAd.loadAd();
    }

    public void loadRewardVideoAd(Activity activity, boolean upUserId, String requestId, String adCode, String advertId, OSETVideoListener listener, SDKErrorListener errorListener) {
        WindRewardAdRequest request = new WindRewardAdRequest(adCode, "", null);
        rewardVideoAd = new WindRewardedVideoAd(activity, request);
        // upUserId travels with the listener to RewardShowRunnable, which uses it at play start to
        // decide whether the reward report is sent.
        rewardVideoAd.setWindRewardedVideoAdListener(new RewardVideoAdListener(SigmobAdManager.this, activity, errorListener, requestId, advertId, listener, upUserId));
        EventTracker.trackEvent("http://track.adservice.example/track/event/request", activity, requestId, advertId, 4, "sigmob");
        rewardVideoAd.loadAd();
    }

    public void initSigmob(Application application, String softId, String sigKey) {
        WindAds ads = WindAds.sharedAds();
        ads.startWithOptions(application, new WindAdOptions(softId, sigKey, false));
        // Logs only when no app id was stored yet, so a repeated init with the same non-empty
        // softId starts the SDK again but logs nothing.
        if (appId == null || appId.equals("")) {
            Logger.info("osetInit", "初始化sigmob完成:" + WindAds.getVersion());
        }
        this.appId = softId;
    }

    /**
     * Returns false, after logging, when FileProvider.getUriForFile throws for the authority made
     * of the package name plus ".sigprovider", e.g. "com.example.app.sigprovider". The resolved
     * Uri is discarded; only whether it resolves matters.
     */
    public boolean checkFileProvider(Context context, File file) {
        try {
            FileProvider.getUriForFile(context, context.getPackageName() + ".sigprovider", file);
        } catch (Exception e) {
            Logger.error("initError", "请检查sigmob需要配置的sigprovider是否正确");
            return false;
        }
        return true;
    }

    public void destroyRewardVideoAd() {
        if (null != rewardVideoAd) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    public void showRewardVideoAd(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity, null);
        }
    }
}
