/*
 * Builds and sends xUtils GET and POST requests against a few configured API hosts, through one
 * lazily created shared client. Each public method fills in the caller's RequestParams, then hands
 * them to x.http() and returns the Cancelable. Filling in means, to a varying extent, adding a
 * JSON Content-Type, the common platform and version headers and an X-Token taken from the user or
 * merchant token. It also resolves the URI and applies the shared connect timeout. Relative paths
 * are appended to getApiUrl(), getBranchUrl() or secondaryUrl, and the caller's callback receives
 * the raw response.
 */
package app.http;

import android.text.TextUtils;

import com.telnezo.common.CommonAppContext;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import config.AppConfig;
import app.util.AppUtils;

/**
 * 接口请求客户端
 */
public class ApiClient {
    /**
     * Connect timeout in milliseconds given to every request built here, so 10000 means 10
     * seconds.
     */
    private static final int timeoutMs = 10000;

    private static final String tsitmBaseUrl = AppConfig.baseUrl;

    /**
     * Only getBaseUrl and setBaseUrl read or write this; no request method here builds a URI from
     * it.
     */
    private String baseUrl = tsitmBaseUrl;
    /**
     * Returned by getApiUrl(), so it prefixes relative paths in getWithCommonHeaders, getWithAuth,
     * postWithUserToken, postWithAuth and requestWithAuth.
     */
    private String defaultUrl = AppConfig.defaultApiUrl;
    /**
     * Host and path are joined with no separator added, once, when the singleton is constructed.
     */
    private String secondaryUrl = AppConfig.secondaryHost + AppConfig.secondaryPath;

    /**
     * Both constants hold the same config value; branchBaseUrl is what getBranchUrl() returns for
     * getAdvt and postJson.
     */
    private static final String advtDefaultUrl = AppConfig.baseUrl;
    private static final String branchBaseUrl = AppConfig.baseUrl;

    /**
     * Static, so one value is shared by every caller; it changes only through setAdvtBaseUrl and
     * no request method here reads it.
     */
    private static String advtBaseUrl = advtDefaultUrl;

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built client.
     */
    private static volatile ApiClient instance;

    private ApiClient() {
    }

