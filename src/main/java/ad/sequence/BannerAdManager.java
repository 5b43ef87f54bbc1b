/*
 * One shared instance holds the state of the current banner request. showBanner stores the
 * activity, container and listener, resets index and posts the sequence request. A good reply
 * saves the entry list and requestId, then starts the first attempt through errorListener, the
 * same path an agency takes when its load fails. A second showBanner call overwrites all of this
 * state.
 */
package ad.sequence;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.opendsp.OpenDspAdapter;
import com.kc.openset.sdk.SDKErrorListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdManager;
import app.ads.GdtAdManager;
import app.ads.IflytekAdManager;
import app.core.AdConfig;
import config.AppConfig;
import core.EventTracker;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

/**
 * Loads a banner for one slot into a container: fetches the slot's agency sequence and tries the
 * agencies in order, going on to the next when one reports failure, like the splash loader.
 */
public class BannerAdManager {
    /** Width to height of the banners asked from chuanshanjia (640 by 100). */
    private static final double RATIO = 100.0 / 640;

    private static BannerAdManager instance;
    /**
     * Bound to the main looper, so report and every dispatchAds attempt run on the main thread,
     * whatever thread calls back.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private ViewGroup container;
    private OSETListener listener;
    private String advertId;
    private String requestId;
    private JSONArray adList;
    /**
     * Position of the next entry to try. dispatchAds advances it before checking an entry, so
     * within one showBanner call no entry is tried twice, and each attempt resumes where the last
     * one stopped.
     */
    private int index;

    private final SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchAds();
                }
            });
        }
    };

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public void showBanner(final Activity activity, final String advertId, ViewGroup container, final OSETListener listener) {
        this.activity = activity;
        this.container = container;
        this.advertId = advertId;
        this.listener = listener;
        index = 0;
        Logger.log("httpresponse", "调用横幅广告:" + advertId);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", advertId);
        EventTracker.post(activity, AppConfig.baseUrl + "/ad/sdk/sequence", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report("S70001", "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    int code = json.optInt("code");
                    JSONArray data = json.optJSONArray("data");
                    // A code other than 1, or a missing or empty data array, stops here. optInt
                    // gives 0 for a missing code, so such a reply reaches the listener as S0.
                    if (code != 1 || data == null || data.length() == 0) {
                        report("S" + code, json.optString("message"));
                        return;
                    }
                    adList = data;
                    requestId = json.optString("requestId");
                    errorListener.onerror();
                } catch (JSONException e) {
                    report("S71000", "解析失败");
                }
            }
        });
    }

    private void report(final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, message);
            }
        });
    }

    /** Starts the next entry whose agency is enabled and has a key, or reports S70002. */
    private void dispatchAds() {
        // Checked on each attempt. Once the activity is gone, or destroy has cleared it, the
        // listener gets S70070 and the attempt ends without trying an entry.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            listener.onError("S70070", "activity已经被关闭");
            return;
        }
        // Example with the entries guangdiantong with an empty key, chuanshanjia while disabled,
        // then xuefei enabled. Index goes from 0 to 1 past the empty key, then from 1 to 2 past
        // the disabled agency, since break only leaves the switch. It goes from 2 to 3 as the
        // xuefei load starts. If that fails, the next attempt finds index equal to the length and
        // reports S70002.
        while (index < adList.length()) {
            JSONObject entry = adList.optJSONObject(index++);
            String key = entry.optString("key");
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // An agency name that matches no case also moves on to the next entry.
            switch (entry.optString("advertisingAgency")) {
                case "chuanshanjia":
                    if (AdConfig.chuanshanjiaEnabled) {
                        // Each load gets the same errorListener, which is how a failure brings
                        // control back here. Only this agency takes RATIO.
                        AdManager.getInstance().loadBannerAd(activity, advertId, requestId, key, container, RATIO, listener, errorListener);
                        return;
                    }
                    break;
                case "guangdiantong":
                    if (AdConfig.guangdiantongEnabled) {
                        GdtAdManager.getInstance().loadBanner(activity, advertId, requestId, container, key, listener, errorListener);
                        return;
                    }
                    break;
                case "xuefei":
                    if (AdConfig.xuefeiEnabled) {
                        IflytekAdManager.getInstance().loadBanner(activity, advertId, requestId, key, container, listener, errorListener);
                        return;
                    }
                    break;
                case "opendsp":
                    if (AdConfig.openDspEnabled) {
                        OpenDspAdapter.getInstance().setPlatform("opendsp").showBanner(activity, advertId, requestId, container, key, listener, errorListener);
                        return;
                    }
                    break;
            }
        }
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    /**
     * Destroys the banners held by GdtAdManager and IflytekAdManager, then clears activity and
     * container. A failure reported after this ends in S70070 instead of another attempt.
     */
    public void destroy() {
        GdtAdManager.getInstance().destroyBanner();
        IflytekAdManager.getInstance().destroyBanner();
        activity = null;
        container = null;
    }
}
