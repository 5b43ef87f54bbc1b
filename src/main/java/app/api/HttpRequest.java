/*
 * Sends one remote service call over HTTP with the xUtils client and hands the decoded reply to a
 * listener. A caller builds a Msg naming namespace, service and method plus parameters, then calls
 * setUrl and setMethod before requestJsonArray or requestJsonObject. Each request method wraps
 * MsgCodec.encode(msg) in a one-key JSON body, sends it, runs the reply through MsgCodec.decode
 * and routes it by its "code" field: code 1 goes to onSuccess, any other code to
 * resSuccessFailure, and transport or parse errors to onFailure. The Callback.Cancelable returned
 * by xUtils is kept so the caller can abort. buildSslContext is a static helper that builds TLS
 * contexts and caches one per certificate tag.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telnezo.mall.http.LogicBaseJSONArrayListener;
import com.telnezo.mall.http.LogicBaseJSONObjectListener;
import com.telnezo.mall.http.Msg;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpRequest {
    /**
     * Values accepted by setMethod; any other int leaves the HTTP method as it was.
     */
    public static final int METHOD_POST = 1;
    public static final int METHOD_GET = 2;
    /**
     * Tags accepted by buildSslContext, each selecting one certificate file in the app's assets.
     */
    public static final String CERT_KEY_120 = "httpskey120";
    public static final String CERT_KEY_118 = "httpskey118";
    private static final String TAG = HttpRequest.class.getSimpleName();
    /**
     * Holds one SSLContext per tag once built. Failed builds are not stored, so a later call with
     * the same tag tries again.
     */
    private static HashMap<String, SSLContext> sslContextCache = new HashMap();
    private String url;
    /**
     * Stays null until setMethod is given METHOD_GET or METHOD_POST.
     */
    private HttpMethod method;

    /**
     * Milliseconds as xUtils takes them, so 150000 ms is 150 seconds. Both request methods copy
     * connectTimeout into their RequestParams.
     */
    public int connectTimeout = 150000;
    public int readTimeout = 150000;
    private Msg msg;
    /**
     * Replaced by each request call with the handle from x.http().request; null before the first
     * request.
     */
    private Callback.Cancelable cancelable;

    /**
     * Builds the Msg here and adds no parameters.
     */
    public HttpRequest(String namespace, String serviceName, String methodName) {
        this.msg = new Msg(namespace, serviceName, methodName);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns a TLS context that trusts only the single certificate read from the asset chosen by
     * tag, and caches it under that tag. The certificate goes into an empty in-memory KeyStore
     * under the alias "trust", and the default TrustManagerFactory is initialised from that store.
     * Any exception is printed and null is returned. A tag other than the two constants leaves
     * caInput null, so that call also ends with null.
     */
    public static SSLContext buildSslContext(Context context, String tag) {
        if (sslContextCache.containsKey(tag)) {
            return sslContextCache.get(tag);
        }

        try {
            InputStream caInput;
            CertificateFactory cf = CertificateFactory
                    .getInstance("X.509");
            if (tag.equals(CERT_KEY_120))
                caInput = context.getAssets().open("120_public.crt");
            else if (tag.equals(CERT_KEY_118))
                caInput = context.getAssets().open("118_public.crt");
            else
                caInput = null;
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closes the asset stream whether or not parsing the certificate succeeded.
                caInput.close();
            }

            KeyStore keyStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with a null stream creates an empty store; a KeyStore must be loaded before
            // setCertificateEntry may be called.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);

            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the context offers no client certificate; it only checks the
            // server against the one trusted certificate.
            sslContext.init(null, tmf.getTrustManagers(),
                    new java.security.SecureRandom());
            // Reached only when every step succeeded, so only working contexts are cached.
            sslContextCache.put(tag, sslContext);
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the handle of the latest request started on this object, or null if none has been
     * started.
     */
    public Callback.Cancelable getCancelable() {
        return this.cancelable;
    }

    public Msg getMsg() {
        return this.msg;
    }


    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * On code 1, "datas" must be a JSON array. A JSON parse error here is logged and reported to
     * onFailure.
     */
    public void requestJsonArray(final LogicBaseJSONArrayListener callback) {
        // The body is a JSON object whose only key "json" holds the encoded message as a string;
        // toString escapes any quotes inside that string.
        final JSONObject jsonObject = new JSONObject();
        String jsonString = MsgCodec.encode(this.msg);
        try {
            jsonObject.put("json", jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams entity = new RequestParams(this.url);
        entity.setBodyContent(jsonObject.toString());

        entity.setConnectTimeout(connectTimeout);
        // xUtils runs the call in the background and returns at once; the methods below run later.
        // onCancelled and onFinished do nothing, so a cancelled request calls no listener method.
        this.cancelable = x.http().request(this.method, entity,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    // The raw body must parse as a JSON object before
                                    // MsgCodec.decode sees it; any other text throws JSONException
                                    // and ends in onFailure with the parser's message.
                                    JSONObject json = new JSONObject(result);
                                    JSONObject data = MsgCodec.decode(json);
                                        Log.e(TAG, "onSuccess ->" + data);

                                        if (data != null) {
                                            // getInt throws when "code" is absent, which also
                                            // lands in the catch block. For example
                                            // {"code":1,"datas":[...]} goes to onSuccess with the
                                            // array, and {"code":0,"message":"x"} goes to
                                            // resSuccessFailure with "x".
                                            if (data.getInt("code") == 1) {
                                                if (data.get("datas") != null) {
                                                    // getJSONArray throws when "datas" is not an array,
                                                    // sending the reply to onFailure through the catch
                                                    // block.
                                                    JSONArray jsonArray = data.getJSONArray("datas");
                                                    callback.onSuccess(jsonArray);
                                                } else {
                                                    callback.resSuccessFailure(data.get("datas") + "");
                                                }
                                            } else {
                                                // getString throws when "message" is absent, so a
                                                // reply with a code other than 1 and no message
                                                // reaches onFailure instead.
                                                callback.resSuccessFailure(data.getString("message") + "");
                                                Log.e(TAG, msg.toJsonString() + "onFailure -> " + data.getString("message"));
                                            }
                                            // Runs after either branch, so a non-empty message is
                                            // logged even when the call succeeded.
                                            if ((!data.isNull("message")) && (!TextUtils.isEmpty(data.getString("message")))) {
                                                Log.e(TAG, "onSuccess ->" + data.getString("message"));
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onFailure(null, "responseInfo  is null");
                                            } else
                                                Log.e(TAG, "onFailure -> listener is null ");
                                        }
                                } else {
                                    // TextUtils.isEmpty is true for both null and "", so either
                                    // body ends here with a fixed failure text.
                                    Log.e(TAG, "onSuccess -> responseInfo  is null");
                                    if (callback != null) {
                                        callback.onFailure(null, "responseInfo  is null");
                                    } else
                                        Log.e(TAG, "onFailure -> listener is null ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, msg.toJsonString() + "onFailure -> json：" + e.getMessage());
                                callback.onFailure(null, e.getMessage());
                            }
                        } else {
                            Log.e(TAG, "onSuccess -> listener is null ");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (callback != null) {
                            // Errors xUtils reports for the call reach onFailure with the
                            // throwable and its message; the request's message JSON is logged as
                            // well.
                            callback.onFailure(ex, ex.getMessage());
                        } else {
                            Log.e(TAG, "onFailure -> listener is null ");
                        }
                        Log.e(TAG, "onFailure -> " + msg.toJsonString() + "->" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                });
    }

    /**
     * Unlike requestJsonArray, this passes the whole decoded object on code 1 and reports JSON
     * errors to onFailure. A null decode result ends in onFailure with a fixed message.
     */
    public void requestJsonObject(final LogicBaseJSONObjectListener callback) {
        final JSONObject jsonObject = new JSONObject();
        String jsonString = MsgCodec.encode(this.msg);
        // Writes the message JSON to standard output between two fixed lines before sending;
        // requestJsonArray prints nothing here.
        System.out.println("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        System.out.println(msg.toJsonString());
        System.out.println("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        try {
            jsonObject.put("json", jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams entity = new RequestParams(this.url);
        entity.setConnectTimeout(connectTimeout);

        entity.setBodyContent(jsonObject.toString());
        this.cancelable = x.http().request(this.method, entity,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject json = new JSONObject(result);
                                    JSONObject data = MsgCodec.decode(json);
                                        if (data != null) {
                                            if (data.getInt("code") == 1) {
                                                callback.onSuccess(data);
                                            } else {
                                                // getString throws when "message" is absent, sending
                                                // the reply to onFailure through the catch block.
                                                callback.resSuccessFailure(data.getString("message"));
                                                Log.e(TAG, msg.toJsonString() + "onFailure -> " + data.getString("message"));
                                            }
                                        } else {
                                            callback.onFailure(null, "responseInfo  is null");
                                        }
                                } else {
                                    Log.e(TAG, "onSuccess -> responseInfo  is null");
                                    if (callback != null) {
                                        callback.onFailure(null, "responseInfo  is null");
                                    } else
                                        Log.e(TAG, "onFailure -> listener is null ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, msg.toJsonString() + "onFailure -> json：" + e.getMessage());
                                // The outer check already ensures callback is non-null here.
                                if (callback != null) {
                                    callback.onFailure(null, e.getMessage());
                                }
                            }
                        } else {
                            Log.e(TAG, "onSuccess -> listener is null ");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (callback != null) {
                            callback.onFailure(ex, ex.getMessage());
                        } else {
                            Log.e(TAG, "onFailure -> listener is null ");
                        }
                        Log.e(TAG, "onFailure -> " + msg.toJsonString() + "->" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Maps the public int constants to xUtils HttpMethod values; unrecognised values are ignored.
     */
    public void setMethod(int method) {
        switch (method) {
            case METHOD_GET:
                this.method = HttpMethod.GET;
                break;
            case METHOD_POST:
                this.method = HttpMethod.POST;
                break;
        }
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    /**
     * Read when a request method builds its RequestParams, so a later change does not affect a
     * request already sent.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Adds para as the only parameter of the new Msg.
     */
    public HttpRequest(String namespace, String serviceName, String methodName,
                       Object para) {
        this.msg = new Msg(namespace, serviceName, methodName);
        this.msg.getParaList().add(para);
    }

    /**
     * Leaves msg null until setMsg supplies one.
     */
    public HttpRequest() {
    }

    /**
     * Copies every element of paras into the Msg in order when paras is non-null.
     */
    public HttpRequest(String namespace, String serviceName, String methodName,
                       List<Object> paras, Object para) {
        this.msg = new Msg(namespace, serviceName, methodName);
        if (paras != null)
            this.msg.getParaList().addAll(paras);
    }
}
