package server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import server.MallServer.Fail;

import static server.Store.rec;

/** Users: registering, signing in, SMS codes, details, passwords. */
final class Accounts {
    private Accounts() {
    }

    static void register(MallServer s, Store st) {
        // The SMS gateway is not rebuilt: a code is made, kept by phone and told in the answer.
        Map<String, String> codes = new HashMap<>();
        Random random = new Random();
        s.on(r -> {
            String phone = r.s("phone").isEmpty() && r.user != null ? r.user.getString("phone") : r.s("phone");
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            r.message = "验证码已发送（本地服务：" + code + "）";
            return rec("code", code);
        }, "/api/auth/verify", "/api/auth/verify2");
        s.on(r -> {
            String account = r.s("account").trim();
            if (account.isEmpty() || r.s("pwd").isEmpty()) {
                throw new Fail("请输入账号和密码");
            }
            if (st.userByAccount(account) != null) {
                throw new Fail("账号已存在");
            }
            int uid = st.nextId();
            JSONObject u = rec("uid", uid, "account", account, "phone", account, "nickname", r.s("nickname"),
                    "avatar", "", "sex", 0, "user_type", "1", "now_money", "0.00", "brokerage_price", "0.00",
                    "brokerage_gongxian", "0.00", "brokerage_duihuan", "0.00", "brokerage_shuquan", "0.00",
                    "integral", 0, "spread_uid", r.i("spread_uid", 0), "add_time", Store.now(), "pwd", r.s("pwd"));
            st.users.put(uid, u);
            r.message = "注册成功";
            return rec("uid", uid);
        }, "/api/auth/register");
        s.on(r -> {
            JSONObject u = st.userByAccount(r.s("account").trim());
            if (u == null || !u.getString("pwd").equals(r.s("password"))) {
                throw new Fail("账号或密码错误");
            }
            r.message = "登录成功";
            return rec("token", st.newToken(u), "exp", 7 * 24 * 3600, "user", view(st, u));
        }, "/api/auth/login");
        s.on(r -> view(st, r.need()), "/api/user");
        s.on(r -> {
            r.need();
            st.tokens.values().removeIf(uid -> uid == r.user.getIntValue("uid"));
            return null;
        }, "/api/logout");
        s.on(r -> {
            JSONObject u = r.need();
            for (String key : new String[]{"avatar", "nickname", "phone", "sex"}) {
                if (!r.s(key).isEmpty()) {
                    u.put(key, key.equals("sex") ? r.i(key, 0) : r.s(key));
                }
            }
            r.message = "修改成功";
            return view(st, u);
        }, "/api/user/edit");
        s.on(r -> {
            JSONObject u = r.path.equals("/api/user/change_pwd") ? st.userByAccount(r.s("phone")) : r.need();
            if (u == null) {
                throw new Fail("用户不存在");
            }
            checkCode(codes, u.getString("phone"), r.s("sms_code"));
            if (r.s("pwd").isEmpty() || !r.s("pwd").equals(r.s("confirm_pwd"))) {
                throw new Fail("两次密码输入不一致");
            }
            u.put("pwd", r.s("pwd"));
            r.message = "修改成功";
            return null;
        }, "/api/user/change_pwd", "/api/auth/change_pwd2");
    }

    static void checkCode(Map<String, String> codes, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone);
    }

    /** A user as the app's User bean reads it: no password, counts worked out from the lists. */
    static JSONObject view(Store st, JSONObject u) {
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        v.remove("pwd");
        return v;
    }
}
