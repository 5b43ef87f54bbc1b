package kt.image;

import com.shop.kt.KTSDK;

import kt.http.Params;

/**
 * Request parameters that start with the app's id, OS type and version.
 */
public class AppRequestParams extends Params {

    public AppRequestParams() {
        // Every instance starts with the app id, OS type and app version taken from the KTSDK
        // singleton.
        put("appId", KTSDK.getInstance().getAppId());
        put("osType", "android");
        put("appVersion", KTSDK.getInstance().getAppInfo());
    }
}
