/*
 * Wraps the com.qq.e ad SDK for the host's ad layer. Each load method builds one SDK ad object and
 * keeps splash, banner, interstitial and rewarded ads in fields of the shared instance. It hands
 * the SDK a private listener that reports request, success, impression, click, close and error
 * events through EventTracker and forwards them to the host's OSET listener. Every no-ad or
 * load-error callback calls the host's onItemError and then SDKErrorListener.onerror last, so the
 * caller can move on to another source. Show and destroy methods act on whatever the latest load
 * stored. The splash, banner, interstitial and rewarded listeners read their ad back through the
 * manager, so a newer load of the same kind redirects them.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;
import com.kc.openset.sdk.SDKErrorListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.GDTFileProvider;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import core.EventTracker;
import util.DeviceUtil;
import util.DownloadConfirmHandler;
import util.Logger;
import util.OsetExtraParser;
import util.ViewUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GdtAdManager {

    /**
     * Views from the most recent express feed load. ExpressFeedListener.onADLoaded first calls
     * destroyNativeAds, which destroys and empties the old batch, and then adds the new list, so
     * the list never mixes two loads.
     */
    public List<NativeExpressADView> expressViews = new ArrayList<>();

    /**
     * destroyNativeAds calls destroy on each entry here.
     */
    public List<NativeExpressADData2> nativeAds = new ArrayList<>();

    /**
     * Set by setPlacementId and read only by getPlacementId. The load methods take placementId as
     * a parameter and do not consult this field.
     */
    public String placementId;
    /**
     * Replaced on each loadBanner call. BannerListener reads it back for its eCPM log; that works
     * because loadBanner assigns it before calling loadAD.
     */
    public UnifiedBannerView bannerView;
    /**
     * Shared by loadInterstitial and loadInterstitialVideo. The later call overwrites it, and then
     * both listener types, showInterstitial and destroyInterstitial all act on that one object.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * With autoShow, destroyRewardVideo sets this to null when the rewarded ad closes.
     * showRewardVideo checks it before expressRewardVideoAd.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * destroyRewardVideo destroys this ad and sets the field to null. showRewardVideo shows it
     * only when rewardVideoAd is null.
     */
    public ExpressRewardVideoAD expressRewardVideoAd;

    /**
     * Assigned in showSplash before fetchAndShowIn, so it is set when the SDK calls back. Both
     * splash listeners and their show tasks read it through getSplashAd, so a second showSplash
     * points those reads at the newer ad.
     */
    public SplashAD splashAd;

    /**
     * Public, so code may create managers apart from the shared instance. Each listener works with
     * the manager that created it.
     */
    public GdtAdManager() {
    }

    /**
     * Shared instance, created on the first getInstance call. The field is public, so code outside
     * the class can reassign it.
     */
    public static GdtAdManager instance;

    /**
     * Creates the manager on the first call and returns that same object on later calls, unless
     * instance was reassigned in between.
     */
    public static GdtAdManager getInstance() {
        if (null == instance) {
            instance = new GdtAdManager();
        }
        return instance;
    }

    /**
     * Returns this for chaining, e.g. getInstance().setPlacementId(id).initSdk(context, appId).
     * Only the placementId field changes.
     */
    public GdtAdManager setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    /**
     * 初始化SDK
     *
     * @param activity 开发者activity
     * @param appId    开发者appId
     */
    public void initSdk(Context activity, String appId) {
        // Registers the host context and app id with the SDK's global manager. The log line that
        // follows reads the plugin version from that same manager, after init.
        GDTADManager.getInstance().initWith(activity, appId);

        Logger.info("osetInit", "初始化广点通完成-" + GDTADManager.getInstance().getPM().getPluginVersion());
    }

    /**
     * Asks GDTFileProvider for a content URI for the file under the authority "<package
     * name>.gdt.fileprovider". Success means a provider under that authority accepted the file.
     * Any exception is caught, logged with a hint to check the provider setup, and turned into
     * false instead of being thrown on.
     */
    public boolean checkFileProvider(Context context, File file) {
        try {
            // Example: for package com.example.app the authority is
            // com.example.app.gdt.fileprovider, which has to match the provider's authority
            // declared in the manifest.
            GDTFileProvider.getUriForFile(context, context.getPackageName() + ".gdt.fileprovider", file);
            return true;
        } catch (Exception e) {
            Logger.error("initError", "请检查广点通需要配置的gdt.fileprovider是否正确");
            return false;
        }
    }

    /**
     * Loads and shows a splash in one step. A request event with type code 0 is logged first. Then
     * the SplashAD is built either with the nested SplashListener or, when adView is given, with
     * SplashViewListener plus that view, and fetchAndShowIn renders it into splashContainer. All
     * later reporting happens in those listeners.
     */
    public void showSplash(final Activity activity, final String adPositionId, String codeId, ViewGroup splashContainer, View adView, final String openSetConfig, final OSETListener mOSETListener, final SDKErrorListener sdkErrorListener) {
        EventTracker.track("http://track.metrics.example/track/event/request", activity, codeId, adPositionId, 0, "guangdiantong");

        if (adView == null) {
            // openSetConfig is the SDK position id in both branches; only the listener type and
            // the adView argument differ.
            splashAd = new SplashAD(activity, openSetConfig, new SplashListener(this, activity, codeId, adPositionId, mOSETListener, sdkErrorListener), 2500);
        } else {
            // Made visible before the SDK gets it, because SplashViewErrorTask sets it to GONE on
            // failure. Without this, a view reused after a failed attempt would stay hidden.
            adView.setVisibility(View.VISIBLE);
            // SplashViewListener receives codeId as posId and adPositionId as appId. It keeps
            // adView so it can hide the view again on failure.
            splashAd = new SplashAD(activity, adView, openSetConfig, new SplashViewListener(this, activity, codeId, adPositionId, mOSETListener, adView, sdkErrorListener), 2500);
        }
        // fetchAndShowIn both loads and displays, so there is no separate show call. The host
        // learns that the ad is on screen through onADPresent.
        splashAd.fetchAndShowIn(splashContainer);
    }

    /**
     * Splash callbacks for the case without a custom view. Dismiss, click, present and no-ad are
     * posted to the activity's UI thread as small Runnables, so host methods run on the main
     * thread whichever thread the SDK uses. onADLoaded runs inline.
     */
    private static class SplashListener implements SplashADListener {

        private final Activity activity;
        private final String adPositionId;
        private final String openSetConfig;
        private final OSETListener mOSETListener;
        private final SDKErrorListener sdkErrorListener;

        /**
         * Kept to read splashAd back. showSplash sets that field before fetchAndShowIn, so it is
         * non-null by the time any callback fires.
         */
        private final GdtAdManager adManager;

        /**
         * showSplash passes codeId into adPositionId and adPositionId into openSetConfig. The
         * tasks report these two fields in that order.
         */
        SplashListener(GdtAdManager adManager, Activity activity, String adPositionId, String openSetConfig, OSETListener mOSETListener, SDKErrorListener sdkErrorListener) {
            this.adManager = adManager;
            this.activity = activity;
            this.adPositionId = adPositionId;
            this.openSetConfig = openSetConfig;
            this.mOSETListener = mOSETListener;
            this.sdkErrorListener = sdkErrorListener;
        }

        //广告关闭后的回调
        @Override
        public void onADDismissed() {
            // Dismissal is reported as a close event followed by the host's onClose.
            activity.runOnUiThread(new CloseTask(this));
        }

        //广告曝光回调
        @Override
        public void onADExposure() {
        }

        //广告点击后开发者需要进行的操作的回调
        @Override
        public void onADClicked() {
            activity.runOnUiThread(new ClickTask(this));
        }

        @Override
        public void onADTick(long l) {
        }

        @Override
        public void onADPresent() {
            // Presentation counts as the impression: ShowTask logs imp and calls onShow.
            // onADExposure is empty, so exposure adds no second impression.
            activity.runOnUiThread(new ShowTask(this));
        }

        //加载广告成功
        @Override
        public void onADLoaded(long l) {
            // The download confirm handler goes on the stored splashAd once it has loaded, before
            // it is presented.
            adManager.getSplashAd().setDownloadConfirmListener(new DownloadConfirmHandler());
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, adPositionId, openSetConfig, 0, "guangdiantong");
        }

        //加载广告失败后的回调
        @Override
        public void onNoAD(AdError adError) {
            // ErrorTask does the reporting on the UI thread and finishes with the fallback call.
            activity.runOnUiThread(new ErrorTask(this, adError));
        }

        /**
         * Reports a failed splash load in a fixed order: an error event carrying the code as text,
         * a log line, the host's onItemError with the code prefixed by "gdt", and onerror last.
         * The host therefore has the error before any fallback starts.
         */
        private static class ErrorTask implements Runnable {

            private final SplashListener splashListener;
            private final AdError adError;

            ErrorTask(SplashListener splashListener, AdError adError) {
                this.splashListener = splashListener;
                this.adError = adError;
            }

            @Override
            public void run() {
                // The code becomes a string by concatenation; code 123 gives "123" here, and
                // onItemError below gets "gdt123".
                EventTracker.trackError("http://track.metrics.example/error/log", splashListener.activity, splashListener.adPositionId, splashListener.openSetConfig, 0, "guangdiantong", adError.getErrorCode() + "");
                Logger.error("showSplashError", "code:A" + adError.getErrorCode() + "---code:message:" + adError.getErrorMsg());
                splashListener.mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
                //超时或无广告去请求广告
                splashListener.sdkErrorListener.onerror();
            }
        }

        /**
         * Impression handling: the imp event, then the host's onShow, then a log of the current
         * splashAd's eCPM level.
         */
        private static class ShowTask implements Runnable {

            private final SplashListener splashListener;

            ShowTask(SplashListener splashListener) {
                this.splashListener = splashListener;
            }

            @Override
            public void run() {
                EventTracker.track("http://track.metrics.example/track/event/imp", splashListener.activity, splashListener.adPositionId, splashListener.openSetConfig, 0, "guangdiantong");
                splashListener.mOSETListener.onShow();
                Logger.error("showSplash", "CPM:" + splashListener.adManager.getSplashAd().getECPMLevel());
            }
        }

        /**
         * Click handling: a click event with type code 0, then the host's onClick.
         */
        private static class ClickTask implements Runnable {

            private final SplashListener splashListener;

            ClickTask(SplashListener splashListener) {
                this.splashListener = splashListener;
            }

            @Override
            public void run() {
                EventTracker.track("http://track.metrics.example/track/event/click", splashListener.activity, splashListener.adPositionId, splashListener.openSetConfig, 0, "guangdiantong");
                splashListener.mOSETListener.onClick();
            }
        }

        /**
         * Close handling: a close event, then the host's onClose. Nothing here releases splashAd.
         */
        private static class CloseTask implements Runnable {

            private final SplashListener splashListener;

            CloseTask(SplashListener splashListener) {
                this.splashListener = splashListener;
            }

            @Override
            public void run() {
                EventTracker.track("http://track.metrics.example/track/event/close", splashListener.activity, splashListener.adPositionId, splashListener.openSetConfig, 0, "guangdiantong");
                splashListener.mOSETListener.onClose();
            }
        }
    }

    /**
     * 加载信息流广告
     *
     * @param activity         开发者Activity
     * @param appId            开发者APPid
     * @param adPositionId     广告位ID
     * @param width            宽度
     * @param height           高度
     * @param supportedCount   广告条数
     * @param openSetConfig    开发者广告位ID
     * @param mOSETListener    回调监听
     * @param sdkErrorListener 错误切换监听
     */
    public void loadExpressFeed(Activity activity, String appId, String adPositionId, int width, int height, int supportedCount, String openSetConfig, OSETInformationListener mOSETListener, SDKErrorListener sdkErrorListener) {
        // Width and height arrive in dp and are converted by ViewUtil2.toPx. A value of 0 is then
        // overridden with -2. Example: width 340 and height 0 give widthPx = toPx(340) and
        // heightPx = -2.
        int widthPx = ViewUtil2.toPx(activity, width);
        int heightPx = ViewUtil2.toPx(activity, height);
        if (width == 0) {
            widthPx = -2;
        }
        if (height == 0) {
            heightPx = -2;
        }
        // openSetConfig is the SDK position id. The listener's parameter named openSetConfig
        // receives appId, so feed events report adPositionId together with appId.
        NativeExpressAD expressRequest = new NativeExpressAD(activity, new ADSize(widthPx, heightPx), openSetConfig, new ExpressFeedListener(this, activity, sdkErrorListener, mOSETListener, adPositionId, appId));
        // Feed videos start muted, and 0 is passed as the auto-play policy.
        expressRequest.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        // The request event uses type code 5. It is logged after the SDK object is configured and
        // just before loadAD.
        EventTracker.track("http://track.metrics.example/track/event/request", activity, adPositionId, appId, 5, "guangdiantong");
        // supportedCount is the number of ads requested. onADLoaded hands the host whatever list
        // the SDK returns, in that order.
        expressRequest.loadAD(supportedCount);
    }

    /**
     * Express feed callbacks. A load ends either in loadSuccess with the views or in ErrorTask.
     * Exposure and click are forwarded with the view that fired, so the host can tell items apart.
     * Render results and close are only logged.
     */
    private static class ExpressFeedListener implements NativeExpressAD.NativeExpressADListener {
        private final GdtAdManager adManager;
        private final Activity activity;
        private final SDKErrorListener sdkErrorListener;
        private final OSETInformationListener mOSETListener;
        private final String adPositionId;
        private final String openSetConfig;

        ExpressFeedListener(GdtAdManager adManager, Activity activity, SDKErrorListener sdkErrorListener, OSETInformationListener mOSETListener, String adPositionId, String openSetConfig) {
            this.adManager = adManager;
            this.activity = activity;
            this.sdkErrorListener = sdkErrorListener;
            this.mOSETListener = mOSETListener;
            this.adPositionId = adPositionId;
            this.openSetConfig = openSetConfig;
        }

        @Override
        public void onNoAD(AdError adError) {
            // Posted to the UI thread; ErrorTask ends with onerror.
            activity.runOnUiThread(new ErrorTask(this, adError));
        }

        /**
         * Same order as the splash error path, with type code 5: error event, log,
         * onItemError("gdt" + code), then onerror.
         */
        private static class ErrorTask implements Runnable {

            private final ExpressFeedListener feedListener;
            private final AdError adError;

            ErrorTask(ExpressFeedListener feedListener, AdError adError) {
                this.feedListener = feedListener;
                this.adError = adError;
            }

            @Override
            public void run() {
                EventTracker.trackError("http://track.metrics.example/error/log", feedListener.activity, feedListener.adPositionId, feedListener.openSetConfig, 5, "guangdiantong", adError.getErrorCode() + "");
                Logger.error("showInformationFlowError", "code:A" + adError.getErrorCode() + "---code:message:" + adError.getErrorMsg());
                feedListener.mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
                //超时或无广告去请求广告
                feedListener.sdkErrorListener.onerror();
            }
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, adPositionId, openSetConfig, 5, "guangdiantong");
            // Old views are destroyed before the new ones are stored, so any view from an earlier
            // batch that the host still holds has already been destroyed.
            adManager.destroyNativeAds();
            adManager.expressViews.addAll(list);
            for (NativeExpressADView nativeExpressADView : list) {
                // Each new view gets its own media listener, so its playback errors reach
                // onVideoPlayError together with that view.
                adManager.attachMediaListener(activity, nativeExpressADView, mOSETListener);
            }
            // The list is copied into an ArrayList<View>, which compiles because
            // NativeExpressADView is a View. The host receives the views in the SDK's order.
            mOSETListener.loadSuccess(new ArrayList<View>(list));
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // Render failures go to the log only; the host gets no callback for them.
            Logger.info("showInformationFlow", "onRenderFail");
        }


        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Logger.info("showInformationFlow", "onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // Exposure fires per view, so three exposed views from one batch log three imp events
            // and make three onShow calls.
            EventTracker.track("http://track.metrics.example/track/event/imp", activity, adPositionId, openSetConfig, 5, "guangdiantong");
            Logger.info("showInformationFlow", "开始广告CPM:" + nativeExpressADView.getECPM());
            mOSETListener.onShow(nativeExpressADView);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Logger.info("showInformationFlow", "广告点击");
            EventTracker.track("http://track.metrics.example/track/event/click", activity, adPositionId, openSetConfig, 5, "guangdiantong");
            mOSETListener.onClick(nativeExpressADView);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // Close is only logged. The host gets no onClose, and the view stays in expressViews
            // until the next load or destroyNativeAds.
            Logger.info("showInformationFlow", "onADClosed");
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }
    }

    /**
     * Installs a fresh InformationMediaListener on one express view. onADLoaded calls this for
     * each view of a batch.
     */
    public final void attachMediaListener(Activity activity, NativeExpressADView nativeExpressADView, OSETInformationListener mOSETListener) {
        nativeExpressADView.setMediaListener(new InformationMediaListener(this, activity, mOSETListener));
    }

    /**
     * Only video errors are forwarded, posted to the UI thread; every other media callback is
     * empty.
     */
    private static class InformationMediaListener implements NativeExpressMediaListener {

        private final Activity activity;
        private final OSETInformationListener mOSETListener;

        InformationMediaListener(GdtAdManager adManager, Activity activity, OSETInformationListener mOSETListener) {
            this.activity = activity;
            this.mOSETListener = mOSETListener;
        }

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            activity.runOnUiThread(new ErrorTask(this, adError, nativeExpressADView));
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }

        /**
         * Playback errors use an "A" prefix, so code 123 becomes "A123", where load errors use
         * "gdt". No onerror follows, so a playback error does not start a fallback.
         */
        private static class ErrorTask implements Runnable {

            private final InformationMediaListener mediaListener;
            private final AdError adError;
            private final NativeExpressADView nativeExpressADView;

            ErrorTask(InformationMediaListener mediaListener, AdError adError, NativeExpressADView nativeExpressADView) {
                this.mediaListener = mediaListener;
                this.adError = adError;
                this.nativeExpressADView = nativeExpressADView;
            }

            @Override
            public void run() {
                Logger.error("InformationError", "code:A" + adError.getErrorCode() + "---message:" + adError.getErrorMsg());
                mediaListener.mOSETListener.onVideoPlayError(nativeExpressADView, "A" + adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }
    }
    /**
     * 加载Draw信息流广告
     *
     * @param supportedCount   条数
     * @param openSetConfig    开发者广告位ID
     * @param activity         开发者Activity
     * @param appId            开发者APPid
     * @param adPositionId     广告位ID
     * @param sdkErrorListener 错误切换监听
     * @param mOSETListener    回调监听
     */
    public void loadDrawFeed(Activity activity, String appId, String adPositionId, String openSetConfig, int supportedCount, OSETDrawInformationListener mOSETListener, SDKErrorListener sdkErrorListener) {
        // Request event with type code 6, logged before the SDK object is created.
        EventTracker.track("http://track.metrics.example/track/event/request", activity, adPositionId, openSetConfig, 6, "guangdiantong");
        // openSetConfig serves both as the SDK position id and as the value reported next to
        // adPositionId.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(activity, openSetConfig, new DrawFeedListener(this, activity, adPositionId, openSetConfig, mOSETListener, sdkErrorListener));
        // Before loadData, 1 and 1 go to the play-policy and container-render setters, and 15 and
        // 60 go to the minimum and maximum video duration setters.
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.setMaxVideoDuration(60);
        nativeUnifiedAD.setMinVideoDuration(15);
        // Requests supportedCount ads; DrawFeedListener.onADLoaded builds one item view for each
        // ad returned.
        nativeUnifiedAD.loadData(supportedCount);
    }

    /**
     * Draw feed callbacks. onADLoaded wraps each ad in an inflated item view with a full-size
     * container and media view, binds the ad, and attaches a per-ad video listener and event
     * listener. Load failures go straight to the host and the fallback, without a hop to the UI
     * thread.
     */
    private static class DrawFeedListener implements NativeADUnifiedListener {

        private final Activity activity;
        private final String adPositionId;
        private final String openSetConfig;
        private final OSETDrawInformationListener mOSETListener;
        private final SDKErrorListener sdkErrorListener;

        DrawFeedListener(GdtAdManager adManager, Activity activity, String adPositionId, String openSetConfig, OSETDrawInformationListener mOSETListener, SDKErrorListener sdkErrorListener) {
            this.activity = activity;
            this.adPositionId = adPositionId;
            this.openSetConfig = openSetConfig;
            this.mOSETListener = mOSETListener;
            this.sdkErrorListener = sdkErrorListener;
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> ads) {
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, adPositionId, openSetConfig, 6, "guangdiantong");
            // Built in the SDK's order, so adViews.get(i) is the item for ads.get(i).
            List<View> adViews = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                NativeUnifiedADData ad = ads.get(i);
                // View tree for each item: itemView, then the layout's oset_rl_draw, then a
                // NativeAdContainer, then the MediaView where the video plays.
                final MediaView mediaView = new MediaView(activity);
                NativeAdContainer container = new NativeAdContainer(activity);
                container.addView(mediaView);
                // Inflated with a null parent, so the layout attributes on the root element are
                // dropped. The parent the host adds itemView to supplies its layout params.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.oset_gdt_item_draw, null);
                RelativeLayout oset_rl_draw = itemView.findViewById(R.id.oset_rl_draw);
                oset_rl_draw.addView(container);
                // The cast holds because adding a child to a RelativeLayout without params gives
                // it RelativeLayout.LayoutParams. The container is then stretched to match
                // oset_rl_draw in both directions.
                RelativeLayout.LayoutParams containerLP = (RelativeLayout.LayoutParams) container.getLayoutParams();
                containerLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                containerLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(containerLP);
                // This cast relies on NativeAdContainer giving its added children
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams sdkMediaViewLP = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
                containerLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                containerLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaView.setLayoutParams(sdkMediaViewLP);
                // The item joins the result before binding. The host only receives the list after
                // every ad in the loop has been bound.
                adViews.add(itemView);

                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(false)//设置视频初始化是否静音
                        .setDetailPageMuted(false)//详情页是否静音播放
                        .setEnableDetailPage(false)//是否启用视频详情页
                        .setNeedProgressBar(false)//是否显示进度条
                        .build();

                final List<View> clickViews = new ArrayList<>();
                clickViews.add(mediaView);
                ad.bindAdToView(activity, container, null, null, null);
                // Each ad gets its own download confirm handler before its media view is bound.
                ad.setDownloadConfirmListener(new DownloadConfirmHandler());
                // VideoListener and EventListener both reach the host listener and the reporting
                // fields through this DrawFeedListener. EventListener also keeps itemView, so
                // onAdShow and onAdClicked receive the right item.
                ad.bindMediaView(mediaView, videoOption, new VideoListener(this));
                ad.setNativeAdEventListener(new EventListener(this, itemView));
            }
            // Called once for the whole batch. An empty ads list gives an empty list here, not an
            // error.
            mOSETListener.loadSuccess(adViews);
        }

        /**
         * Runs on the thread the SDK calls it on, unlike the posted error tasks elsewhere. The
         * order is an error event with type code 6, a log line, onItemError("gdt" + code), then
         * onerror.
         */
        @Override
        public void onNoAD(AdError adError) {
            EventTracker.trackError("http://track.metrics.example/error/log", activity, adPositionId, openSetConfig, 6, "guangdiantong", adError.getErrorCode() + "");
            Logger.error("showDrawFeed_onError", "code:A" + adError.getErrorCode() + "---message:" + adError.getErrorMsg());
            mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
            //超时或无广告去请求广告
            sdkErrorListener.onerror();
        }

        /**
         * Maps playback events of a draw item to the host. Start, pause, resume and completion are
         * posted to the UI thread; errors are forwarded directly and also start the fallback.
         */
        private static class VideoListener implements NativeADMediaListener {

            private final DrawFeedListener drawFeedListener;

            VideoListener(DrawFeedListener drawFeedListener) {
                this.drawFeedListener = drawFeedListener;
            }

            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoStart() {
                drawFeedListener.activity.runOnUiThread(new StartTask(this));
            }

            @Override
            public void onVideoPause() {
                drawFeedListener.activity.runOnUiThread(new PauseTask(this));
            }

            @Override
            public void onVideoResume() {
                drawFeedListener.activity.runOnUiThread(new ResumeTask(this));
            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoCompleted() {
                drawFeedListener.activity.runOnUiThread(new CompleteTask(this));
            }

            @Override
            public void onVideoError(AdError adError) {
                // A playback error in any single item takes the same path as a failed load,
                // onItemError then onerror, and it is not tied to a view.
                Logger.error("showDrawFeed_onVideoError", "code:A" + adError.getErrorCode() + "--message:" + adError.getErrorMsg());
                drawFeedListener.mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
                //超时或无广告去请求广告
                drawFeedListener.sdkErrorListener.onerror();
            }

            @Override
            public void onVideoLoaded(int i) {
            }

            @Override
            public void onVideoClicked() {
            }

            /**
             * Completion maps to onVideoAdComplete.
             */
            private static class CompleteTask implements Runnable {

                private final VideoListener videoListener;

                CompleteTask(VideoListener videoListener) {
                    this.videoListener = videoListener;
                }

                @Override
                public void run() {
                    videoListener.drawFeedListener.mOSETListener.onVideoAdComplete();
                }
            }

            /**
             * Pause maps to onVideoAdPaused.
             */
            private static class PauseTask implements Runnable {

                private final VideoListener videoListener;

                PauseTask(VideoListener videoListener) {
                    this.videoListener = videoListener;
                }

                @Override
                public void run() {
                    videoListener.drawFeedListener.mOSETListener.onVideoAdPaused();
                }
            }

            /**
             * Resume maps to onVideoAdContinuePlay.
             */
            private static class ResumeTask implements Runnable {

                private final VideoListener videoListener;

                ResumeTask(VideoListener videoListener) {
                    this.videoListener = videoListener;
                }

                @Override
                public void run() {
                    videoListener.drawFeedListener.mOSETListener.onVideoAdContinuePlay();
                }
            }

            /**
             * Start maps to onVideoAdStartPlay.
             */
            private static class StartTask implements Runnable {

                private final VideoListener videoListener;

                StartTask(VideoListener videoListener) {
                    this.videoListener = videoListener;
                }

                @Override
                public void run() {
                    videoListener.drawFeedListener.mOSETListener.onVideoAdStartPlay();
                }
            }
        }

        /**
         * Exposure and click handling for one draw item; view is the item passed back to the host.
         */
        private static class EventListener implements NativeADEventListener {

            private final DrawFeedListener drawFeedListener;
            private final View view;

            EventListener(DrawFeedListener drawFeedListener, View view) {
                this.drawFeedListener = drawFeedListener;
                this.view = view;
            }

            @Override
            public void onADExposed() {
                EventTracker.track("http://track.metrics.example/track/event/imp", drawFeedListener.activity, drawFeedListener.adPositionId, drawFeedListener.openSetConfig, 6, "chuanshanjia");
                // Every exposure reaches the host's onAdShow, so repeated exposures of one item
                // are all forwarded.
                drawFeedListener.mOSETListener.onAdShow(view);
            }

            @Override
            public void onADClicked() {
                // The tag marks an item as clicked: only the first click logs a click event, and
                // later clicks still reach onAdClicked. Any non-null tag counts, so a tag the host
                // sets on itemView itself also suppresses the event.
                if (view.getTag() == null) {
                    EventTracker.track("http://track.metrics.example/track/event/click", drawFeedListener.activity, drawFeedListener.adPositionId, drawFeedListener.openSetConfig, 6, "chuanshanjia");
                    view.setTag("asda");
                }
                drawFeedListener.mOSETListener.onAdClicked(view);
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADStatusChanged() {
            }
        }
    }
    /**
     * 加载插屏广告
     *
     * @param activity         开发者Activity
     * @param adPositionId     广告位ID
     * @param sdkErrorListener 错误切换监听
     * @param adUnitId         开发者ADUnitId
     * @param openSetConfig    开发者广告位ID
     * @param mOSETListener    回调监听
     */
    public void loadInterstitial(Activity activity, String adPositionId, String adUnitId, String openSetConfig, OSETListener mOSETListener, SDKErrorListener sdkErrorListener) {
        // Request event with type code 2, logged before the SDK object exists.
        EventTracker.track("http://track.metrics.example/track/event/request", activity, adUnitId, adPositionId, 2, "guangdiantong");
        // Replaces any earlier interstitial, including a video one; openSetConfig is the SDK
        // position id. The listener's adPositionId parameter receives adUnitId, and its adUnitId
        // parameter receives adPositionId.
        interstitialAd = new UnifiedInterstitialAD(activity, openSetConfig, new InterstitialListener(this, activity, sdkErrorListener, adUnitId, adPositionId, mOSETListener));
        // A plain loadAD: non-video ads are shown by InterstitialListener.onRenderSuccess without
        // any showInterstitial call.
        interstitialAd.loadAD();
    }

    /**
     * Callbacks for the interstitial loaded by loadInterstitial. It reads the ad back through
     * adManager, so it acts on whatever interstitialAd holds when a callback fires.
     */
    private static class InterstitialListener implements UnifiedInterstitialADListener {

        private final GdtAdManager adManager;
        private final Activity activity;
        private final SDKErrorListener sdkErrorListener;
        private final String adPositionId;
        private final String adUnitId;
        private final OSETListener mOSETListener;

        InterstitialListener(GdtAdManager adManager, Activity activity, SDKErrorListener sdkErrorListener, String adPositionId, String adUnitId, OSETListener mOSETListener) {
            this.adManager = adManager;
            this.activity = activity;
            this.sdkErrorListener = sdkErrorListener;
            this.adPositionId = adPositionId;
            this.adUnitId = adUnitId;
            this.mOSETListener = mOSETListener;
        }

        @Override
        public void onNoAD(AdError adError) {
            // Failure order: log, error event with type code 2, onItemError("gdt" + code), then
            // onerror.
            Logger.error("interstitial_onNoAD", "code:A" + adError.getErrorCode() + "--message:" + adError.getErrorMsg());
            EventTracker.trackError("http://track.metrics.example/error/log", activity, adPositionId, adUnitId, 2, "guangdiantong", adError.getErrorCode() + "");
            mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
            //超时或无广告去请求广告
            sdkErrorListener.onerror();
        }

        @Override
        public void onADReceive() {
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, adPositionId, adUnitId, 2, "guangdiantong");
            // The pattern type picks the path. VIDEO ads call the host's onVideoComplete here and
            // are not shown in onRenderSuccess; every other type is shown there.
            if (adManager.getInterstitialAd().getAdPatternType() == AdPatternType.VIDEO) {
                mOSETListener.onVideoComplete();
            }

            // The eCPM level is logged on receipt and logged again at exposure.
            Logger.info("interstitial_onADReceive", "CPM:" + adManager.getInterstitialAd().getECPMLevel());
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            // The impression and the host's onShow are tied to exposure, not to onADOpened, which
            // is empty here.
            EventTracker.track("http://track.metrics.example/track/event/imp", activity, adUnitId, adPositionId, 2, "guangdiantong");
            Logger.info("interstitial_onADExposure", "CPM:" + adManager.getInterstitialAd().getECPMLevel());
            mOSETListener.onShow();
        }

        @Override
        public void onADClicked() {
            EventTracker.track("http://track.metrics.example/track/event/click", activity, adUnitId, adPositionId, 2, "guangdiantong");
            Logger.info("interstitial_onADClicked", "点击广告");
            mOSETListener.onClick();
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            EventTracker.track("http://track.metrics.example/track/event/close", activity, adUnitId, adPositionId, 2, "guangdiantong");
            Logger.info("interstitial_onADClosed", "广告关闭");
            mOSETListener.onClose();
        }

        @Override
        public void onRenderSuccess() {
            // VIDEO ads take the empty branch and are left unshown here.
            if (adManager.getInterstitialAd().getAdPatternType() == AdPatternType.VIDEO) {
            } else {
                //非视频插屏在渲染成功后展示
                adManager.getInterstitialAd().show();
            }
        }

        @Override
        public void onRenderFail() {

        }
    }

    /**
     * 加载视频插屏广告
     *
     * @param activity         开发者Activity
     * @param adPositionId     广告位ID
     * @param placementId      开发者PlacementId
     * @param openSetConfig    开发者广告位ID
     * @param mOSETListener    回调监听
     * @param sdkErrorListener 错误切换监听
     */
    public void loadInterstitialVideo(Activity activity, String adPositionId, String placementId, String openSetConfig, OSETVideoListener mOSETListener, SDKErrorListener sdkErrorListener) {
        // Uses placementId as the SDK position id and overwrites interstitialAd, which drops the
        // reference to any pending ordinary interstitial. The listener's openSetConfig parameter
        // gets adPositionId, and its adUnitId parameter gets openSetConfig.
        interstitialAd = new UnifiedInterstitialAD(activity, placementId, new InterstitialVideoListener(this, activity, sdkErrorListener, adPositionId, openSetConfig, mOSETListener));
        UnifiedInterstitialMediaListener mediaListener = new InterstitialMediaListener(this, activity, mOSETListener);
        // The media listener is set before loadFullScreenAD, so callbacks fired during loading
        // already have a receiver.
        interstitialAd.setMediaListener(mediaListener);
        interstitialAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false) // 自动播放时不静音
                .build());
        // Request event with type code 3.
        EventTracker.track("http://track.metrics.example/track/event/request", activity, adPositionId, openSetConfig, 3, "guangdiantong");
        // Loads only. The host shows the ad later with showInterstitial, which calls
        // showFullScreenAD.
        interstitialAd.loadFullScreenAD();
    }

    /**
     * Maps full-screen video callbacks to OSETVideoListener, each posted to the UI thread. Ready
     * goes to onReadyComplete, loading to onLoading, start to onVideoStart, pause to
     * onVideoPlayPause, and completion to onVideoEnd(""). An error goes to onVideoPlayError with
     * the message only and starts no fallback.
     */
    private static class InterstitialMediaListener implements UnifiedInterstitialMediaListener {
        private final Activity activity;
        private final OSETVideoListener mOSETListener;

        InterstitialMediaListener(GdtAdManager adManager, Activity activity, OSETVideoListener mOSETListener) {
            this.activity = activity;
            this.mOSETListener = mOSETListener;
        }

        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoReady(long l) {
            activity.runOnUiThread(new ReadyCompleteTask(this));
        }

        @Override
        public void onVideoLoading() {
            activity.runOnUiThread(new LoadTask(this));
        }

        @Override
        public void onVideoStart() {
            activity.runOnUiThread(new StartTask(this));
        }

        @Override
        public void onVideoPause() {
            activity.runOnUiThread(new PauseTask(this));
        }

        @Override
        public void onVideoComplete() {
            activity.runOnUiThread(new CompleteTask(this));
        }

        @Override
        public void onVideoError(AdError adError) {
            activity.runOnUiThread(new ErrorTask(this, adError));
        }

        @Override
        public void onVideoPageOpen() {
        }

        @Override
        public void onVideoPageClose() {
        }

        /**
         * Passes only the message; the numeric error code is not forwarded.
         */
        private static class ErrorTask implements Runnable {

            private final InterstitialMediaListener mediaListener;
            private final AdError adError;

            ErrorTask(InterstitialMediaListener mediaListener, AdError adError) {
                this.mediaListener = mediaListener;
                this.adError = adError;
            }

            @Override
            public void run() {
                mediaListener.mOSETListener.onVideoPlayError(adError.getErrorMsg());
            }
        }

        /**
         * Loading maps to onLoading.
         */
        private static class LoadTask implements Runnable {

            private final InterstitialMediaListener mediaListener;

            LoadTask(InterstitialMediaListener mediaListener) {
                this.mediaListener = mediaListener;
            }

            @Override
            public void run() {
                mediaListener.mOSETListener.onLoading();
            }
        }

        /**
         * Completion maps to onVideoEnd with an empty string.
         */
        private static class CompleteTask implements Runnable {

            private final InterstitialMediaListener mediaListener;

            CompleteTask(InterstitialMediaListener mediaListener) {
                this.mediaListener = mediaListener;
            }

            @Override
            public void run() {
                mediaListener.mOSETListener.onVideoEnd("");
            }
        }

        /**
         * Pause maps to onVideoPlayPause.
         */
        private static class PauseTask implements Runnable {

            private final InterstitialMediaListener mediaListener;

            PauseTask(InterstitialMediaListener mediaListener) {
                this.mediaListener = mediaListener;
            }

            @Override
            public void run() {
                mediaListener.mOSETListener.onVideoPlayPause();
            }
        }

        /**
         * Start maps to onVideoStart.
         */
        private static class StartTask implements Runnable {

            private final InterstitialMediaListener mediaListener;

            StartTask(InterstitialMediaListener mediaListener) {
                this.mediaListener = mediaListener;
            }

            @Override
            public void run() {
                mediaListener.mOSETListener.onVideoStart();
            }
        }

        /**
         * Ready maps to onReadyComplete; the long argument of onVideoReady is not passed on.
         */
        private static class ReadyCompleteTask implements Runnable {

            private final InterstitialMediaListener mediaListener;

            ReadyCompleteTask(InterstitialMediaListener mediaListener) {
                this.mediaListener = mediaListener;
            }

            @Override
            public void run() {
                mediaListener.mOSETListener.onReadyComplete();
            }
        }
    }

    /**
     * Load-side callbacks of the video interstitial. The host hears onLoad only when the received
     * ad's pattern type is VIDEO. Other types produce a success event and a log line but no host
     * callback.
     */
    private static class InterstitialVideoListener implements UnifiedInterstitialADListener {

        private final GdtAdManager adManager;
        private final Activity activity;
        private final SDKErrorListener sdkErrorListener;
        private final String openSetConfig;
        private final String adUnitId;
        private final OSETVideoListener mOSETListener;

        InterstitialVideoListener(GdtAdManager adManager, Activity activity, SDKErrorListener sdkErrorListener, String openSetConfig, String adUnitId, OSETVideoListener mOSETListener) {
            this.adManager = adManager;
            this.activity = activity;
            this.sdkErrorListener = sdkErrorListener;
            this.openSetConfig = openSetConfig;
            this.adUnitId = adUnitId;
            this.mOSETListener = mOSETListener;
        }

        @Override
        public void onADReceive() {
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, openSetConfig, adUnitId, 3, "guangdiantong");
            if (adManager.getInterstitialAd().getAdPatternType() == AdPatternType.VIDEO) {
                // Stores "guangdiantong" under the key adUnitId + "_load" through
                // DeviceUtil.putString; with adUnitId "p1" the key is "p1_load". The adUnitId
                // field holds the openSetConfig that was passed to loadInterstitialVideo.
                DeviceUtil.putString(activity, adUnitId + "_load", "guangdiantong");
                mOSETListener.onLoad();
            }
            Logger.info("InterstitialVideo_onADReceive", "CPM:" + adManager.getInterstitialAd().getECPMLevel());
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            // Failure order with type code 3: log, error event, onItemError("gdt" + code), then
            // onerror.
            Logger.error("InterstitialVideo_onNoAD", "code:A" + adError.getErrorCode() + "--message:" + adError.getErrorMsg());
            EventTracker.trackError("http://track.metrics.example/error/log", activity, openSetConfig, adUnitId, 3, "guangdiantong", adError.getErrorCode() + "");
            mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
            //超时或无广告去请求广告
            sdkErrorListener.onerror();
        }

        @Override
        public void onADOpened() {
            // The impression event is logged when the ad page opens. The host's onShow comes
            // later, from onADExposure.
            EventTracker.track("http://track.metrics.example/track/event/imp", activity, adUnitId, openSetConfig, 3, "guangdiantong");
            Logger.info("InterstitialVideo_onADOpened", "广告页面显示");
        }

        @Override
        public void onADExposure() {
            Logger.info("InterstitialVideo_onADExposure", "CPM:" + adManager.getInterstitialAd().getECPMLevel());
            mOSETListener.onShow();
        }

        @Override
        public void onADClicked() {
            EventTracker.track("http://track.metrics.example/track/event/click", activity, adUnitId, openSetConfig, 3, "guangdiantong");
            Logger.info("InterstitialVideo_onADClicked", "广告点击");
            mOSETListener.onClick();
        }


        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            EventTracker.track("http://track.metrics.example/track/event/close", activity, adUnitId, openSetConfig, 3, "guangdiantong");
            Logger.info("InterstitialVideo_onADClosed", "广告关闭");
            // Close passes an empty string to onClose. The ad stays in interstitialAd until
            // destroyInterstitial runs.
            mOSETListener.onClose("");
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }
    }

    /**
     * Destroys the stored interstitial and clears the field. After that, further calls and
     * showInterstitial do nothing until another load.
     */
    public void destroyInterstitial() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Shows the stored interstitial with showFullScreenAD in the given activity; with nothing
     * stored it does nothing.
     */
    public void showInterstitial(Activity activity) {
        if (null != interstitialAd) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    /**
     * 加载激励广告
     *
     * @param activity             开发者Activity
     * @param autoShow             自动播放
     * @param adPositionId         广告位ID
     * @param placementId          开发者PlacementId
     * @param openSetConfig        开发者广告位ID
     * @param mOSETListener        回调监听
     * @param mOSETErrorListener   错误切换监听
     */
    public void loadRewardVideo(Activity activity, boolean autoShow, String adPositionId, String placementId, String openSetConfig, OSETVideoListener mOSETListener, SDKErrorListener mOSETErrorListener) {
        // Replaces rewardVideoAd, using placementId as the SDK position id. The listener stores
        // adPositionId and openSetConfig, the latter in its field named placementId.
        rewardVideoAd = new RewardVideoAD(activity, placementId, new RewardVideoListener(this, activity, mOSETErrorListener, adPositionId, openSetConfig, mOSETListener, autoShow));
        EventTracker.track("http://track.metrics.example/track/event/request", activity, adPositionId, openSetConfig, 4, "guangdiantong");
        // The request event with type code 4 comes before loadAD. Without autoShow the loaded ad
        // waits for showRewardVideo.
        rewardVideoAd.loadAD();
    }

    /**
     * Rewarded video callbacks. Reward, completion and close pass
     * OsetExtraParser.parse(adPositionId) to the host rather than SDK data. With autoShow the ad
     * is shown on load, and the manager drops its references on close.
     */
    private static class RewardVideoListener implements RewardVideoADListener {

        private final GdtAdManager adManager;
        private final Activity activity;
        private final SDKErrorListener sdkErrorListener;
        private final String adPositionId;
        private final String placementId;
        private final OSETVideoListener mOSETListener;
        private final boolean autoShow;

        RewardVideoListener(GdtAdManager adManager, Activity activity, SDKErrorListener sdkErrorListener, String adPositionId, String placementId, OSETVideoListener mOSETListener, boolean autoShow) {
            this.adManager = adManager;
            this.activity = activity;
            this.sdkErrorListener = sdkErrorListener;
            this.adPositionId = adPositionId;
            this.placementId = placementId;
            this.mOSETListener = mOSETListener;
            this.autoShow = autoShow;
        }

        @Override
        public void onADLoad() {
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, adPositionId, placementId, 4, "guangdiantong");
            if (autoShow) {
                // Shows the stored rewardVideoAd, which is this load's ad unless another
                // loadRewardVideo has run since.
                adManager.getRewardVideoAd().showAD();
            }
            Logger.info("reward_onADLoad", "CPM:" + adManager.getRewardVideoAd().getECPMLevel());
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADShow() {
            EventTracker.track("http://track.metrics.example/track/event/imp", activity, adPositionId, placementId, 4, "guangdiantong");
            // onShow and onVideoStart are both sent at show time, in that order.
            mOSETListener.onShow();
            mOSETListener.onVideoStart();
            Logger.info("reward_onADShow", "onADShow:" + adManager.getRewardVideoAd().getECPMLevel());
        }

        @Override
        public void onADExpose() {
            Logger.info("reward_onADExpose", "onADExpose:" + adManager.getRewardVideoAd().getECPMLevel());
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // The reward event is tracked before the host's onReward.
            EventTracker.track("http://track.metrics.example/track/event/reward", activity, adPositionId, placementId, 4, "guangdiantong");
            Logger.info("reward_onReward", "onReward");
            // The SDK's map is not read; the host's reward value comes from
            // OsetExtraParser.parse(adPositionId).
            mOSETListener.onReward(OsetExtraParser.parse(adPositionId));
        }

        @Override
        public void onADClick() {
            EventTracker.track("http://track.metrics.example/track/event/click", activity, adPositionId, placementId, 4, "guangdiantong");
            Logger.info("reward_onADClick", "onADClick");
            mOSETListener.onClick();
        }

        @Override
        public void onVideoComplete() {
            Logger.info("reward_onVideoComplete", "onVideoComplete");
            mOSETListener.onVideoEnd(OsetExtraParser.parse(adPositionId));
        }

        @Override
        public void onADClose() {
            EventTracker.track("http://track.metrics.example/track/event/close", activity, adPositionId, placementId, 4, "guangdiantong");
            mOSETListener.onClose(OsetExtraParser.parse(adPositionId));
            // With autoShow the manager drops its references once the ad has played (not when it
            // shows, as the exposure log still reads it), so a later showRewardVideo will not replay it.
            if (autoShow) {
                adManager.destroyRewardVideo();
            }
            Logger.info("reward_onADClose", "onADClose");
        }

        @Override
        public void onError(AdError adError) {
            // Failure order with type code 4: log, error event, onItemError("gdt" + code), then
            // onerror.
            Logger.error("reward_onError", "code:A" + adError.getErrorCode() + "--message:" + adError.getErrorMsg());
            EventTracker.trackError("http://track.metrics.example/error/log", activity, adPositionId, placementId, 4, "guangdiantong", adError.getErrorCode() + "");
            mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
            //超时或无广告去请求广告
            sdkErrorListener.onerror();
        }
    }

    /**
     * Express rewarded video callbacks. onReward logs and notifies the host.
     * onVideoError carries no AdError, so the host gets the fixed tag and message below.
     */
    private static class ExpressRewardVideoListener implements ExpressRewardVideoAdListener {

        private final OSETVideoListener mOSETListener;
        private final Activity activity;
        private final GdtAdManager adManager;
        private final String adPositionId;
        private final SDKErrorListener sdkErrorListener;
        private final String placementId;
        private final boolean autoShow;

        ExpressRewardVideoListener(GdtAdManager adManager, OSETVideoListener mOSETListener, Activity activity, String adPositionId, SDKErrorListener sdkErrorListener, String placementId, boolean autoShow) {
            this.mOSETListener = mOSETListener;
            this.activity = activity;
            this.adManager = adManager;
            this.adPositionId = adPositionId;
            this.sdkErrorListener = sdkErrorListener;
            this.placementId = placementId;
            this.autoShow = autoShow;
        }

        @Override
        public void onAdLoad() {
            // Success event with type code 4, the same code the non-express listener uses.
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, adPositionId, placementId, 4, "guangdiantong");
            if (autoShow) {
                // Shows this express ad directly, whatever rewardVideoAd holds.
                adManager.getExpressRewardVideoAd().showAD(activity);
            }
            Logger.info("rewardExpress_onAdLoad", "CPM:" + adManager.getExpressRewardVideoAd().getECPMLevel());
        }

        @Override
        public void onVideoCached() {
            Logger.info("rewardExpress_onVideoCached", "onVideoCached");
        }

        @Override
        public void onAdShow() {
            // Impression event, then an eCPM log, then onShow and onVideoStart in that order.
            EventTracker.track("http://track.metrics.example/track/event/imp", activity, adPositionId, placementId, 4, "guangdiantong");
            Logger.info("rewardExpress_onAdShow", "CPM:" + adManager.getExpressRewardVideoAd().getECPMLevel());
            mOSETListener.onShow();
            mOSETListener.onVideoStart();
        }

        @Override
        public void onAdExpose() {
            Logger.info("rewardExpress_onAdExpose", "onAdExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // No reward event is tracked here. There is only the log line and the host's onReward
            // with the parsed adPositionId.
            Logger.info("rewardExpress_onReward", "onReward");
            mOSETListener.onReward(OsetExtraParser.parse(adPositionId));
        }

        @Override
        public void onAdClick() {
            EventTracker.track("http://track.metrics.example/track/event/click", activity, adPositionId, placementId, 4, "guangdiantong");
            Logger.info("rewardExpress_onAdClick", "onAdClick");
            mOSETListener.onClick();
        }

        @Override
        public void onVideoComplete() {
            Logger.info("rewardExpress_onVideoComplete", "onVideoComplete");
            mOSETListener.onVideoEnd(OsetExtraParser.parse(adPositionId));
        }

        @Override
        public void onVideoError() {
            EventTracker.trackError("http://track.metrics.example/track/error/log", activity, adPositionId, placementId, 4, "guangdiantong", "激励视频播放错误");
            Logger.error("rewardExpress_onVideoError", "onVideoError");
            mOSETListener.onItemError("guangdiantong", "激励视频播放错误");
            // Playback errors also start the fallback, after the host's onItemError.
            sdkErrorListener.onerror();
        }

        @Override
        public void onAdClose() {
            EventTracker.track("http://track.metrics.example/track/event/close", activity, adPositionId, placementId, 4, "guangdiantong");
            mOSETListener.onClose(OsetExtraParser.parse(adPositionId));
            // With autoShow, destroyRewardVideo clears both reward fields, including a
            // rewardVideoAd stored by another load.
            if (autoShow) {
                adManager.destroyRewardVideo();
            }
            Logger.info("rewardExpress_onAdClose", "onAdClose");
        }

        @Override
        public void onError(AdError adError) {
            // Same failure order as RewardVideoListener.onError.
            Logger.error("rewardExpress_onError", "code:A" + adError.getErrorCode() + "--message:" + adError.getErrorMsg());
            EventTracker.trackError("http://track.metrics.example/track/error/log", activity, adPositionId, placementId, 4, "guangdiantong", adError.getErrorCode() + "");
            mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
            //超时或无广告去请求广告
            sdkErrorListener.onerror();
        }
    }

    /**
     * The listeners read through these getters, so they get the current field, not necessarily the
     * ad they were created for.
     */
    private RewardVideoAD getRewardVideoAd() {
        return rewardVideoAd;
    }

    private ExpressRewardVideoAD getExpressRewardVideoAd() {
        return expressRewardVideoAd;
    }

    /**
     * 加载Banner广告
     *
     * @param activity         开发者Activity
     * @param adPositionId     广告位ID
     * @param placementId      开发者PlacementId
     * @param openSetConfig    开发者广告位ID
     * @param adContainer      广告容器
     * @param mOSETListener    回调监听
     * @param sdkErrorListener 错误切换监听
     */
    public void loadBanner(final Activity activity, String adPositionId, String placementId, final ViewGroup adContainer, String openSetConfig, final OSETListener mOSETListener, final SDKErrorListener sdkErrorListener) {
        // openSetConfig is the SDK position id. BannerListener's adPositionId parameter receives
        // placementId, and its placementId parameter receives adPositionId.
        bannerView = new UnifiedBannerView(activity, openSetConfig, new BannerListener(this, activity, placementId, adPositionId, mOSETListener, sdkErrorListener));
        // Request event with type code 1, logged even when the activity check below then skips the
        // load.
        EventTracker.track("http://track.metrics.example/track/event/request", activity, placementId, adPositionId, 1, "guangdiantong");
        // Checked before the load call, so a destroyed or finishing activity starts no request
        // and gets no view.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            // This path sends no error event and no onItemError, only the fallback.
            sdkErrorListener.onerror();
        } else {
            // loadAD, then setRefresh(0), then the view joins adContainer at once, without waiting
            // for onADReceive.
            bannerView.loadAD();
            bannerView.setRefresh(0);
            adContainer.addView(bannerView);
        }
    }

    /**
     * Banner callbacks. Receipt counts as both success and impression, while onADExposure only
     * logs.
     */
    private static class BannerListener implements UnifiedBannerADListener {

        private final GdtAdManager adManager;
        private final Activity activity;
        private final String adPositionId;
        private final String placementId;
        private final OSETListener mOSETListener;
        private final SDKErrorListener sdkErrorListener;

        BannerListener(GdtAdManager adManager, Activity activity, String adPositionId, String placementId, OSETListener mOSETListener, SDKErrorListener sdkErrorListener) {
            this.adManager = adManager;
            this.activity = activity;
            this.adPositionId = adPositionId;
            this.placementId = placementId;
            this.mOSETListener = mOSETListener;
            this.sdkErrorListener = sdkErrorListener;
        }

        @Override
        public void onNoAD(AdError adError) {
            EventTracker.trackError("http://track.metrics.example/error/log", activity, adPositionId, placementId, 1, "guangdiantong", adError.getErrorCode() + "");
            Logger.error("showBanner_onNoAD", "code:A" + adError.getErrorCode() + "--message:" + adError.getErrorMsg());
            mOSETListener.onItemError("gdt" + adError.getErrorCode(), adError.getErrorMsg());
            //超时或无广告去请求广告
            sdkErrorListener.onerror();
        }

        @Override
        public void onADReceive() {
            // On receipt: success event, eCPM log, the host's onShow, then the imp event.
            EventTracker.track("http://track.metrics.example/track/event/request_success", activity, adPositionId, placementId, 1, "guangdiantong");
            Logger.info("showBanner_onADReceive", "CPM:" + adManager.getBannerView().getECPMLevel());
            mOSETListener.onShow();
            EventTracker.track("http://track.metrics.example/track/event/imp", activity, adPositionId, placementId, 1, "guangdiantong");
        }

        @Override
        public void onADExposure() {
            Logger.info("showBanner_onADExposure", "广告曝光");
        }

        @Override
        public void onADClosed() {
            EventTracker.track("http://track.metrics.example/track/event/close", activity, adPositionId, placementId, 1, "guangdiantong");
            Logger.info("showBanner_onADClosed", "广告关闭");
            mOSETListener.onClose();
        }

        @Override
        public void onADClicked() {
            EventTracker.track("http://track.metrics.example/track/event/click", activity, adPositionId, placementId, 1, "guangdiantong");
            Logger.info("showBanner_onADClicked", "广告点击");
            mOSETListener.onClick();
        }

        @Override
        public void onADLeftApplication() {
        }
    }

    /**
     * Destroys the current banner if there is one. The field keeps its value until the next
     * loadBanner.
     */
    public void destroyBanner() {
        if (null != bannerView) {
            bannerView.destroy();
        }
    }

    /**
     * Destroys every express view and every nativeAds entry, then empties expressViews. onADLoaded
     * calls this before storing each new batch.
     */
    public void destroyNativeAds() {
        for (NativeExpressADView expressADView : expressViews) {
            expressADView.destroy();
        }
        for (NativeExpressADData2 adData : nativeAds) {
            adData.destroy();
        }
        expressViews.clear();
    }

    /**
     * Both fields end null, so showRewardVideo does nothing until the next load. A repeated call
     * passes both null checks without effect.
     */
    public void destroyRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        if (expressRewardVideoAd != null) {
            expressRewardVideoAd.destroy();
            expressRewardVideoAd = null;
        }
    }

    /**
     * 播放激励视频广告
     *
     * @param activity Activity
     */
    public void showRewardVideo(Activity activity) {
        // Example: if both loadRewardVideo and loadExpressRewardVideo ran, only the RewardVideoAD
        // is shown. The express ad waits until rewardVideoAd is cleared.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        } else if (expressRewardVideoAd != null) {
            expressRewardVideoAd.showAD(activity);
        }
    }

    /**
     * 加载激励广告
     *
     * @param activity             开发者Activity
     * @param autoShow             自动播放
     * @param adPositionId         广告位ID
     * @param placementId          开发者PlacementId
     * @param openSetConfig        开发者广告位ID
     * @param mOSETListener        回调监听
     * @param mOSETErrorListener   错误切换监听
     */
    public void loadExpressRewardVideo(Activity activity, boolean autoShow, String adPositionId, String placementId, String openSetConfig, OSETVideoListener mOSETListener, SDKErrorListener mOSETErrorListener) {
        // Loads an express rewarded video. With autoShow, onAdLoad shows it. Uses type code 4,
        // like loadRewardVideo.
        expressRewardVideoAd = new ExpressRewardVideoAD(activity, placementId, new ExpressRewardVideoListener(this, mOSETListener, activity, adPositionId, mOSETErrorListener, openSetConfig, autoShow));
        EventTracker.track("http://track.metrics.example/track/event/request", activity, adPositionId, openSetConfig, 4, "guangdiantong");
        expressRewardVideoAd.loadAD();
    }

    private UnifiedBannerView getBannerView() {
        return bannerView;
    }

    private UnifiedInterstitialAD getInterstitialAd() {
        return interstitialAd;
    }

    private String getPlacementId() {
        return placementId;
    }

    /**
     * Package-private rather than private, because SplashViewListener and SplashViewShowTask in
     * the same package read splashAd through it.
     */
    SplashAD getSplashAd() {
        return splashAd;
    }
}
