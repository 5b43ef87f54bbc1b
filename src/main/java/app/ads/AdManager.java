/*
 * Wraps TTAdSdk for seven ad kinds: splash, info feed, banner, draw feed, interstitial,
 * full-screen video and rewarded video. Each load method first reapplies the SDK config through
 * initAdConfig and builds an AdSlot. It then reports a request event through EventTracker with a
 * kind code (0 splash, 1 banner, 2 interstitial, 3 full screen, 4 reward, 5 info, 6 draw), which
 * the later events for that kind reuse, and hands the SDK a load listener for that kind. Those
 * listeners call the static bind and set helpers to attach interaction listeners and store loaded
 * ads here. The shared instance holds appId, userId, the last full-screen and rewarded ads, and
 * every info ad until destroyNativeAds.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AdConfig;
import core.EventTracker;
import util.Logger;
import util.ViewUtil2;

public class AdManager {
    /**
     * Shared instance; getInstance creates it on first use and returns the same object afterward.
     */
    public static AdManager instance = null;

    /**
     * Replaced by initSdk. initAdConfig sends whatever value is here, so a load made before
     * initSdk carries this default.
     */
    public String appId="123";
    /**
     * Info ads from every InfoLoadListener load, appended through getNativeAds; destroyNativeAds
     * destroys and clears them.
     */
    public List<TTNativeExpressAd> mNativeAd = new ArrayList<>();
    /**
     * Last loaded full-screen ad, set by FullScreenLoadTask. showFullScreenVideo plays it,
     * clearFullScreenAd drops it, and each new load overwrites it.
     */
    public TTFullScreenVideoAd ttFullScreenVideoAd;
    /**
     * Last loaded rewarded ad, set by RewardLoadTask. showRewardVideo plays it and clearRewardAd
     * drops it.
     */
    public TTRewardVideoAd mttRewardVideoAd;
    public static AdManager getInstance() {
        if (instance==null){
            instance=new AdManager();
        }
        return instance;
    }

    /**
     * Static forwarders used by the load tasks and listeners in this package; each passes its
     * arguments unchanged to the matching instance method on the given manager.
     */
    public static void bindFullScreenListeners(AdManager manager, Activity activity, String placement, String sourceId, TTFullScreenVideoAd ad, OSETVideoListener listener) {
        manager.bindFullScreenListener(activity, placement, sourceId, ad, listener);
    }

    /**
     * Forwards to bindNativeInteraction, which attaches InsertInteractionListener;
     * InsertLoadListener calls it with a null container and a null information listener.
     */
    public static void bindNativeListeners(AdManager manager, Activity activity, String placement, String sourceId, TTNativeExpressAd ad, ViewGroup container, OSETListener listener, OSETInformationListener informationListener, SDKErrorListener errorListener) {
        manager.bindNativeInteraction(activity, placement, sourceId, ad, container, listener, informationListener, errorListener);
    }

    /**
     * Forwards to bindBannerInteraction, which attaches both the interaction listener and the
     * dislike callback.
     */
    public static void bindBannerListeners(AdManager manager, Activity activity, String placement, String sourceId, TTNativeExpressAd ad, ViewGroup container, OSETListener listener, SDKErrorListener errorListener) {
        manager.bindBannerInteraction(activity, placement, sourceId, ad, container, listener, errorListener);
    }

    /**
     * Forwards to bindInfoListener, which attaches the interaction and dislike listeners for one
     * info ad.
     */
    public static void bindInfoListeners(AdManager manager, Activity activity, String placement, String sourceId, TTNativeExpressAd ad, OSETInformationListener listener) {
        manager.bindInfoListener(activity, placement, sourceId, ad, listener);
    }

    public static void bindSplashListeners(AdManager manager, Activity activity, String placement, String sourceId, TTSplashAd ad, OSETListener listener) {
        manager.bindSplashInteraction(activity, placement, sourceId, ad, listener);
    }

    /**
     * Forwards to bindRewardInteraction; verify travels on to the reward interaction listener.
     */
    public static void bindRewardListeners(AdManager manager, Activity activity, boolean verify, String placement, String sourceId, TTRewardVideoAd ad, OSETVideoListener listener, SDKErrorListener errorListener) {
        manager.bindRewardInteraction(activity, verify, placement, sourceId, ad, listener, errorListener);
    }

    /**
     * Returns the live list itself rather than a copy, so InfoLoadListener's add() lands directly
     * in mNativeAd.
     */
    public static List getNativeAds(AdManager manager) {
        return manager.mNativeAd;
    }

    /**
     * Stores the ad on the manager, replacing any earlier one, and returns the same ad.
     */
    public static TTFullScreenVideoAd setFullScreenAd(AdManager manager, TTFullScreenVideoAd ad) {
        manager.ttFullScreenVideoAd = ad;
        return ad;
    }

    /**
     * Same as setFullScreenAd, for the rewarded ad field.
     */
    public static TTRewardVideoAd setRewardAd(AdManager manager, TTRewardVideoAd ad) {
        manager.mttRewardVideoAd = ad;
        return ad;
    }

    /**
     * Returns null until setUserId is called; RewardShowTask checks for both null and empty before
     * using it.
     */
    public static String getUserId(AdManager manager) {
        return manager.userId;
    }


    /**
     * 检查FileProvider配置是否正确
     *
     * @param context
     */
    public boolean checkFileProvider(Context context, File file) {
        //校验用户获取的FileProvider配置是否正确
        try {
            // The authority is the package name plus ".TTFileProvider". FileProvider.getUriForFile
            // throws when no provider with that authority is declared or when the file lies
            // outside its configured paths.
            String authority = context.getPackageName()+".TTFileProvider";
            FileProvider.getUriForFile(
                    context,
                    authority,
                    file);
            return true;
        } catch (Exception e) {
            // Any exception thrown inside the try is logged and turned into a false result instead
            // of propagating.
            Logger.error("initError","请检查穿山甲需要配置的TTFileProvider是否正确");
        }
        return false;
    }
    /**
     * 初始化sdk
     *
     * @param context 应用上下文
     */
    public void initSdk(Context context,String appId) {
        // Stored first so that every later initAdConfig call sends the same app id.
        this.appId=appId;
        // initAdConfig repeats most of these settings, adds directDownloadNetworkType and omits
        // asyncInit, so keep the two builders in step when changing an option.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                    .appName(context.getApplicationInfo().name)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                  .supportMultiProcess(true)

                .needClearTaskReset()
                .asyncInit(true)
                .build());
        Logger.info("osetInit","初始化穿山甲完成-"+TTAdSdk.getAdManager().getSDKVersion());
    }

    /**
     * Called at the start of every load method. It rebuilds the config from the stored appId and
     * the application name, so it relies on initSdk having set appId.
     */
    public void initAdConfig(Context context) {
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                .appName(context.getApplicationInfo().name)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4,5)
                .supportMultiProcess(true)
                    .needClearTaskReset().build());
    }

    public void loadSplashAd(Activity activity, String placement, String sourceId, String appId, ViewGroup container
            , OSETListener listener, SDKErrorListener errorListener) {
        // Starts from the AdConfig size and replaces each side with the container's measured size
        // when that side is non-zero, because a container not laid out yet reports 0. For example,
        // a 1080x0 container gives w=1080 and h=AdConfig.height.
        int h=AdConfig.height;
        int w=AdConfig.width;
        initAdConfig(activity);
        if (container.getHeight()!=0){
            h=container.getHeight();
        }
        if (container.getWidth()!=0){
            w=container.getWidth();
        }
        // The appId parameter, not the field, is this slot's code id.
        AdSlot adSlot = new AdSlot.Builder()
                // 1.广告代码位
                .setCodeId(appId)
                // 2.支持DeepLink
                .setSupportDeepLink(true)
                // 3.期望广告图片大小
                .setImageAcceptedSize(w, h)
                .build();
        // The request is reported before the SDK call, so every attempt is counted even if the
        // load later fails or times out.
        EventTracker.track(TRACK_URL,activity,sourceId,placement,0,"chuanshanjia");
        // 2000 is the load timeout given to the SDK. When it elapses, ChuanshanjiaSplashListener.onTimeout
        // runs instead of onSplashAdLoad.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot,new ChuanshanjiaSplashListener(this,activity,sourceId,placement,listener
                ,errorListener,container),2000);
    }
    /**
     * Endpoints for the request, request-success, error, impression, click and close reports; they
     * are package-private so the task classes can pass them to EventTracker.
     */
    static final String TRACK_URL="http://track.adnet.example/track/event/request";
    static final String TRACK_SUCCESS_URL="http://track.adnet.example/track/event/request_success";
    static final String ERROR_TRACK_URL="http://track.adnet.example/error/log";
    static final String SHOW_URL="http://track.adnet.example/track/event/imp";
    static final String CLICK_URL="http://track.adnet.example/track/event/click";
    static final String CLOSE_URL="http://track.adnet.example/track/event/close";

    /**
     * 加载原生视频广告
     * @param activity 上下文
     * @param placement 代码位
     * @param sourceId 来源Id
     * @param appId
     * @param width 宽度
     * @param height 高度
     * @param count 广告数目
     * @param listener 回调
     * @param errorListener 失败广告
     */
    public void loadInfoAd(Activity activity, String placement, String sourceId, int width, int height, int count, String appId, OSETInformationListener listener, SDKErrorListener errorListener) {
        initAdConfig(activity);
        // Caps the count at 3 with no lower bound. For example, count 5 requests 3 ads, while 0 or
        // a negative count passes through unchanged.
        if (count>3){
            count=3;
        }
        // Express width and height go through ViewUtil2.convert before the SDK sees them; the
        // image size is fixed at 640x320.
        AdSlot adSlot = new AdSlot.Builder()
                //1.广告代码位
                .setCodeId(appId)
                //2.支持DeepLink
                .setSupportDeepLink(true)
               //3.期望模板广告view的大小,单位dp
                .setExpressViewAcceptedSize(ViewUtil2.convert(activity,width), ViewUtil2.convert(activity,height))
                .setImageAcceptedSize(640, 320)
                //5.设置广告数量
                .setAdCount(count)
                .build();
        /**
         * 5.加载广告
         */
        EventTracker.track(TRACK_URL,activity,placement,sourceId,5,"chuanshanjia");
        // InfoLoadListener binds listeners to each loaded ad, renders it and appends it to
        // mNativeAd.
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new InfoLoadListener(this,activity,placement,sourceId,listener,errorListener));
    }


    /**
     * 展示banner广告
     *  @param activity 上下文
     * @param placement 代码位
     * @param sourceId 来源Id
     * @param appId
     * @param container 容器
     * @param ratio 比例
     * @param listener 回调
     * @param errorListener 失败广告
     */
    public void loadBannerAd(Activity activity, String placement, String sourceId, String appId, ViewGroup container, double ratio,
                      OSETListener listener, SDKErrorListener errorListener) {
        initAdConfig(activity);
        // Reads the container's current width; before layout this is 0, which makes both the
        // express width and height 0.
        int containerWidth = container.getWidth();  //container为Banner容器
        int expressWidth = ViewUtil2.convert(activity,containerWidth);
        // The height follows the converted width by the given ratio and is truncated. For example,
        // a width of 360 and a ratio of 0.15625 give 56.25, so 56.
        int expressHeight = (int) (expressWidth * ratio);

        AdSlot adSlot = new AdSlot.Builder()
                //1.广告代码位
                .setCodeId(appId)
                //2.支持DeepLink
                .setSupportDeepLink(true)
                //3.设置广告数量
                .setAdCount(1)
                //4.设置广告Banner的宽高
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        /**
         * 5.加载广告
         */
        EventTracker.track(TRACK_URL,activity,sourceId,placement,1,"chuanshanjia");
        // BannerLoadListener renders the first ad, and its interaction listener puts the view into
        // this container once rendering succeeds.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new BannerLoadListener(this,activity,sourceId,placement,listener,errorListener,container));
    }

    /**
     * 加载信息流广告
     *  @param activity 上下文
     * @param placement 代码位
     * @param sourceId 来源Id
     * @param appId
     * @param count 广告数目
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @param listener 回调
     * @param errorListener 失败广告
     */
    public void loadDrawFeedAd(Activity activity, String sourceId, String placement, String appId, int count, int imageWidth, int imageHeight
            , OSETDrawInformationListener listener, SDKErrorListener errorListener) {
        initAdConfig(activity);

        // buildDrawSlot takes sourceId as the slot's code id and clamps count to the range 1
        // through 3.
        AdSlot adSlot = buildDrawSlot(activity, sourceId, count, imageWidth, imageHeight);

        EventTracker.track(TRACK_URL,activity,placement,appId,6,"chuanshanjia");
        // DrawLoadListener receives placement and appId, which become the placement and source
        // that every later draw event reports.
        TTAdSdk.getAdManager().createAdNative(activity).loadExpressDrawFeedAd(adSlot, new DrawLoadListener(this,activity,placement,appId,listener,errorListener));
    }
    /**
     * 加载插屏广告
     *  @param activity 上下文
     * @param placement 代码位
     * @param sourceId 来源Id
     * @param appId
     * @param listener 回调
     * @param errorListener 失败广告
     */
    public void loadInsertAd(Activity activity, String placement, String sourceId, String appId, OSETListener listener, SDKErrorListener errorListener) {
        initAdConfig(activity);
        // The width is 80% of the converted AdConfig.width, truncated, so a converted width of 400
        // gives 320; buildInteractionSlot passes the height as 0.
        int containerWidth = ViewUtil2.convert(activity,AdConfig.width);
        int expressWidth = (int) (containerWidth * 0.8);
        AdSlot adSlot = buildInteractionSlot(appId, expressWidth);
        EventTracker.track(TRACK_URL,activity,sourceId,placement,2,"chuanshanjia");
        // InsertLoadListener renders the ad and InsertInteractionListener shows it once rendered,
        // so no separate show call is made for interstitials.
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(adSlot, new InsertLoadListener(this,activity,sourceId,placement,listener,errorListener));
    }
    /**
     * 加载全屏视频广告
     *  @param activity 上下文
     * @param placement 代码位
     * @param sourceId 来源Id
     * @param appId
     * @param listener 回调
     * @param errorListener 失败广告
     */
    public void loadFullScreenAd(Activity activity, String placement, String sourceId, String appId, OSETVideoListener listener, SDKErrorListener errorListener) {
        initAdConfig(activity);
        // sourceId is the code id here; the express height is passed as 0 and the image size is
        // fixed at 1080x1920.
        AdSlot adSlot = new AdSlot.Builder()
                //1.广告代码位
                .setCodeId(sourceId)
                //2.支持DeepLink
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(AdConfig.width,0)
                //4.方向
                .setOrientation(1)
                .build();
        EventTracker.track(TRACK_URL,activity,placement,appId,3,"chuanshanjia");
        // FullScreenLoadTask stores the loaded ad before calling the caller's onLoad, so
        // showFullScreenVideo can play it from then on.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new FullScreenLoadListener(this,activity,placement,appId,listener,errorListener));
    }

    public void loadRewardAd(Activity activity, boolean verify, String placement, String sourceId, String appId, OSETVideoListener listener, SDKErrorListener errorListener) {
        initAdConfig(activity);
        EventTracker.track(TRACK_URL,activity,placement,appId,4,"chuanshanjia");
        // buildRewardSlot uses sourceId as the code id. RewardLoadTask stores the loaded ad for
        // showRewardVideo, and verify is carried to the interaction listener.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadRewardVideoAd(buildRewardSlot(activity,sourceId),new RewardLoadListener(this,activity,placement,appId,listener,errorListener, verify));
    }

    public void showRewardVideo(Activity activity) {
        // Does nothing until a rewarded ad has loaded. Showing does not clear the field; only
        // clearRewardAd or a new load replaces it.
        if (mttRewardVideoAd!=null){
            mttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    public final void bindRewardInteraction(Activity activity, boolean verify,String placement, String sourceId, TTRewardVideoAd ad, OSETVideoListener listener, SDKErrorListener errorListener) {
        // Attached by RewardLoadTask before the ad is stored, so events from the first show
        // already reach the caller.
        ad.setRewardAdInteractionListener(new ChuanshanjiaRewardInteractionListener(this,activity,placement,sourceId,listener, verify, errorListener));
    }

    /**
     * 展示全屏视频广告
     * @param activity 上下文
     */
    public void showFullScreenVideo(Activity activity) {
        // Does nothing when no full-screen ad has loaded or after clearFullScreenAd.
        if (ttFullScreenVideoAd!=null){
            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    public void clearFullScreenAd() {
        // Only drops the reference, so showFullScreenVideo becomes a no-op; no method on the ad
        // itself is called.
        if (ttFullScreenVideoAd!=null){
            ttFullScreenVideoAd=null;
        }
    }

    public void clearRewardAd() {
        // Same for the rewarded ad: showRewardVideo becomes a no-op until the next load.
        if (mttRewardVideoAd!=null){
            mttRewardVideoAd=null;
        }
    }

    public void destroyNativeAds() {
        // Destroys every stored info ad before emptying the list; the views that earlier loads
        // handed out belong to these destroyed ads.
        for (TTNativeExpressAd ad : mNativeAd) {
            ad.destroy();
        }
        mNativeAd.clear();
    }

    /**
     * Optional. When set and non-empty, RewardShowTask appends it to the reward report URL.
     */
    public String userId;
    public AdManager setUserId(String userId) {
        this.userId=userId;
        return this;
    }

    public final void bindNativeInteraction(Activity activity, String placement, String sourceId, TTNativeExpressAd ttNativeExpressAd, ViewGroup container, OSETListener listener, OSETInformationListener informationListener, SDKErrorListener errorListener) {
        // InsertInteractionListener shows the ad over the activity as soon as rendering succeeds.
        ttNativeExpressAd.setExpressInteractionListener(new InsertInteractionListener(this,activity,sourceId,placement,listener,errorListener,ttNativeExpressAd));
    }

    public final void bindBannerInteraction(Activity activity, String placement, String sourceId, TTNativeExpressAd ttNativeExpressAd, ViewGroup container, OSETListener listener, SDKErrorListener errorListener) {
        // The interaction listener is attached first and the dislike callback second. Both get the
        // same container: one fills it after rendering and the other empties it on dislike.
        ttNativeExpressAd.setExpressInteractionListener(new BannerInteractionListener(this,activity,sourceId,placement,listener,errorListener,container));
        bindBannerDislike(activity, placement,sourceId,ttNativeExpressAd, container, listener);
    }
    public final void bindInfoListener(Activity activity,String placement, String sourceId, TTNativeExpressAd ttNativeExpressAd, OSETInformationListener information) {
        // 设置广告交互监听回调
        ttNativeExpressAd.setExpressInteractionListener(new InfoInteractionListener(this,activity,placement,sourceId,information));
        // 设置dislike弹窗
        bindInfoDislike(activity, placement,sourceId,ttNativeExpressAd, information);
    }

    /**
     * 设置dislike弹框回调
     * @param activity 上下文
     * @param placement 代码位
     * @param sourceId 来源id
     * @param listener 回调
     */
    public final void bindBannerDislike(Activity activity, String placement, String sourceId, TTNativeExpressAd ad, ViewGroup container, OSETListener listener) {
        // The dislike dialog is tied to this activity. Choosing a reason clears the container,
        // calls onClose and destroys the ad.
        ad.setDislikeCallback(activity, new BannerDislikeListener(this,activity,placement,sourceId,container,listener,ad));
    }
    public final void bindInfoDislike(Activity activity,String placement, String sourceId, TTNativeExpressAd ad, OSETInformationListener informationListener) {
        // Choosing a reason reports a close and gives the ad's view to onClose; nothing here
        // removes that view from its parent.
        ad.setDislikeCallback(activity, new InfoDislikeListener(this,activity,placement,sourceId,informationListener,ad));
    }

    public final void bindSplashInteraction(Activity activity, String placement, String sourceId, TTSplashAd ad, OSETListener listener) {
        ad.setSplashInteractionListener(new ChuanshanjiaSplashInteractionListener(this,activity,sourceId,placement,listener));
    }

    public final void bindFullScreenListener(Activity activity, String placement, String sourceId, TTFullScreenVideoAd ad, OSETVideoListener video) {
        ad.setFullScreenVideoAdInteractionListener(new ChuanshanjiaFullScreenInteractionListener(this,activity,placement,sourceId,video));
    }

    //插屏
    public final AdSlot buildInteractionSlot(String sourceId, int expressWidth) {
        // Passes the height as 0 and the image size as 1x1; in this class only loadInsertAd uses
        // this slot.
        return new AdSlot.Builder()
                // 1.当前广告资源位id
                .setCodeId(sourceId)
                // 2.支持deeplink跳转
                .setSupportDeepLink(true)
                // 3.设置广告数量
                .setAdCount(1)
                // 4.设置广告预期宽高
                .setExpressViewAcceptedSize(expressWidth, 0)
                // 5.设置广告Image宽高
                .setImageAcceptedSize(1, 1)
                .build();
    }
    //banner
    public final AdSlot buildBannerSlot(String sourceId, int expressWidth, int expressHeight) {
        // Same fields as the slot that loadBannerAd builds inline.
        return new AdSlot.Builder()
                .setCodeId(sourceId)
                //2.支持DeepLink
                .setSupportDeepLink(true)
                //3.设置广告数量
                .setAdCount(1)
                //4.设置广告Banner的宽高
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    //信息流（draw）
    public final AdSlot buildDrawSlot(Activity activity, String appId, int count,int imageWidth, int imageHeight) {
        //draw Feed信息流广告
        if (count<1){
            count=1;
        }else if (count>3){
            count=3;
        }
        // count has been clamped into 1..3 just above, so 0 becomes 1, 7 becomes 3 and 2 stays 2.
        // The image size is converted, while the express size uses AdConfig.width and height
        // unchanged.
        return new AdSlot.Builder()
                // 1.必填，代码位id
                .setCodeId(appId)
                // 2.支持deeplink跳转
                .setSupportDeepLink(true)
                // 3.期望信息流视频大小
                .setImageAcceptedSize(ViewUtil2.convert(activity,imageWidth), ViewUtil2.convert(activity,imageHeight))
                .setExpressViewAcceptedSize(AdConfig.width,AdConfig.height)
                .setAdCount(count)
                .build();
    }

    public final AdSlot buildRewardSlot(Activity activity, String appId) {
        // Fixed reward name, reward amount 3 and orientation 1; the express size comes from the
        // converted AdConfig dimensions.
        return new AdSlot.Builder()
                .setCodeId(appId)
                .setExpressViewAcceptedSize(ViewUtil2.convert(activity,AdConfig.width),ViewUtil2.convert(activity,AdConfig.height))
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(1)
                .build();
    }

}
