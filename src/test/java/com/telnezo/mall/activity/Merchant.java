package com.telnezo.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.beans.SJRZPostBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.MallApi;
import server.Api;

/** A signed-in merchant with a settled store on the backend stand-in, and the screens they open. */
final class Merchant {
    private Merchant() {
    }

    /** Signs up the phone's user, settles their store as the settling screen sends it, and signs in to it. */
    static void settle(String phone, String storeName) throws InterruptedException {
        Api.signUp(phone);
        SJRZPostBean settle = new SJRZPostBean();
        settle.setMer_name(storeName);
        settle.setMerchant_category_id("2");
        settle.setProtype("1");
        settle.setName("林");
        settle.setPhone(phone);
        Api.ok(c -> MallApi.createIntention(settle, c));
        Api.me();
        CommonAppContext.sInstance.setMerToken(Api.ok(MallApi::reLoginMerchant).json().getString("token"));
    }

    /** Starts the screen from its intent and ends its enter transition, as the window does on a device. */
    static <T extends AbsActivity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        activity.onAnitionEnd();
        return activity;
    }

    static <T extends AbsActivity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
