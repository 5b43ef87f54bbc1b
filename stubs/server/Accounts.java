package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import server.MallServer.Fail;

import static server.Store.find;
import static server.Store.money;
import static server.Store.rec;
import static server.Store.where;

/**
 * The backend stand-in's users: registering, signing in, SMS codes, details and passwords, the
 * transaction password, fans and spread lists, money records and withdrawals, bank cards, sign-in
 * days, feedback.
 */
final class Accounts {
    private Accounts() {
    }

    static void register(MallServer s, Store st) {
        // The SMS gateway is not rebuilt: a code is made, kept by phone and told in the answer.
        Map<String, String> codes = new HashMap<>();
        Random random = new Random();
        s.on(r -> {
            String phone = r.s("phone").isEmpty() ? r.need().getString("phone") : r.s("phone");
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            r.message = "验证码已发送（本地服务：" + code + "）";
            return rec("code", code);
        }, "/api/auth/verify", "/api/auth/verify2", "/api/stock/auth/verify");
        s.on(r -> {
            String account = r.s("account").trim();
            if (account.isEmpty() || r.s("pwd").isEmpty()) {
                throw new Fail("请输入账号和密码");
            }
            if (st.userByAccount(account) != null) {
                throw new Fail("账号已存在");
            }
            int uid = st.nextId();
            JSONObject spreader = st.userByAccount(r.s("spread"));
            JSONObject u = rec("uid", uid, "account", account, "phone", account, "nickname", r.s("nickname"),
                    "avatar", "", "sex", 0, "user_type", "1", "now_money", st.data.getString("register_money"), "brokerage_price", "0.00",
                    "brokerage_gongxian", "0.00", "brokerage_duihuan", "0.00", "brokerage_shuquan", "0.00", "stock", 0,
                    "integral", 0, "certifyState", 0, "spread_uid", spreader == null ? 0 : spreader.getIntValue("uid"),
                    "is_promoter", 0, "add_time", Store.now(), "pwd", r.s("pwd"));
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
            int uid = r.need().getIntValue("uid");
            st.tokens.values().removeIf(id -> id == uid);
            r.message = "已退出登录";
            return null;
        }, "/api/logout");
        s.on(r -> {
            JSONObject u = r.need();
            checkCode(codes, u.getString("phone"), r.s("sms_code"));
            st.users.remove(u.getIntValue("uid"));
            st.tokens.values().removeIf(id -> id == u.getIntValue("uid"));
            r.message = "账号已注销";
            return null;
        }, "/api/releaseUser");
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
            JSONObject u = r.need();
            checkCode(codes, r.s("phone"), r.s("sms_code"));
            JSONObject other = st.userByAccount(r.s("phone"));
            if (other != null && other != u) {
                throw new Fail("该手机号已被绑定");
            }
            u.put("phone", r.s("phone"));
            r.message = "绑定成功";
            return null;
        }, "/api/user/binding");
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
        s.on(r -> {
            // MallApi.uploadImage signs in and names its one part after the path's last segment;
            // UploadUtils posts a part named "file" to /api/upload with no token.
            boolean field = r.path.endsWith("/field");
            if (field) {
                r.need();
            }
            String path = r.p.getString(field ? "field" : "file");
            if (path == null) {
                throw new Fail("请选择图片");
            }
            return rec("path", path, "url", path);
        }, "/api/upload/image/field", "/api/upload");
        s.on(r -> {
            JSONObject u = r.need();
            u.put("card_id", r.s("card_id"));
            u.put("idcardFront", r.s("idcardFront"));
            u.put("idcardBack", r.s("idcardBack"));
            r.message = "提交成功";
            return null;
        }, "/api/cardInfoUpdate");
        s.on(r -> {
            JSONObject u = r.need();
            if (r.s("realName").isEmpty() || !r.s("cardId").matches("\\d{17}[\\dXx]")) {
                throw new Fail("请填写正确的姓名和身份证号");
            }
            u.put("real_name", r.s("realName"));
            u.put("card_id", r.s("cardId"));
            u.put("idcardFront", r.s("idcardfront"));
            u.put("idcardBack", r.s("idcardback"));
            u.put("certifyState", 1);
            u.put("certifyInfo", "已实名");
            r.message = "认证成功";
            return null;
        }, "/api/client/integral/certification");

        transactionPassword(s, st);
        balances(s, st, codes);
        spread(s, st);

        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> days = st.rows(u, "sign");
            if (find(days, "day", Store.today()) != null) {
                throw new Fail("今日已签到");
            }
            days.add(rec("day", Store.today()));
            Store.addMoney(u, "brokerage_gongxian", 1);
            st.bill(u, "gongxian", "每日签到", 1, 1);
            u.put("sign_time", Store.now());
            r.message = "签到成功，获得1贡献值";
            return rec("sign_num", days.size());
        }, "/api/user/signin");
        s.on(r -> {
            List<String> days = new ArrayList<>();
            for (JSONObject d : st.rows(r.need(), "sign")) {
                days.add(d.getString("day"));
            }
            return rec("issigned", days.contains(Store.today()), "count", days.size(), "list", days);
        }, "/api/user/signlist2");
        s.on(r -> {
            // A watched reward video adds contribution value: 2 for a full video (index 1), else 1.
            JSONObject u = r.need();
            int value = r.i("index", 0) == 1 ? 2 : 1;
            Store.addMoney(u, "brokerage_gongxian", value);
            st.bill(u, "gongxian", "观看视频奖励", value, 1).put("order_video", r.s("order_video"));
            r.message = "获得" + value + "贡献值";
            return null;
        }, "/api/common/gongxianbyvideo");

        s.on(r -> {
            JSONObject u = r.need();
            if (r.s("content").trim().isEmpty()) {
                throw new Fail("请填写反馈内容");
            }
            JSONObject type = find(allFeedbackTypes(st), "feedback_category_id", r.s("type"));
            JSONObject f = rec("feedback_id", st.nextId(), "uid", u.get("uid"), "type", type == null ? r.s("type") : type.get("cate_name"),
                    "category", type == null ? "" : type.get("cate_name"), "content", r.s("content"), "images", r.p.get("images"),
                    "realname", r.s("realname"), "contact", r.s("contact"), "status", 0, "create_time", Store.now());
            st.rows(u, "feedback").add(f);
            r.message = "反馈成功";
            return f;
        }, "/api/user/feedback");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "feedback"))), "/api/user/feedback/list");
        s.on(r -> {
            JSONObject f = find(st.rows(r.need(), "feedback"), "feedback_id", r.idNum());
            if (f == null) {
                throw new Fail("反馈不存在");
            }
            return f;
        }, "/api/user/feedback/detail/");
    }

    /** The transaction password; checking it gives a one-time code (randomStr) later calls carry. */
    private static void transactionPassword(MallServer s, Store st) {
        s.on(r -> {
            JSONObject u = r.need();
            if (!r.s("password").matches("\\d{6}")) {
                throw new Fail("交易密码为6位数字");
            }
            if (u.containsKey("pay_pwd")) {
                throw new Fail("交易密码已设置");
            }
            u.put("pay_pwd", r.s("password"));
            u.put("pay_question", r.s("question"));
            u.put("pay_answer", r.s("answer"));
            u.put("card_id", r.s("idCard").isEmpty() ? u.getString("card_id") : r.s("idCard"));
            r.message = "设置成功";
            return null;
        }, "/api/client/transaction/code/insert");
        s.on(r -> String.valueOf(r.need().containsKey("pay_pwd")), "/api/client/transaction/code/password/verify/exists");
        s.on(r -> {
            JSONObject u = r.need();
            if (!r.s("oldPassword").equals(u.getString("pay_pwd"))) {
                throw new Fail("原交易密码错误");
            }
            if (!r.s("newPassword").matches("\\d{6}")) {
                throw new Fail("交易密码为6位数字");
            }
            u.put("pay_pwd", r.s("newPassword"));
            r.message = "修改成功";
            return null;
        }, "/api/client/transaction/code/update");
        s.on(r -> {
            JSONObject u = r.need();
            if (!u.containsKey("pay_pwd")) {
                throw new Fail("请先设置交易密码");
            }
            if (!r.s("password").equals(u.getString("pay_pwd"))) {
                throw new Fail("交易密码错误");
            }
            return randomStr(u);
        }, "/api/client/transaction/code/password/verify");
        s.on(r -> {
            JSONObject u = r.need();
            if (!r.s("answer").equals(u.getString("pay_answer")) || !r.s("idCard").equals(u.getString("card_id"))) {
                throw new Fail("密保答案或身份证号错误");
            }
            return randomStr(u);
        }, "/api/client/transaction/code/forget/verify");
        s.on(r -> {
            JSONObject u = r.need();
            if (!u.containsKey("pay_question")) {
                throw new Fail("请先设置交易密码");
            }
            return u.getString("pay_question");
        }, "/api/client/transaction/code/forget/verify/show");
        s.on(r -> {
            JSONObject u = r.need();
            useRandomStr(u, r.s("randomStr"));
            if (!r.s("password").matches("\\d{6}")) {
                throw new Fail("交易密码为6位数字");
            }
            u.put("pay_pwd", r.s("password"));
            r.message = "重置成功";
            return null;
        }, "/api/client/transaction/code/forget/verify/update");
    }

    static String randomStr(JSONObject u) {
        String code = UUID.randomUUID().toString().replace("-", "");
        u.put("random_str", code);
        return code;
    }

    /** Takes the one-time code from a checked transaction password, or refuses the call. */
    static void useRandomStr(JSONObject u, String code) {
        if (code.isEmpty() || !code.equals(u.getString("random_str"))) {
            throw new Fail("交易密码验证已失效，请重新输入");
        }
        u.remove("random_str");
    }

    static void checkCode(Map<String, String> codes, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone);
    }

    /** Balances and their records, withdrawals, transfers, bank cards. */
    private static void balances(MallServer s, Store st, Map<String, String> codes) {
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "brokerage"))), "/api/user/brokerage_list");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "duihuan"))), "/api/user/brokerage_duihuan_list");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "shuquan"))), "/api/user/brokerage_shuquan_list");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "gongxian"))), "/api/user/brokerage_gongxian_list");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "stock"))), "/api/stock/detail");
        s.on(r -> {
            // type 1 lists spending, 2 income, anything else all.
            int type = r.i("type", 0);
            return r.page(where(Store.newest(st.rows(r.need(), "bill")), b -> type != 1 && type != 2 || b.getIntValue("pm") == type - 1));
        }, "/api/user/bill");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "scanbill"))), "/api/user/scanbill");
        s.on(r -> rec("recharge_quota", List.of("100", "200", "500"), "recharge_attention",
                List.of("充值金额进入余额", "推广值按1:1转入余额")), "/api/common/recharge_quota");
        s.on(r -> {
            JSONObject u = r.need();
            double amount = r.d("brokerage");
            take(u, "brokerage_price", amount, "推广值不足");
            st.bill(u, "brokerage", "转入余额", amount, 0);
            Store.addMoney(u, "now_money", amount);
            st.bill(u, "bill", "推广值转入", amount, 1);
            r.message = "转入成功";
            return null;
        }, "/api/user/recharge/brokerage");
        s.on(r -> {
            JSONObject u = r.need();
            double amount = r.d("extract_price");
            if (amount < st.data.getDoubleValue("extract_min_price")) {
                throw new Fail("提现金额不能小于" + st.data.getString("extract_min_price"));
            }
            if ("mer".equals(r.s("use_type"))) {
                // A merchant's withdrawal comes out of the store's money.
                take(Merchants.mine(st, r), "money", amount, "可提现金额不足");
            } else {
                take(u, "brokerage_price", amount, "可提现金额不足");
                st.bill(u, "brokerage", "提现", amount, 0);
            }
            JSONObject e = rec("extract_id", st.nextId(), "uid", u.get("uid"), "real_name", r.s("real_name"), "extract_type", r.s("extract_type"),
                    "bank_code", r.s("bank_code"), "bank_address", r.s("bank_address"), "use_type", r.s("use_type"),
                    "extract_price", money(amount), "status", 0, "mark", "", "create_time", Store.now());
            st.rows(u, "extract").add(e);
            r.message = "提现申请已提交";
            return e;
        }, "/api/user/extract/create");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "extract"))), "/api/user/extract/lst");

        s.on(r -> rec("stockNum", r.need().getIntValue("stock")), "/api/stock/query/count");
        s.on(r -> rec("name", other(st, r.need(), r.id).getString("nickname")), "/api/stock/query/name/");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject to = other(st, u, r.id);
            if (r.path.contains("/pwd/")) {
                useRandomStr(u, r.s("randomStr"));
            } else {
                checkCode(codes, u.getString("phone"), r.s("code"));
            }
            boolean stock = r.path.startsWith("/api/stock/transfer/personal");
            String purse = stock ? "stock" : "brokerage_price";
            double amount = r.i("stockNum", 0);
            take(u, purse, amount, stock ? "原始票不足" : "推广值不足");
            Store.addMoney(to, purse, amount);
            if (stock) {
                u.put("stock", u.getIntValue("stock"));
                to.put("stock", to.getIntValue("stock"));
            }
            st.bill(u, stock ? "stock" : "brokerage", "转出给" + to.getString("nickname"), amount, 0);
            st.bill(to, stock ? "stock" : "brokerage", "来自" + u.getString("nickname") + "的转入", amount, 1);
            r.message = "转出成功";
            return null;
        }, "/api/stock/transfer/personal/", "/api/stock/transfer/tuiguang/", "/api/stock/transfer/personal/pwd/", "/api/stock/transfer/tuiguang/pwd/");
        s.on(r -> {
            // Releases 推广值 into 原始票 (10 to 1), or back the other way.
            JSONObject u = r.need();
            boolean back = r.path.endsWith("reversal");
            int units = back ? u.getIntValue("stock") : (int) (u.getDoubleValue("brokerage_price") / 10);
            if (units <= 0) {
                throw new Fail(back ? "没有可释放的原始票" : "推广值不足10");
            }
            Store.addMoney(u, "brokerage_price", back ? units * 10 : -units * 10);
            u.put("stock", u.getIntValue("stock") + (back ? -units : units));
            st.bill(u, "stock", back ? "原始票释放为推广值" : "推广值兑换原始票", units, back ? 0 : 1);
            st.bill(u, "brokerage", back ? "原始票释放" : "兑换原始票", units * 10, back ? 1 : 0);
            r.message = "释放成功";
            return rec("stock", u.get("stock"), "brokerage_price", u.get("brokerage_price"));
        }, "/api/stock/ratio/exchange", "/api/stock/ratio/exchange/reversal");

        // Withdrawal accounts (BankBean) and pay cards.
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject b = r.copy("address_id", st.nextId(), "uid", u.get("uid"), "is_del", 0, "create_time", Store.now());
            st.rows(u, "bank").add(b);
            r.message = "添加成功";
            return b;
        }, "/api/user/address2/create");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "bank"))), "/api/user/address2/lst");
        s.on(r -> {
            st.rows(r.need(), "bank").removeIf(b -> b.getIntValue("address_id") == r.idNum());
            r.message = "删除成功";
            return null;
        }, "/api/user/address2/delete/");
        s.on(r -> {
            JSONObject u = r.need();
            if (!r.s("settleAcct").matches("\\d{12,19}")) {
                throw new Fail("银行卡号有误");
            }
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            codes.put("card:" + r.s("settleAcct"), code);
            u.put("pending_card", rec("id", st.nextId(), "bankName", r.s("bankName"), "settleAcct", r.s("settleAcct"),
                    "settleAcctNm", r.s("settleAcctNm"), "commTel", r.s("commTel"), "cardType", r.i("cardType", 0), "isDefault", 0, "payStatus", 1));
            r.message = "验证码已发送（本地服务：" + code + "）";
            return null;
        }, "/api/order/bindCard");
        s.on(r -> {
            JSONObject u = r.need();
            checkCode(codes, "card:" + r.s("settleAcct"), r.s("code"));
            JSONObject card = u.getJSONObject("pending_card");
            u.remove("pending_card");
            card.put("isDefault", st.rows(u, "card").isEmpty() ? 1 : 0);
            st.rows(u, "card").add(card);
            r.message = "绑定成功";
            return card;
        }, "/api/order/verifyCodeBank");
        s.on(r -> r.page(st.rows(r.need(), "card")), "/api/order/bankCardList");
        s.on(r -> rec("bankName", r.s("bankCardBin").startsWith("62") ? "中国银联" : "其他银行", "bankCardBin", r.s("bankCardBin")),
                "/api/order/bankCardInfo");
        s.on(r -> {
            for (JSONObject c : st.rows(r.need(), "card")) {
                c.put("isDefault", c.getIntValue("id") == r.i("id", 0) ? 1 : 0);
            }
            r.message = "设置成功";
            return null;
        }, "/api/order/bankCardDefault");
        s.on(r -> {
            st.rows(r.need(), "card").removeIf(c -> c.getString("settleAcct").equals(r.s("settleAcct")));
            r.message = "解绑成功";
            return null;
        }, "/api/order/unBindCard");
    }

    /** Fans: users who registered with this user as spreader, and their own fans. */
    private static void spread(MallServer s, Store st) {
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> fans = st.fans(u.getIntValue("uid"));
            List<JSONObject> all = new ArrayList<>(fans);
            for (JSONObject f : fans) {
                all.addAll(st.fans(f.getIntValue("uid")));
            }
            JSONObject v = view(st, u);
            v.put("one_level_count", fans.size());
            v.put("two_level_count", all.size() - fans.size());
            v.put("spread_total", all.size());
            v.put("spread_today", where(all, f -> f.getString("add_time").startsWith(Store.today())).size());
            v.put("total_brokerage_price", money(st.rows(u, "brokerage").stream().filter(b -> b.getIntValue("pm") == 1)
                    .mapToDouble(b -> b.getDoubleValue("number")).sum()));
            v.put("total_extract", st.rows(u, "extract").size());
            JSONObject last = st.rows(u, "extract").isEmpty() ? null : st.rows(u, "extract").get(st.rows(u, "extract").size() - 1);
            v.put("lastdata", last);
            v.put("user_extract_min", st.data.getIntValue("extract_min_price"));
            JSONObject up = st.users.get(u.getIntValue("spread_uid"));
            v.put("pinfo", up == null ? null : rec("uid", up.get("uid"), "account", up.get("account"), "phone", up.get("phone")));
            return v;
        }, "/api/user/spread_info");
        s.on(r -> {
            JSONObject u = r.need();
            int of = r.path.endsWith("_down") ? r.i("uid", 0) : u.getIntValue("uid");
            if (of != u.getIntValue("uid") && find(st.fans(u.getIntValue("uid")), "uid", of) == null) {
                throw new Fail("只能查看自己粉丝的推广");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : st.fans(of)) {
                if ((f.getString("nickname") + f.getString("phone")).contains(r.s("keyword"))) {
                    list.add(fanView(st, f));
                }
            }
            return r.page(list);
        }, "/api/user/spread_list2", "/api/user/spread_list2_down");
        s.on(r -> r.page(teamItems(st, st.fans(r.need().getIntValue("uid")))), "/api/user/sel/referral");
        s.on(r -> {
            List<JSONObject> team = new ArrayList<>();
            for (JSONObject f : st.fans(r.need().getIntValue("uid"))) {
                team.addAll(st.fans(f.getIntValue("uid")));
            }
            return r.page(teamItems(st, team));
        }, "/api/user/sel/Team");
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> fans = st.fans(u.getIntValue("uid"));
            List<JSONObject> rebates = where(st.rows(u, "brokerage"), b -> b.getIntValue("pm") == 1);
            double total = rebates.stream().mapToDouble(b -> b.getDoubleValue("number")).sum();
            double thisMonth = rebates.stream().filter(b -> b.getString("add_time").startsWith(Store.today().substring(0, 7)))
                    .mapToDouble(b -> b.getDoubleValue("number")).sum();
            // The subsidy task: recommend counts the fans, consumption the user's own paid orders; the targets come from the data file.
            JSONObject task = st.data.getJSONObject("subsidy_task");
            return rec("numberUsers", task.get("numberUsers"), "orderQuantity", task.get("orderQuantity"), "groupSize", fans.size(), "recommend", fans.size(),
                    "consumption", paidOrders(st, u).size(), "rebateMoney", total,
                    "rebateMoneyThis", thisMonth, "rebateMoneyLast", total - thisMonth, "configRemark", "好友下单返10%推广值",
                    "configTow", "", "ebUserRebateVo", teamItems(st, fans));
        }, "/api/user/sel/User");
        s.on(r -> {
            JSONObject u = r.need();
            boolean merchant = Merchants.ownStore(st, u) != null;
            return rec("isAccept", u.getIntValue("certifyState") == 1, "xxskm", merchant, "wdtg", true, "wtfk", true, "dzgl", true,
                    "xfjl", true, "wdyhk", true, "sjrz", !merchant);
        }, "/api/user/my/service");
        s.on(r -> {
            JSONObject u = r.need();
            String link = "/static/spread_" + u.get("uid") + ".png";
            return rec("poster", List.of(rec("pic", link, "url", link)), "spread_code", u.get("account"));
        }, "/api/user/v3/spread_image");
    }

    private static List<JSONObject> paidOrders(Store st, JSONObject u) {
        return where(st.rows(u, "order"), o -> o.getIntValue("paid") == 1);
    }

    private static double spent(Store st, JSONObject u) {
        return paidOrders(st, u).stream().mapToDouble(o -> o.getDoubleValue("pay_price")).sum();
    }

    private static JSONObject fanView(Store st, JSONObject f) {
        return rec("uid", f.get("uid"), "nickname", f.get("nickname"), "avatar", f.get("avatar"), "phone", f.get("phone"),
                "create_time", f.get("add_time"), "is_promoter", f.get("is_promoter"), "spread_count", st.fans(f.getIntValue("uid")).size(),
                "pay_count", paidOrders(st, f).size(), "pay_price", money(spent(st, f)));
    }

    private static List<JSONObject> teamItems(Store st, List<JSONObject> users) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : users) {
            out.add(rec("account", f.get("account"), "nickName", f.get("nickname"), "phone", f.get("phone"),
                    "realName", f.getString("real_name"), "orderCount", paidOrders(st, f).size(), "status", !paidOrders(st, f).isEmpty()));
        }
        return out;
    }

    private static JSONObject other(Store st, JSONObject u, String id) {
        JSONObject to = id != null && id.matches("\\d+") ? st.users.get(Integer.parseInt(id)) : null;
        if (to == null) {
            to = id == null ? null : st.userByAccount(id);
        }
        if (to == null || to == u) {
            throw new Fail("对方账号不存在");
        }
        return to;
    }

    /** Takes an amount from one of a user's balances, or refuses with the message. */
    static void take(JSONObject u, String purse, double amount, String short_) {
        if (amount <= 0) {
            throw new Fail("请输入正确的数量");
        }
        if (u.getDoubleValue(purse) + 0.001 < amount) {
            throw new Fail(short_);
        }
        if (purse.equals("stock")) {
            u.put(purse, u.getIntValue(purse) - (int) amount);
        } else {
            Store.addMoney(u, purse, -amount);
        }
    }

    private static List<JSONObject> allFeedbackTypes(Store st) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : st.list("feedback_type")) {
            out.add(t);
            out.addAll(Store.objects(t.getJSONArray("children")));
        }
        return out;
    }

    /** A user as the app's User bean reads it: no passwords, counts worked out from the lists. */
    static JSONObject view(Store st, JSONObject u) {
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        for (String secret : new String[]{"pwd", "pay_pwd", "pay_answer", "random_str", "pending_card"}) {
            v.remove(secret);
        }
        v.put("total_collect_product", st.rows(u, "relation1").size());
        v.put("total_collect_store", st.rows(u, "relation10").size());
        v.put("total_visit_product", st.rows(u, "history").size());
        v.put("pay_count", where(st.rows(u, "group"), g -> g.getIntValue("paid") == 0 && g.getIntValue("is_del") == 0).size());
        v.put("spread_count", st.fans(u.getIntValue("uid")).size());
        v.put("selfcount", v.get("spread_count"));
        v.put("total_consume", money(spent(st, u)));
        JSONObject store = Merchants.ownStore(st, u);
        if (store != null) {
            v.put("service", rec("service_id", store.get("mer_id"), "mer_id", store.get("mer_id"), "uid", u.get("uid"), "customer", 1,
                    "nickname", u.get("nickname"), "avatar", u.get("avatar"), "is_verify", 1).toJSONString());
        }
        return v;
    }
}
