/*
 * Fetches the same sequence list as SequenceAdManager but only looks for a usable juliym entry,
 * and opens the novel reader with the stored tag when it finds one. The handler is built on the
 * main thread inside loadSequence and gets a message once a non-empty list arrives, so the scan
 * runs on the main thread. There is no listener: a network failure shows a toast, while other
 * codes, empty lists and parse errors end without any callback.
 */
package ad.sequence;

import config.AppConfig;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ads.NovelManager;
import app.core.AdConfig;
import core.EventTracker;
import util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SequenceLoader {
    /**
     * Passed to the novel reader when the scan matches; if it was never set, null is passed.
     */
    public String juliymTag;

    public Handler handler;
    public JSONArray sequenceData;
    public String requestId;
    public String advertId;
    public static SequenceLoader instance;

    public static SequenceLoader getInstance() {
        if (instance == null) {
            instance = new SequenceLoader();
        }
        return instance;
    }

    public void setJuliymTag(String tag) {
        this.juliymTag = tag;
    }

    public void loadSequence(Activity activity, String advertId) {
        this.advertId = advertId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built inside runOnUiThread, so the no-argument Handler binds to the main Looper;
                // each loadSequence call replaces it.
                SequenceLoader.this.handler = new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // Reads sequenceData when the message is handled, so it scans the list
                        // from the latest response.
                        checkJuliymAgency(SequenceLoader.this.sequenceData);
                    }
                };
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.appKey);
        map.put("advertId", advertId);
        EventTracker.post(activity, AppConfig.baseUrl + "/ad/sdk/sequence", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    Logger.log("httpresponse", res);
                    JSONObject resJson = new JSONObject(res);
                    int code = resJson.optInt("code");
                    String message = resJson.optString("message");
                    // Only code 1 stores the list and reports the request id with the advert id
                    // before the scan.
                    if (code == 1) {
                        sequenceData = resJson.getJSONArray("data");
                        requestId = resJson.optString("requestId");
                        EventTracker.trackEvent(
                                "http://track.vendor.example/track/event/request_all",
                                activity,
                                requestId,
                                SequenceLoader.this.advertId,
                                2,
                                "");
                        // A null or empty list sends no message, so no scan happens.
                        if (sequenceData != null && sequenceData.length() != 0) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns at the first entry whose label matches, whose key is non-empty and whose ymEnabled
     * flag is on; later entries are never checked. Other labels fall through the switch, and a
     * matching entry with an empty key keeps the scan going.
     */
    public final void checkJuliymAgency(JSONArray data) {
        int length = data.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = data.optJSONObject(i);
            String advertisingAgency = object.optString("advertisingAgency");
            String key = object.optString("key");
            switch (advertisingAgency) {
                case "juliym":
                    if (!TextUtils.isEmpty(key) && AdConfig.ymEnabled) {
                        triggerJuliym();
                        return;
                    }
            }
        }
    }

    public final void triggerJuliym() {
        // The tag is read now, not when loadSequence was called.
        NovelManager.getInstance().openNovelReader(juliymTag);
    }
}
