package com.rentavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.MainThread;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.custom.InputSixPasswordView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import app.api.MallApi;
import app.http.HttpCallback;
import server.TestBackend;

/** A signed-in user on the backend stand-in, and the few steps the integral screens' tests share. */
public final class IntegralTestSupport {
    private static final AtomicInteger USERS = new AtomicInteger();

    private IntegralTestSupport() {
    }

    /** What a request's callback got as its data text (the message when it failed). */
    public static String call(Function<HttpCallback, ?> request) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        request.apply(new HttpCallback() {
            @Override
            public void onSuccess(int status, String message, Data data, String rawData, String datas) {
                result.set(String.valueOf(rawData));
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });
        MainThread.runUntil(() -> result.get() != null);
        return result.get();
    }

    /** Registers a new user, signs the app in as them and returns their phone number. */
    public static String signIn() throws InterruptedException {
        TestBackend.url();
        String phone = "1370000" + String.format("%04d", USERS.incrementAndGet() + (int) (System.nanoTime() % 5000));
        call(c -> MallApi.register(phone, "U" + phone.substring(7), "secret", c));
        String token = JSON.parseObject(call(c -> MallApi.login(phone, "secret", c))).getString("token");
        CommonAppContext.sInstance.setUserToken("Bearer " + token);
        return phone;
    }

    /** Sets the signed-in user's transaction password. */
    public static void setTransactionPassword(String password) throws InterruptedException {
        call(c -> MallApi.insertTransactionCode(password, "110101199001011234", "q", "a", c));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets answers from the backend and short animations come in. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void typePassword(InputSixPasswordView view, String password) {
        for (char digit : password.toCharArray()) {
            view.getEmptyPwdInputView().setText(String.valueOf(digit));
        }
    }

    /** Presses the confirm button of the dialog shown last. */
    public static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmBtn).performClick();
        settle();
    }
}
