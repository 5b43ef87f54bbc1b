/*
 * Acts as the single process-wide entry point of the shop SDK, reached through the lazily created
 * getInstance singleton. init must run first: it stores the host's AppConfig (or a default one),
 * validates colours and required libraries, sets up the shared image loader, sends install and
 * user-info tracking events and calls initConfig. initConfig fills the shared ApiConfig and
 * WebUrls endpoints and the device and app identity fields, and runs again once the cloud
 * configuration fetch completes. The open* methods launch activities only after LoginGuard allows
 * it, and updateUserInfo broadcasts event code 6 so open screens can refresh.
 */
package com.shop.kt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.shop.kt.refresh.layout.KtRefreshLayout;
import com.shop.kt.ui.order.OrderActivity;
import com.shop.kt.ui.profit.ProfitActivity;
import com.shop.kt.ui.rebate.RebateActivity;
import com.shop.kt.ui.search.SearchActivity;
import com.shop.kt.ui.wallet.WalletActivity;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import api.ApiConfig;
import api.WebUrls;
import event.EventDispatcher;
import config.AppConfig;
import config.UserInfo;
import creator.RefreshFooterCreator;
import creator.RefreshHeaderCreator;
import app.model.CodeResult;
import kt.cache.AllCloudConfigCache;
import kt.cache.DoneCallback;
import kt.home.channel.HomeChannelFragment;
import kt.image.HttpStreamFetcher;
import login.LoginGuard;
import statistics.PosterRepository;
import app.util.AppUtils;
import app.kt.util.LibraryChecker;
import app.kt.util.Md5Utils;
import app.kt.util.PrefsUtils;
import app.kt.util.SdkConfig;

import java.util.HashMap;

/**
 * KT电商sdk的统一入口
 */
public class KTSDK {

    /**
     * Null until init or restoreConfig runs, so every getter below falls back to a default when it
     * is missing.
     */
    @Nullable
    public AppConfig appConfig;// app自定义配置
    public String packageName;// app包名
    public String deviceId;// 设备id
    public String deviceInfo;// 设备信息
    public String appInfo;// app信息
    /**
     * Loaded in initConfig from the "isReport" preference, defaulting to true when the key was
     * never written.
     */
    public boolean reportEnabled;// 数据上报开关
    /**
     * Receives host-side events; init rejects a null listener only in non-production mode.
     */
    public KtListener listener;

