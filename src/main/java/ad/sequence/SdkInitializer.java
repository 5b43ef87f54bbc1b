/*
 * Initializes the ad SDKs: init records the app key, device id and screen size in AdConfig, checks
 * that each present ad SDK has its file provider set up, then asks the server which agencies the
 * app uses. Each returned entry with a key is posted to keyHandler, which starts that agency's SDK
 * only when its classes are on the classpath and then sets the matching AdConfig enable flag that
 * the reward loader checks. initHandler sends tracking calls and openDspHandler starts the default
 * OpenDsp setup. All three handlers read the application field, so init sets it before any message
 * is sent.
 */
package ad.sequence;

import config.AppConfig;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.IbxAdManager;
import app.ads.IflytekAdManager;
import app.ads.KsAdManager;
import app.ads.NovelManager;
import app.ads.SigmobAdManager;

import com.kc.openset.oaid.OaidHelper;
import com.kc.openset.opendsp.OpenDspAdapter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.core.AdConfig;
import core.EventTracker;
import util.DeviceUtil;
import util.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitializer {
    public Application application;
    public static SdkInitializer instance;
    /**
     * A what of 1 sends the init track after a successful config response and a what of 2 sends
     * the user track at the end of init; both carry the stored device id and its type, and other
     * values do nothing.
     */
    public Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> param;
            switch (msg.what) {
                case 1:
                    param = new HashMap<>();
                    param.put("deviceId", DeviceUtil.getDeviceId(application));
                    param.put("deviceIdType", DeviceUtil.getDeviceIdType(application));
                    EventTracker.sendTrack(application, "http://track.mediation.example/track/init", param);
                    break;
                case 2:
                    param = new HashMap<>();
                    param.put("deviceId", DeviceUtil.getDeviceId(application));
                    param.put("deviceIdType", DeviceUtil.getDeviceIdType(application));
                    EventTracker.sendTrack(application, "http://track.mediation.example/track/user", param);
                    break;
            }
        }
    };
    /**
     * Each message holds one config entry; a missing SDK class or an exception from its init makes
     * the handler return early, so neither the enable flag nor the stored key is written.
     */
    public Handler keyHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            JSONObject object = (JSONObject) msg.obj;
            String agency = object.optString("advertisingAgency");
            String key = object.optString("key");
            String token = object.optString("token");
            switch (agency) {
                case "sigmob":
                    try {
                        Class.forName("com.sigmob.windad.WindAds");
                        SigmobAdManager.getInstance().initSigmob(application, key, token);
                        // Persisted so the next init can start this SDK from the saved key and
                        // token before the server answers.
                        DeviceUtil.saveString(application, "sigmobKey", key);
                        DeviceUtil.saveString(application, "sigmobToken", token);
                        AdConfig.sigmobEnabled = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "chuanshanjia":
                    try {
                        Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                        AdManager.getInstance().initSdk(application, key);
                        AdConfig.chuanshanjiaEnabled = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "guangdiantong":
                    try {
                        Class.forName("com.qq.e.comm.managers.GDTADManager");
                        GdtAdManager.getInstance().initSdk(application, key);
                        AdConfig.guangdiantongEnabled = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "kuaishou":
                    try {
                        Class.forName("com.kwad.sdk.api.KsAdSDK");
                        KsAdManager.getInstance().initSdk(application,key,token);
                        AdConfig.kuaishouEnabled = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "opendsp":
                    try {
                        Class.forName("com.od.OpenDsp");
                        // No SDK init call is made here; only the key and the enable flag are kept
                        // in AdConfig.
                        AdConfig.openDspKey = key;
                        AdConfig.openDspEnabled = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "xuefei":
                    try {
                        Class.forName("com.iflytek.voiceads.IFLYAdSDK");
                        IflytekAdManager.getInstance().initSdk(application, key);
                        AdConfig.xuefeiEnabled = true;
                    } catch (Exception e) {
                        return;
                    }
                    break;
                case "xinyi":
                    try {
                        // Only the class probe runs; on success the key is still stored below.
                        Class.forName("com.shenshi.sdk.Controller");
                    } catch (Exception e) {
                        return;
                    }
                    break;
                // Unknown agencies skip any init but still reach the key store below.
                default:
                    break;
            }
            // Key stored as agency plus "_appkey", e.g. "kuaishou_appkey", for every entry that
            // did not return early.
            String appKey = agency + "_appkey";
            DeviceUtil.putString(application, appKey, key);
        }
    };
    /**
     * Queued after all key messages from the same response, so it runs once the agency entries are
     * handled; it sets the default OpenDsp key and initializes the adapter when the class is
     * present, silently doing nothing otherwise.
     */
    public Handler openDspHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdConfig.defaultOpenDspKey = "YOUR_OPENDSP_APP_KEY";
            try {
                Class.forName("com.od.OpenDsp");
                OpenDspAdapter.getInstance().init(application, "YOUR_OPENDSP_APP_KEY");
            } catch (Exception e) {
            }
        }
    };

    /**
     * Lazily creates the single initializer.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public void init(final Application application, String appKey) {
        // A short Toast warns when the key equals the built-in test value; init continues either
        // way.
        if (appKey.equals("YOUR_TEST_APP_ID")) {
            Toast.makeText(application, "您现在正在使用测试ID测试，请在正式上线发版前替换成正式ID", Toast.LENGTH_SHORT).show();
        }
        // Starts this SDK early from a key saved by keyHandler in a previous run, so it is ready
        // before the network response; an empty saved key skips this.
        if (!DeviceUtil.loadString(application, "sigmobKey").equals("")) {
            try {
                Class.forName("com.sigmob.windad.WindAds");
                SigmobAdManager.getInstance().initSigmob(application, DeviceUtil.loadString(application, "sigmobKey"), DeviceUtil.loadString(application, "sigmobToken"));
                AdConfig.sigmobEnabled = true;
            } catch (Exception e) {
            }
        }
        DeviceUtil.init(application);
        Logger.info("osetInit", "当前版本为4.6.1.2");
        try {
            // Each present SDK is then asked whether its FileProvider setup covers this file path.
            String directory = application.getExternalFilesDir("OD") + "/";
            File file = new File(directory + "111.apk");
            boolean isFileProviderConfigured = true;
            try {
                Class.forName("com.qq.e.ads.splash.SplashAD");
                isFileProviderConfigured = GdtAdManager.getInstance().checkFileProvider(application, file);
            } catch (Exception e) {
            }
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                // The non-short-circuit & still runs every remaining check after one fails, and a
                // single false makes the result false.
                isFileProviderConfigured = isFileProviderConfigured & AdManager.getInstance().checkFileProvider(application, file);
            } catch (Exception e) {
            }
            try {
                Class.forName("com.sigmob.windad.WindAds");
                isFileProviderConfigured = isFileProviderConfigured & SigmobAdManager.getInstance().checkFileProvider(application, file);
            } catch (Exception e) {
            }
            try {
                Class.forName("com.od.OpenDsp");
                isFileProviderConfigured = isFileProviderConfigured & OpenDspAdapter.getInstance().isFileProviderConfigured(application, file);
            } catch (Exception e) {
            }
            try {
                Class.forName("com.iflytek.voiceads.IFLYAdSDK");
                isFileProviderConfigured = isFileProviderConfigured & IflytekAdManager.getInstance().checkFileProvider(application, file);
            } catch (Exception e) {
            }
            // Any failed check ends init here, so the device id, AdConfig.appKey, the application
            // field and the server request are all skipped; exceptions inside this block are
            // swallowed and init continues.
            if (!isFileProviderConfigured) {
                Logger.error("initError", "初始化失败");
                return;
            }

        } catch (Exception e) {

        }
        try {
            Class.forName("com.aiyingli.ibxmodule.IBXSdk");
            IbxAdManager.getInstance().initApplication(application);
        } catch (Exception e) {
        }
        // On Android 10 and up, when AdConfig.hasOaid is false, OaidHelper is started if all four
        // identifier classes load; a missing class switches to AdConfig's fallback device id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓10及以上获取oaid
            if (!AdConfig.hasOaid(application)) {
                try {
                    Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Class.forName("com.bun.miitmdid.core.ErrorCode");
                    Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                    Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                    OaidHelper.init(application);
                } catch (Exception e) {
                    AdConfig.useFallbackDeviceId(application);
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//安卓9及以下获取imei号
            // Below Android 10 the IMEI is read only when the stored id type is not already "imei"
            // and READ_PHONE_STATE is granted; a null or empty IMEI or a missing permission uses
            // the fallback id.
            if (!DeviceUtil.getDeviceIdType(application).equals("imei")) {//尚未存储imei号的情况
                if (ContextCompat.checkSelfPermission(application,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = telephonyManager.getDeviceId();
                    if (imei != null && !imei.equals("")) {//未获取到imei号时，返回null
                        DeviceUtil.setDeviceId(application, imei);//存储imei
                        DeviceUtil.setDeviceIdType(application,"imei");
                    }else {
                        AdConfig.useFallbackDeviceId(application);//获取失败
                    }
                }else {
                    AdConfig.useFallbackDeviceId(application);
                }
            }
        }
        DisplayMetrics displayMetrics = application.getApplicationContext().getResources().getDisplayMetrics();
        // Both AdConfig field pairs start equal to the full display size in pixels.
        AdConfig.screenWidth = AdConfig.width = displayMetrics.widthPixels;
        AdConfig.screenHeight = AdConfig.height = displayMetrics.heightPixels;
        AdConfig.appKey = appKey;
        // Assigned before the first message is sent because every handler reads this field.
        this.application = application;
        initHandler.sendEmptyMessage(2);
        // The callback runs on an OkHttp thread, so SDK setup is handed to the handlers instead of
        // being done here.
        EventTracker.getRequest(AppConfig.baseUrl + "/app/init/" + appKey + "?package=" + application.getPackageName(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("httpresponse", "初始化请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseBody = response.body().string();
                    Logger.debug("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    // Any code other than 1, or a body that fails to read or parse, ends quietly
                    // with no init track, SDK setup or OpenDsp init.
                    if (code == 1) {
                        JSONArray adSequence = jsonObject.optJSONArray("data");
                        initHandler.sendEmptyMessage(1);
                        jsonObject.optInt("full_padding");
                        if (adSequence != null) {
                            for (int i = 0; i < adSequence.length(); i++) {
                                // Entries with an empty key are skipped; for example a list of
                                // three where one lacks a key posts two messages.
                                if (!TextUtils.isEmpty(adSequence.getJSONObject(i).optString("key"))) {
                                    Message msg = new Message();
                                    msg.obj = adSequence.get(i);
                                    keyHandler.sendMessage(msg);
                                }
                            }
                        }
                        openDspHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void setLogEnabled(boolean enabled) {
        Logger.setDebug(enabled);
    }

    /**
     * Starts the novel module with the given config only when its view class is present; it then
     * stores the config under "juliym_appkey" and sets AdConfig.ymEnabled, and a missing class or
     * a failing init leaves both unchanged.
     */
    public void initYmConfig(final Application application, String ymConfig) {
        try {
            Class.forName("com.iBookStar.views.YmConfig");
            NovelManager.getInstance().initNovel(application, ymConfig);
            DeviceUtil.putString(application, "juliym_appkey", ymConfig);
            AdConfig.ymEnabled = true;
        } catch (Exception e) {
        }
    }
}
