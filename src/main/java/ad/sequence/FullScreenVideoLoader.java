/*
 * Loads one full-screen video ad for an ad slot and later shows whichever ad network delivered it.
 * loadAd posts the slot id to a sequence endpoint, which returns an ordered list of network
 * entries plus a request id and a fallback flag. The Handler then walks that list, starting one
 * network load at a time. When a network fails, it reports through the shared errorListener, which
 * posts back to the Handler so the walk resumes at the next entry. All of this runs on one lazily
 * created shared instance whose fields hold the state of the current request, so a new loadAd
 * overwrites the state of any earlier request.
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.opendsp.OpenDspAdapter;
import com.kc.openset.sdk.SDKErrorListener;

import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.KsAdManager;
import app.ads.SigmobAdManager;

import app.core.AdConfig;
import core.EventTracker;
import util.DeviceUtil;
import util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenVideoLoader {
    /**
     * Created on the first getInstance call and set back to null by release, so the next
     * getInstance after a release builds a fresh loader.
     */
    private static FullScreenVideoLoader instance;
    private List<Integer> indexes = new ArrayList<>();
    /**
     * Index in the loop of the next entry to try; tryAgencies advances it before it starts each
     * load, so a retry skips the entry that just failed.
     */
    private int currentIndex = 0; // 当前循环位置
    /**
     * Extra loop steps beyond the array length; because the index is taken modulo the size, an
     * offset of 2 on 3 entries tries indices 0,1,2,0,1, while 0 tries each entry once.
     */
    private int loopOffset = 0;

    private OSETVideoListener listener;
    private Activity activity;
    private String advertId;
    private JSONArray adArray;
    private String requestId;
    private int fullPadding;
    /**
     * Reset on every request so the fallback load runs at most once per request.
     */
    private boolean fallbackTried;

    public static FullScreenVideoLoader getInstance() {
        if (instance == null) {
            instance = new FullScreenVideoLoader();
        }
        return instance;
    }

    /**
     * Every message, whether sent after the sequence arrives or after a network error, continues
     * the walk from the stored currentIndex.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (listener == null) {
                return;
            }
            // If the Activity is gone, the walk stops with S70070 instead of starting a load
            // against a dead Activity.
            if (activity==null||activity.isDestroyed()||activity.isFinishing()) {
                listener.onError("S70070", "activity已经被关闭");
                return;
            }else{
                tryAgencies(adArray, currentIndex);
            }
        }
    };





    /**
     * Passed to every network load; on failure it queues message 1, so the Handler retries with
     * the next entry.
     */
    private SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    public void loadAd(Activity activity, String advertId, OSETVideoListener listener) {
        requestSequence(activity, advertId, listener);
    }

    public void showAd(Activity activity) {
        // The value stored under advertId + "_load" picks which manager shows the ad; advertId is
        // the one from the most recent loadAd call.
        if (!"".equals(DeviceUtil.getString(activity, advertId + "_load"))) {
            switch (DeviceUtil.getString(activity, advertId + "_load")) {
                case "guangdiantong"://广点通
                    GdtAdManager.getInstance().showInterstitial(activity);
                    break;
                case "chuanshanjia"://穿山甲
                    AdManager.getInstance().showFullScreenVideo(activity);
                    break;
                case "opendsp"://opendsp
                    OpenDspAdapter.getInstance().showFullScreenAd(activity);
                    break;
                case "kuaishou":
                    KsAdManager.getInstance().showFullScreenVideoAd(activity);
                    break;
                case "sigmob":
                    SigmobAdManager.getInstance().showInterstitialAd(activity);
                    break;
            }
            // Cleared whether or not the value matched a case, so calling showAd again before a
            // new load only logs an error.
            DeviceUtil.putString(activity, advertId + "_load", "");
        } else {
            Logger.error("showFullError", "请先保证load成功");
        }
    }


    private String responseBody;

    /**
     * Stores the caller's Activity, slot and listener and resets the walk state, then fetches the
     * sequence; listener callbacks are the only result.
     */
    private void requestSequence(final Activity activity, String advertId, OSETVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.advertId = advertId;
        indexes.clear();
        fallbackTried = false;
        currentIndex = 0;
        Logger.debug("httpresponse", "调用全屏视频广告:" + advertId);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.appKey);//通讯密钥
        map.put("advertId", advertId);//广告位id
        // The request sends only appKey and advertId; the response decides which networks are
        // tried and in what order.
        EventTracker.post(activity, AppConfig.baseUrl + "/ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so listener errors are posted to the
                // UI thread.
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
                    // The raw body is also kept in the responseBody field.
                    responseBody = response.body().string();
                    Logger.debug("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    final int code = jsonObject.optInt("code");
                    final String message = jsonObject.optString("message");

                    // Only code 1 counts as success; any other code reaches the listener as "S"
                    // plus that code, together with the server message.
                    if (code == 1) {
                        // optJSONArray returns null when data is missing or is not an array, and
                        // the null check below turns that into an error report.
                        adArray = jsonObject.optJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        fullPadding = jsonObject.optInt("full_padding");
                        // Reports the sequence request to the tracking endpoint with type 3, using
                        // the request id just returned.
                        EventTracker.trackEvent("http://track.example/track/event/request_all", activity,
                                requestId, FullScreenVideoLoader.this.advertId, 3, "");
                        if (adArray != null && adArray.length() != 0) {//拿到媒体id列表
                            // Starts the walk on the Handler at index 0, since requestSequence
                            // reset currentIndex.
                            handler.sendEmptyMessage(1);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError("S" + code, message);
                                }
                            });
                        }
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


    /**
     * Walks the sequence from the given position and starts the first entry that can load, then
     * returns; later entries are reached only when errorListener reports that load as failed.
     */
    private void tryAgencies(JSONArray adArray, int currentIndex) {
        int size = adArray.length();

        for (int i = currentIndex; i < size + loopOffset; i++) {
            int index = i % size;
            JSONObject object = adArray.optJSONObject(index);
            // Stored before the load starts so that a failure resumes at i + 1, not at the same
            // entry.
            this.currentIndex = i + 1;

            String advertisingAgency = object.optString("advertisingAgency");
            String key = object.optString("key");

            // An unknown agency, an empty key or a disabled network flag falls through to the next
            // loop step without starting anything.
            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key)&&AdConfig.guangdiantongEnabled) {
                        loadGuangdiantong(activity, key);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key)&&AdConfig.chuanshanjiaEnabled) {
                        loadChuanshanjia(activity, key);
                        return;
                    }
                    break;
                case "opendsp":
                    if (!TextUtils.isEmpty(key)&&AdConfig.openDspEnabled) {
                        loadOpendsp(key, "opendsp");
                        return;
                    }
                    break;
                case "kuaishou":
                    if (!TextUtils.isEmpty(key)&&AdConfig.kuaishouEnabled) {
                        loadKuaishou(key);
                        return;
                    }
                    break;
                case "sigmob":
                    if (!TextUtils.isEmpty(key)&&AdConfig.sigmobEnabled) {
                        loadSigmob(key);
                        return;
                    }
                    break;
            }
        }

        // 全量失败，尝试兜底
        if (fullPadding == 1 && !fallbackTried) {
            fallbackTried = true;
            loadOpendsp("LVJYAULFSOQAQQNM", "fp");
            return;
        }

        // Reached when every entry was skipped or failed and no fallback is left.
        listener.onError("S70002", "未能匹配到合适的广告");
    }




    private void loadGuangdiantong(Activity activity, String key) {
        GdtAdManager.getInstance().loadInterstitialVideo(activity, requestId, key, advertId, listener, errorListener);
    }

    private void loadChuanshanjia(Activity activity, String key) {
        AdManager.getInstance().loadFullScreenAd(activity, requestId, key, advertId, listener, errorListener);
    }

    /**
     * The platform label is "opendsp" for sequence entries and "fp" for the fallback load.
     */
    private void loadOpendsp(String key, String platform) {
        OpenDspAdapter.getInstance().setPlatform(platform).showFullScreenVideo(this.activity, requestId, key, advertId, listener, errorListener);
    }

    private void loadKuaishou(String key) {
        KsAdManager.getInstance().loadFullScreenVideoAd(this.activity, requestId, key, advertId, listener, errorListener);
    }

    private void loadSigmob(String key) {
        SigmobAdManager.getInstance().loadInterstitialAd(activity, requestId, key, advertId, listener, errorListener);
    }


    /**
     * Frees whatever each network manager holds for full-screen ads and then drops the shared
     * instance.
     */
    public void release() {
        try {
            // Class.forName throws when that SDK is not on the classpath, which skips that
            // manager's cleanup.
            Class.forName("com.sigmob.windad.WindAds");
            SigmobAdManager.getInstance().destroyInterstitialAd();
        } catch (Exception e) {

        }
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            AdManager.getInstance().clearFullScreenAd();
        } catch (Exception e) {
            // If this class is missing, the later cleanups and the instance reset still run.
        }
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
            GdtAdManager.getInstance().destroyInterstitial();
        } catch (Exception e) {

        }

        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            KsAdManager.getInstance().clearFullScreenVideoAd();
        } catch (Exception e) {

        }

        // The next getInstance call creates a new loader with empty state.
        instance = null;
    }
}
