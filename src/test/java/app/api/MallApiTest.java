package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.http.HttpCallback;
import server.TestBackend;

/** MallApi's calls against the backend stand-in: each sends its path and parameters, its callback gets the answer. */
@RunWith(RobolectricTestRunner.class)
public class MallApiTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.url();
    }

    /** The callback's answer: the raw data of a success, or "error". */
    static String answer(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    static HttpCallback into(AtomicReference<String> result) {
        return new HttpCallback() {
            @Override
            public void onSuccess(int status, String message, Data data, String rawData, String datas) {
                result.set(rawData == null ? "" : rawData);
            }

            @Override
            public void onError() {
                result.set("error");
            }
        };
    }

    @Test
    public void registeredUserSignsInAndReadsTheirProfileWithTheToken() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        MallApi.register("13900000001", "Bea", "secret", into(result));
        answer(result);

        result.set(null);
        MallApi.login("13900000001", "secret", into(result));
        JSONObject login = JSON.parseObject(answer(result));
        CommonAppContext.sInstance.setUserToken("Bearer " + login.getString("token"));

        result.set(null);
        MallApi.getUserInfo(into(result));
        User user = JSON.parseObject(answer(result), User.class);
        assertEquals("Bea", user.getNickname());
        assertEquals(login.getJSONObject("user").getIntValue("uid"), user.getUid());
    }

    @Test
    public void refusedSignInReachesOnErrorAndShowsTheServersMessage() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        MallApi.login("13900000002", "wrong", into(result));
        assertEquals("error", answer(result));
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
    }
}
