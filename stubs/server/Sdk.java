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
 * file and keeps each device's sign-up, balance and withdrawals; its goods' shops, links and orders
 * belong to outside platforms, so links point at the goods page and no orders arrive.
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

    /** The calling device's account with the rebate SDK; a new one starts with the data file's kt_register_money (fen). */
    private static JSONObject device(Store st, Req r) {
        String id = r.header("deviceId");
        JSONObject d = Store.find(st.list("kt_devices"), "deviceId", id);
        if (d == null) {
            int money = st.data.getIntValue("kt_register_money");
            d = rec("deviceId", id, "balance", money, "totalIncome", money, "signed", false);
            st.list("kt_devices").add(d);
            fund(st, d, money, "新用户奖励");
        }
        return d;
    }

    /** Adds a record to the device's fund feed (amount + in, - out). */
    private static void fund(Store st, JSONObject d, int amount, String reason) {
        st.list("kt_points").add(rec("id", String.valueOf(st.nextId()), "deviceId", d.get("deviceId"), "amount", amount,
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
        kt(s, r -> ktGoods(ktFind(st, r.s("shopGoodsId"))), "shopGoods/goodsDetail");
        kt(s, r -> {
            JSONObject g = ktFind(st, r.s(r.p.containsKey("conversionLinkId") ? "conversionLinkId" : "goodsId"));
            String url = "/static/kt_goods_" + g.getString("goodsId") + ".html";
            return rec("url", url, "mobileUrl", url, "mobileShortUrl", url, "schemaUrl", "", "command", g.getString("goodsName"),
                    "weAppInfo", null, "posterContent", rec("miniCode", "/static/kt_code_" + g.getString("goodsId") + ".png"));
        }, "conversionLink/singlePromotionUrl", "conversionLink/threePartyAuthorization");
        kt(s, r -> rec("cursor", "", "hasNext", false, "list", List.of()), "shoporder/feed");
        kt(s, r -> {
            JSONObject d = device(st, r);
            List<JSONObject> page = Store.newest(Store.where(st.list("kt_points"), p -> d.getString("deviceId").equals(p.getString("deviceId"))));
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
            if (d.getString("token") == null || !d.getString("token").equals(r.s("token"))) {
                throw new MallServer.Fail("请先验证手机号");
            }
            if (r.s("realName").isEmpty() || r.s("idCard").isEmpty()) {
                throw new MallServer.Fail("请填写实名信息");
            }
            d.putAll(rec("signed", true, "realName", r.s("realName"), "idCard", r.s("idCard"), "aliId", r.s("aliId")));
            return "签约成功";
        }, "signContract/signContract");
        kt(s, r -> {
            JSONObject d = device(st, r);
            if (!d.getBooleanValue("signed")) {
                // Bind Alipay by phone first; 4012 when a phone was verified before but not signed.
                return new Raw(rec("errCode", d.containsKey("mobile") ? 4012 : 4011, "errMsg", "请先绑定支付宝"));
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
            st.list("kt_reports").add(rec("deviceId", r.header("deviceId"), "report", r.p.get("report"), "time", Store.now()));
            return new Raw(rec("errCode", 0, "errMsg", ""));
        }, "/dr-rev/dr/upload");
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
        v.put("conversionLinkId", g.get("goodsId"));
        v.put("coupon", List.of(rec("amount", g.getIntValue("couponDiscount"))));
        return v;
    }
}
