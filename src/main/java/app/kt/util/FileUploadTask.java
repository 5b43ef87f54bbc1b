/*
 * Sends all files in a single request and turns the JSON reply into a callback result. Null file
 * entries are dropped, and each remaining file is replaced by its compressed copy. Parameters with
 * non-empty values go into both the query string and the request headers. An errCode of 0 yields
 * an IdentityInfo parsed from data, another code reports errMsg, and any exception reports failure
 * with no message. Both maps are changed in place during the run.
 */
package app.kt.util;

import android.content.Context;
import android.text.TextUtils;

import app.model.IdentityInfo;
import app.withdraw.RealnameUploadCallback;
import api.ApiConfig;
import json.JsonParser;
import kt.image.ImageCompressor;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs on its own thread. It compresses each file, posts them as multipart/form-data to
 * ApiConfig.ocrUrl and reports through callback, which must be a RealnameUploadCallback because
 * every result path casts to it.
 */
public class FileUploadTask extends Thread {

    /**
     * Maps form field name to file; run() removes null entries and stores the compressed file
     * under each remaining key, so the caller's map is altered.
     */
    public final Map<String, File> files;
    public final ImageCompressor.CompressCallback callback;
    public final Context context;
    /**
     * run() deletes entries with empty values from this map, so the caller's map loses them and
     * the header loop later sees only non-empty values.
     */
    public final Map<String, String> params;

    public FileUploadTask(Map<String, File> files, Context context, Map<String, String> params, ImageCompressor.CompressCallback callback) {
        this.files = files;
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    /**
     * 先压缩图片，再以 multipart/form-data 上传；参数拼到 URL 上并同时设为请求头，结果通过回调返回
     */
    @Override
    public void run() {
        super.run();

        // Iterator.remove lets null entries be dropped during the walk without
        // ConcurrentModificationException; putting a new value for an existing key is not a
        // structural change.
        Iterator<String> fileIterator = files.keySet().iterator();
        while (fileIterator.hasNext()) {
            String fieldName = fileIterator.next();
            if (files.get(fieldName)==null){
                fileIterator.remove();
                continue;
            }
            files.put(fieldName, ImageCompressor.compressImage(context, files.get(fieldName)));
        }

        HttpURLConnection conn = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        // Every part opens with "--" plus this boundary, and the body ends with "--" plus it plus
        // "--"; it must match the one declared in Content-Type.
        String BOUNDARY = "******";

        try {
            StringBuilder sb = new StringBuilder(ApiConfig.ocrUrl);
            sb.append("?");
            // index counts the pairs appended so far, so "&" goes only between pairs; if no value
            // is non-empty, the URL ends in a bare "?".
            int index = 0;
            Iterator<String> paramIterator = params.keySet().iterator();
            while (paramIterator.hasNext()) {
                String key = paramIterator.next();
                String value = params.get(key);
                if (TextUtils.isEmpty(value)){
                    paramIterator.remove();
                    continue;
                }
                if (index != 0) {
                    sb.append("&");
                }
                // Keys and values are URL-encoded as UTF-8, e.g. the value "a b" is written as
                // "a+b".
                sb.append(URLEncoder.encode(key, "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(value, "UTF-8"));
                index++;
            }

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            // 分块传输，每块128KB，避免整个请求体缓存在内存中
            conn.setChunkedStreamingMode(1024*128);
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不使用Cache
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            //把参数同时设为请求头（如果有）
            if (params != null) {
                // This loop runs after the empty values were removed above, so only non-empty
                // values become headers.
                for (String key : params.keySet()) {
                    if (params.get(key) != null)
                        conn.setRequestProperty(key, params.get(key));
                }
            }


            outputStream = new DataOutputStream(conn.getOutputStream());
            for (String fieldName : files.keySet()) {
                File file = files.get(fieldName);
                // A file that is missing or no longer exists after compression adds no part to the
                // body.
                if (file == null || !file.exists()) {
                    continue;
                }

                // Each part carries only a Content-Disposition header with the field name and file
                // name, and no Content-Type.
                outputStream.writeBytes("--" + BOUNDARY + "\r\n");
                outputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; " +
                        "filename=\"" + file.getName() + "\"\r\n");
                outputStream.writeBytes("\r\n");

                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                inputStream.close();
                outputStream.writeBytes("\r\n");
            }
            // The closing delimiter is written even when no file part was sent.
            outputStream.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            outputStream.flush();

            // getInputStream throws for an HTTP error status, which lands in the catch and reports
            // failure with a null message.
            inputStream = conn.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            reader = new BufferedReader(inputStreamReader);

            StringBuilder responseBuilder = new StringBuilder();
            String line;
            // readLine drops line breaks, so a reply over several lines is joined into one string
            // before JSON parsing.
            while ((line = reader.readLine()) != null) {
                responseBuilder.append(line);
            }
            reader.close();
            inputStream.close();

            JSONObject jsonObject = new JSONObject(responseBuilder.toString());
            // getInt throws JSONException when errCode is absent, which is also reported as a
            // failure through the catch.
            if (jsonObject.getInt("errCode") == 0) {
                IdentityInfo response = new JsonParser().fromJson(jsonObject.getJSONObject("data").toString(), IdentityInfo.class);
                ((RealnameUploadCallback)callback).onResult(true,response,null);
                return;
            }
            ((RealnameUploadCallback)callback).onResult(false,null,jsonObject.getString("errMsg"));
        } catch (Exception e) {
            ((RealnameUploadCallback)callback).onResult(false,null,null);
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path, including the early return after success: readers and
            // streams are closed first, then the connection is disconnected.
            closeQuietly(reader);
            closeQuietly(inputStreamReader);
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Ignores null and swallows IOException, so one failed close does not stop the remaining
     * cleanup.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

}
