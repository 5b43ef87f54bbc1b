package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AccountsTest {
    private static JSONObject post(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.url() + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("X-Token", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void registeredUserSignsInAndAWrongPasswordIsRefused() throws Exception {
        assertEquals(200, post("/api/auth/register", "account=13800000001&nickname=Ann&pwd=secret", null).getIntValue("status"));
        JSONObject wrong = post("/api/auth/login", "account=13800000001&password=nope", null);
        assertEquals("账号或密码错误", wrong.getString("message"));
        JSONObject ok = post("/api/auth/login", "account=13800000001&password=secret", null).getJSONObject("data");
        JSONObject me = post("/api/user", "", ok.getString("token")).getJSONObject("data");
        assertEquals("Ann", me.getString("nickname"));
        assertTrue(!me.containsKey("pwd"));
    }
}
