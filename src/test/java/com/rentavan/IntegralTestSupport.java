package com.rentavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.MainThread;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.custom.InputSixPasswordView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import app.api.ExchangeApi;
import app.api.MallApi;
import app.http.HttpCallback;
import server.TestBackend;

/** Users on the backend stand-in, and the steps the tests of the integral screens share. */
public final class IntegralTestSupport {
    public static final String PASSWORD = "123456";
    private static final AtomicInteger USERS = new AtomicInteger((int) (System.nanoTime() % 5000));

    private IntegralTestSupport() {
    }

    /** What a request's callback got as its data text ("error" when it failed). */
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

    /** The message a request's callback got. */
    public static String message(Function<HttpCallback, ?> request) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        request.apply(new HttpCallback() {
            @Override
            public void onSuccess(int status, String message, Data data, String rawData, String datas) {
                result.set(message);
            }
        });
        MainThread.runUntil(() -> result.get() != null);
        return result.get();
    }

    /** Registers a user (a fan of spreader when it is not null) and returns their uid. */
    public static int register(String phone, String spreader) throws InterruptedException {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
        params.addBodyParameter("account", phone);
        params.addBodyParameter("nickname", "U" + phone.substring(7));
        params.addBodyParameter("pwd", "secret");
        params.addBodyParameter("spread", spreader);
        TestBackend.url();
        String answer = call(c -> app.http.ApiClient.getInstance().postWithAuth("/api/auth/register", params, false, c));
        return answer.startsWith("{") ? JSON.parseObject(answer).getIntValue("uid") : 0;
    }

    public static String newPhone() {
        return "1370000" + String.format("%04d", USERS.incrementAndGet() % 10000);
    }

    /** Signs the app in as the user with this phone. */
    public static void signIn(String phone) throws InterruptedException {
        String token = JSON.parseObject(call(c -> MallApi.login(phone, "secret", c))).getString("token");
        CommonAppContext.sInstance.setUserToken("Bearer " + token);
    }

    /** Registers a new user, signs the app in as them and returns their phone number. */
    public static String signIn() throws InterruptedException {
        String phone = newPhone();
        register(phone, null);
        signIn(phone);
        return phone;
    }

    /** Sets the signed-in user's transaction password to PASSWORD. */
    public static void setTransactionPassword() throws InterruptedException {
        call(c -> MallApi.insertTransactionCode(PASSWORD, "110101199001011234", "q", "a", c));
    }

    /** The one-time code a checked transaction password gives. */
    public static String randomStr() throws InterruptedException {
        return call(c -> MallApi.verifyTransactionPassword(PASSWORD, c));
    }

    public static void bindExchangeAccount() throws InterruptedException {
        call(c -> ExchangeApi.bindAccount("张三", "13800138000", "110101199001011234", c));
    }

    /** Does the first task, which pays 2.5 dynamic (A) integral. */
    public static void earnIntegral(String phone) throws InterruptedException {
        call(c -> MallApi.saveTask(1, c));
        call(c -> MallApi.submitTask(1, new String[]{"/static/proof.png"}, phone, "张三", 0, 0, "", c));
    }

    /** Buys the 199.00 earphones from the balance: 199 consumption value and 19.9 rebate B. */
    public static void buyWithBalance() throws InterruptedException {
        String cartId = JSON.parseObject(call(c -> MallApi.addToCart("101", "1", "", 0, 1, 0, c))).getString("cart_id");
        AddressBean address = new AddressBean();
        address.setReal_name("张三");
        address.setPhone("13800138000");
        address.setDetail("人民路1号");
        int addressId = JSON.parseObject(call(c -> MallApi.createAddress(address, c))).getIntValue("address_id");
        call(c -> MallApi.createOrder(new String[]{cartId}, addressId, 0, new HashMap<>(), 0, "balance", c));
    }

    public static JSONObject personalInfo() throws InterruptedException {
        return JSON.parseObject(call(ExchangeApi::getPersonalInfo));
    }

    public static <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the backend's answers and short animations come in. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Chooses a tab of the screen's bottom menu and reads view id on the page it shows. */
    public static String tabText(Activity screen, int tabId, int id) throws InterruptedException {
        ((BottomNavigationView) screen.findViewById(R.id.bnv_menu)).setSelectedItemId(tabId);
        settle();
        return text(screen, id);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        settle();
    }

    public static void typePassword(Activity screen) {
        InputSixPasswordView view = screen.findViewById(R.id.pwdInputLayout);
        for (char digit : PASSWORD.toCharArray()) {
            view.getEmptyPwdInputView().setText(String.valueOf(digit));
        }
    }

    /** Enters an amount and the transaction password, submits with button submitId and confirms. */
    public static void submitAmount(Activity screen, String amount, int submitId) throws InterruptedException {
        type(screen, R.id.exchangeValueET, amount);
        typePassword(screen);
        click(screen, submitId);
        confirm();
    }

    /** Presses the confirm button of the dialog shown last. */
    public static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmBtn).performClick();
        settle();
    }

    /** The text of view id in row position of a list. */
    public static String rowText(Activity screen, int listId, int position, int id) {
        RecyclerView list = screen.findViewById(listId);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static Intent nextStarted(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }
}