    @Nullable
    public String getAppId() {
        return appConfig != null ? appConfig.getAppId() : null;
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    public static volatile KTSDK instance;

    /**
     * Checks once without the lock for the fast path and again inside it, so concurrent first
     * calls still create only one instance.
     */
    public static KTSDK getInstance() {
        if (instance == null) {
            synchronized (KTSDK.class) {
                if (instance == null) {
                    instance = new KTSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 开始使用kt功能
     *
     * @param context   上下文
     * @param appConfig app自定义配置
     */
    public void init(Context context, @Nullable AppConfig appConfig, KtListener ktListener) {
        // A null config is replaced by a default built one, so the rest of init can dereference
        // this.appConfig without checks.
        this.appConfig = appConfig == null ? new AppConfig.Builder().build() : appConfig;
        this.listener = ktListener;

        // Runs before validation so packageName, deviceId and the API endpoints are already set
        // when the tracking calls further down use them.
        initConfig(context);

        // Persisting the appId lets restoreConfig rebuild a minimal config later from "sp_appid"
        // when init has not run in this process.
        PrefsUtils.putValue(context, "sp_appid", this.appConfig.getAppId());

        this.appConfig.isProduction();

        // Colours are checked here so that getPrimaryColorInt and getAuxiliaryColorInt, which call
        // Color.parseColor without a catch, do not fail later; an empty value is allowed because
        // the getters then use their defaults.
        if (!TextUtils.isEmpty(this.appConfig.getPrimaryColor())) {
            try {
                Color.parseColor(this.appConfig.getPrimaryColor());
            } catch (Exception e) {
                throw new IllegalArgumentException("ktsdk初始化时，primaryColor异常");
            }
        }
        if (!TextUtils.isEmpty(this.appConfig.getAuxiliaryColor())) {
            try {
                Color.parseColor(this.appConfig.getAuxiliaryColor());
            } catch (Exception e) {
                throw new IllegalArgumentException("ktsdk初始化时，auxiliaryColor异常");
            }
        }

        if (context == null) {
            throw new IllegalArgumentException("ktsdk初始化时，context参数为null");
        }

        // These dependency checks run only when isProduction() is false, so a production build
        // with a missing library is not stopped here.
        if (!this.appConfig.isProduction()) {
            if (listener == null) {
                throw new IllegalArgumentException("ktsdk初始化时，ktListener参数为null");
            }
            if (!LibraryChecker.isZxingPresent()) {
                throw new IllegalArgumentException("ktsdk需要依赖zxing sdk");
            }
            // The check for the library tested by isWeChatSdkPresent applies only when a wechat id
            // is configured.
            if (!TextUtils.isEmpty(get_wechatId())) {
                if (!LibraryChecker.isWeChatSdkPresent()) {
                    throw new IllegalArgumentException("ktsdk需要依赖微信sdk");
                }
            }
        }

        // 初始化
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build())
                .imageDownloader(new HttpStreamFetcher(context));
        // The ImageLoader singleton is initialised here, so components that load images depend on
        // init having run.
        L.writeLogs(false);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(builder.build());

        //埋点统计
        PosterRepository posterRepository = new PosterRepository();
        // The flag defaults to true and is cleared on first read. Event 20001 therefore carries
        // i=true exactly once per install and false after that.
        boolean firstInstall = PrefsUtils.getBoolean(context, "firstInstall", true);
        if (firstInstall) {
            PrefsUtils.putValue(context, "firstInstall", Boolean.FALSE);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", firstInstall);
        posterRepository.track(20001, map);

        // The payload comes from buildUserInfo, for example "abc:0.5" for token "abc" and scale
        // 0.5.
        posterRepository.trackEvent("setUserInfo", buildUserInfo(this.appConfig.getUserToken(), this.appConfig.getScale()));

        // 预更新云配置
        new AllCloudConfigCache(context).fetchAll(new DoneCallback() {
            // The fetch result can change the settings read by initConfig, so it is re-run once
            // all cloud configs are loaded.
            @Override
            public void onDone() {
                initConfig(context);
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param token 新的token
     * @param scale 新的分成比例
     */
    public void updateUserInfo(String token, float scale) {
        // Requires init or restoreConfig to have set appConfig first; there is no null check here.
        appConfig.setUserToken(token);
        // Logging out with an empty or null token forces the share scale to 0, so the stored state
        // and the report agree, for example ":0.0".
        if (TextUtils.isEmpty(token)) {
            scale = 0;
        }
        appConfig.setScale(scale);
        // Code 6 is the user-change signal; KtFragment.handleEvent reacts to it by expanding its
        // app bar and auto-refreshing.
        EventDispatcher.getInstance().post(new CodeResult(6));
        // 上报用户变化
        new PosterRepository().trackEvent("setUserInfo", buildUserInfo(token, scale));
    }

    /**
     * 获取首页频道fragment
     *
     * @return fragment
     */
    public HomeChannelFragment newHomeFragment() {
        // Sets hasTab to true, whereas KtFragment builds its own channel fragment with
        // newInstance(false).
        HomeChannelFragment fragment = new HomeChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasTab", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 收益页面
     */
    public void openProfit(Context context) {
        if (context == null) {
            return;
        }
        // The activity starts only when LoginGuard allows it; otherwise the call does nothing
        // here.
        if (LoginGuard.guard.allowed(context)) {
            Intent intent = new Intent(context, ProfitActivity.class);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 我的返利
     */
    public void openRebate(Context context) {
        if (context == null) {
            return;
        }
        if (LoginGuard.guard.allowed(context)) {
            Intent intent = new Intent(context, RebateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openSearch(Context context) {
        if (context == null) {
            return;
        }
        if (LoginGuard.guard.allowed(context)) {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openWallet(Context context) {
        if (context == null) {
            return;
        }
        if (LoginGuard.guard.allowed(context)) {
            Intent intent = new Intent(context, WalletActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openOrder(Context context) {
        if (context == null) {
            return;
        }
        if (LoginGuard.guard.allowed(context)) {
            Intent intent = new Intent(context, OrderActivity.class);
            // Opens the order screen at position 0.
            intent.putExtra("select_position", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final String buildUserInfo(String userToken, float scale) {
        // A null or empty token becomes an empty string, so the result is always "token:scale",
        // for example (null, 0f) gives ":0.0".
        return (TextUtils.isEmpty(userToken) ? "" : userToken) + ":" + scale;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Safe to call repeatedly, and it is called by init, after the cloud fetch and by
     * restoreConfig; a null context leaves all fields unchanged.
     */
    public final void initConfig(@Nullable Context context) {
        if (context == null) {
            return;
        }
        // 获取包名
        packageName = context.getPackageName();
        // 组装app信息
        appInfo = AppUtils.getDeviceName(context) + "(" + AppUtils.getVersionName(context) + ")";
        // The device id is resolved in order: the static SdkConfig value, then the "deviceId"
        // entry in the "kt_data" preferences, then a newly generated one. This keeps the id stable
        // across restarts.
        if (TextUtils.isEmpty(SdkConfig.deviceId)) {
            if (context.getSharedPreferences("kt_data", Context.MODE_PRIVATE).contains("deviceId")) {
                SdkConfig.deviceId = PrefsUtils.getString(context, "deviceId", "");
            }
            if (TextUtils.isEmpty(SdkConfig.deviceId)) {
                // 由设备参数和android_id生成设备id并保存
                String deviceTag = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                        + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                        + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                        + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                        + Build.TYPE.length() % 10 + Build.USER.length() % 10;
                // The tag is "35" followed by one digit per Build field, each being that field's
                // length mod 10 (a BOARD of length 12 gives 2). It is hashed together with
                // ANDROID_ID.
                SdkConfig.deviceId = Md5Utils.md5(deviceTag
                        + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                // Storing the hash means later launches read it back instead of regenerating it.
                PrefsUtils.putValue(context, "deviceId", SdkConfig.deviceId);
            }
        }
        deviceId = SdkConfig.deviceId;
        deviceInfo = AppUtils.getDeviceName(context);
        // Read again on each initConfig, so a preference change takes effect the next time it
        // runs.
        reportEnabled = PrefsUtils.getBoolean(context, "isReport", true);

        // With no config the production branch is assumed.
        boolean isProduction = appConfig == null || appConfig.isProduction();
        // All four host roles currently resolve to AppConfig.baseUrl, so every endpoint below
        // shares one origin.
        String principalHost = AppConfig.baseUrl;
        String cdnHost = AppConfig.baseUrl;
        String upgradeHost = AppConfig.baseUrl;
        String appHost = AppConfig.baseUrl;
        ApiConfig.appHost = appHost;
        // One of two embedded public keys is picked by the production flag and stored for the API
        // layer.
        ApiConfig.publicKey = isProduction
                ? "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDP7LMKuPojoTKf7eogoE7WdoAwA6/OWFBS1q/IIiAqDkBB923R7dCAlmQaD4VBv/pb/AVn2X+qdFqCvcFTL0P7qI0T85K9SDhXvBplRWcgHafIlWFm9ac75K5am6VCZETPt3xwE3sqTlOsnnzoq5OBYUv5I7DalxxPGV9zlaewswIDAQAB"
                : "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkAUI9/9YoOA57oEsprN5azfM7g6dXYBC4Mj5JbZDFg0Ln16BTcZKBV8OGaUkLaNPtr+DyAcD6Es/9XYcQCC48s59jhslDi9rufSfJrqogOZiZoPCVLamzUUgjxKNTJxv+BQYwW4+hNVFoHri01OCr+OLIsIEyTJdtDnOXIrG1nQIDAQAB";


        // These ApiConfig fields are static and shared, so they are reassigned on every initConfig
        // run.
        ApiConfig.configsUrl = cdnHost + "/kt-sdk-mall/common/config/client/getConfigs/V2";

        ApiConfig.uploadUrl = upgradeHost + "/dr-rev/dr/upload";
        ApiConfig.goodsDetailUrl = cdnHost + "/kt-sdk-mall/shopGoods/goodsDetail";
        ApiConfig.goodsSearchUrl = cdnHost + "/kt-sdk-mall/shopGoods/searchList";
        ApiConfig.singlePromotionUrl = principalHost + "/kt-sdk-mall/conversionLink/singlePromotionUrl";
        ApiConfig.orderFeedUrl = principalHost + "/kt-sdk-mall/shoporder/feed";
        ApiConfig.threePartyAuthUrl = principalHost + "/kt-sdk-mall/conversionLink/threePartyAuthorization";

        ApiConfig.searchListUrl = principalHost + "/kt-sdk-mall/shopGoods/searchList";
        ApiConfig.fundFeedUrl = principalHost + "/kt-sdk-mall/fund/feed";
        ApiConfig.myInfoUrl = principalHost + "/kt-sdk-mall/account/myInfo";
        ApiConfig.simpleIncomeUrl = principalHost + "/kt-sdk-mall/shoporder/getSimpleIncome";
        ApiConfig.recentOrderUrl = principalHost + "/kt-sdk-mall/shoporder/getRecentOrder";
        ApiConfig.selectContractUrl = principalHost + "/kt-sdk-mall/signContract/selectSignContract";
        ApiConfig.withdrawUrl = principalHost + "/kt-sdk-mall/withdraw/withdraw";
        ApiConfig.renewalUrl = principalHost + "/kt-sdk-mall/signContract/renewal";
        ApiConfig.sendSmsUrl = principalHost + "/kt-sdk-mall/signContract/sendSignContractSms";
        ApiConfig.smsLoginUrl = principalHost + "/kt-sdk-mall/signContract/signContractSmsLogin";
        ApiConfig.ocrUrl = principalHost + "/kt-sdk-mall/signContract/uploadIdCardAndOcr";
        ApiConfig.signContractUrl = principalHost + "/kt-sdk-mall/signContract/signContract";

        // Web page URLs are built from ApiConfig.appHost, so they must be set after it.
        WebUrls.productUrl = ApiConfig.appHost + "/product/mall/";
        WebUrls.helpUrl = ApiConfig.appHost + "/help/benefit";

        // The default header and footer creators are registered on KtRefreshLayout and receive
        // this instance.
        KtRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator(this));
        KtRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator(this));

    }

    /**
     * Parses the resolved colour string, which is either the validated config value or the
     * default.
     */
    public int getAuxiliaryColorInt() {
        return Color.parseColor(getAuxiliaryColor());
    }

    public int getPrimaryColorInt() {
        return Color.parseColor(getPrimaryColor());
    }

    /**
     * Falls back to "#FA2C19" when no config exists or its primary colour is empty.
     */
    public String getPrimaryColor() {
        return appConfig == null
                || TextUtils.isEmpty(appConfig.getPrimaryColor()) ? "#FA2C19" : appConfig.getPrimaryColor();
    }

    /**
     * 获取辅助色
     *
     * @return 辅助色
     */
    public String getAuxiliaryColor() {
        return appConfig == null || TextUtils.isEmpty(appConfig.getAuxiliaryColor())
                ? "#FF6900" : appConfig.getAuxiliaryColor();
    }

    @Nullable
    public AppConfig getConfig() {
        return appConfig;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns 0 before init, the same value updateUserInfo stores on logout.
     */
    public float getScale() {
        return appConfig == null ? 0 : appConfig.getScale();
    }

    public String getUserToken() {
        return appConfig != null ? appConfig.getUserToken() : null;
    }

    public String getVersion() {
        return "1.0.4(5)";
    }

    public String getAppInfo() {
        return appInfo;
    }

    @Nullable
    public UserInfo getUserInfo() {
        return appConfig == null ? null : appConfig.getUserInfo();
    }

    public String get_wechatId() {
        return appConfig != null ? appConfig.getWechatId() : null;
    }

    public String getAppName() {
        return appConfig != null ? appConfig.getAppName() : null;
    }

    public KtListener getListener() {
        return listener;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * 从本地保存的appId恢复配置
     *
     * @param context 上下文
     */
    public void restoreConfig(Context context) {
        // Rebuilds state from the appId saved by init, doing nothing when none was saved.
        if (context == null) {
            return;
        }
        String appId = PrefsUtils.getString(context, "sp_appid", null);
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // An existing config is kept; only when none exists is a minimal one with just the appId
        // created before the endpoints are re-initialised.
        if (appConfig == null) {
            appConfig = new AppConfig.Builder().setAppId(appId).build();
        }
        initConfig(context);
    }

    /**
     * Implemented by the host app to receive SDK events as a name plus a string payload.
     */
    public interface KtListener {
        void onEvent(Context context, String eventName, String data);
    }
}
