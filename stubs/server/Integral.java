/*
 * Registers handlers for the integral, acceptor, task and top-up paths on the given MallServer,
 * and each handler reads and changes user records and row lists in the shared Store. Balances move
 * through Accounts.take and Store.addMoney, and conversions, acceptor payments and task rewards
 * are logged through integral(). Acceptor applications keep dynamic integral frozen until they are
 * cancelled, refused or paid. Task proofs are judged at once, and top-up orders are only recorded,
 * and nothing here changes their pay_status from 0.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import server.MallServer.Fail;
import server.MallServer.Raw;

import static server.Store.find;
import static server.Store.money;
import static server.Store.rec;
import static server.Store.where;

/**
 * The backend stand-in's integral side (/api/client/...): integral balances (dynamic "Dt" earned by
 * tasks, static "Jt" by fans' tasks), their records and conversions to 原始票, the exchange account,
 * locked positions, acceptors who buy integral for money, tasks, and the phone and power top-ups
 * (paid through outside services, so they stay unpaid here).
 */
final class Integral {
    private Integral() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            JSONObject u = r.need();
            return rec("balance", balance(st, u), "ratio", ratio(), "usableIntegralDt", num(u, "integralDt"), "usableIntegralJt", num(u, "integralJt"));
        }, "/api/client/integral/my");
        s.on(r -> rec("bannerList", List.of("/static/integral_banner.png"),
                "activity", List.of(rec("name", "完成任务赚积分"), rec("name", "邀请好友得积分")),
                "notice", List.of(rec("noticeId", 1, "title", "积分兑换", "content", "积分按" + ratio() + "兑换原始票"))), "/api/client/integral/home");
        s.on(r -> {
            int source = r.i("source", 0);
            return r.page(where(Store.newest(st.rows(r.need(), "integral")), d -> source == 0 || d.getIntValue("source") == source));
        }, "/api/client/integral/detail");
        s.on(r -> {
            int state = r.i("state", 100);
            return r.page(where(Store.newest(st.rows(r.need(), "convert")), c -> state == 100 || c.getIntValue("state") == state));
        }, "/api/client/integral/convert");
        s.on(r -> {
            // Converts static (source 1) or dynamic (2) integral into 原始票 at the ratio.
            JSONObject u = r.need();
            Accounts.useRandomStr(u, r.s("randomStr"));
            String purse = r.i("source", 1) == 1 ? "integralJt" : "integralDt";
            double amount = r.d("integral");
            Accounts.take(u, purse, amount, "可兑换积分不足");
            int stock = (int) (amount * ratio().doubleValue());
            u.put("stock", u.getIntValue("stock") + stock);
            integral(st, u, r.i("source", 1), "兑换原始票", amount, 0);
            st.bill(u, "stock", "积分兑换", stock, 1);
            st.rows(u, "convert").add(rec("convertId", st.nextId(), "uid", u.get("uid"), "adminId", 0, "integral", amount, "ratio", ratio(),
                    "state", 1, "source", r.i("source", 1), "failMsg", "", "createTime", Store.now(), "updateTime", Store.now()));
            r.message = "兑换成功，获得" + stock + "原始票";
            return null;
        }, "/api/client/integral/task/convert");
        s.on(r -> rec("accountFlag", r.need().containsKey("bourseAccount"), "passwordFlag", r.user.containsKey("pay_pwd")),
                "/api/client/integral/binding/exists");
        s.on(r -> {
            JSONObject u = r.need();
            if (r.p.containsKey("randomStr")) {
                Accounts.useRandomStr(u, r.s("randomStr"));
                if (!r.s("bourseAccount").equals(u.getString("bourseAccount"))) {
                    throw new Fail("交易所账号不一致");
                }
                u.remove("bourseAccount");
                u.remove("bourseId");
                r.message = "解绑成功";
            } else {
                if (r.s("bourseAccount").trim().isEmpty()) {
                    throw new Fail("请输入交易所账号");
                }
                u.put("bourseId", r.s("bourseId"));
                u.put("bourseAccount", r.s("bourseAccount"));
                r.message = "绑定成功";
            }
            return null;
        }, "/api/client/integral/operation");
        s.on(r -> rec("newVersionCode", 1, "oppoExamining", false, "showYanHuaJYS", false), "/api/client/integral/android/version");
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> locks = where(st.rows(u, "lock"), l -> l.getIntValue("state") == 1);
            int locked = locks.stream().mapToInt(l -> l.getIntValue("lockPosition")).sum();
            return rec("date", Store.today(), "locked", locked, "unlocked", u.getIntValue("stock"),
                    "remind", "锁仓后原始票不可转出", "lockRemind", locks.isEmpty() ? "" : "锁仓至" + locks.get(0).getString("convertTime"));
        }, "/api/client/integral/bourse/stockposition");
        s.on(r -> {
            int state = r.i("state", 100);
            return r.page(where(Store.newest(st.rows(r.need(), "lock")), l -> state == 100 || l.getIntValue("state") == state));
        }, "/api/client/integral/bourse/convert");
        s.on(r -> {
            // Locks a number of 原始票 for 30 days; the lock is renewed by the renewal call.
            JSONObject u = r.need();
            int count = r.i("lockPosition", 0);
            Accounts.take(u, "stock", count, "原始票不足");
            st.rows(u, "lock").add(rec("id", st.nextId(), "uid", u.get("uid"), "nickname", u.get("nickname"), "account", u.get("account"),
                    "bourseId", u.get("bourseId"), "bourseAccount", u.get("bourseAccount"), "title", "锁仓", "lockPosition", count,
                    "target", r.i("isRenewal", 0), "state", 1, "isDone", 0, "activeDays", "30", "convertMsg", "",
                    "convertTime", days(30), "createTime", Store.now()));
            r.message = "锁仓成功";
            return null;
        }, "/api/client/integral/bourse/lock/button");
        s.on(r -> {
            List<JSONObject> locks = where(st.rows(r.need(), "lock"), l -> l.getIntValue("state") == 1);
            if (locks.isEmpty()) {
                throw new Fail("没有锁仓记录");
            }
            for (JSONObject l : locks) {
                l.put("activeDays", String.valueOf(Integer.parseInt(l.getString("activeDays")) + 30));
                l.put("convertTime", days(Integer.parseInt(l.getString("activeDays"))));
            }
            r.message = "续期成功";
            return null;
        }, "/api/client/integral/bourse/renewal/button");
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> team = new ArrayList<>();
            for (JSONObject f : st.fans(r.i("uid", u.getIntValue("uid")))) {
                team.add(balance(st, f));
            }
            return r.page(team);
        }, "/api/client/integral/my/team");

        accepting(s, st);
        tasks(s, st);
        topUps(s, st);
    }

    private static BigDecimal ratio() {
        return BigDecimal.ONE;
    }

    private static BigDecimal num(JSONObject u, String key) {
        return new BigDecimal(money(u.getDoubleValue(key)));
    }

    private static String days(int n) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + n * 86400000L));
    }

    /** A user's integral account as MyTransactionBalanceBean reads it. */
    private static JSONObject balance(Store st, JSONObject u) {
        int fans = st.fans(u.getIntValue("uid")).size();
        return rec("balanceId", u.get("uid"), "uid", u.get("uid"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                "bourseId", u.get("bourseId"), "bourseAccount", u.get("bourseAccount"), "integralDt", num(u, "integralDt"),
                "integralJt", num(u, "integralJt"), "integral", num(u, "integralDt").add(num(u, "integralJt")),
                "totalintegral", num(u, "integralDt").add(num(u, "integralJt")), "exchangeIntegral", num(u, "integral_sold"),
                "frozenIntegralDt", num(u, "integral_frozen"), "frozenIntegralJt", BigDecimal.ZERO, "holdPosition", u.getIntValue("stock"),
                "fans", fans, "team", fans, "lowerLevel", fans, "levelName", "会员", "levelName5", "", "unit", "积分", "createTime", u.get("add_time"));
    }

    static void integral(Store st, JSONObject u, int source, String title, double amount, int inout) {
        String purse = source == 1 ? "integralJt" : "integralDt";
        st.rows(u, "integral").add(rec("detailId", st.nextId(), "uid", u.get("uid"), "title", title, "mark", title, "integral", amount,
                "balance", num(u, purse), "inout", inout, "source", source, "status", 1, "createtime", Store.now()));
    }

    /**
     * Acceptors buy integral for money: a user applies to one (status 0), the acceptor takes it (1)
     * or refuses (-1), then uploads the payment proof (3, done: the integral moves); the user may cancel
     * a waiting application (-2). Acceptors are the users whose accounts the data file lists.
     */
    private static void accepting(MallServer s, Store st) {
        s.on(r -> acceptor(st, r.need()), "/api/client/acceptor/accept_msg");
        s.on(r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : st.list("acceptors")) {
                JSONObject u = st.userByAccount(a.getString("account"));
                if (u != null && (u.getString("nickname") + a.getString("acceptName")).contains(r.s("keyword"))) {
                    list.add(acceptorView(st, a, u));
                }
            }
            return r.page(list);
        }, "/api/client/accept/acceptor/list");
        s.on(r -> {
            JSONObject u = r.need();
            double used = where(records(st), d -> d.getLongValue("uid") == u.getLongValue("uid") && d.getIntValue("status") == 3)
                    .stream().mapToDouble(d -> d.getDoubleValue("accept")).sum();
            double frozen = u.getDoubleValue("integral_frozen");
            return rec("assetId", u.get("uid"), "uid", u.get("uid"), "totalAccept", money(used + frozen + u.getDoubleValue("integralDt")),
                    "useAccept", money(u.getDoubleValue("integralDt")), "usedAccept", money(used), "frozenAccept", money(frozen));
        }, "/api/client/accept/asset");
        s.on(r -> {
            JSONObject u = r.need();
            int state = r.i("state", -1000);
            List<JSONObject> list = where(Store.newest(records(st)), d -> (state == 100
                    ? d.getLongValue("acceptId") == u.getLongValue("uid") : d.getLongValue("uid") == u.getLongValue("uid"))
                    && (state == 100 || state == -1000 || d.getIntValue("status") == state));
            return r.page(list);
        }, "/api/client/accept/record");
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> mine = where(records(st), d -> d.getLongValue("uid") == u.getLongValue("uid"));
            if (!r.p.containsKey("detailId")) {
                return mine.isEmpty() ? rec("uid", u.get("uid"), "nickName", u.get("nickname"), "phone", u.get("phone")) : mine.get(mine.size() - 1);
            }
            return record(st, r.i("detailId", 0), u);
        }, "/api/client/accept/record/detail");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject a = find(st.list("acceptors"), "account", accountOf(st, r.p.getLongValue("acceptId")));
            if (a == null) {
                throw new Fail("承兑商不存在");
            }
            int number = r.i("acceptNumber", 0);
            Accounts.take(u, "integralDt", number, "可承兑积分不足");
            Store.addMoney(u, "integral_frozen", number);
            JSONObject d = r.copy("detailId", st.nextId(), "uid", u.get("uid"), "nickName", u.get("nickname"), "accept", number,
                    "acceptName", a.get("acceptName"), "account", u.get("account"), "status", 0, "type", 1, "adminMark", "",
                    "yhtImages", r.p.get("yhtImage"), "fkImages", new ArrayList<>(), "extData", "",
                    "createTime", Store.now(), "updateTime", Store.now(), "agreeTime", "");
            st.list("accept_records").add(d);
            r.message = "申请已提交";
            return d;
        }, "/api/client/accept/record/detail/add");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject d = record(st, r.idNum(), u);
            if (d.getIntValue("status") != 0 || d.getLongValue("uid") != u.getLongValue("uid")) {
                throw new Fail("该申请不能撤销");
            }
            unfreeze(u, d, true);
            d.put("status", -2);
            r.message = "已撤销";
            return null;
        }, "/api/client/accept/record/detail/cancel/");
        s.on(r -> {
            // The path ends in {record}/{state}: 1 takes the application, -1 refuses it.
            JSONObject u = r.need();
            String[] parts = r.id.split("/");
            JSONObject d = record(st, Integer.parseInt(parts[0]), u);
            int state = Integer.parseInt(parts[parts.length - 1]);
            if (d.getLongValue("acceptId") != u.getLongValue("uid") || d.getIntValue("status") != 0 || (state != 1 && state != -1)) {
                throw new Fail("该申请不能处理");
            }
            if (state == -1) {
                unfreeze(st.users.get(d.getIntValue("uid")), d, true);
            }
            d.put("status", state);
            d.put("agreeTime", Store.now());
            r.message = state == 1 ? "已受理" : "已拒绝";
            return null;
        }, "/api/client/acceptor/accept_acceptor/");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject d = record(st, r.idNum(), u);
            if (d.getLongValue("acceptId") != u.getLongValue("uid") || d.getIntValue("status") != 1) {
                throw new Fail("该申请不能上传付款凭证");
            }
            JSONObject owner = st.users.get(d.getIntValue("uid"));
            unfreeze(owner, d, false);
            Store.addMoney(owner, "integral_sold", d.getDoubleValue("accept"));
            Store.addMoney(u, "integralDt", d.getDoubleValue("accept"));
            integral(st, owner, 2, "承兑卖出", d.getDoubleValue("accept"), 0);
            integral(st, u, 2, "承兑买入", d.getDoubleValue("accept"), 1);
            d.put("fkImages", r.p.get("fkImage"));
            d.put("status", 3);
            d.put("updateTime", Store.now());
            r.message = "付款凭证已上传";
            return null;
        }, "/api/client/acceptor/accept_payment/");
        s.on(r -> r.page(Store.newest(where(st.rows(r.need(), "integral"), d -> d.getString("title").startsWith("承兑")))),
                "/api/client/accept/detail");
    }

    private static List<JSONObject> records(Store st) {
        return st.list("accept_records");
    }

    private static JSONObject record(Store st, int id, JSONObject u) {
        JSONObject d = find(records(st), "detailId", id);
        if (d == null || (d.getLongValue("uid") != u.getLongValue("uid") && d.getLongValue("acceptId") != u.getLongValue("uid"))) {
            throw new Fail("申请不存在");
        }
        return d;
    }

    private static void unfreeze(JSONObject owner, JSONObject d, boolean giveBack) {
        Store.addMoney(owner, "integral_frozen", -d.getDoubleValue("accept"));
        if (giveBack) {
            Store.addMoney(owner, "integralDt", d.getDoubleValue("accept"));
        }
    }

    private static String accountOf(Store st, long uid) {
        JSONObject u = st.users.get((int) uid);
        return u == null ? "" : u.getString("account");
    }

    private static JSONObject acceptor(Store st, JSONObject u) {
        JSONObject a = find(st.list("acceptors"), "account", u.get("account"));
        if (a == null) {
            throw new Fail("您还不是承兑商");
        }
        return acceptorView(st, a, u);
    }

    private static JSONObject acceptorView(Store st, JSONObject a, JSONObject u) {
        List<JSONObject> taken = where(records(st), d -> d.getLongValue("acceptId") == u.getLongValue("uid") && d.getIntValue("status") >= 0);
        double used = taken.stream().mapToDouble(d -> d.getDoubleValue("accept")).sum();
        return rec("uid", u.get("uid"), "acceptId", u.get("uid"), "acceptName", a.get("acceptName"), "avatar", u.get("avatar"),
                "phone", u.get("phone"), "quota", a.getDoubleValue("quota") - used, "allQuota", a.getIntValue("quota"),
                "totalQuota", a.getIntValue("quota"), "weekUsedQuota", used, "monthUsedQuota", used, "lockQuota", 0.0, "status", 1,
                "startDate", Store.today(), "endDate", days(365), "effectiveDate", Store.today(), "expirationDate", days(365), "extData", "");
    }

    /**
     * Tasks: status 0 open, 1 taken, 2 in review, 3 passed, 4 failed (submit again), 5 given up
     * (take again). A submitted proof is reviewed at once: with a picture it passes and pays the
     * commission as dynamic integral, and the user's spreader gets the shared part as static.
     */
    private static void tasks(MallServer s, Store st) {
        s.on(r -> st.list("task_types"), "/api/client/taskinfo/taskType");
        s.on(r -> r.page(where(taskViews(st, r.user), t -> r.s("taskState").isEmpty() || t.getString("status").equals(r.s("taskState"))
                || r.i("taskState", 0) == 0)), "/api/client/taskinfo/taskList");
        s.on(r -> r.page(where(taskViews(st, r.user), t -> t.getIntValue("typeId") == r.i("taskTypeId", 0))), "/api/client/taskinfo/taskListType");
        s.on(r -> taskView(st, task(st, r.i("id", 0)), r.user), "/api/client/taskinfo/findTaskInfoById");
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> open = where(taskViews(st, u), t -> t.getIntValue("status") == 0);
            if (open.isEmpty()) {
                throw new Fail("暂无其他任务");
            }
            return open.get((int) (System.nanoTime() % open.size()));
        }, "/api/client/taskinfo/changeTask");
        s.on(r -> {
            int status = r.i("status", -10000);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : Store.newest(st.rows(r.need(), "task"))) {
                if (status < 0 || m.getIntValue("taskStatus") == status) {
                    JSONObject t = task(st, m.getIntValue("taskId"));
                    JSONObject v = new JSONObject(true);
                    v.putAll(m);
                    v.put("title", t.get("title"));
                    v.put("headImage", t.get("headImage"));
                    v.put("taskCommission", t.get("taskCommission"));
                    list.add(v);
                }
            }
            return r.page(list);
        }, "/api/client/taskinfo/myTaskInfo");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject t = task(st, r.i("taskId", 0));
            JSONObject m = mine(st, u, t);
            if (m != null && m.getIntValue("taskStatus") != 5) {
                throw new Fail("已领取该任务");
            }
            if (taken(st, t) >= t.getIntValue("taskNumber")) {
                throw new Fail("任务名额已满");
            }
            if (m == null) {
                st.rows(u, "task").add(rec("id", st.nextId(), "taskId", t.get("id"), "taskStatus", 1, "cause", "", "countDown", 24 * 3600,
                        "createTime", Store.now(), "finishTime", ""));
            } else {
                m.put("taskStatus", 1);
            }
            r.message = "领取成功";
            return null;
        }, "/api/client/record/saveTask", "/api/client/taskinfo/refreshFetchTask");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject t = task(st, r.i("taskId", 0));
            JSONObject m = mine(st, u, t);
            if (m == null || (m.getIntValue("taskStatus") != 1 && m.getIntValue("taskStatus") != 4)) {
                throw new Fail("请先领取任务");
            }
            if (r.path.endsWith("resubmit")) {
                m.put("taskStatus", 1);
                return null;
            }
            m.putAll(rec("phone", r.s("phone"), "realName", r.s("realName"), "imageVideo", r.p.get("imageVideo"), "address", r.s("address"),
                    "finishTime", Store.now()));
            if (r.s("imageVideo").replaceAll("[\\[\\]\" ]", "").isEmpty()) {
                m.put("taskStatus", 4);
                m.put("cause", "未上传任务截图");
                r.message = "审核未通过：未上传任务截图";
                return null;
            }
            m.put("taskStatus", 3);
            Store.addMoney(u, "integralDt", t.getDoubleValue("taskCommission"));
            integral(st, u, 2, "任务奖励：" + t.getString("title"), t.getDoubleValue("taskCommission"), 1);
            JSONObject up = st.users.get(u.getIntValue("spread_uid"));
            if (up != null) {
                Store.addMoney(up, "integralJt", t.getDoubleValue("mutualFund"));
                integral(st, up, 1, "好友任务共享", t.getDoubleValue("mutualFund"), 1);
            }
            r.message = "提交成功，任务已通过";
            return null;
        }, "/api/client/record/submitTaskNew", "/api/client/taskinfo/resubmit");
        s.on(r -> {
            JSONObject m = mine(st, r.need(), task(st, r.i("taskId", 0)));
            if (m == null) {
                throw new Fail("没有该任务记录");
            }
            if (r.path.endsWith("cancel")) {
                m.put("taskStatus", 5);
                r.message = "已放弃任务";
            } else {
                st.rows(r.user, "task").remove(m);
                r.message = "已删除";
            }
            return null;
        }, "/api/client/record/cancel", "/api/client/record/RemoveFailure", "/api/client/record/deletionFailed");
        s.on(r -> r.page(Store.objects(st.data.getJSONArray("banners"))), "/TaskSlideshow/showSlideshow");
    }

    private static JSONObject task(Store st, int id) {
        JSONObject t = find(st.list("tasks"), "id", id);
        if (t == null) {
            throw new Fail("任务不存在");
        }
        return t;
    }

    private static JSONObject mine(Store st, JSONObject u, JSONObject t) {
        return find(st.rows(u, "task"), "taskId", t.get("id"));
    }

    private static int taken(Store st, JSONObject t) {
        int n = 0;
        for (JSONObject u : st.users.values()) {
            JSONObject m = mine(st, u, t);
            n += m != null && m.getIntValue("taskStatus") != 5 ? 1 : 0;
        }
        return n;
    }

    private static List<JSONObject> taskViews(Store st, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : st.list("tasks")) {
            out.add(taskView(st, t, u));
        }
        return out;
    }

    private static JSONObject taskView(Store st, JSONObject t, JSONObject u) {
        JSONObject v = new JSONObject(true);
        v.putAll(t);
        JSONObject m = u == null ? null : mine(st, u, t);
        int taken = taken(st, t);
        v.put("finishCount", taken);
        v.put("taskRemainNumber", t.getIntValue("taskNumber") - taken);
        v.put("status", m == null ? 0 : m.getIntValue("taskStatus"));
        v.put("cause", m == null ? "" : m.getString("cause"));
        v.put("phone", m == null ? "" : m.getString("phone"));
        v.put("realName", m == null ? "" : m.getString("realName"));
        return v;
    }

    /** A top-up's payment page: it names the order and its amount. */
    private static String payPage(JSONObject o) {
        return "<html><body><h3>订单支付</h3><p>订单号 " + o.getString("order_sn") + "</p><p>充值号码 " + o.getString("number")
                + (o.getBooleanValue("faceValueSent") ? "，面值 ¥" + o.getString("faceValue") : "") + "</p><p>应付 ¥" + o.getString("payPrice")
                + "</p><p>支付服务在外部，本订单未支付。</p></body></html>";
    }

    /** Phone and power top-ups, telephone-fare orders and their logistics: recorded, paid outside. */
    private static void topUps(MallServer s, Store st) {
        s.on(r -> r.page(st.list("face_values")), "/api/client/channel/faceValue", "/api/client/channelnew/faceValue",
                "/api/client/channelnew/electric/faceValue");
        s.on(r -> {
            JSONObject u = r.need();
            boolean electric = r.path.contains("electric");
            String number = electric ? r.s("account") : r.s(r.p.containsKey("mobile") ? "mobile" : "phone");
            if (number.isEmpty()) {
                throw new Fail(electric ? "请输入户号" : "请输入手机号");
            }
            double face = r.d(r.p.containsKey("faceValue") ? "faceValue" : r.p.containsKey("money") ? "money" : "amount");
            double pay = r.p.containsKey("payValue") ? r.d("payValue") : r.p.containsKey("sellingPrice") ? r.d("sellingPrice")
                    : r.p.containsKey("paymentAmount") ? r.d("paymentAmount") : face;
            int id = st.nextId();
            JSONObject o = rec("id", id, "order_id", id, "order_sn", "cz" + System.currentTimeMillis() + id, "uid", u.get("uid"),
                    "type", electric ? 2 : 1, "number", number, "phone", number, "faceValue", money(face), "money", money(face),
                    "payPrice", money(pay), "commission", money(face - pay), "region", r.s("province") + r.s("city") + r.s("area"),
                    "location", r.s("province") + r.s("city"), "correspondence", r.s("correspondence"), "status", "", "pay_status", "0",
                    "payType", "", "outTradeNo", "", "date", Store.now(), "create_time", Store.now(),
                    "faceValueSent", r.p.containsKey("faceValue"));
            st.rows(u, "topup").add(o);
            r.message = "订单已创建，请在外部支付完成";
            // The order's payment page is this server's own (below); the app opens it in 订单支付
            // from qrdata. The convenience screen shows a phone top-up's body as HTML, so that body
            // is the page itself; an electricity top-up's body goes to the Alipay stand-in.
            String page = "http://" + r.header("Host") + "/pay/recharge/" + id;
            return rec("status", "unpaid", "id", id, "type", o.get("type"), "body", electric ? page : payPage(o), "code", 0,
                    "result", rec("order_id", id, "qrdata", page, "url", ""));
        }, "/api/client/prepaidRefill/recharge", "/api/order/orderinsertTelephoneFareOrder", "/api/client/channel/add",
                "/api/client/electric/trade/page/pay");
        s.on(r -> {
            int status = r.i("status", -1);
            return r.page(where(Store.newest(st.rows(r.need(), "topup")), o -> status < 0 || String.valueOf(status).equals(o.getString("status"))));
        }, "/api/client/channelnew/record");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "topup"))).get("list"), "/api/order/orderselectTelephoneFareOrder");
        s.on(r -> {
            JSONObject o = find(st.rows(r.need(), "topup"), "id", r.i("id", 0));
            if (o == null) {
                throw new Fail("订单不存在");
            }
            return o;
        }, "/api/client/channelnew/particulars");
        s.on(r -> {
            // A top-up's payment page: it names the order and its amount; the payment service is
            // outside, so the order stays unpaid.
            for (JSONObject u : st.users.values()) {
                JSONObject o = find(st.rows(u, "topup"), "id", r.id);
                if (o != null) {
                    return new Raw(payPage(o));
                }
            }
            throw new Fail("订单不存在");
        }, "/pay/recharge/");
        s.on(r -> {
            r.need();
            st.list("receive_users").add(rec("phone", r.s("uid"), "create_time", Store.now()));
            return null;
        }, "/api/client/receive/user/add");
        s.on(r -> {
            // Tracking a parcel is an outside service: the answer says what this server knows, read
            // whole by the app (no envelope); state -1 is a parcel it doesn't know.
            for (JSONObject u : st.users.values()) {
                for (JSONObject o : st.rows(u, "order")) {
                    if (r.s("num").equals(o.getString("delivery_id"))) {
                        return new Raw(rec("com", o.get("delivery_name"), "nu", r.s("num"), "state", 0, "logo", "", "message", "ok",
                                "data", List.of(rec("time", o.get("pay_time"), "ftime", o.get("pay_time"), "context", "商家已发货",
                                        "title", "已发货", "state", 0, "logisticsId", r.s("num"), "companyName", o.get("delivery_name")))));
                    }
                }
            }
            return new Raw(rec("state", -1, "message", "暂无物流信息"));
        }, "/api/client/store/logistics/message");
    }
}
