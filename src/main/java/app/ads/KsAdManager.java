/*
 * Acts as the single shared entry point for the ad formats this package loads through the ad SDK:
 * splash, entry element, content page, feed, draw, interstitial, full-screen video and reward
 * video. Each load method first runs initSdk again with the ids saved in AdConfig, builds a
 * KsScene from the decimal ad id, and hands the request to a format-specific load listener that
 * reports back to the caller; most also track a request event. Full-screen and reward ads are
 * stored in fields by their load listeners so the show methods can display them later, and the
 * clear methods drop them.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.OSETVideoContentFragmentListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import ad.sequence.FragmentCallback;
import app.core.AdConfig;
import core.EventTracker;
import util.DeviceUtil;
import util.Logger;

public class KsAdManager {
    /**
     * Set by FullScreenVideoLoadListener on a successful load, read by showFullScreenVideoAd and
     * reset by clearFullScreenVideoAd.
     */
    public KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set by RewardVideoLoadListener on a successful load, read by showRewardVideoAd and reset by
     * clearRewardVideoAd.
     */
    public KsRewardVideoAd rewardVideoAd;
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static KsAdManager instance;
    /**
     * Added as a userId query parameter to the reward input report by RewardPlayStartTask when it
     * is set and non-empty.
     */
    public String userId;

    public static KsAdManager getInstance() {
        if (instance == null) {
            instance = new KsAdManager();
        }
        return instance;
    }

    /**
     * Returns this so the call can be chained, as in getInstance().setUserId(id).
     */
    public KsAdManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    // appkeys holds "appKey,appWebKey" separated by a comma
    public void initSdk(Context context, String ksAppId, String appkeys) {
        SdkConfig.Builder builder;
        // With a non-empty key string, both keys are configured and SDK debug mode is on;
        // otherwise the builder gets only the app id and the notification flag.
        if (appkeys != null && !appkeys.equals("")) {
            // The string must contain a comma: "k1,w1" splits into appKey "k1" and appWebKey "w1".
            String[] keys = appkeys.split(",");
            Log.e("aaaaaa", "appkey and appWebKey configured");
            builder = new SdkConfig.Builder()
                    .appId(ksAppId)
                    .appKey(keys[0])
                    .appWebKey(keys[1])
                    .showNotification(true)
                    .debug(true);
        } else {
            builder = new SdkConfig.Builder()
                    .appId(ksAppId)
                    .showNotification(true);
        }

        // Every load method calls initSdk again, so this runs once per request with the last saved
        // ids.
        boolean result = KsAdSDK.init(context, builder.build());
        String str;
        // The log text depends on whether AdConfig.ksAppId was still empty before this call; only
        // in that case is the init result reported, and later calls log just the SDK version.
        if (AdConfig.ksAppId.equals("")) {
            if (result) {
                str = "快手初始化成功-" + KsAdSDK.getSDKVersion();
            } else {
                str = "快手初始化失败";
            }
        } else {
            str = "快手-" + KsAdSDK.getSDKVersion();
        }

        Logger.info("osetInit", str);
        // Saved after init so that the next load method's initSdk call reuses these values.
        AdConfig.ksAppId = ksAppId;
        AdConfig.ksAppKeys = appkeys;
    }

    public void loadSplashAd(Activity activity, String scenario, String bid, final ViewGroup container, String adId, OSETListener listener, SDKErrorListener errorListener) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        EventTracker.trackEvent("http://track.example/track/event/request", activity, bid, scenario, 0, "kuaishou");
        // Long.valueOf throws NumberFormatException when adId is not a decimal number, and the
        // same holds for the scene built in every load method here.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .build();

        // Clears the skip mark so that SplashInteractionListener.onAdShowEnd reports a close for
        // this new splash unless a skip writes the mark again.
        DeviceUtil.putString(activity, "oset_ks_splash_close", "");
        // The container travels to SplashLoadListener, which adds the splash view to it once the
        // ad loads.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(this, activity, bid, scenario, listener, errorListener, container));
    }

    public void loadEntryElement(Activity activity, String adId, String dramaId, FragmentCallback fragmentCallback) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .build();
        // No request event is tracked for entry elements; results reach the FragmentCallback
        // through EntryLoadListener's tasks.
        KsAdSDK.getLoadManager().loadEntryElement(scene, new EntryLoadListener(this, activity, fragmentCallback, adId, dramaId));
    }

    public void loadContentPage(Activity activity, String adId, String scenario, OSETVideoContentFragmentListener listener) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .build();

        // A content page comes back directly from loadContentPage instead of through a load
        // listener, so the fragment is delivered at the end of this method.
        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);

        contentPage.setAddSubEnable(true);
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                // Each of the four forwarded callbacks passes the item position and whether
                // materialType equals 2, so position 3 with materialType 2 gives (3, true).
                listener.startVideo(contentItem.position, contentItem.materialType == 2);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i2) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                listener.endVideo(contentItem.position, contentItem.materialType == 2);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                listener.pauseVideo(contentItem.position, contentItem.materialType == 2);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                listener.resumeVideo(contentItem.position, contentItem.materialType == 2);
            }
        });

        // The video listener is set before the fragment is handed out, so playback inside it is
        // reported from the first item on.
        listener.loadSuccess(contentPage.getFragment());
    }

    public void loadFeedAd(Activity activity, String scenario, String bid, String adId, int w, int h, int adNum, OSETInformationListener listener, SDKErrorListener errorListener) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        EventTracker.trackEvent("http://track.example/track/event/request", activity, bid, scenario, 5, "kuaishou");

        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(adId));
        // A width of 0 keeps the scene's default width, while the height is always applied, even
        // when it is 0.
        if (w != 0) {
            builder = builder.width(w);
        }
        builder.height(h);
        KsScene scene = builder.adNum(adNum) // 加载的广告数量
                .build();

        // loadConfigFeedAd delivers KsFeedAd lists to FeedAdLoadListener, which builds the views
        // and wires their listeners.
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedAdLoadListener(this, activity, bid, scenario, listener, errorListener));
    }

    public void loadDrawAd(Activity activity, String adId, String bid, String scenario, int adNum, OSETDrawInformationListener listener, SDKErrorListener errorListener) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        // The draw request is tracked with the same constant, 6, that DrawAdLoadListener and its
        // tasks use for later draw events.
        EventTracker.trackEvent("http://track.example/track/event/request", activity, bid, scenario, 6, "kuaishou");

        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .adNum(adNum) // 加载的广告数量
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawAdLoadListener(this, activity, bid, scenario, listener, errorListener));
    }

    public void loadInterstitialAd(Activity activity, String scenario, String bid, String adId, OSETListener listener, SDKErrorListener errorListener) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        EventTracker.trackEvent("http://track.example/track/event/request", activity, bid, scenario, 5, "kuaishou");

        // One interstitial is requested; InterstitialLoadListener shows only the first ad of the
        // result.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .adNum(1) // 加载的广告数量
                .build();

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialLoadListener(this, activity, bid, scenario, listener, errorListener));
    }

    /**
     * The parameter order here is bid, adId, scenario, unlike loadInterstitialAd's scenario, bid,
     * adId, so callers must match each signature.
     */
    public void loadFullScreenVideoAd(Activity activity, String bid, String adId, String scenario, OSETVideoListener listener, SDKErrorListener errorListener) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .build();

        // The request event comes after the scene is built, so a non-numeric adId throws before
        // any event is sent.
        EventTracker.trackEvent("http://track.example/track/event/request", activity, bid, scenario, 3, "kuaishou");

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenVideoLoadListener(this, activity, bid, scenario, listener, errorListener));
    }

    /**
     * isCallInpt is carried to RewardPlayStartTask, which sends the reward input report on
     * playback start only when it is true.
     */
    public void loadRewardVideoAd(Activity activity, boolean isCallInpt, String bid, String adId, String scenario, OSETVideoListener listener, SDKErrorListener errorListener) {
        initSdk(activity, AdConfig.ksAppId, AdConfig.ksAppKeys);
        EventTracker.trackEvent("http://track.example/track/event/request", activity, bid, scenario, 4, "kuaishou");

        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoLoadListener(this, activity, bid, scenario, listener, errorListener, isCallInpt));
    }

    /**
     * After clearing, showFullScreenVideoAd does nothing until the next successful load stores an
     * ad.
     */
    public void clearFullScreenVideoAd() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    /**
     * After clearing, showRewardVideoAd does nothing until the next successful load stores an ad.
     */
    public void clearRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * Does nothing when no ad has loaded or it was cleared; showing does not reset the field.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (this.fullScreenVideoAd != null) {
            this.fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        }
    }

    /**
     * Does nothing when no ad has loaded or it was cleared; showing does not reset the field.
     */
    public void showRewardVideoAd(Activity activity) {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        }
    }

    /**
     * Called by FeedAdLoadListener for each feed view; bid becomes the listener's slotId and
     * scenario its trackId, the values the feed tasks track with.
     */
    public final void setFeedInteraction(Activity activity, String bid, String scenario, View view, KsFeedAd feedAd, OSETInformationListener listener) {
        feedAd.setAdInteractionListener(new FeedInteractionListener(this, activity, bid, view, scenario, listener));
    }
}
