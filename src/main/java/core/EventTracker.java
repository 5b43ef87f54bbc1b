/*
 * Sends the ad SDK's requests through one shared OkHttp client. Every POST goes through post,
 * which turns the parameter map into a JSON body and enqueues the call, so no method blocks its
 * caller. GETs go through getRequest. Many methods only forward to another: trackEvent and track
 * end in trackError, report and trackContent end in sendTrack, and the reward methods end in
 * sendRequest. These report paths pass QUIET, while postRequest, postChance, postShare and
 * getRequest pass the caller's callback.
 */
package core;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.core.AdConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import util.DeviceUtil;

/**
 * The ad SDK's HTTP calls: the sequence and lottery requests, whose answers go to the caller's
 * callback on OkHttp's thread, and the event, error and reward reports, whose failures are
 * dropped. Request bodies are JSON objects.
 */
public class EventTracker {

    /**
     * One client for all calls, so every request shares its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Drops the answer of a report. */
    private static final Callback QUIET = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Closing the response releases its connection back to the pool.
            response.close();
        }
    };

    public static void post(Context context, String url, Map<String, ?> params, Callback callback) {
        // org.json turns each map value into JSON by its type; for example a map holding type=4
        // becomes {"type":4}.
        RequestBody body = RequestBody.create(JSON, new JSONObject(params).toString());
        // enqueue returns at once. The callback runs later on an OkHttp thread, not the main
        // thread, so a caller that touches views must switch threads.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * postRequest, postChance and postShare each behave exactly like post; only the name at the
     * call site differs.
     */
    public static void postRequest(Context context, String url, Map<String, Object> params, Callback callback) {
        post(context, url, params, callback);
    }

    public static void postChance(Context context, String url, Map<String, Object> params, Callback callback) {
        post(context, url, params, callback);
    }

    public static void postShare(Context context, String url, Map<String, Object> params, Callback callback) {
        post(context, url, params, callback);
    }

    public static void getRequest(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** Reports an ad event: type is the ad format (0 splash, 1 banner, 2 insert, 3 full screen, 4 reward, 5 feed, 6 draw, 7 floating). */
    public static void trackEvent(String url, Context context, String requestId, String advertId, int type, String platform) {
        // Passing a null error code means trackError adds no errorCode key, so an event report is
        // an error report without that field.
        trackError(url, context, requestId, advertId, type, platform, null);
    }

    public static void track(String url, Context context, String requestId, String advertId, int type, String platform) {
        trackEvent(url, context, requestId, advertId, type, platform);
    }

    public static void trackError(String url, Context context, String requestId, String advertId, int type, String platform, String errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("advertId", advertId);
        params.put("type", type);
        params.put("advertisingAgency", platform);
        params.put("appKey", AdConfig.appKey);
        // Each event and error report carries the app key and this device's id along with the ad's
        // ids.
        params.put("deviceId", DeviceUtil.getDeviceId(context));
        // The errorCode key is only present when a code is given.
        if (errorCode != null) {
            params.put("errorCode", errorCode);
        }
        post(context, url, params, QUIET);
    }

    public static void sendTrack(Context context, String url, Map<String, String> params) {
        post(context, url, params, QUIET);
    }

    public static void report(Context context, String url, Map<String, String> params) {
        sendTrack(context, url, params);
    }

    public static void trackContent(Context context, String url, Map<String, String> params) {
        sendTrack(context, url, params);
    }

    /** Records a shown reward video at url + path (the request id, maybe with "?userId="). */
    public static void sendRequest(String url, String path) {
        // url and path are joined with nothing between them, so url must already end with whatever
        // separator path expects.
        getRequest(url + path, QUIET);
    }

    public static void postReward(String url, String path) {
        sendRequest(url, path);
    }

    public static void reportReward(String url, String path) {
        sendRequest(url, path);
    }

    public static void reportRewardInput(String url, String path) {
        sendRequest(url, path);
    }

    public static void trackReward(String url, String path) {
        sendRequest(url, path);
    }
}
