package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;

import java.util.function.Function;

import app.api.MallApi;
import app.http.HttpCallback;

/** Makes the app's own API calls in a Robolectric test and waits for each answer on the main looper. */
public final class Api {
    /** A call's outcome: whether the app's callback took it as a success, and the whole answer. */
    public static final class Answer {
        public boolean ok;
        public JSONObject body;

        public String message() {
            return body.getString("message");
        }

        public String data() {
            return body.getString("data");
        }

        public JSONObject json() {
            return body.getJSONObject("data");
        }
    }

    public static Answer call(Function<HttpCallback, ?> request) throws InterruptedException {
        Answer answer = new Answer();
        request.apply(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                answer.body = JSON.parseObject(result);
                super.onSuccess(result);
            }

            @Override
            public void onSuccess(int status, String message, Data data, String rawData, String datas) {
                answer.ok = true;
            }
        });
        for (int i = 0; i < 300 && answer.body == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", answer.body != null);
        return answer;
    }

    /** The data of a call the app takes as a success. */
    public static Answer ok(Function<HttpCallback, ?> request) throws InterruptedException {
        Answer answer = call(request);
        assertTrue(answer.body.toJSONString(), answer.ok);
        return answer;
    }

    /** Registers and signs in a new user as the login screen does, and makes them the app's user. */
    public static User signUp(String account) throws InterruptedException {
        TestBackend.url();
        ok(c -> MallApi.register(account, "u" + account, "pw", c));
        JSONObject login = ok(c -> MallApi.login(account, "pw", c)).json();
        CommonAppContext.sInstance.setUserToken("Bearer " + login.getString("token"));
        return me();
    }

    /** The signed-in user as the server has them now, also stored as the app's user. */
    public static User me() throws InterruptedException {
        User user = JSON.parseObject(ok(MallApi::getUserInfo).data(), User.class);
        CommonAppContext.sInstance.setUser(user);
        return user;
    }
}
