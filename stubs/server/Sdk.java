package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.MallServer.Handler;
import server.MallServer.Raw;
import server.MallServer.Req;

import static server.Store.rec;

/**
 * Stands in for the embedded SDKs' servers and the app's version service. The ad networks are
 * stand-ins, so the ad SDK's sequence call gets a plain answer: every network of the data file, in
 * its order, each with a numeric key made from the asked position; the SDK tries them in turn. Its
 * tracking events are counted, and each reward id is granted at its first check. The rebate SDK
 * (/kt-sdk-mall/..., answers {errCode, errMsg, data}) gets its settings and goods from the data
 * file and keeps each app user's (or, before one is known, each device's) sign-up, balance and
 * withdrawals; its goods' shops, links and orders belong to outside platforms, so links point at
 * the goods page (/product/mall/<id>) and no orders arrive.
 */
final class Sdk {
    private Sdk() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            String position = r.s("advertId").isEmpty() ? r.s("adSpotId") : r.s("advertId");
            if (position.isEmpty()) {
                return new Raw(rec("code", 0, "message", "缺少广告位id"));
            }
            List<JSONObject> sequence = new ArrayList<>();
            int n = 0;
            for (Object network : st.data.getJSONArray("ad_networks")) {
                String key = String.valueOf(Math.abs((long) position.hashCode()) * 10 + n++);
                sequence.add(rec("advertisingAgency", network, "key", key, "token", "guangdiantong".equals(network) ? "1" : key));
            }
            return new Raw(rec("code", 1, "message", "success", "requestId", UUID.randomUUID().toString(), "full_padding", 0, "data", sequence));
        }, "/ad/sdk/sequence");
        kt(s, st);
        s.on(r -> {
            // The ad SDK's start (/app/init/<appKey>): the networks the app may use, each with an
            // app id made from its name.
            List<JSONObject> apps = new ArrayList<>();
            for (Object network : st.data.getJSONArray("ad_networks")) {
                apps.add(rec("advertisingAgency", network, "key", String.valueOf(Math.abs((long) network.hashCode())), "token", ""));
            }
            return new Raw(rec("code", 1, "message", "success", "data", apps));
        }, "/app/init/");
        s.on(r -> {
            // A floating ad of the asked slot: its image and the page a tap opens.
            String slot = r.s("advertId");
            return new Raw(rec("code", 1, "message", "success", "adm", "/static/float_" + slot + ".png", "link", "/static/float_" + slot + ".html"));
        }, "/ad/link/direct");
        s.on(r -> {
            // The app's version service takes one Msg ({namespace, serviceName, methodName,
            // paraList}) as the text of the "json" field.
            JSONObject msg = com.alibaba.fastjson.JSON.parseObject(r.s("json"));
            if (msg == null || !"selectVersionProp".equals(msg.getString("methodName"))) {
                return new Raw(rec("code", 0, "message", "未知的服务方法"));
            }
            return new Raw(rec("code", 1, "message", "", "datas", List.of(st.data.getJSONObject("app_version"))));
        }, "/api/post");
        s.on(r -> {
            st.list("ad_events").add(rec("event", r.id, "requestId", r.s("requestId"), "advertId", r.s("advertId"), "time", Store.now()));
            return new Raw(rec("code", 1, "message", "success"));
        }, "/track/event/", "/track/content/");
        s.on(r -> {
            // The reward check (/reward/check/<rewardId>): a reward id is granted once.
            if (r.id.isEmpty() || Store.find(st.list("ad_rewards"), "rewardId", r.id) != null) {
                return new Raw(rec("code", 1, "message", "奖励无效或已领取"));
            }
            st.list("ad_rewards").add(rec("rewardId", r.id, "time", Store.now()));
            return new Raw(rec("code", 0, "message", "success"));
        }, "/reward/check/");
    }

    /**
     * A rebate-SDK endpoint: its answer goes in {errCode 0, data}, a refusal in {errCode 1, errMsg};
     * a {@link Raw} answer (another errCode) goes as it is.
     */
    private static void kt(MallServer s, Handler h, String... paths) {
        for (String path : paths) {
            s.on(r -> {
                try {
                    Object out = h.on(r);
                    return out instanceof Raw ? out : new Raw(rec("errCode", 0, "errMsg", "", "data", out));
                } catch (MallServer.Fail f) {
                    return new Raw(rec("errCode", 1, "errMsg", f.getMessage()));
                }
            }, "/kt-sdk-mall/" + path);
        }
    }

    /**
     * The calling app user's account with the rebate SDK, or the device's while it has no user; a
     * new one starts with the data file's kt_register_money (fen).
     */
    private static JSONObject device(Store st, Req r) {
        JSONObject user = appUser(st, r);
        String id = user == null ? r.header("deviceId") : "uid" + user.get("uid");
        JSONObject d = Store.find(st.list("kt_devices"), "account", id);
        if (d == null) {
            int money = st.data.getIntValue("kt_register_money");
            d = rec("account", id, "balance", money, "totalIncome", money, "signed", false);
            st.list("kt_devices").add(d);
            fund(st, d, money, "新用户奖励");
        }
        return d;
    }

    /**
     * The app's user on the calling device: the SDK's token header is sealed with a key this server
     * does not hold, so it is the user whose token the SDK last reported for the device (each report
     * item carries the SDK's user token as uid; the setUserInfo event tells a change of user).
     */
    private static JSONObject appUser(Store st, Req r) {
        String token = null;
        for (JSONObject report : Store.where(st.list("kt_reports"), x -> r.header("deviceId").equals(x.getString("deviceId")))) {
            for (JSONObject item : Store.objects(((JSONObject) report.get("report")).getJSONArray("datas"))) {
                if ("setUserInfo".equals(item.getJSONObject("ct").getString("data"))) {
                    token = item.getString("uid");
                }
            }
        }
        return st.userOf(token);
    }

    /** The app's user on the calling device if the app has certified their real name (with ID card photos), else null. */
    private static JSONObject certified(Store st, Req r) {
        JSONObject user = appUser(st, r);
        return user != null && user.getIntValue("certifyState") == 1 ? user : null;
    }

    /** Adds a record to the account's fund feed (amount + in, - out). */
    private static void fund(Store st, JSONObject d, int amount, String reason) {
        st.list("kt_points").add(rec("id", String.valueOf(st.nextId()), "account", d.get("account"), "amount", amount,
                "reasonMsg", reason, "createTime", System.currentTimeMillis()));
    }

    private static void kt(MallServer s, Store st) {
        kt(s, r -> {
            JSONObject out = new JSONObject(true);
            JSONObject configs = st.data.getJSONObject("kt_configs");
            for (String code : r.s("paramCodes").split(",")) {
                if (configs.containsKey(code)) {
                    out.put(code, rec("configVersion", 1, "paramValue", configs.get(code)));
                }
            }
            return out;
        }, "common/config/client/getConfigs/V2");
        kt(s, r -> {
            List<JSONObject> goods = Store.where(st.list("kt_goods"), g -> (g.getString("goodsName") + g.getString("mallName")).contains(r.s("keyword"))
                    && (r.s("type").isEmpty() || r.s("type").equals(g.getString("type"))));
            goods.replaceAll(Sdk::ktGoods);
            // recommend keeps the data file's order; rebate, sale and price sort by the goods' field.
            String key = Map.of("rebate", "backMoney", "sale", "sales", "price", "finalPrice").get(r.s("sortType"));
            if (key != null) {
                goods.sort(Comparator.comparingInt(g -> g.getIntValue(key)));
                if (!"asc".equals(r.s("sortDesc"))) {
                    java.util.Collections.reverse(goods);
                }
            }
            int from = Math.min(goods.size(), r.i("sortValue", 0));
            int to = Math.min(goods.size(), from + 10);
            return rec("cursor", String.valueOf(to), "hasNext", to < goods.size(), "list", goods.subList(from, to));
        }, "shopGoods/searchList");
        kt(s, r -> {
            JSONObject g = ktGoods(ktFind(st, r.s("shopGoodsId")));
            g.put("preUrl", link(r, g));
            return g;
        }, "shopGoods/goodsDetail");
        kt(s, r -> link(r, ktFind(st, r.s(r.p.containsKey("conversionLinkId") ? "conversionLinkId" : "goodsId"))),
                "conversionLink/singlePromotionUrl", "conversionLink/threePartyAuthorization");
        kt(s, r -> rec("cursor", "", "hasNext", false, "list", List.of()), "shoporder/feed");
        kt(s, r -> {
            JSONObject d = device(st, r);
            List<JSONObject> page = Store.newest(Store.where(st.list("kt_points"), p -> d.getString("account").equals(p.getString("account"))));
            return rec("balance", d.getIntValue("balance"), "page", page);
        }, "fund/feed");
        kt(s, r -> {
            JSONObject d = device(st, r);
            return rec("balance", d.getIntValue("balance"), "totalIncome", d.getIntValue("totalIncome"), "todayTotalIncome", 0, "yesterdayTotalIncome", 0);
        }, "account/myInfo");
        // Promotion money comes from orders on the outside platforms, and none arrive.
        kt(s, r -> rec("totalPromotionAmount", 0, "currentMonthAuditSuccessPromotionAmount", 0,
                "unAuditPromotionAmount", 0), "shoporder/getSimpleIncome");
        kt(s, r -> {
            JSONObject none = rec("orderNum", 0, "promotionAmount", 0);
            return rec("todayStatistics", none, "yesterdayStatistics", none, "currentMonthStatistics", none, "lastMonthStatistics", none);
        }, "shoporder/getRecentOrder");
        kt(s, r -> {
            // The SMS gateway is not rebuilt: the code goes back in the answer.
            if (!r.s("mobile").matches("1\\d{10}")) {
                throw new MallServer.Fail("手机号格式不正确");
            }
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            device(st, r).put("sms", r.s("mobile") + ":" + code);
            return code;
        }, "signContract/sendSignContractSms");
        kt(s, r -> {
            JSONObject d = device(st, r);
            if (!(r.s("mobile") + ":" + r.s("code")).equals(d.getString("sms"))) {
                throw new MallServer.Fail("验证码错误");
            }
            d.remove("sms");
            d.put("mobile", r.s("mobile"));
            d.put("token", UUID.randomUUID().toString());
            return rec("token", d.get("token"));
        }, "signContract/signContractSmsLogin");
        kt(s, r -> {
            JSONObject d = device(st, r);
            JSONObject certified = certified(st, r);
            if (certified == null && (d.getString("token") == null || !d.getString("token").equals(r.s("token")))) {
                throw new MallServer.Fail("请先验证手机号");
            }
            if (r.s("realName").isEmpty() || r.s("idCard").isEmpty()) {
                throw new MallServer.Fail("请填写实名信息");
            }
            if (certified != null && !(r.s("realName") + r.s("idCard")).equals(certified.getString("real_name") + certified.getString("card_id"))) {
                throw new MallServer.Fail("姓名或身份证号与实名认证不符");
            }
            d.putAll(rec("signed", true, "realName", r.s("realName"), "idCard", r.s("idCard"), "aliId", r.s("aliId")));
            return "签约成功";
        }, "signContract/signContract");
        kt(s, r -> {
            JSONObject d = device(st, r);
            if (!d.getBooleanValue("signed")) {
                // An app user whom the app has certified binds Alipay without photos (5011); others by
                // phone first, 4012 when a phone was verified before but not signed.
                int code = certified(st, r) != null ? 5011 : d.containsKey("mobile") ? 4012 : 4011;
                return new Raw(rec("errCode", code, "errMsg", "请先绑定支付宝"));
            }
            int amount = r.i("amount", 0);
            if (amount <= 0 || amount > d.getIntValue("balance")) {
                throw new MallServer.Fail("可提现余额不足");
            }
            d.put("balance", d.getIntValue("balance") - amount);
            fund(st, d, -amount, "提现");
            return "提现申请已提交";
        }, "withdraw/withdraw");
        kt(s, r -> {
            if (!device(st, r).getBooleanValue("signed")) {
                throw new MallServer.Fail("请先完成签约");
            }
            return "续签成功";
        }, "signContract/renewal");
        kt(s, r -> {
            // Reading an id card is an outside service: the pictures are kept, the text is what was sent.
            return rec("frontUrl", r.p.get("front"), "backUrl", r.p.get("back"), "realName", r.s("realName"), "idCard", r.s("idCard"));
        }, "signContract/uploadIdCardAndOcr");
        s.on(r -> {
            // The goods page: the goods detail's 购买 tab and every promotion link.
            JSONObject g = ktGoods(ktFind(st, r.id));
            return new Raw("<html><body><h3>" + g.getString("goodsName") + "</h3><img src=\"" + g.getString("goodsThumbnailUrl") + "\" width=\"100%\">"
                    + "<p>" + g.getString("mallName") + " · " + g.getString("salesTip") + "</p><p>" + g.getString("goodsDesc") + "</p><p>券后价 ¥"
                    + Store.money(g.getIntValue("finalPrice") / 100.0) + "（原价 ¥" + Store.money(g.getIntValue("price") / 100.0) + "）</p></body></html>");
        }, "/product/mall/");
        s.on(r -> new Raw("<html><body><h3>收益说明</h3><p>" + st.data.getJSONObject("kt_configs").getJSONArray("text").getJSONObject(0).getString("intro")
                + "</p><p>预估收益是商品券后价乘以返利比例，外部平台的订单结算后计入余额。新用户奖励 ¥"
                + Store.money(st.data.getIntValue("kt_register_money") / 100.0) + "，余额可提现到本人实名的支付宝。</p></body></html>"), "/help/benefit");
        s.on(r -> {
            st.list("kt_reports").add(rec("deviceId", r.header("deviceId"), "report", r.p.get("report"), "time", Store.now()));
            return new Raw(rec("errCode", 0, "errMsg", ""));
        }, "/dr-rev/dr/upload");
    }

    /** A goods' promotion link: its page on this server, standing for the outside platform's. */
    private static JSONObject link(Req r, JSONObject g) {
        String url = "http://" + r.header("Host") + "/product/mall/" + g.getString("goodsId") + "?type=" + g.getString("type");
        return rec("url", url, "mobileUrl", url, "mobileShortUrl", url, "schemaUrl", "", "command", "",
                "weAppInfo", null, "posterContent", rec("miniCode", "/static/kt_code_" + g.getString("goodsId") + ".png"));
    }

    private static JSONObject ktFind(Store st, String goodsId) {
        JSONObject g = Store.find(st.list("kt_goods"), "goodsId", goodsId);
        if (g == null) {
            throw new MallServer.Fail("商品不存在");
        }
        return g;
    }

    /** A rebate goods with its price after the coupon and the money back worked out (in fen). */
    private static JSONObject ktGoods(JSONObject g) {
        JSONObject v = new JSONObject(true);
        v.putAll(g);
        int finalPrice = g.getIntValue("price") - g.getIntValue("couponDiscount");
        v.put("finalPrice", finalPrice);
        v.put("backMoney", finalPrice * g.getIntValue("backRate") / 100);
        // The data file gives the rate in percent; the SDK reads it in tenths of a percent.
        v.put("backRate", g.getIntValue("backRate") * 10);
        v.put("conversionLinkId", g.get("goodsId"));
        v.put("coupon", List.of(rec("amount", g.getIntValue("couponDiscount"))));
        return v;
    }
}
