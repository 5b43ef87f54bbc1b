package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import server.MallServer.Fail;

import static server.Store.find;
import static server.Store.money;
import static server.Store.rec;
import static server.Store.where;

/**
 * The backend stand-in's refunds and comments on ordered goods. A refund is granted at once (status
 * 3) and its money goes back where the order was paid from; refund status: 0 waiting, 3 refunded,
 * -1 refused.
 */
final class Refunds {
    private Refunds() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            JSONObject o = Orders.order(st, r.need(), r.idNum());
            JSONArray products = new JSONArray();
            double total = 0;
            for (JSONObject op : chosen(o, r.s("ids"))) {
                products.add(op);
                total += op.getDoubleValue("product_price") * (op.getIntValue("product_num") - op.getIntValue("refund_num"));
            }
            return rec("product", products, "status", o.get("status"), "total_refund_price", money(total), "postage_price", 0, "activity_type", 0);
        }, "/api/refund/product/");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject o = Orders.order(st, u, r.idNum());
            if (o.getIntValue("paid") != 1 || o.getIntValue("status") < 0) {
                throw new Fail("订单不能退款");
            }
            JSONArray lines = new JSONArray();
            double most = 0;
            int id = st.nextId();
            for (JSONObject op : chosen(o, r.s("ids"))) {
                int left = op.getIntValue("product_num") - op.getIntValue("refund_num");
                int num = Math.min(left, r.i("num", left));
                if (num <= 0) {
                    throw new Fail("该商品已退款");
                }
                most += op.getDoubleValue("product_price") * num;
                op.put("refund_num", op.getIntValue("refund_num") + num);
                op.put("is_refund", 1);
                Orders.restock(st, op, num);
                lines.add(rec("refund_product_id", st.nextId(), "refund_order_id", id, "order_product_id", op.get("order_product_id"),
                        "refund_num", num, "create_time", Store.now(), "product", op));
            }
            double price = r.s("refund_price").isEmpty() ? most : r.d("refund_price");
            if (price > most + 0.001) {
                throw new Fail("退款金额不能大于" + money(most));
            }
            boolean byContribution = o.getIntValue("cate_parid") == 1027;
            Store.addMoney(u, byContribution ? "brokerage_gongxian" : "now_money", price);
            st.bill(u, byContribution ? "gongxian" : "bill", "订单退款", price, 1);
            if (Store.objects(o.getJSONArray("orderProduct")).stream().allMatch(op -> op.getIntValue("refund_num") >= op.getIntValue("product_num"))) {
                o.put("status", -1);
            }
            JSONObject refund = rec("refund_order_id", id, "refund_order_sn", "rwx" + System.currentTimeMillis() + id, "uid", u.get("uid"),
                    "order_id", o.get("order_id"), "mer_id", o.get("mer_id"), "merchant", o.get("merchant"),
                    "refund_type", r.i("refund_type", 1), "refund_message", r.s("refund_message"), "mark", r.s("mark"),
                    "refund_price", money(price), "refund_gongxian", "0.00", "refund_num", lines.stream().mapToInt(l -> ((JSONObject) l).getIntValue("refund_num")).sum(),
                    "status", 3, "status_time", Store.now(), "create_time", Store.now(), "is_del", 0, "delivery_type", "", "delivery_id", "",
                    "phone", o.get("user_phone"), "fail_message", "", "mer_mark", "", "admin_mark", "", "refundProduct", lines);
            st.rows(u, "refund").add(refund);
            r.message = "退款成功";
            return rec("refund_order_id", id);
        }, "/api/refund/apply/");
        s.on(r -> {
            int type = r.i("type", 0);
            return r.page(where(Store.newest(st.rows(r.need(), "refund")), f -> f.getIntValue("is_del") == 0 && (type == 0
                    || (type == 1) == (f.getIntValue("status") != 3 && f.getIntValue("status") != -1))));
        }, "/api/refund/list");
        s.on(r -> refund(st, r.need(), r.idNum()), "/api/refund/detail/");
        s.on(r -> {
            refund(st, r.need(), r.idNum()).put("is_del", 1);
            r.message = "删除成功";
            return null;
        }, "/api/refund/del/");
        s.on(r -> {
            JSONObject u = r.need();
            for (JSONObject o : st.rows(u, "order")) {
                JSONObject op = find(Store.objects(o.getJSONArray("orderProduct")), "order_product_id", r.idNum());
                if (op == null) {
                    continue;
                }
                if (o.getIntValue("status") != 2 || op.getIntValue("is_reply") == 1) {
                    throw new Fail("该商品不能评价");
                }
                op.put("is_reply", 1);
                JSONObject attr = op.getJSONObject("cart_info").getJSONObject("productAttr");
                st.list("replies").add(rec("reply_id", st.nextId(), "uid", u.get("uid"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                        "product_id", op.get("product_id"), "order_product_id", op.get("order_product_id"), "mer_id", o.get("mer_id"),
                        "unique", attr.get("unique"), "sku", attr.get("sku"), "comment", r.s("comment"),
                        "pics", r.p.get("pics") == null ? List.of() : r.p.get("pics"),
                        "product_score", r.i("product_score", 5), "service_score", r.i("service_score", 5), "postage_score", r.i("postage_score", 5),
                        "rate", r.i("product_score", 5), "is_reply", 0, "is_del", 0, "merchant_reply_content", "", "create_time", Store.now()));
                JSONObject p = find(st.list("goods"), "product_id", op.get("product_id"));
                if (p != null) {
                    p.put("reply_count", p.getIntValue("reply_count") + 1);
                }
                if (Store.objects(o.getJSONArray("orderProduct")).stream().allMatch(x -> x.getIntValue("is_reply") == 1)) {
                    o.put("status", 3);
                }
                r.message = "评价成功";
                return null;
            }
            throw new Fail("订单商品不存在");
        }, "/api/reply/");
    }

    private static List<JSONObject> chosen(JSONObject order, String ids) {
        List<JSONObject> all = Store.objects(order.getJSONArray("orderProduct"));
        List<JSONObject> out = where(all, op -> ("," + ids + ",").contains("," + op.getString("order_product_id") + ","));
        return ids.isEmpty() ? all : out;
    }

    private static JSONObject refund(Store st, JSONObject u, int id) {
        JSONObject f = find(st.rows(u, "refund"), "refund_order_id", id);
        if (f == null || f.getIntValue("is_del") == 1) {
            throw new Fail("退款单不存在");
        }
        return f;
    }
}