    /**
     * Adds the platform and app version headers; the version is read from the app context on every
     * call.
     */
    private void addCommonHeaders(RequestParams params) {
        params.addHeader("platformType", "android");
        params.addHeader("appVersion", AppUtils.getVersionName(CommonAppContext.sInstance));
    }

    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check inside the
     * lock stops two threads both creating a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * GET with JSON Content-Type and the common headers but no token header.
     */
    public Callback.Cancelable getWithCommonHeaders(String url, RequestParams params, Callback.CommonCallback<String> callback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            params.setUri(url);
        } else {
            params.setUri(getApiUrl() + url);
        }
        params.setConnectTimeout(timeoutMs);
        return x.http().get(params, callback);
    }

    /**
     * GET that adds only the token header; it sets neither Content-Type nor the common headers,
     * and the path is always treated as relative.
     */
    public Callback.Cancelable getWithAuth(String apiName, RequestParams params, boolean isMerchant, HttpCallback callback) {
        // With isMerchant false the user token is sent, otherwise the merchant token; an empty or
        // null token means no X-Token header at all.
        if (!isMerchant) {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
            }
        } else {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getMerToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getMerToken());
            }
        }
        params.setUri(getApiUrl() + apiName);
        params.setConnectTimeout(timeoutMs);
        return x.http().get(params, callback);
    }

    /**
     * Reads the instance field set by setBaseUrl, not the URL that requests use.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * GET to a full URL, adding no headers beyond those the caller already put on params.
     */
    public Callback.Cancelable getAbsolute(String url, RequestParams params, Callback.CommonCallback<String> callback) {

        params.setUri(url);
        params.setConnectTimeout(timeoutMs);

        return x.http().get(params, callback);

    }

    /**
     * Like getAbsolute, but also adds JSON Content-Type, the common headers and the user or
     * merchant token chosen by isMerchant.
     */
    public Callback.Cancelable getAbsoluteWithAuth(String uriString, RequestParams params, boolean isMerchant, Callback.CommonCallback<String> commonCallback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (!isMerchant) {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
            }
        } else {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getMerToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getMerToken());
            }
        }
        params.setUri(uriString);
        params.setConnectTimeout(timeoutMs);
        return x.http().get(params, commonCallback);
    }

    /**
     * Always the defaultUrl read at construction; there is no setter for it.
     */
    public String getApiUrl() {
        return defaultUrl;
    }

    /**
     * GET under secondaryUrl with only the user token; no Content-Type or common headers are
     * added.
     */
    public Callback.Cancelable getSecondary(String url, RequestParams params, HttpCallback callback) {
        if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
            params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
        }
        params.setUri(secondaryUrl + url);
        params.setConnectTimeout(timeoutMs);
        return x.http().get(params, callback);
    }

    public static String getAdvtBaseUrl() {
        return advtBaseUrl;
    }

    /**
     * Changes the shared static value for all callers, with no synchronization.
     */
    public static void setAdvtBaseUrl(String advtBaseUrl) {
        ApiClient.advtBaseUrl = advtBaseUrl;
    }

    /**
     * Despite the name, relative paths here resolve against getBranchUrl(), not advtBaseUrl;
     * absolute URLs pass through unchanged.
     */
    public Callback.Cancelable getAdvt(String url, RequestParams params, boolean isMerchant, Callback.CommonCallback<String> callback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (!isMerchant) {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
            }
        } else {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getMerToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getMerToken());
            }
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            params.setUri(url);
        } else {
            params.setUri(getBranchUrl() + url);
        }
        params.setConnectTimeout(timeoutMs);
        return x.http().get(params, callback);
    }

    /**
     * POST that always uses the user token, whatever kind of account is active.
     */
    public Callback.Cancelable postWithUserToken(String url, RequestParams params, HttpCallback callback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
            params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
        }
        params.setUri(getApiUrl() + url);
        params.setConnectTimeout(timeoutMs);
        return x.http().post(params, callback);
    }

    /**
     * POST to a full URL with no headers added, mirroring getAbsolute.
     */
    public Callback.Cancelable postAbsolute(String url, RequestParams params, Callback.CommonCallback<String> callback) {
        params.setUri(url);
        params.setConnectTimeout(timeoutMs);
        return x.http().post(params, callback);
    }

    /**
     * POST under secondaryUrl with JSON Content-Type, the common headers and the user token.
     */
    public Callback.Cancelable postSecondary(String url, RequestParams params, HttpCallback callback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
            params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
        }
        params.setUri(secondaryUrl + url);
        params.setConnectTimeout(timeoutMs);
        return x.http().post(params, callback);
    }

    /**
     * The only method here that sends the body as JSON content; relative paths resolve against the
     * branch URL.
     */
    public Callback.Cancelable postJson(String url, RequestParams params, boolean isMerchant, HttpCallback callback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (!isMerchant) {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
            }
        } else {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getMerToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getMerToken());
            }
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            params.setUri(url);
        } else {
            params.setUri(getBranchUrl() + url);
        }
        params.setConnectTimeout(timeoutMs);
        // Asks xUtils to serialize the body parameters as JSON rather than form fields.
        params.setAsJsonContent(true);
        return x.http().post(params, callback);

    }

    public String getBranchUrl() {
        return branchBaseUrl;
    }

    /**
     * Same headers as postJson, but the path is always relative to getApiUrl() and the body is not
     * marked as JSON content.
     */
    public Callback.Cancelable postWithAuth(String url, RequestParams params, boolean isMerchant, HttpCallback callback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (!isMerchant) {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
            }
        } else {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getMerToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getMerToken());
            }
        }
        params.setUri(getApiUrl() + url);
        params.setConnectTimeout(timeoutMs);
        return x.http().post(params, callback);
    }

    /**
     * Sends the given HttpMethod, so PUT, DELETE and others get the same headers and base-URL rule
     * as postWithAuth.
     */
    public Callback.Cancelable requestWithAuth(HttpMethod method, String url, RequestParams params, boolean isMerchant, HttpCallback callback) {
        params.addHeader("Content-Type", "application/json");
        addCommonHeaders(params);
        if (!isMerchant) {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getUserToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getUserToken());
            }
        } else {
            if (!TextUtils.isEmpty(CommonAppContext.sInstance.getMerToken())) {
                params.addHeader("X-Token", CommonAppContext.sInstance.getMerToken());
            }
        }
        params.setUri(getApiUrl() + url);
        params.setConnectTimeout(timeoutMs);
        return x.http().request(method, params, callback);
    }
}
