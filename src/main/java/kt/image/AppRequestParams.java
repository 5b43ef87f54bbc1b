package kt.image;

import com.shop.kt.KTSDK;

import kt.http.Params;

/**
 * The type Request params 2.
 */
public class RequestParams2 extends Params {


    /**
     * Instantiates a new Request params 2.
     */
    public RequestParams2() {
        // Every instance starts with the app id, OS type and app version taken from the KTSDK
        // singleton.
        put("appId", KTSDK.getInstance().getAppId());
        put("osType", "android");
        put("appVersion", KTSDK.getInstance().getAppInfo());
    }
}
