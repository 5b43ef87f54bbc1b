/*
 * Removes WebView cookies and all Web Storage data.
 */
package app.util;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * <pre>
 * 类描述：清除网页相关数据工具类
 */
public class WebDataCleaner {

    public static void clearCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
        CookieManager.getInstance().removeAllCookies(null);
        // flush writes the emptied cookie store to storage; the null callbacks mean removal
        // results are not reported.
        CookieManager.getInstance().flush();
    }

    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }
}
