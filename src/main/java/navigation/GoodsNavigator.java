/*
 * Opens pages from links and ids. open turns a link with either route prefix into an Intent for
 * the first Route whose path equals the link's host plus path. It copies every query parameter as
 * a string extra, and stops if that route needs login and LoginGuard refuses. Any other link opens
 * WebActivity with the link as its url extra. openGoodsDetail starts the detail page with the
 * goods id and type, and toLogin sends a login event to the host listener when one is set.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.shop.kt.KTSDK;
import com.shop.kt.ui.detail.GoodsDetailActivity;
import com.shop.kt.ui.web.WebActivity;

import kt.route.Route;
import login.LoginGuard;

/**
 * sdk内的跳转：ketui:// 与 ketuisdk:// 链接打开对应页面，其他链接用网页打开
 */
public class GoodsNavigator {

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = null;
        String prefix = url.startsWith(Route.PREFIX) ? Route.PREFIX : url.startsWith(Route.PREFIX_SDK) ? Route.PREFIX_SDK : null;
        if (prefix != null) {
            Uri uri = Uri.parse(url);
            // For a link whose host is goods and whose path is /detail, the path compared against
            // each route is /goods/detail.
            String path = "/" + uri.getHost() + uri.getPath();
            for (Route route : Route.values()) {
                if (route.getPath().equals(path)) {
                    if (route.isCheckLogin() && !LoginGuard.guard.allowed(context)) {
                        return;
                    }
                    intent = new Intent(context, route.getClazz());
                    for (String name : uri.getQueryParameterNames()) {
                        intent.putExtra(name, uri.getQueryParameter(name));
                    }
                    break;
                }
            }
            // A prefixed link that matches no route opens nothing; it does not fall back to the
            // web page.
            if (intent == null) {
                return;
            }
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
        }
        // Starting an activity from a non-Activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openGoodsDetail(Context context, String goodsId, String type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通知宿主去登录
     */
    public static void toLogin(Context context) {
        KTSDK.KtListener listener = KTSDK.getInstance().getListener();
        if (listener != null) {
            listener.onEvent(context, "login", null);
        }
    }
}
