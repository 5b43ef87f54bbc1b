/*
 * Decides whether a login-only page may open. A non-empty user token passes at once; otherwise the
 * host is asked to log in and the token is checked again straight away, so only a login that
 * finishes within that call lets it through.
 */
package login;

import android.content.Context;
import android.text.TextUtils;

import com.shop.kt.KTSDK;

import navigation.GoodsNavigator;

/**
 * 需要登录的页面入口：未设置用户token时通知宿主去登录（KtListener 收到 "login" 事件），宿主当即给了token才打开页面
 */
public class LoginGuard {
    public static final LoginGuard guard = new LoginGuard();

    public boolean allowed(Context context) {
        if (!TextUtils.isEmpty(KTSDK.getInstance().getUserToken())) {
            return true;
        }
        GoodsNavigator.toLogin(context);
        return !TextUtils.isEmpty(KTSDK.getInstance().getUserToken());
    }
}
