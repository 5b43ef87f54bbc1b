package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnezo.common.MainThread;
import com.telnezo.common.http.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.http.HttpCallback;
import server.TestBackend;

/**
 * A refused MallApi call: the app's HttpCallback shows the server's message and ends in onError,
 * not onSuccess (the successful calls are tested through MallApi in the server package's tests).
 */
@RunWith(RobolectricTestRunner.class)
public class MallApiTest {

    @Test
    public void refusedSignInReachesOnErrorAndShowsTheServersMessage() throws Exception {
        TestBackend.url();
        AtomicReference<String> outcome = new AtomicReference<>();
        MallApi.login("13900000002", "wrong", new HttpCallback() {
            @Override
            public void onSuccess(int status, String message, Data data, String rawData, String datas) {
                outcome.set("success");
            }

            @Override
            public void onError() {
                outcome.set("error");
            }
        });
        MainThread.runUntil(() -> outcome.get() != null);
        assertEquals("error", outcome.get());
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
    }
}
