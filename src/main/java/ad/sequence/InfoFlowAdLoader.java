/*
 * Loads feed (information-flow) ads for a slot by fetching an ordered list of ad networks and
 * trying them one at a time until one starts loading. requestSequence stores the size, count and
 * listener and posts the slot id. The OkHttp callback writes code, message and the sequence into
 * fields and then posts message 1, which walks the list, or message 2, which reports the stored
 * code. A network failure comes back through errorListener as message 1, so the walk resumes after
 * the entry that failed. Two network loaders are created lazily and kept so that release can
 * destroy their native ads.
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.opendsp.OpenDspAdapter;
import com.kc.openset.sdk.SDKErrorListener;

import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.KsAdManager;

import app.core.AdConfig;
import core.EventTracker;
import util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFlowAdLoader {
    private static InfoFlowAdLoader instance;
    private Activity activity;
    private OSETInformationListener listener;

    private int width, height;
    private JSONArray adArray;
    private String advertId;
    private String requestId;
    private int fullPadding;
    /**
     * Number of ads requested, capped at 10 by requestSequence.
     */
    private int count;

    private int currentIndex = 0;
    private boolean fallbackTried;
    /**
     * The callback thread writes code and message, and message 2 on the Handler reads them to
     * report the failure.
     */
    private int code;
    private String message;

    // ✅ 自维护广告加载器实例
    private GdtAdManager gdtLoader;
    private AdManager chuanshanjiaLoader;

    private String responseBody;
    public static InfoFlowAdLoader getInstance() {
        if (instance == null) {
            instance = new InfoFlowAdLoader();
        }
        return instance;
    }

    /**
     * Extra loop steps beyond the sequence length; with 0 each entry is tried once per request.
     */
    private int loopOffset = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (listener == null) return;

            // This check comes before the switch, so a closed Activity reports S70070 even when a
            // server error was pending in message 2.
            if (activity==null||activity.isDestroyed()||activity.isFinishing()) {
                listener.onError("S70070", "activity已经被关闭");
                return;
            }

            switch (msg.what) {
                case 1:
                    tryAgencies(adArray, currentIndex);
                    break;
                case 2:
                    // Sends "S" plus the stored code, so a network failure arrives as S70001 and a
                    // parse failure as S71000.
                    listener.onError("S" + code, message);
                    break;
            }
        }
    };

    private SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Synchronized on the instance; the walk runs later on the Handler after the response arrives.
     */
    public synchronized void requestSequence(final Activity activity, int width, int height, String advertId, int num, OSETInformationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.advertId = advertId;
        fallbackTried = false;
        currentIndex = 0;
        // num 15 becomes 10, while 0 or a negative num passes through unchanged.
        if (num > 10) {
            this.count = 10;
        } else {
            this.count = num;
        }

        Logger.debug("httpresponse", "调用信息流广告:" + advertId);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.appKey);
        map.put("advertId", advertId);
        //发起请求
        EventTracker.post(activity, AppConfig.baseUrl + "/ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Sets the code and message first so message 2 can report them on the Handler
                // thread.
                code = 70001;
                message = "网络请求失败";
                handler.sendEmptyMessage(2);

                Logger.debug("httpresponse", "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    responseBody = response.body().string();
                    Logger.debug("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    code = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    if (code == 1) {
                        // Unlike optJSONArray, getJSONArray throws when data is missing or not an
                        // array, which lands in the catch below and reports 71000.
                        adArray = jsonObject.getJSONArray("data");
                        requestId = jsonObject.optString("requestId");
                        fullPadding = jsonObject.optInt("full_padding");
                        // Same tracking call as the full-screen loader, but with type 5.
                        EventTracker.trackEvent("http://track.example/track/event/request_all", activity,
                                requestId, InfoFlowAdLoader.this.advertId, 5, "");
                        if (adArray != null && adArray.length() != 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = 71000;
                    message = "解析失败";
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Starts the first entry that can load and returns; errorListener brings control back here
     * with currentIndex past the failed entry.
     */
    private void tryAgencies(JSONArray adArray, int currentIndex) {
        // Returns without any callback after release has cleared adArray.
        if (adArray == null) return;
        int size = adArray.length();

        // 遍历广告列表
        for (int i = currentIndex; i < size + loopOffset; i++) {
            int index = i % size;
            JSONObject object = adArray.optJSONObject(index);
            // Advanced before the load starts, so a failure continues with the next entry instead
            // of repeating this one.
            this.currentIndex = i + 1;

            String advertisingAgency = object.optString("advertisingAgency");
            String key = object.optString("key"); // 广告平台的 id
            String token = object.optString("token");

            // Entries with an unknown agency, an empty key or a disabled flag are skipped.
            switch (advertisingAgency) {
                case "kuaishou":
                    if (!TextUtils.isEmpty(key)&&AdConfig.kuaishouEnabled) {
                        loadKuaishou(key);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key)&&AdConfig.chuanshanjiaEnabled) {
                        if (chuanshanjiaLoader == null) {
                            chuanshanjiaLoader = new AdManager();
                        }
                        loadChuanshanjia(key);
                        return;
                    }
                    break;
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key)&&AdConfig.guangdiantongEnabled) {
                        if (gdtLoader == null) {
                            gdtLoader = new GdtAdManager();
                        }
                        loadGuangdiantong(key, token);
                        return;
                    }
                    break;
                case "opendsp":
                    if (!TextUtils.isEmpty(key)&&AdConfig.openDspEnabled) {
                        loadOpendsp(key, "opendsp");
                        return;
                    }
                    break;
            }
        }

        // 全量失败后尝试兜底
        if (fullPadding == 1 && !fallbackTried) {
            fallbackTried = true;
            loadOpendsp("G9N2A8YMEJCVHPGC", "fp");
            return;
        }

        listener.onError("S70002", "未能匹配到合适的广告");
    }

    private void loadChuanshanjia(String key) {
        chuanshanjiaLoader.loadInfoAd(activity, requestId, advertId, width, height, count, key, listener, errorListener);
    }

    private void loadGuangdiantong(String key, String token) {
        gdtLoader.loadExpressFeed(activity, advertId, requestId, width, height, count, key, listener, errorListener);
    }

    private void loadOpendsp(String key, String platform) {
        // Unlike the other loads, this one passes width but not height.
        OpenDspAdapter.getInstance().setPlatform(platform).showInformation(activity, requestId, advertId, width, key, count, listener, errorListener);
    }

    private void loadKuaishou(String key) {
        KsAdManager.getInstance().loadFeedAd(activity, advertId, requestId, key, width, height, count, listener, errorListener);
    }

    /**
     * Destroys native ads held by the owned loaders and removes queued Handler messages so no
     * pending retry or error runs.
     */
    public void release() {
        if (gdtLoader != null) {
            gdtLoader.destroyNativeAds();
        }
        if (chuanshanjiaLoader != null) {
            chuanshanjiaLoader.destroyNativeAds();
        }
        handler.removeCallbacksAndMessages(null);
        activity = null;
        // With listener null, any later Handler message returns immediately; the shared instance
        // itself is kept.
        listener = null;
        adArray = null;
    }
}
