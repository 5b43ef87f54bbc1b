/*
 * Front end for the OpenDsp SDK. It initializes the SDK, picks its app key, and starts each ad
 * type by sending a request tracking event and giving the SDK a listener bound to this adapter.
 * Those listeners read platform and userId back through the static getters when their runnables
 * run, so later setter calls change what the runnables see. The tracking type passed is 0 by
 * showSplash, 1 by showBanner, 2 by showInsert, 3 by showFullScreenVideo, 4 by showRewardVideo and
 * 5 by showInformation. The two video methods only hand the SDK a listener, and showFullScreenAd
 * and showRewardAd call the SDK's showAd separately.
 */
package com.kc.openset.opendsp;

import app.core.AdConfig;
import core.EventTracker;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.od.OpenDsp;
import com.od.banner.ODBannerView;
import com.od.dialog.ODInsertView;
import com.od.information.ODInformation;
import com.od.reward.ODFullScreenVideo;
import com.od.reward.ODRewardVideo;
import com.od.splash.ODSplash;

import util.Logger;

import java.io.File;

public class OpenDspAdapter {
    /**
     * Null until setUserId is called. RewardShowRunnable adds it to the reward post path only when
     * it is neither null nor empty.
     */
    public String userId;
    /**
     * Sent with every tracking event and put before the code in item error codes, for example
     * "opendsp" plus 7 gives "opendsp7".
     */
    public String platform = "opendsp";
    public static OpenDspAdapter instance;

    /**
     * Lazily creates the shared adapter on the first call and returns that same object on later
     * calls.
     */
    public static OpenDspAdapter getInstance() {
        if (instance == null) {
            instance = new OpenDspAdapter();
        }
        return instance;
    }

    /**
     * Used by the runnables to read the adapter their listener was built with, which is whichever
     * adapter started the ad, not necessarily the shared instance.
     */
    public static String getPlatform(OpenDspAdapter adapter) {
        return adapter.platform;
    }

    public static String getUserId(OpenDspAdapter adapter) {
        return adapter.userId;
    }

    /**
     * platform must not be null. "opendsp" selects AdConfig.openDspKey and any other value
     * selects AdConfig.defaultOpenDspKey. Returns this for chaining.
     */
    public OpenDspAdapter setPlatform(String platform) {
        this.platform = platform;
        if (platform.equals("opendsp")) {
            OpenDsp.updateAppKey(AdConfig.openDspKey);
        } else {
            OpenDsp.updateAppKey(AdConfig.defaultOpenDspKey);
        }
        return this;
    }

    public OpenDspAdapter setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * adxAppId goes straight to OpenDsp.init. The SDK's debug flag then follows Logger.isDebug,
     * and an info message records that init finished.
     */
    public void init(Context context, String adxAppId) {
        OpenDsp.init(context, adxAppId);
        OpenDsp.setIsDebug(Logger.isDebug());
        Logger.logInfo("osetInit", "初始化adx完成");
    }

    /**
     * Checks for a FileProvider whose authority is the package name plus ".odfileprovider", for
     * example "com.app.odfileprovider" for package "com.app". getUriForFile throws when no
     * provider matches or the file lies outside its configured paths. Any exception makes this log
     * an error and return false.
     */
    public boolean isFileProviderConfigured(Context context, File file){
        try {
            FileProvider.getUriForFile(context,context.getPackageName()+".odfileprovider",file);
            return true;
        } catch (Exception e) {
            Logger.logError("initError","请检查dsp需要配置的odfileprovider是否正确");
            return false;
        }

    }

    /**
     * Sends the request event with type 1 before giving the SDK a new BannerListener. The
     * listener's constructor takes slotId before adId, so here its slotId field holds this adId
     * and its adId field holds this slotId.
     */
    public void showBanner(Activity activity, String adId, String slotId, ViewGroup viewGroup, String adxId, final OSETListener osetListener, SDKErrorListener errorListener) {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request", activity, slotId, adId, 1,platform);
        ODBannerView.getInstance().showBanner(activity, viewGroup, adxId, new BannerListener(this, activity, adId, slotId, osetListener, errorListener));
    }

    /**
     * Same flow as showBanner with type 0 and a SplashListener. It uses the same swapped argument
     * order into the listener.
     */
    public void showSplash(Activity activity, String adId, String slotId, ViewGroup viewGroup, String adxId, final OSETListener splashListener, SDKErrorListener errorListener) {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request", activity, slotId, adId, 0,platform);
        ODSplash.getInstance().showSplash(activity, viewGroup, adxId, new SplashListener(this, activity,adId, slotId, splashListener, errorListener));
    }

    /**
     * Same flow as showBanner with type 2 and an InsertListener, but without a container view. It
     * uses the same swapped argument order into the listener.
     */
    public void showInsert(Activity activity, String adId, String slotId, String adxId, final OSETListener insertListener, SDKErrorListener errorListener) {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request", activity, slotId, adId, 2,platform);
        ODInsertView.getInstance().showInsert(activity, adxId, new InsertListener(this, activity, adId, slotId, insertListener, errorListener));
    }

    public void showFullScreenVideo(Activity activity, String adId, String slotId, String adxId, final OSETVideoListener fullScreenVideoListener, SDKErrorListener errorListener) {
        // The request event here tracks adId and adxId, while the SDK receives slotId. The
        // listener stores adId as slotId and adxId as codeId, so its events match this request.
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request", activity, adId, adxId, 3,platform);

        ODFullScreenVideo.getInstance().showFullScreenVideo(slotId, new FullScreenVideoListener(this, activity, fullScreenVideoListener, adId, adxId, errorListener));

    }

    /**
     * Calls showAd on the same ODRewardVideo singleton that showRewardVideo handed its listener
     * to. It takes no ids or listener of its own.
     */
    public void showRewardAd(Activity activity) {
        ODRewardVideo.getInstance().showAd(activity);
    }

    /**
     * Tracks with type 4 and the same id layout as showFullScreenVideo. isPost is kept on the
     * listener and decides whether RewardShowRunnable posts a reward record when the video shows.
     */
    public void showRewardVideo(Activity activity, boolean isPost, String adId, String slotId, String adxId, final OSETVideoListener rewardVideoListener, SDKErrorListener errorListener) {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request", activity, adId, adxId, 4,platform);
        ODRewardVideo.getInstance().showReward(slotId, new RewardVideoListener(this, activity, rewardVideoListener, adId, adxId, errorListener, isPost));
    }

    /**
     * Calls showAd on the ODFullScreenVideo singleton that showFullScreenVideo handed its listener
     * to.
     */
    public void showFullScreenAd(Activity activity) {
        ODFullScreenVideo.getInstance().showAd(activity);
    }

    /**
     * width and count go straight to the SDK. The request event tracks adId then slotId, and the
     * listener receives them swapped, as in showBanner.
     */
    public void showInformation(final Activity activity, String adId, String slotId, int width, String adxId, int count, final OSETInformationListener informationListener, SDKErrorListener errorListener) {
        EventTracker.trackEvent("http://events.sdkhost.example/track/event/request", activity, adId, slotId, 5,platform);

        ODInformation.getInstance().showInformation(activity, width, adxId, count, new InformationListener(this, activity, adId, slotId, informationListener, errorListener));
    }
}
