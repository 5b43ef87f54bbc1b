package com.telnezo.mall.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.mall.beans.AddressBean;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;

import org.xutils.http.RequestParams;

import app.api.MallApi;
import app.http.ApiClient;

import server.Api;

/** A new signed-in user on the backend stand-in, and the steps the account screens' tests share. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** A phone number no test has used yet in this JVM (the backend lives as long as the JVM). */
    static String newPhone() {
        int n = Integer.getInteger("account.tests.phones", 0) + 1;
        System.setProperty("account.tests.phones", String.valueOf(n));
        return String.format("1355500%04d", n);
    }

    static User signIn() throws InterruptedException {
        return Api.signUp(newPhone());
    }

    /** Registers a new user (their phone is returned) whom the given account invited (the register call with the spread field, which the app leaves out). */
    static String registerFan(String spreader, String nickname) throws InterruptedException {
        String phone = newPhone();
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", phone);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("pwd", "pw");
        params.addBodyParameter("spread", spreader);
        Api.ok(c -> ApiClient.getInstance().postWithAuth("/api/auth/register", params, false, c));
        return phone;
    }

    /** A fan the signed-in user invited buys a pair of earphones with the balance, which earns the user 19.90 promotion value. */
    static void earnFromAFan(User user) throws InterruptedException {
        String token = CommonAppContext.sInstance.getUserToken();
        String fan = registerFan(user.getAccount(), "买家");
        CommonAppContext.sInstance.setUserToken("Bearer " + Api.ok(c -> MallApi.login(fan, "pw", c)).json().getString("token"));
        AddressBean address = new AddressBean();
        address.setReal_name("买家");
        address.setPhone(fan);
        Api.ok(c -> MallApi.createAddress(address, c));
        int cartId = Api.ok(c -> MallApi.addToCart("101", "1", "101_0", 562, 1, 0, c)).json().getIntValue("cart_id");
        Api.ok(c -> MallApi.createOrder(new String[]{"" + cartId}, 0, 0, new HashMap<>(), 0, "balance", c));
        CommonAppContext.sInstance.setUserToken(token);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets answers from the backend and the buttons' short animations come in. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the screen's get-code view and reads the code the SMS stand-in tells in its toast. */
    static String smsCode(Activity screen, int getCodeId) throws InterruptedException {
        screen.findViewById(getCodeId).performClick();
        settle();
        return Merchant.toast().replaceAll("\\D", "");
    }
}
