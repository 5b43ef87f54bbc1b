package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.MallServer.Fail;
import server.MallServer.Req;

import static server.Store.rec;
import static server.Store.where;

/**
 * The backend stand-in's exchange (/api/client/exchange/...): a user's rebate A and B, A integral
 * (the integral side's dynamic integral) and B integral, priced at the closing prices of the data
 * file. Paying an order from the balance adds its price as consumption value and a tenth of it as
 * rebate B.
 */
final class Exchange {
    private Exchange() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> fans = st.fans(u.getIntValue("uid"));
            return rec("uid", u.get("uid"), "name", u.get("nickname"), "phone", u.get("phone"), "headImage", u.get("avatar"),
                    "createTime", u.get("add_time"), "accountFlag", u.containsKey("exchange_account"), "passwordFlag", u.containsKey("pay_pwd"),
                    "aintegral", u.getDoubleValue("integralDt"), "apoint", u.getDoubleValue("apoint"), "asum", u.getDoubleValue("asum"),
                    "bsum", u.getDoubleValue("bsum"), "bintegral", u.getDoubleValue("bintegral"), "aclosingPrice", price(st, "a"),
                    "bclosingPrice", price(st, "b"), "reCount", fans.size(), "teamCount", team(st, fans).size());
        }, "/api/client/exchange/personal/info");
        s.on(r -> list(st, r, r.p.containsKey("type") ? (r.i("type", 1) == 1 ? "b2i" : "atr") : "xf"), "/api/client/exchange/record/list");
        s.on(r -> list(st, r, "a2i"), "/api/client/exchange/exchange/list");
        s.on(r -> list(st, r, "rebate"), "/api/client/exchange/shuzhi/list");
        s.on(r -> list(st, r, "apply"), "/api/client/exchange/convert/list");
        s.on(r -> {
            JSONObject u = r.need();
            int of = r.i("uid", u.getIntValue("uid"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : st.fans(of)) {
                List<JSONObject> theirs = st.fans(f.getIntValue("uid"));
                out.add(rec("uid", f.get("uid"), "name", f.get("nickname"), "phone", f.get("phone"), "headImage", f.get("avatar"),
                        "createTime", f.get("add_time"), "recount", theirs.size(), "teamCount", team(st, theirs).size()));
            }
            return r.page(out);
        }, "/api/client/exchange/team/list");

        s.on(r -> move(st, r, "integralDt", "asum", price(st, "a"), "apply", "A积分兑换返利A"), "/api/client/exchange/apply");
        s.on(r -> move(st, r, "asum", "integralDt", 1 / price(st, "a"), "a2i", "返利A兑换A积分"), "/api/client/exchange/rebate_a/to_integral");
        s.on(r -> move(st, r, "bsum", "bintegral", 1 / price(st, "b"), "b2i", "返利B兑换B积分"), "/api/client/exchange/rebate_b/to_integral");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject to = st.users.get(r.i("oppositeId", 0));
            if (to == null || to == u) {
                throw new Fail("对方账号不存在");
            }
            Accounts.useRandomStr(u, r.s("randomStr"));
            double value = r.d("value");
            Accounts.take(u, "asum", value, "返利A不足");
            Store.addMoney(to, "asum", value);
            record(st, u, "atr", "转给" + to.getString("nickname"), -value);
            record(st, to, "rebate", "来自" + u.getString("nickname") + "的返利A", value);
            r.message = "转出成功";
            return null;
        }, "/api/client/exchange/rebate_a/transfer");
        s.on(r -> {
            JSONObject u = r.need();
            if (r.s("realName").isEmpty() || r.s("phone").isEmpty() || r.s("idCard").isEmpty()) {
                throw new Fail("请填写完整的账户信息");
            }
            boolean bind = r.path.endsWith("/bind");
            if (bind) {
                u.put("exchange_account", r.copy());
            } else {
                Accounts.useRandomStr(u, r.s("randomStr"));
                JSONObject bound = u.getJSONObject("exchange_account");
                if (bound == null || !bound.getString("idCard").equals(r.s("idCard"))) {
                    throw new Fail("账户信息不一致");
                }
                u.remove("exchange_account");
            }
            r.message = bind ? "绑定成功" : "解绑成功";
            return null;
        }, "/api/client/exchange/account/bind", "/api/client/exchange/account/unbind");
    }

    /** What paying an order from the balance adds: consumption value and rebate B. */
    static void paid(Store st, JSONObject u, double price) {
        Store.addMoney(u, "apoint", price);
        Store.addMoney(u, "bsum", price / 10);
        record(st, u, "xf", "购物消费值", price);
        record(st, u, "rebate", "购物返利B", price / 10);
    }

    private static double price(Store st, String which) {
        return st.data.getJSONObject("closing_prices").getDoubleValue(which);
    }

    /** Moves value from one balance into another at a rate, behind a checked transaction password. */
    private static Object move(Store st, Req r, String from, String to, double rate, String list, String title) {
        JSONObject u = r.need();
        Accounts.useRandomStr(u, r.s("randomStr"));
        double value = r.d("value");
        Accounts.take(u, from, value, "可兑换数量不足");
        Store.addMoney(u, to, value * rate);
        record(st, u, list, title, -value);
        if (!list.equals("apply")) {
            record(st, u, "rebate", title, from.endsWith("sum") ? -value : value * rate);
        }
        r.message = "兑换成功";
        return rec(to, u.get(to));
    }

    /** A record of a list; its type is 0 when the value left the balance the list is about (value < 0), else 1. */
    private static void record(Store st, JSONObject u, String list, String title, double value) {
        st.rows(u, "exchange").add(rec("list", list, "type", value < 0 ? 0 : 1, "status", 1, "title", title, "description", title,
                "numerical", Store.money(value), "createTime", Store.now()));
    }

    /** A page of one list, with the balances the record screens show beside it. */
    private static JSONObject list(Store st, Req r, String list) {
        int status = r.i("status", -1000);
        JSONObject u = r.need();
        JSONObject page = r.page(where(Store.newest(st.rows(u, "exchange")), x -> x.getString("list").equals(list)
                && (status == -1000 || x.getIntValue("status") == status)));
        page.putAll(rec("actualRicket", u.getDoubleValue("integralDt"), "pointsReleased", u.getDoubleValue("apoint"),
                "convertible", u.getDoubleValue("asum"), "sum", u.getDoubleValue("bsum"), "actual", u.getDoubleValue("bintegral")));
        return page;
    }

    private static List<JSONObject> team(Store st, List<JSONObject> fans) {
        List<JSONObject> all = new ArrayList<>(fans);
        for (JSONObject f : fans) {
            all.addAll(st.fans(f.getIntValue("uid")));
        }
        return all;
    }
}
