package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.MallServer.Fail;
import server.MallServer.Req;

import static server.Store.find;
import static server.Store.money;
import static server.Store.rec;
import static server.Store.where;

/**
 * The backend stand-in's carts, addresses and orders: a group order (one payment) holds one order a
 * store. Paying from the balance is done here; other payment channels are outside services, so
 * their orders stay unpaid. Order status: 0 to ship, 1 shipped, 2 to comment, 3 done, -1 refunded.
 */
final class Orders {
    private Orders() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject p = Shop.product(st, r.i("product_id", 0));
            JSONObject sku = Shop.sku(p, r.s("product_attr_unique"));
            int num = Math.max(1, r.i("cart_num", 1));
            int isNew = r.i("is_new", 0);
            JSONObject line = isNew == 1 ? null : Store.find(where(cart(st, u), c -> c.getIntValue("product_id") == p.getIntValue("product_id")),
                    "product_attr_unique", sku.get("unique"));
            if (line == null) {
                line = addLine(st, u, p, sku, num, isNew);
            } else {
                line.put("cart_num", line.getIntValue("cart_num") + num);
            }
            if (line.getIntValue("cart_num") > sku.getIntValue("stock")) {
                throw new Fail("库存不足");
            }
            r.message = "添加成功";
            return rec("cart_id", line.get("cart_id"));
        }, "/api/user/cart/create");
        s.on(r -> {
            JSONObject u = r.need();
            List<Integer> ids = new ArrayList<>();
            for (JSONObject d : Store.objects(r.p.getJSONArray("data"))) {
                JSONObject p = Shop.product(st, d.getIntValue("product_id"));
                ids.add(addLine(st, u, p, Shop.sku(p, d.getString("product_attr_unique")), Math.max(1, d.getIntValue("cart_num")), 1)
                        .getIntValue("cart_id"));
            }
            return rec("cart_id", ids);
        }, "/api/user/cart/again");
        s.on(r -> {
            JSONObject u = r.need();
            Map<Integer, JSONObject> stores = new LinkedHashMap<>();
            List<JSONObject> fail = new ArrayList<>();
            for (JSONObject c : Store.newest(cart(st, u))) {
                JSONObject v = lineView(st, c);
                if (v == null) {
                    JSONObject gone = new JSONObject(true);
                    gone.putAll(c);
                    gone.put("product", rec("store_name", "商品已下架", "image", "", "price", "0.00"));
                    fail.add(gone);
                    continue;
                }
                int mer = v.getJSONObject("product").getIntValue("mer_id");
                JSONObject m = Shop.store(st, mer);
                stores.computeIfAbsent(mer, k -> rec("mer_id", mer, "mer_name", m.get("mer_name"), "mer_avatar", m.get("mer_avatar"),
                        "list", new JSONArray())).getJSONArray("list").add(v);
            }
            return rec("list", new ArrayList<>(stores.values()), "fail", fail);
        }, "/api/user/cart/lst");
        s.on(r -> List.of(rec("count", cart(st, r.need()).stream().mapToInt(c -> c.getIntValue("cart_num")).sum())), "/api/user/cart/count");
        s.on(r -> {
            JSONObject c = find(st.rows(r.need(), "cart"), "cart_id", r.idNum());
            if (c == null) {
                throw new Fail("购物车商品不存在");
            }
            int num = r.i("cart_num", 1);
            if (num < 1 || num > Shop.sku(Shop.product(st, c.getIntValue("product_id")), c.getString("product_attr_unique")).getIntValue("stock")) {
                throw new Fail("库存不足");
            }
            c.put("cart_num", num);
            return null;
        }, "/api/user/cart/change/");
        s.on(r -> {
            JSONArray ids = r.p.getJSONArray("cart_id");
            st.rows(r.need(), "cart").removeIf(c -> ids != null && ids.contains(c.getIntValue("cart_id")));
            r.message = "删除成功";
            return null;
        }, "/api/user/cart/delete");

        s.on(r -> {
            JSONObject u = r.need();
            JSONObject a;
            if (r.path.contains("update")) {
                // Makes the given address the default.
                a = address(st, u, r.idNum());
            } else {
                a = r.copy("address_id", st.nextId(), "uid", u.get("uid"), "create_time", Store.now());
                st.rows(u, "address").add(a);
            }
            if (r.path.contains("update") || a.getIntValue("is_default") == 1 || st.rows(u, "address").size() == 1) {
                for (JSONObject other : st.rows(u, "address")) {
                    other.put("is_default", 0);
                }
                a.put("is_default", 1);
            }
            r.message = "保存成功";
            return a;
        }, "/api/user/address/create", "/api/user/address/update/");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "address"))), "/api/user/address/lst");
        s.on(r -> {
            st.rows(r.need(), "address").removeIf(a -> a.getIntValue("address_id") == r.idNum());
            r.message = "删除成功";
            return null;
        }, "/api/user/address/delete/");

        s.on(r -> checkOrder(st, r.need(), ids(r.p.getJSONArray("cart_id")), r.i("address_id", 0)), "/api/order/check");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject checked = checkOrder(st, u, ids(r.p.getJSONArray("cart_id")), r.i("address_id", 0));
            JSONObject a = checked.getJSONObject("address");
            if (a == null) {
                throw new Fail("请选择收货地址");
            }
            int gid = st.nextId();
            JSONObject group = rec("group_order_id", gid, "group_order_sn", "wx" + System.currentTimeMillis() + gid, "uid", u.get("uid"),
                    "real_name", a.get("real_name"), "user_phone", a.get("phone"), "user_address", address(a),
                    "total_num", 0, "total_price", checked.get("total_price"), "total_postage", "0.00", "pay_postage", "0.00",
                    "pay_price", checked.get("order_price"), "cost", "0.00", "coupon_price", "0.00", "paid", 0, "pay_type", 0,
                    "is_del", 0, "is_remind", 0, "create_time", Store.now(), "cancel_time", "");
            JSONArray orders = new JSONArray();
            JSONObject marks = r.p.getJSONObject("mark");
            for (JSONObject byStore : Store.objects(checked.getJSONArray("order"))) {
                JSONObject sum = byStore.getJSONObject("order");
                int oid = st.nextId();
                JSONObject o = rec("order_id", oid, "order_sn", "wx" + System.currentTimeMillis() + oid, "group_order_id", gid,
                        "uid", u.get("uid"), "mer_id", byStore.get("mer_id"),
                        "merchant", rec("mer_id", byStore.get("mer_id"), "mer_name", byStore.get("mer_name")),
                        "status", 0, "paid", 0, "pay_type", 0, "pay_time", "", "is_del", 0, "order_type", r.i("order_type", 0),
                        "total_num", sum.get("total_num"), "total_price", sum.get("total_price"), "pay_price", sum.get("pay_price"),
                        "total_postage", "0.00", "pay_postage", "0.00", "coupon_price", "0.00", "duihuan", r.i("duihuan", 0),
                        "real_name", group.get("real_name"), "user_phone", group.get("user_phone"), "user_address", group.get("user_address"),
                        "mark", marks == null ? "" : marks.getString(byStore.getString("mer_id")), "remark", "", "delivery_type", "",
                        "delivery_name", "", "delivery_id", "", "create_time", Store.now(), "cart_id", "");
                JSONArray products = new JSONArray();
                for (JSONObject line : Store.objects(byStore.getJSONArray("list"))) {
                    JSONObject p = Shop.product(st, line.getIntValue("product_id"));
                    JSONObject sku = Shop.sku(p, line.getString("product_attr_unique"));
                    int num = line.getIntValue("cart_num");
                    sku.put("stock", sku.getIntValue("stock") - num);
                    p.put("stock", p.getIntValue("stock") - num);
                    o.put("cate_parid", p.get("cate_parid"));
                    products.add(rec("order_product_id", st.nextId(), "order_id", oid, "uid", u.get("uid"), "cart_id", line.get("cart_id"),
                            "product_id", p.get("product_id"), "product_num", num, "product_price", sku.get("price"),
                            "product_sku", sku.get("sku"), "product_type", 0, "activity_id", 0, "is_refund", 0, "is_reply", 0,
                            "refund_num", 0, "extension_one", "0.00", "extension_two", "0.00", "create_time", Store.now(),
                            "cart_info", rec("product", Shop.item(p), "productAttr", sku, "product_type", 0)));
                    group.put("total_num", group.getIntValue("total_num") + num);
                }
                o.put("orderProduct", products);
                orders.add(o);
                st.rows(u, "order").add(o);
            }
            group.put("orderList", orders);
            st.rows(u, "group").add(group);
            JSONArray cartIds = checked.getJSONArray("cart_ids");
            st.rows(u, "cart").removeIf(c -> cartIds.contains(c.getIntValue("cart_id")));
            return pay(st, u, group, r.s("pay_type"), r);
        }, "/api/order/create");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject group = group(st, u, r.idNum());
            if (group.getIntValue("paid") == 1) {
                throw new Fail("订单已支付");
            }
            return pay(st, u, group, r.s("type"), r);
        }, "/api/order/pay/");
        s.on(r -> {
            // Quick card payment is an outside service: the order stays unpaid.
            group(st, r.need(), r.i("group_order_id", 0));
            throw new Fail("银行卡支付为外部服务，订单未支付");
        }, "/api/order/payBankCardVerify");
        s.on(r -> groupView(group(st, r.need(), r.idNum())), "/api/order/status/", "/api/order/group_order_detail/");
        s.on(r -> r.page(where(Store.newest(st.rows(r.need(), "group")), g -> g.getIntValue("paid") == 0 && g.getIntValue("is_del") == 0)),
                "/api/order/group_order_list");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject group = group(st, u, r.idNum());
            if (group.getIntValue("paid") == 1) {
                throw new Fail("订单已支付，不能取消");
            }
            group.put("is_del", 1);
            group.put("cancel_time", Store.now());
            for (JSONObject o : Store.objects(group.getJSONArray("orderList"))) {
                o.put("is_del", 1);
                for (JSONObject op : Store.objects(o.getJSONArray("orderProduct"))) {
                    restock(st, op, op.getIntValue("product_num"));
                }
            }
            r.message = "订单已取消";
            return null;
        }, "/api/order/cancel/");
        s.on(r -> {
            int status = r.i("status", -2);
            return r.page(where(Store.newest(st.rows(r.need(), "order")), o -> o.getIntValue("paid") == 1 && o.getIntValue("is_del") == 0
                    && (status < 0 || o.getIntValue("status") == status)));
        }, "/api/order/list");
        s.on(r -> order(st, r.need(), r.idNum()), "/api/order/detail/");
        s.on(r -> {
            JSONObject o = order(st, r.need(), r.idNum());
            if (o.getIntValue("status") != 1) {
                throw new Fail("订单状态有误");
            }
            o.put("status", 2);
            Merchants.income(st, o);
            r.message = "确认收货成功";
            return null;
        }, "/api/order/take/");
        s.on(r -> {
            List<JSONObject> orders = where(st.rows(r.need(), "order"), o -> o.getIntValue("is_del") == 0);
            List<JSONObject> groups = where(st.rows(r.user, "group"), g -> g.getIntValue("paid") == 0 && g.getIntValue("is_del") == 0);
            int paid = where(orders, o -> o.getIntValue("paid") == 1).size();
            return rec("all", paid + groups.size(), "noPay", groups.size(), "noPostage", count(orders, 0), "noDeliver", count(orders, 1),
                    "noComment", count(orders, 2), "done", count(orders, 3),
                    "refund", where(st.rows(r.user, "refund"), f -> f.getIntValue("status") != 3 && f.getIntValue("status") != -1).size(),
                    "orderCount", paid, "orderPrice", money(where(orders, o -> o.getIntValue("paid") == 1).stream()
                            .mapToDouble(o -> o.getDoubleValue("pay_price")).sum()));
        }, "/api/order/number");
        s.on(r -> {
            // The icon names the row the app draws; the card row carries the user's default card.
            JSONArray channels = new JSONArray();
            JSONObject card = r.user == null ? null : find(st.rows(r.user, "card"), "isDefault", 1);
            for (JSONObject c : st.list("pay_channels")) {
                JSONObject v = new JSONObject(true);
                v.putAll(c);
                v.put("payStatus", 1);
                v.put("number", r.user == null || !"balance".equals(c.getString("value")) ? "" : r.user.getString("now_money"));
                if (card != null && "yunfastpay_bank".equals(c.getString("value"))) {
                    v.putAll(rec("bankName", card.get("bankName"), "bankNum", card.get("settleAcct")));
                }
                channels.add(v);
            }
            return channels;
        }, "/api/order/paychannel");

        Refunds.register(s, st);
    }

    static List<JSONObject> cart(Store st, JSONObject u) {
        return where(st.rows(u, "cart"), c -> c.getIntValue("is_new") == 0);
    }

    private static JSONObject addLine(Store st, JSONObject u, JSONObject p, JSONObject sku, int num, int isNew) {
        JSONObject line = rec("cart_id", st.nextId(), "uid", u.get("uid"), "product_id", p.get("product_id"),
                "product_attr_unique", sku.get("unique"), "cart_num", num, "is_new", isNew, "product_type", 0,
                "cate_parid", p.get("cate_parid"), "duihuan", p.get("duihuan"), "source", 0, "source_id", 0,
                "is_pay", 0, "is_del", 0, "is_fail", 0, "create_time", Store.now());
        st.rows(u, "cart").add(line);
        return line;
    }

    /** A cart line with its goods and SKU, or null when the goods is gone. */
    private static JSONObject lineView(Store st, JSONObject c) {
        JSONObject p = find(Shop.shown(st), "product_id", c.get("product_id"));
        if (p == null) {
            return null;
        }
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        JSONObject sku = Shop.sku(p, c.getString("product_attr_unique"));
        v.put("product", Shop.item(p));
        v.put("productAttr", sku);
        v.put("activeSku", sku);
        return v;
    }

    private static List<Integer> ids(JSONArray raw) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; raw != null && i < raw.size(); i++) {
            ids.add(raw.getIntValue(i));
        }
        return ids;
    }

    /** What buying the cart lines would be, by store, with the address it goes to. */
    private static JSONObject checkOrder(Store st, JSONObject u, List<Integer> cartIds, int addressId) {
        Map<Integer, JSONObject> stores = new LinkedHashMap<>();
        double total = 0;
        JSONArray used = new JSONArray();
        for (int id : cartIds) {
            JSONObject c = find(st.rows(u, "cart"), "cart_id", id);
            JSONObject v = c == null ? null : lineView(st, c);
            if (v == null) {
                throw new Fail("商品已失效，请重新选择");
            }
            if (v.getIntValue("cart_num") > v.getJSONObject("productAttr").getIntValue("stock")) {
                throw new Fail(v.getJSONObject("product").getString("store_name") + " 库存不足");
            }
            int mer = v.getJSONObject("product").getIntValue("mer_id");
            JSONObject m = Shop.store(st, mer);
            JSONObject byStore = stores.computeIfAbsent(mer, k -> rec("mer_id", mer, "mer_name", m.get("mer_name"), "mer_avatar", m.get("mer_avatar"),
                    "mer_state", 1, "openReceipt", "0", "take", rec("mer_take_status", 0), "coupon", new JSONArray(), "list", new JSONArray(),
                    "order", rec("total_num", 0, "total_price", "0.00")));
            byStore.getJSONArray("list").add(v);
            JSONObject sum = byStore.getJSONObject("order");
            double price = v.getJSONObject("productAttr").getDoubleValue("price") * v.getIntValue("cart_num");
            sum.put("total_num", sum.getIntValue("total_num") + v.getIntValue("cart_num"));
            Store.addMoney(sum, "total_price", price);
            total += price;
            used.add(id);
        }
        for (JSONObject byStore : stores.values()) {
            JSONObject sum = byStore.getJSONObject("order");
            for (String key : new String[]{"pay_price", "valid_total_price", "org_price", "final_price"}) {
                sum.put(key, sum.get("total_price"));
            }
            for (String key : new String[]{"postage_price", "coupon_price", "down_price", "pay_duihuan", "pay_voucher"}) {
                sum.put(key, "0.00");
            }
        }
        JSONObject a = addressId > 0 ? find(st.rows(u, "address"), "address_id", addressId) : null;
        if (a == null) {
            a = find(st.rows(u, "address"), "is_default", 1);
        }
        return rec("address", a, "order_price", money(total), "total_price", money(total), "order_type", 0, "status", "finish",
                "order", new ArrayList<>(stores.values()), "cart_ids", used);
    }

    static String address(JSONObject a) {
        return a.getString("province") + a.getString("city") + a.getString("district") + a.getString("detail");
    }

    private static JSONObject address(Store st, JSONObject u, int id) {
        JSONObject a = find(st.rows(u, "address"), "address_id", id);
        if (a == null) {
            throw new Fail("地址不存在");
        }
        return a;
    }

    private static JSONObject group(Store st, JSONObject u, int id) {
        JSONObject g = find(st.rows(u, "group"), "group_order_id", id);
        if (g == null || g.getIntValue("is_del") == 1) {
            throw new Fail("订单不存在");
        }
        return g;
    }

    static JSONObject order(Store st, JSONObject u, int id) {
        JSONObject o = find(st.rows(u, "order"), "order_id", id);
        if (o == null || o.getIntValue("is_del") == 1) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** A group order as the pay-result and unpaid-detail screens read it. */
    private static JSONObject groupView(JSONObject g) {
        JSONObject v = new JSONObject(true);
        v.putAll(g);
        JSONObject first = g.getJSONArray("orderList").getJSONObject(0);
        for (String key : new String[]{"status", "order_sn", "mark", "delivery_type", "delivery_name", "delivery_id", "orderProduct", "pay_duihuan"}) {
            v.putIfAbsent(key, first.get(key));
        }
        return v;
    }

    /**
     * Pays a group order from the balance ("balance"; goods of category 1027 are paid with the
     * contribution value). Any other channel is an outside service: the order stays unpaid and the
     * answer names the channel, which the app hands to its payment stand-in.
     */
    private static JSONObject pay(Store st, JSONObject u, JSONObject group, String payType, Req r) {
        JSONObject result = rec("order_id", group.get("group_order_id"), "group_order_id", group.get("group_order_id"),
                "qrdata", "", "url", "", "tel", u.get("phone"), "carnum", "");
        if (!"balance".equals(payType)) {
            r.message = "订单已创建，请在" + payType + "完成支付";
            return rec("status", payType, "result", result);
        }
        double price = group.getDoubleValue("pay_price");
        boolean byContribution = Store.objects(group.getJSONArray("orderList")).stream().anyMatch(o -> o.getIntValue("cate_parid") == 1027);
        String purse = byContribution ? "brokerage_gongxian" : "now_money";
        if (u.getDoubleValue(purse) < price) {
            r.message = byContribution ? "贡献值不足" : "余额不足";
            return rec("status", "error", "result", result);
        }
        Store.addMoney(u, purse, -price);
        st.bill(u, byContribution ? "gongxian" : "bill", "购买商品", price, 0);
        group.put("paid", 1);
        group.put("pay_time", Store.now());
        group.put("pay_type", 0);
        double earned = 0;
        for (JSONObject o : Store.objects(group.getJSONArray("orderList"))) {
            o.put("paid", 1);
            o.put("pay_time", Store.now());
            o.put("pay_type", 0);
            for (JSONObject op : Store.objects(o.getJSONArray("orderProduct"))) {
                JSONObject p = Shop.product(st, op.getIntValue("product_id"));
                p.put("sales", p.getIntValue("sales") + op.getIntValue("product_num"));
                earned += byContribution ? 0 : p.getDoubleValue("gongxian") * op.getIntValue("product_num");
            }
        }
        if (!byContribution) {
            Exchange.paid(st, u, price);
        }
        if (earned > 0) {
            Store.addMoney(u, "brokerage_gongxian", earned);
            st.bill(u, "gongxian", "购物获得贡献值", earned, 1);
        }
        JSONObject spreader = st.users.get(u.getIntValue("spread_uid"));
        if (spreader != null && !byContribution) {
            Store.addMoney(spreader, "brokerage_price", price * 0.1);
            st.bill(spreader, "brokerage", "下级购物佣金", price * 0.1, 1).put("from_uid", u.get("uid"));
            st.list("rebates").add(rec("rebateId", st.nextId(), "uid", spreader.get("uid"), "orderId", group.get("group_order_sn"),
                    "title", "下级购物佣金", "totalAmount", Double.valueOf(money(price * 0.1)), "createTime", Store.now()));
        }
        r.message = "支付成功";
        return rec("status", "success", "result", result);
    }

    /** Puts num of an ordered goods back in stock. */
    static void restock(Store st, JSONObject op, int num) {
        JSONObject p = find(st.list("goods"), "product_id", op.get("product_id"));
        if (p != null) {
            JSONObject sku = Shop.sku(p, op.getJSONObject("cart_info").getJSONObject("productAttr").getString("unique"));
            sku.put("stock", sku.getIntValue("stock") + num);
            p.put("stock", p.getIntValue("stock") + num);
        }
    }

    private static int count(List<JSONObject> orders, int status) {
        return where(orders, o -> o.getIntValue("paid") == 1 && o.getIntValue("status") == status).size();
    }
}
