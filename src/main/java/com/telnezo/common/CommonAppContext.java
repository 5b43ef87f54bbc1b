package com.telnezo.common;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.shop.kt.KTSDK;
import com.telnezo.common.beans.User;

import ad.sequence.SdkInitializer;
import app.util.PreferenceHelper;
import app.util.ResourceUtil;
import config.AppConfig;

/**
 * The application. sInstance is set in onCreate. The signed-in user's tokens and profile are kept
 * in the app's preferences (where the screens clear them on sign-out), so a restart keeps the
 * session and its user.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    /** The share of a rebate that the app passes on to its user (the SDK multiplies rebates by it): the whole. */
    private static final float KT_SCALE = 1;

    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        user = TextUtils.isEmpty(getUserToken()) ? null : JSON.parseObject(PreferenceHelper.getString("user"), User.class);
        ResourceUtil.init(this);
        // The embedded SDKs start with the keys the app holds with their servers. The keys are
        // settings (JVM system properties), like the server's address; an SDK without its key
        // is not started.
        String adAppKey = System.getProperty("ad.app.key");
        if (adAppKey != null) {
            SdkInitializer.getInstance().init(this, adAppKey);
        }
        String ktAppId = System.getProperty("kt.app.id");
        if (ktAppId != null) {
            KTSDK.getInstance().init(this, new AppConfig.Builder().setAppId(ktAppId).build(), (context, event, data) -> {
                // A page of the rebate SDK that needs a user asks the app to sign in: it gets the
                // signed-in user's token, or the app's login opens when nobody is signed in.
                if ("login".equals(event) && TextUtils.isEmpty(getUserToken())) {
                    startActivity(new Intent().setClassName(this, "com.telnezo.mall.activity.LoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("login".equals(event)) {
                    KTSDK.getInstance().updateUserInfo(getUserToken(), KT_SCALE);
                }
            });
        }
    }

    public String getUserToken() {
        return PreferenceHelper.getString("user_token");
    }

    /** Keeps the signed-in user's token (null on sign-out) and hands it to the rebate SDK when it is started. */
    public void setUserToken(String token) {
        PreferenceHelper.putValue("user_token", token);
        if (KTSDK.getInstance().getConfig() != null) {
            KTSDK.getInstance().updateUserInfo(token == null ? "" : token, KT_SCALE);
        }
    }

    public String getMerToken() {
        return PreferenceHelper.getString("mer_token");
    }

    public void setMerToken(String token) {
        PreferenceHelper.putValue("mer_token", token);
    }

    /**
     * The signed-in user, or null. Some screens ask for it as getCurrentUser (not getUser(),
     * which the framework's ContextWrapper already has).
     */
    public User getLoginUser() {
        return user;
    }

    /** Keeps the signed-in user with the token's preferences (null on sign-out drops it). */
    public void setUser(User user) {
        this.user = user;
        PreferenceHelper.putValue("user", user == null ? null : JSON.toJSONString(user));
    }

    public User getCurrentUser() {
        return user;
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public int getUid() {
        return user == null ? 0 : user.getUid();
    }

    /** The signed-in user's merchant id as text, "" when there is none. */
    public String getMerid() {
        return user == null || user.getServiceBean() == null ? "" : String.valueOf(user.getServiceBean().getMer_id());
    }
}
