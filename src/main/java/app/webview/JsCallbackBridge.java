/*
 * Calls a page-side JavaScript function, zjJSSdkCallBack by default, with a status and a message
 * from native code. setJSSDKCallBack must run first to supply the context, which must be an
 * Activity, and the WebView.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;

public abstract class JsCallbackBridge {
    public Context context;
    public WebView webView;

    public String callBackName = "zjJSSdkCallBack";
    public com.zj.zjsdk.ZjUser user = null;

    public boolean executeCallBack(final String status, final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both values are escaped first; for example a message it's becomes it\'s, and a
                // null status becomes the text null.
                webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(status) + "','" + escapeJs(message) + "')");
            }
        });
        // Returns true at once, before the script has run on the UI thread.
        return true;
    }

    public JsCallbackBridge setJSSDKCallBack(Context context, final WebView webView, ZjUser user) {
        this.context = context;
        this.webView = webView;
        this.user = user;
        return this;
    }

    public void setUser(ZjUser user) {
        this.user = user;
    }

    // Makes a value safe to place inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
