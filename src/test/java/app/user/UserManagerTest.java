/*
 * Registers and signs in a fresh user through MallApi on the test backend and installs the bearer
 * token. It then asks UserManager for personal info and waits for the UserEvent posted on the
 * event bus. The test object subscribes to the bus itself to record the event type, and it is
 * unregistered in finally so a failing assertion does not leave it subscribed.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.MainThread;
import com.telnezo.common.http.Data;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.MallApi;
import app.http.HttpCallback;
import event.EventBusHelper;
import server.TestBackend;

/** UserManager fetches the signed-in user's exchange account and tells the screens. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Stays null until a UserEvent arrives; the wait in the test polls for it to become non-null.
     */
    private final AtomicReference<String> event = new AtomicReference<>();

    @Subscribe
    public void onUserEvent(UserEvent userEvent) {
        event.set(userEvent.type);
    }

    /**
     * Runs one request with a callback that keeps its raw data text, then spins the main thread
     * until it arrives; String.valueOf turns a null rawData into "null", so the wait also ends in
     * that case.
     */
    private static String data(java.util.function.Function<HttpCallback, ?> request) throws InterruptedException {
        AtomicReference<String> data = new AtomicReference<>();
        request.apply(new HttpCallback() {
            @Override
            public void onSuccess(int status, String message, Data d, String rawData, String datas) {
                data.set(String.valueOf(rawData));
            }
        });
        MainThread.runUntil(() -> data.get() != null);
        return data.get();
    }

    @Test
    public void personalInfoArrivesAndIsAnnounced() throws Exception {
        TestBackend.url();
        data(c -> MallApi.register("13900000011", "Cai", "secret", c));
        String token = JSON.parseObject(data(c -> MallApi.login("13900000011", "secret", c))).getString("token");
        // The token is stored with the Bearer prefix, so the UserManager request below is made as
        // this user.
        CommonAppContext.sInstance.setUserToken("Bearer " + token);

        EventBusHelper.getDefault().register(this);
        try {
            UserManager.getInstance().requestPersonalInfo();
            MainThread.runUntil(() -> event.get() != null);
            assertEquals("success_get_personal_info_request", event.get());
            assertTrue(UserManager.getInstance().getUid() > 0);
        } finally {
            EventBusHelper.getDefault().unregister(this);
        }
    }
}
