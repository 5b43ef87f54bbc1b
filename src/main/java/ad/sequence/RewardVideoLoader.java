/*
 * Loads a rewarded video by fetching an ordered list of agency entries for an advert id from the
 * server and trying them one at a time. loadRewardVideo stores the activity, listener and advert
 * id in shared fields and resets the walk. On a successful response it posts to mainHandler, which
 * calls loadSequence from the current sequenceIndex. Each manager receives sdkErrorListener, whose
 * onerror posts to mainHandler again, so a failed agency resumes the walk at the next entry. When
 * entries run out, an optional single fallback load is tried before the listener gets S70002, and
 * show later plays whatever agency tag is stored under advertId plus "_load".
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.KsAdManager;
import app.ads.SigmobAdManager;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.opendsp.OpenDspAdapter;
import com.kc.openset.sdk.SDKErrorListener;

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

public class RewardVideoLoader {
    public Activity activity;
    public JSONArray adSequence;
    public OSETVideoListener listener;
    /**
     * Position of the next entry to try; loadSequence stores the already-incremented index here so
     * a retry from mainHandler starts after the entry that failed.
     */
    public int sequenceIndex = 0;
    public boolean loadEnabled = true;
    public String responseBody;
    public String requestId, advertId;
    public String channel;
    public int fullPadding;
    /**
     * Added to the list length to get the number of steps; steps past the end wrap with a modulo
     * back to the start of the list.
     */
    public int extraCycles = 0;      // 额外尝试次数
    /**
     * Reset by each loadRewardVideo call; once set, a later pass through loadSequence that
     * dispatches nothing goes straight to the error.
     */
    public boolean fallbackTried = false;// 保证 fp 只尝试一次
    public KsAdManager kuaishouLoader;
    public static RewardVideoLoader instance;
    /**
     * Bound to the Looper of the thread that builds the loader; each message resumes the walk,
     * reports S70070 instead when the activity is gone, and does nothing when no listener is set.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (listener == null) {
                return;
            }
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                listener.onError("S70070", "activity已经被关闭");
                return;
            }
            loadSequence(adSequence, sequenceIndex);
        }
    };
    /**
     * Passed to every manager load call; a failure there queues a message rather than recursing,
     * so the next attempt runs on the handler thread.
     */
    public SDKErrorListener sdkErrorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            mainHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Lazily creates the shared loader used by load and show calls.
     */
    public static RewardVideoLoader getInstance() {
        if (instance == null) {
            instance = new RewardVideoLoader();
        }
        return instance;
    }

    public final void loadRewardVideo(final Activity activity, final String advertId, final OSETVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.advertId = advertId;
        // Reset per request so the fallback can run once for each new load, while sequenceIndex
        // restarts at the first entry.
        fallbackTried=false;
        // Clears the stored agency tag so show reports an error until a new tag is stored under
        // this key.
        DeviceUtil.putString(activity, advertId + "_load", "");
        sequenceIndex = 0;
        Logger.debug("httpresponse", "调用激励视频广告:" + advertId);
        Map<String, Object> param = new HashMap<>();
        param.put("appKey", AdConfig.appKey);
        param.put("advertId", advertId);
        EventTracker.postRequest(activity, AppConfig.baseUrl + "/ad/sdk/sequence", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so every listener error is posted to
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("S70001", "网络请求失败");
                    }
                });
                Logger.debug("httpresponse", "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    responseBody = response.body().string();
                    Logger.debug("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    final int code = jsonObject.optInt("code");
                    final String message = jsonObject.optString("message");
                    // Only code 1 counts as success; any other code is reported as "S" plus the
                    // code, e.g. 0 becomes S0, with the server message.
                    if (code == 1) {
                        adSequence = jsonObject.getJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        // A full_padding of 1 enables the single fallback load in loadSequence; a
                        // missing field reads as 0 and disables it.
                        fullPadding = jsonObject.optInt("full_padding");
                        EventTracker.trackEvent("http://track.mediation.example/track/event/request_all", activity, requestId, advertId, 4, "");
                        // An empty data list is reported as S1 with the server message; a missing
                        // or non-array data field throws and ends in S71000 instead.
                        if (adSequence == null || adSequence.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + code, message);
                                }
                            });
                            return;
                        }
                        // Starts the walk on the handler thread rather than the network thread.
                        mainHandler.sendEmptyMessage(1);

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("S" + code, message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("S71000", "解析失败");
                        }
                    });
                }
            }
        });
    }

    public final void loadKuaishou(String key) {
        // kuaishouLoader must exist before this call; loadSequence creates it on first use.
        kuaishouLoader.setUserId(channel).loadRewardVideoAd(activity, loadEnabled, requestId, key, advertId, listener, sdkErrorListener);
    }

    public final void loadOpenDsp(String key, String platform) {
        OpenDspAdapter.getInstance().setUserId(channel).setPlatform(platform).showRewardVideo(activity, loadEnabled, requestId, key, advertId, listener, sdkErrorListener);
    }

    /**
     * Steps index from its given value up to list length plus extraCycles, reading entry index
     * modulo length; an entry is used only when its agency is known, its key is non-empty and the
     * matching AdConfig flag is true, and the first such entry dispatches a load and returns. With
     * 3 entries and extraCycles 2, a call from index 3 reads entry 0 and stores 4 in
     * sequenceIndex.
     */
    public final void loadSequence(JSONArray sequence, int index) {
        int originalSize = sequence.length();
        int totalCycles = originalSize + extraCycles;
        while (index < totalCycles) {
            JSONObject adObject = sequence.optJSONObject(index % originalSize);
            index++;
            sequenceIndex = index;
            switch (adObject.optString("advertisingAgency")) {
                case "opendsp":
                    String key = adObject.optString("key");
                    if (!TextUtils.isEmpty(key) && AdConfig.openDspEnabled) {
                        loadOpenDsp(key, "opendsp");
                        return;
                    }
                    break;
                case "sigmob":
                    String sigKey = adObject.optString("key");
                    if (!TextUtils.isEmpty(sigKey) && AdConfig.sigmobEnabled) {
                        loadSigmob(sigKey);
                        return;
                    }
                    break;
                case "kuaishou":
                    String ksKey = adObject.optString("key");
                    if (!TextUtils.isEmpty(ksKey) && AdConfig.kuaishouEnabled) {
                        if (kuaishouLoader == null) {
                            kuaishouLoader = new KsAdManager();
                        }
                        loadKuaishou(ksKey);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    String csjKey = adObject.optString("key");
                    if (!TextUtils.isEmpty(csjKey) && AdConfig.chuanshanjiaEnabled) {
                        loadChuanshanjia(csjKey);
                        return;
                    }
                    break;
                case "guangdiantong":
                    String gdtKey = adObject.optString("key");
                    String expressType = adObject.optString("token");
                    if (!TextUtils.isEmpty(gdtKey) && AdConfig.guangdiantongEnabled) {
                        loadGuangdiantong(gdtKey, expressType);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached when no entry dispatched; with full_padding 1 one extra OpenDsp load runs under
        // platform "fp", and if it fails the handler calls back here with the index already past
        // the end, so the loop is skipped and S70002 follows.
        if (fullPadding == 1 && !fallbackTried) {
            fallbackTried=true;
            loadOpenDsp("YOUR_FALLBACK_AD_KEY", "fp");
            return;
        }
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    public final void loadSigmob(String key) {
        SigmobAdManager.getInstance().setUserId(channel).loadRewardVideoAd(activity, loadEnabled, requestId, key, advertId, listener, sdkErrorListener);
    }

    public final void loadGuangdiantong(String key, String expressType) {
        // Token "2" picks the express variant; any other value, including empty or null, uses the
        // plain call.
        if (expressType != null && expressType.equals("2")) {
            GdtAdManager.getInstance().setPlacementId(channel).loadExpressRewardVideo(activity, loadEnabled, requestId, key, advertId, listener, sdkErrorListener);
        } else {
            GdtAdManager.getInstance().setPlacementId(channel).loadRewardVideo(activity, loadEnabled, requestId, key, advertId, listener, sdkErrorListener);
        }
    }

    public final void loadChuanshanjia(String key) {
        AdManager.getInstance().setUserId(channel).loadRewardAd(activity, loadEnabled, requestId, key, advertId, listener, sdkErrorListener);
    }

    /**
     * Frees each manager's reward ad, probing with Class.forName first so an SDK absent from the
     * app is skipped through the caught exception; the kuaishou loader is cleared without a probe
     * since loadSequence creates it only when a kuaishou entry is used. Clearing instance makes
     * the next getInstance build a new loader with reset fields.
     */
    public void release() {
        if (kuaishouLoader != null) {
            kuaishouLoader.clearRewardVideoAd();
        }
        try {
            Class.forName("com.sigmob.windad.WindAds");
            SigmobAdManager.getInstance().destroyRewardVideoAd();
        } catch (Exception e) {
        }
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            AdManager.getInstance().clearRewardAd();
        } catch (Exception e) {
        }
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
            GdtAdManager.getInstance().destroyRewardVideo();
        } catch (Exception e) {
        }
        instance = null;
    }

    public void load(Activity activity, String advertId, OSETVideoListener listener) {
        loadRewardVideo(activity, advertId, listener);
    }

    /**
     * Returns this so it can be chained before load; the channel is passed to each manager's
     * setUserId, or setPlacementId for the guangdiantong entry.
     */
    public RewardVideoLoader setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Forwarded as-is into every manager load call made after this point.
     */
    public void setLoadEnabled(boolean enabled) {
        this.loadEnabled = enabled;
    }

    /**
     * Plays the ad of whichever agency tag is stored under advertId plus "_load", using the
     * advertId of the last load; the tag is cleared afterwards, even when it matches no case, so
     * each stored tag allows one show. An empty tag only logs an error.
     */
    public void show(Activity activity) {
        if (!"".equals(DeviceUtil.getString(activity, advertId + "_load"))) {
            switch (DeviceUtil.getString(activity, advertId + "_load")) {
                case "sigmob":
                    SigmobAdManager.getInstance().showRewardVideoAd(activity);
                    break;
                case "chuanshanjia":
                    AdManager.getInstance().showRewardVideo(activity);
                    break;
                case "guangdiantong":
                    GdtAdManager.getInstance().showRewardVideo(activity);
                    break;
                case "kuaishou":
                    if (kuaishouLoader != null) {
                        kuaishouLoader.showRewardVideoAd(activity);
                    }
                    break;
                case "opendsp":
                    OpenDspAdapter.getInstance().showRewardAd(activity);
                    break;
            }
            DeviceUtil.putString(activity, advertId + "_load", "");
        } else {
            Logger.error("showRewardError", "请先保证load成功");
        }
    }
}
