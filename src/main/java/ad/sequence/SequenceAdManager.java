/*
 * Runs an ad waterfall for one advert id. startSequence fetches an ordered list of agency entries,
 * and playSequence walks that list and hands the first usable entry to its agency loader. A loader
 * reports failure through sdkErrorListener, which posts to the main-thread handler;
 * SequenceHandler then calls playSequence again from currentIndex, so each failure moves on to the
 * next entry. Once the list is exhausted, one full-padding fallback may be tried before the
 * listener gets a no-match error. All state sits on one shared instance and is reset by each
 * startSequence.
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.opendsp.OpenDspAdapter;

import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.KsAdManager;
import app.core.AdConfig;
import core.EventTracker;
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

public class SequenceAdManager {
    public Activity activity;
    public OSETListener listener;
    public Handler handler;
    public JSONArray sequenceData;
    public String requestId;
    public String advertId;
    public static SequenceAdManager sharedInstance;

    public static SequenceAdManager getInstance() {
        if (sharedInstance == null)
            sharedInstance = new SequenceAdManager();
        return sharedInstance;
    }

    public List<Integer> playedIndexes = new ArrayList<>();

    /**
     * The next round to try; playSequence sets it to one past the round it hands off.
     */
    public int currentIndex = 0;
    //full_padding 满屏补齐
    public int fullPadding = 0;
    //已尝试过满屏补齐请求，防止多次拉取
    public boolean fallbackTried = false;

    /**
     * Rounds allowed beyond the list length. With 3 entries and extraSlots 2, rounds 3 and 4
     * revisit entries 0 and 1.
     */
    public int extraSlots = 0; // 多余的轮询次数

    /**
     * Any SDK failure resumes the waterfall by messaging the handler that HandlerInitTask created.
     */
    public SDKErrorListener sdkErrorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Drops the static reference so the next getInstance builds a fresh manager; this object keeps
     * its own state.
     */
    public void clearInstance() {
        sharedInstance = null;
    }

    public void startSequence(Activity activity, String advertId, OSETListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.advertId = advertId;
        // Reset on every start, so a new sequence begins at entry 0 and may use the fallback once
        // again.
        fallbackTried = false;

        currentIndex = 0;
        playedIndexes.clear();

        // The handler is created on the main thread, so handleMessage and the agency loaders it
        // triggers run there.
        this.activity.runOnUiThread(new HandlerInitTask(this, listener, activity));

        Logger.log("httpresponse", "调用插屏广告:" + advertId);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.appKey);
        map.put("advertId", advertId);
        // This callback runs off the main thread, so every listener call below is posted back with
        // runOnUiThread.
        EventTracker.post(
                activity,
                AppConfig.baseUrl + "/ad/sdk/sequence", map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("S70001", "网络请求失败");
                            }
                        });

                        Logger.log("httpresponse", "网络错误:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String res = null;
                        try {
                            res = response.body().string();
                            Logger.log("httpresponse", res);
                            JSONObject resJson = new JSONObject(res);
                            int code = resJson.optInt("code");
                            String message = resJson.optString("message");

                            // Only code 1 counts as success here. Other codes become an error such
                            // as S2 for code 2, with the server message.
                            if (code == 1) {
                                sequenceData = resJson.getJSONArray("data");
                                requestId = resJson.optString("requestId");
                                // optInt gives 0 when the field is missing, which turns the
                                // fallback off.
                                fullPadding = resJson.optInt("full_padding");
                                //上报请求完成
                                EventTracker.trackEvent(
                                        "http://track.vendor.example/track/event/request_all",
                                        activity,
                                        requestId,
                                        advertId,
                                        2,
                                        "");
                                // An empty list is reported as an error carrying the success code,
                                // i.e. S1.
                                if (sequenceData == null || sequenceData.length() == 0) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onError("S" + code, message);
                                        }
                                    });
                                } else {
                                    // The first round starts through the handler, so playSequence
                                    // runs on the main thread.
                                    handler.sendEmptyMessage(1);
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
     * Tries rounds from times up to length plus extraSlots, wrapping with modulo. data must be
     * non-empty, as startSequence checks. An entry is used only if its key is non-empty and its
     * agency flag in AdConfig is on; otherwise, and for unknown labels, the loop moves on. After a
     * handoff it returns and waits for the next error callback.
     */
    public final void playSequence(JSONArray data, int times) {
        int length = data.length();

        // 允许轮询次数多出数组长度 extraSlots 次
        int maxRounds = length + extraSlots;

        for (int i = times; i < maxRounds; i++) {
            int index = i % length;  // 取模实现循环
            JSONObject object = data.optJSONObject(index);
            // This is set before the handoff so a later error resumes at the following round; for
            // example, with 3 entries a failure at round 1 resumes at round 2.
            currentIndex = i + 1;

            String advertisingAgency = object.optString("advertisingAgency");
            String key = object.optString("key");
            String token = object.optString("token");

            switch (advertisingAgency) {
                case "kuaishou":
                    if (!TextUtils.isEmpty(key) && AdConfig.kuaishouEnabled) {
                        showSplashAd(key);
                        return;
                    }
                    break;
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key) && AdConfig.guangdiantongEnabled) {
                        showRewardVideo(activity, key, token);
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key) && AdConfig.chuanshanjiaEnabled) {
                        showInterstitial(activity, key);
                        return;
                    }
                    break;
                case "opendsp":
                    if (!TextUtils.isEmpty(key) && AdConfig.openDspEnabled) {
                        showOpendspAd(key, "opendsp");
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // 满屏补齐：队列中没有可用广告时，用 fp 再请求一次
        if (fullPadding == 1 && !fallbackTried) {
            fallbackTried = true;
            showOpendspAd("YOUR_FALLBACK_AD_KEY", "fp");
            return;
        }

        // 轮询多次（包含extraSlots）都没命中，回调失败
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    /**
     * Each show method forwards advertId, requestId, key, listener and sdkErrorListener to one
     * agency loader.
     */
    public final void showInterstitial(Activity activity, String key) {
        AdManager.getInstance().loadInsertAd(activity, advertId, requestId, key, listener, sdkErrorListener);
    }

    public final void showRewardVideo(Activity activity, String key, String token) {
        GdtAdManager.getInstance().loadInterstitial(activity, advertId, requestId, key, listener, sdkErrorListener);
    }

    public final void showSplashAd(String key) {
        KsAdManager.getInstance().loadInterstitialAd(activity, advertId, requestId, key, listener, sdkErrorListener);
    }

    public final void showOpendspAd(String key, String platform) {
        // The platform label lets the same adapter serve both list entries and the fallback
        // request.
        OpenDspAdapter.getInstance().setPlatform(platform).showInsert(activity, advertId, requestId, key, listener, sdkErrorListener);
    }

}
