/*
 * Posts a JSON-serialized map on a shared background pool and delivers the result to a
 * DataCallback on the main thread. The worker runs post, reads the envelope into RawResponse, then
 * parses its data field into the resolved type; any exception on that path becomes an
 * ERROR_NETWORK response with the exception's message.
 */
package network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.ApiResponse;
import json.JsonParser;
import kt.base.DataCallback;
import kt.http.Params;

/**
 * sdk的接口请求：以json body POST参数，带上公共请求头，
 * 解析 {errCode, errMsg, data}，在主线程回调 DataCallback
 */
public class ApiClient {
    public static final int ERROR_NETWORK = -1;
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each send copies this map, so edits made after a call don't reach that request.
     */
    public final Map<String, String> headers = new HashMap<>();
    private final JsonParser jsonParser = new JsonParser();

    /**
     * @param dataType data的类型，为null时取回调上的泛型
     */
    public <T> void request(Type dataType, String url, Params params, DataCallback<T> callback) {
        send(dataType, url, params.values, callback);
    }

    /**
     * @param query 拼在url上的公共参数
     * @param body  以json body发送的参数
     */
    public <T> void request(Type dataType, String url, Params query, Map<String, Object> body, DataCallback<T> callback) {
        // Values pass through String.valueOf; a url ending ?a=1 with query {b=2} ends up ending
        // ?a=1&b=2.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : query.values.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(dataType, builder.build().toString(), body, callback);
    }

    private <T> void send(Type dataType, String url, Map<String, Object> body, DataCallback<T> callback) {
        Map<String, String> requestHeaders = new HashMap<>(headers);
        // An explicit dataType wins; otherwise the type comes from callback.getDataType().
        Type type = dataType != null ? dataType : callback.getDataType();
        // Serialized on the caller's thread, before the hand-off to the worker.
        String json = jsonParser.toJson(body);
        executor.execute(() -> {
            ApiResponse<T> response;
            T data = null;
            try {
                String text = post(url, requestHeaders, json);
                RawResponse raw = jsonParser.fromJson(text, RawResponse.class);
                response = new ApiResponse<>(raw.errCode, raw.errMsg, null);
                // Absent or JSON-null data leaves data null for dispatch.
                if (raw.data != null && !raw.data.isJsonNull()) {
                    data = jsonParser.fromJson(raw.data.toString(), type);
                }
            } catch (Exception e) {
                // A failed data parse also lands here and replaces the server's code; data stays
                // null because its assignment never finished.
                response = new ApiResponse<>(ERROR_NETWORK, e.getMessage(), null);
            }
            ApiResponse<T> result = response;
            T resultData = data;
            mainHandler.post(() -> callback.dispatch(result, resultData));
        });
    }

    private static String post(String url, Map<String, String> headers, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Hitting either ten-second timeout throws, which send reports as ERROR_NETWORK.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Set first, so an entry named Content-Type in headers replaces it.
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // From status 400 up the error stream is read, so an error body is still parsed as an
            // envelope; a null stream yields empty text.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** 响应的外层，data按回调的类型再解析 */
    static class RawResponse {
        int errCode;
        String errMsg;
        /**
         * Kept as a raw tree so it can be parsed into the caller's type afterwards.
         */
        com.google.gson.JsonElement data;
    }
}
