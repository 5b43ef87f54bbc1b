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
 * The backend stand-in's merchants: settling a store (granted at once), its goods, categories and
 * shipping templates under /mer/, its orders and figures under /api/admin/, its offline pay-code
 * applications and its income; and any user's subsidy, the rebates of the fans' orders and the
 * claims on them (/api/rebate/).
 */
final class Merchants {
    private Merchants() {
    }

    static void register(MallServer s, Store st) {
        s.on(r -> {
            JSONObject u = r.need();
            if (ownStore(st, u) != null) {
                throw new Fail("您已入驻");
            }
            if (r.s("mer_name").trim().isEmpty()) {
                throw new Fail("请填写商户名称");
            }
            int merId = st.nextId();
            JSONObject store = rec("mer_id", merId, "uid", u.get("uid"), "mer_avatar", "/static/mer_new.png", "mer_banner", "/static/mer_new.png",
                    "mer_info", "", "mer_keyword", "", "lat", "", "long", "", "is_trader", 0, "status", 1, "money", "0.00", "crate", 0,
                    "create_time", Store.now());
            JSONObject intention = r.copy("mer_intention_id", st.nextId(), "uid", u.get("uid"), "mer_id", merId, "status", 1, "is_del", 0,
                    "fail_msg", "", "mark", "", "create_time", Store.now());
            settle(store, intention);
            st.list("stores").add(store);
            st.rows(u, "intention").add(intention);
            r.message = "入驻成功";
            return intention;
        }, "/api/intention/create");
        s.on(r -> {
            JSONObject u = r.need();
            JSONObject intention = intention(st, u, r.idNum());
            intention.putAll(r.p);
            settle(Shop.store(st, intention.getIntValue("mer_id")), intention);
            r.message = "修改成功";
            return intention;
        }, "/api/intention/update/");
        s.on(r -> intention(st, r.need(), r.idNum()), "/api/intention/detail/");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "intention"))), "/api/intention/lst");
        s.on(r -> {
            JSONObject store = ownStore(st, r.need());
            if (store == null || !store.getString("mer_id").equals(r.id)) {
                throw new Fail("没有权限");
            }
            return rec("token", st.newToken(r.user), "mer_id", store.get("mer_id"));
        }, "/api/merchant/login_re/");
        s.on(r -> {
            JSONObject store = mine(st, r);
            JSONObject reg = r.copy("id", st.nextId(), "uid", r.user.get("uid"), "mer_id", store.get("mer_id"), "state", 1, "fail_msg", "",
                    "create_time", Store.now());
            st.rows(r.user, "regsub").add(reg);
            r.message = "提交成功";
            return reg;
        }, "/api/user/reg_sub");
        s.on(r -> r.page(Store.newest(st.rows(r.need(), "regsub"))), "/api/user/reg_sub_list");
        s.on(r -> {
            int crate = r.i("crate", -1);
            if (crate < 0 || crate > 100) {
                throw new Fail("让利比例为0到100");
            }
            mine(st, r).put("crate", crate);
            r.message = "设置成功";
            return null;
        }, "/api/admin/crate");

        orders(s, st);
        goods(s, st);

        // The cash-desk device service (a server that drives devices) gets a plain stand-in: it
        // keeps which device id a store has bound.
        s.on(r -> {
            JSONObject store = Shop.store(st, r.i("merId", 0));
            if (r.path.endsWith("bindingDevice")) {
                store.put("devid", r.s("deveId"));
            } else if (r.path.endsWith("unBinding")) {
                store.remove("devid");
            }
            r.datas = store.containsKey("devid") ? List.of(rec("devid", store.get("devid"), "mer_id", store.get("mer_id"))) : List.of();
            return rec("mer_id", store.get("mer_id"), "mer_name", store.get("mer_name"), "devid", store.get("devid"));
        }, "/api/device/bindingDevice", "/api/device/unBinding", "/api/device/getBindingDevid", "/api/device/selectMerchant");

        // The user's subsidy (any user's, not a store's): the rebates of the fans' orders, and the claims on the promotion value.
        s.on(r -> r.page(Store.newest(where(st.list("rebates"), x -> x.getIntValue("uid") == r.need().getIntValue("uid")))),
                "/api/rebate/selectStoreOrder");
        s.on(r -> {
            int uid = r.need().getIntValue("uid");
            int state = r.i("extractState", 100);
            return r.page(Store.newest(where(st.list("store_extracts"), x -> x.getIntValue("uid") == uid
                    && (state == 100 || x.getIntValue("extractState") == state))));
        }, "/api/rebate/selectStoreExtract");
        s.on(r -> {
            double amount = r.d("extractMoney");
            Accounts.take(r.need(), "brokerage_price", amount, "可领取补贴不足");
            st.bill(r.user, "brokerage", "领取补贴", amount, 0);
            JSONObject e = rec("rebateExtractId", st.nextId(), "uid", r.user.get("uid"), "extractMoney", amount,
                    "extractBankCard", r.s("extractBankCard"), "extractBankName", r.s("extractBankName"),
                    "extractBankAddress", r.s("extractBankAddress"), "extractState", 0, "merMark", "", "extractTime", "", "createTime", Store.now());
            st.list("store_extracts").add(e);
            r.message = "提现申请已提交";
            return e;
        }, "/api/rebate/insertStoreExtract");
    }

    static JSONObject ownStore(Store st, JSONObject u) {
        return find(st.list("stores"), "uid", u.get("uid"));
    }

    /** The store of the signed-in merchant, or "no right"; a /mer/ call without a valid merchant token is asked to sign the store in again. */
    static JSONObject mine(Store st, Req r) {
        if (r.user == null && r.path.startsWith("/mer/")) {
            throw new Fail("无效的token");
        }
        JSONObject store = ownStore(st, r.need());
        if (store == null) {
            throw new Fail("没有权限");
        }
        return store;
    }

    private static void settle(JSONObject store, JSONObject intention) {
        store.put("mer_name", intention.get("mer_name"));
        store.put("real_name", intention.get("name"));
        store.put("mer_phone", intention.get("phone"));
        store.put("service_phone", intention.get("phone"));
        store.put("category_id", intention.getIntValue("merchant_category_id"));
        store.put("protype", intention.getIntValue("protype"));
        store.put("mertype", intention.getIntValue("mertype"));
        store.put("mer_address", intention.getString("province") + intention.getString("city") + intention.getString("district"));
        store.put("city", intention.get("city"));
    }

    private static JSONObject intention(Store st, JSONObject u, int id) {
        JSONObject i = find(st.rows(u, "intention"), "mer_intention_id", id);
        if (i == null) {
            throw new Fail("申请不存在");
        }
        return i;
    }

    /** The orders of a store, from all users, newest first. */
    private static List<JSONObject> storeOrders(Store st, int merId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : st.users.values()) {
            for (JSONObject o : st.rows(u, "order")) {
                if (o.getIntValue("mer_id") == merId && o.getIntValue("is_del") == 0) {
                    JSONObject v = new JSONObject(true);
                    v.putAll(o);
                    v.put("user", rec("uid", u.get("uid"), "nickname", u.get("nickname"), "avatar", u.get("avatar")));
                    out.add(v);
                }
            }
        }
        out.sort((a, b) -> b.getIntValue("order_id") - a.getIntValue("order_id"));
        return out;
    }

    private static JSONObject storeOrder(Store st, Req r) {
        int merId = mine(st, r).getIntValue("mer_id");
        for (JSONObject u : st.users.values()) {
            JSONObject o = find(st.rows(u, "order"), "order_id", r.idNum());
            if (o != null && o.getIntValue("mer_id") == merId) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** A store's orders: status 1 unpaid, 2 to ship, 3 shipped, 4 to comment, 5 done, 6 refunded, else all. */
    private static void orders(MallServer s, Store st) {
        s.on(r -> {
            int status = r.i("status", 0);
            return r.page(where(storeOrders(st, mine(st, r).getIntValue("mer_id")), o -> status < 1 || status > 6
                    || (status == 1 ? o.getIntValue("paid") == 0 : o.getIntValue("paid") == 1 && o.getIntValue("status") == (status == 6 ? -1 : status - 2))));
        }, "/api/admin/order_list");
        s.on(r -> {
            JSONObject o = storeOrder(st, r);
            return find(storeOrders(st, o.getIntValue("mer_id")), "order_id", o.get("order_id"));
        }, "/api/admin/order/");
        s.on(r -> {
            storeOrder(st, r).put("remark", r.s("remark"));
            r.message = "备注成功";
            return null;
        }, "/api/admin/mark/");
        s.on(r -> {
            JSONObject o = storeOrder(st, r);
            if (o.getIntValue("paid") != 1 || o.getIntValue("status") != 0) {
                throw new Fail("订单不是待发货状态");
            }
            if (r.s("delivery_id").trim().isEmpty()) {
                throw new Fail("请填写快递单号");
            }
            o.put("delivery_type", r.s("delivery_type"));
            o.put("delivery_name", r.s("delivery_name"));
            o.put("delivery_id", r.s("delivery_id"));
            o.put("status", 1);
            r.message = "发货成功";
            return null;
        }, "/api/admin/delivery/");
        s.on(r -> {
            JSONObject store = mine(st, r);
            List<JSONObject> orders = storeOrders(st, store.getIntValue("mer_id"));
            List<JSONObject> paid = where(orders, o -> o.getIntValue("paid") == 1);
            String month = Store.today().substring(0, 7);
            return rec("is_reg", st.rows(r.user, "regsub").isEmpty() ? 0 : 1, "mer_name", store.get("mer_name"),
                    "mer_money", store.getString("money"), "mer_total", money(sum(paid, "")), "mer_yes", money(sum(paid, Store.today())),
                    "qr_url", payCode(st, r, store), "reg_url", "", "crate", rec("crate", store.getIntValue("crate")),
                    "order", rec("all", orders.size(), "unpaid", orders.size() - paid.size(), "unshipped", status(paid, 0), "untake", status(paid, 1),
                            "unevaluate", status(paid, 2), "complete", status(paid, 3), "refund", status(paid, -1), "statusAll", orders.size(), "del", 0),
                    "data", rec("today", figures(paid, Store.today()), "yesterday", figures(paid, yesterday()), "month", figures(paid, month)),
                    "scan_info", rec("today_num", 0, "yesterday_num", 0, "month_num", 0, "total_num", 0,
                            "today_coin", 0, "yesterday_coin", 0, "month_coin", 0, "total_coin", 0));
        }, "/api/admin/statistics");
        s.on(r -> {
            List<JSONObject> chart = new ArrayList<>();
            for (JSONObject day : byDay(st, r)) {
                chart.add(rec("time", day.get("day"), "num", day.get("pay_price")));
            }
            return rec("chart", chart, "time", chart.size(), "growth_rate", 0, "increase_time", 0, "increase_time_status", 1);
        }, "/api/admin/pay_price");
        s.on(r -> r.page(Store.newest(byDay(st, r))).get("list"), "/api/admin/order_price");
        s.on(r -> r.page(Store.newest(where(st.list("scan_orders"), x -> x.getIntValue("mer_id") == mine(st, r).getIntValue("mer_id")))).get("list"),
                "/api/admin/scan_order_list");
    }

    /** The store's pay code: a QR picture (ZXing) of the link that pays the store, kept and served as an upload. */
    private static String payCode(Store st, Req r, JSONObject store) throws Exception {
        String path = "/uploads/qr_" + store.get("mer_id") + ".png";
        if (!st.files.containsKey(path)) {
            String link = "http://" + r.header("Host") + "/pay?mer_id=" + store.get("mer_id");
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            st.files.put(path, png.toByteArray());
        }
        return path;
    }

    /** The store's paid orders by pay day, oldest first: {day, total (orders), pay_price}. */
    private static List<JSONObject> byDay(Store st, Req r) {
        Map<String, JSONObject> byDay = new LinkedHashMap<>();
        List<JSONObject> paid = Store.newest(where(storeOrders(st, mine(st, r).getIntValue("mer_id")), o -> o.getIntValue("paid") == 1));
        for (JSONObject o : paid) {
            String day = o.getString("pay_time").substring(0, 10);
            if ((r.s("start").isEmpty() || day.compareTo(r.s("start")) >= 0) && (r.s("stop").isEmpty() || day.compareTo(r.s("stop")) <= 0)) {
                JSONObject d = byDay.computeIfAbsent(day, k -> rec("day", k, "total", 0, "pay_price", "0.00"));
                d.put("total", d.getIntValue("total") + 1);
                Store.addMoney(d, "pay_price", o.getDoubleValue("pay_price"));
            }
        }
        return new ArrayList<>(byDay.values());
    }

    private static String yesterday() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
    }

    private static double sum(List<JSONObject> paid, String day) {
        return paid.stream().filter(o -> o.getString("pay_time").startsWith(day)).mapToDouble(o -> o.getDoubleValue("pay_price")).sum();
    }

    private static int status(List<JSONObject> paid, int status) {
        return where(paid, o -> o.getIntValue("status") == status).size();
    }

    private static JSONObject figures(List<JSONObject> paid, String day) {
        List<JSONObject> of = where(paid, o -> o.getString("pay_time").startsWith(day));
        return rec("orderNum", of.size(), "payUser", of.stream().map(o -> o.get("uid")).distinct().count(), "payPrice", money(sum(of, day)),
                "visitNum", 0, "likeStore", 0);
    }

    /** What a store earns when its buyer confirms an order. */
    static void income(Store st, JSONObject order) {
        JSONObject store = find(st.list("stores"), "mer_id", order.get("mer_id"));
        if (store != null) {
            double cut = order.getDoubleValue("pay_price") * (100 - store.getIntValue("crate")) / 100;
            Store.addMoney(store, "money", cut);
        }
    }

    /** The store's goods, categories and shipping templates. */
    private static void goods(MallServer s, Store st) {
        s.on(r -> {
            int merId = mine(st, r).getIntValue("mer_id");
            List<JSONObject> mine = where(st.list("goods"), p -> p.getIntValue("mer_id") == merId);
            String[] names = {"出售中", "仓库中", "已售罄", "警戒库存", "回收站"};
            List<JSONObject> out = new ArrayList<>();
            for (int type = 1; type <= 5; type++) {
                int t = type;
                out.add(rec("type", type, "name", names[type - 1], "count", where(mine, p -> ofType(p, t)).size()));
            }
            return out;
        }, "/mer/store/product/lst_filter");
        s.on(r -> {
            int merId = mine(st, r).getIntValue("mer_id");
            int type = r.i("type", 1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : Store.newest(st.list("goods"))) {
                if (p.getIntValue("mer_id") == merId && ofType(p, type) && p.getString("store_name").contains(r.s("keyword"))
                        && (r.s("cate_id").isEmpty() || r.s("cate_id").equals(p.getString("cate_id")))
                        && (r.s("mer_cate_id").isEmpty() || p.getJSONArray("mer_cate_id").contains(r.i("mer_cate_id", 0)))) {
                    // The list's rows (ProductListBean) read the categories as merCateId only; fastjson
                    // would take mer_cate_id's ids for them.
                    JSONObject row = merchantView(st, p);
                    row.remove("mer_cate_id");
                    list.add(row);
                }
            }
            return r.page(list);
        }, "/mer/store/product/lst");
        s.on(r -> merchantView(st, own(st, r)), "/mer/store/product/detail/");
        s.on(r -> {
            JSONObject store = mine(st, r);
            boolean update = r.path.contains("update");
            JSONObject p = update ? own(st, r) : rec("product_id", st.nextId(), "mer_id", store.get("mer_id"));
            if (r.s("store_name").trim().isEmpty() || r.p.getJSONArray("attrValue") == null || r.p.getJSONArray("attrValue").isEmpty()) {
                throw new Fail("请填写商品名称和规格");
            }
            for (String key : new String[]{"store_name", "store_info", "keyword", "unit_name", "image", "slider_image", "cate_id", "brand_id",
                    "mer_cate_id", "temp_id", "content", "video_link", "gongxian", "duihuan", "rangli", "sort", "is_gift_bag", "spec_type",
                    "is_good", "extension_type", "stock_type", "attr"}) {
                if (r.p.containsKey(key)) {
                    p.put(key, r.p.get(key));
                }
            }
            JSONArray values = new JSONArray();
            for (JSONObject v : Store.objects(r.p.getJSONArray("attrValue"))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(v);
                copy.remove("unique");
                copy.put("stock", v.getIntValue("stock"));
                values.add(copy);
            }
            p.put("attrValue", values);
            p.put("price", values.getJSONObject(0).getString("price"));
            p.put("ot_price", values.getJSONObject(0).getString("ot_price"));
            p.put("cost", values.getJSONObject(0).getString("cost"));
            p.putIfAbsent("sales", 0);
            Shop.normalize(st, p);
            if (!update) {
                st.list("goods").add(p);
            }
            r.message = update ? "编辑成功" : "添加成功";
            return rec("product_id", p.get("product_id"));
        }, "/mer/store/product/create", "/mer/store/product/update/");
        s.on(r -> {
            own(st, r).put("is_show", r.i("status", 0));
            r.message = "修改成功";
            return null;
        }, "/mer/store/product/status/");
        s.on(r -> {
            own(st, r).put("is_del", r.path.contains("restore") ? 0 : 1);
            r.message = r.path.contains("restore") ? "已恢复" : "已删除";
            return null;
        }, "/mer/store/product/delete/", "/mer/store/product/restore/");
        s.on(r -> {
            JSONObject p = own(st, r);
            if (p.getIntValue("is_del") != 1) {
                throw new Fail("请先删除到回收站");
            }
            st.list("goods").remove(p);
            r.message = "已彻底删除";
            return null;
        }, "/mer/store/product/destory/");

        s.on(r -> tree(where(st.list("mer_categories"), c -> c.getIntValue("mer_id") == mine(st, r).getIntValue("mer_id")), 0),
                "/mer/store/category/lst");
        s.on(r -> tree(st.list("categories"), 0), "/mer/store/category/list");
        s.on(r -> tree(where(st.list("mer_categories"), c -> c.getIntValue("mer_id") == mine(st, r).getIntValue("mer_id")
                && c.getIntValue("is_show") == 1), 0), "/mer/store/category/select");
        s.on(r -> {
            JSONObject store = mine(st, r);
            if (r.s("cate_name").trim().isEmpty()) {
                throw new Fail("请输入分类名称");
            }
            JSONObject c = r.path.contains("update") ? category(st, store, r.idNum())
                    : rec("store_category_id", st.nextId(), "mer_id", store.get("mer_id"), "create_time", Store.now());
            c.put("cate_name", r.s("cate_name"));
            c.put("pid", r.i("pid", 0));
            c.put("sort", r.i("sort", 0));
            c.put("is_show", r.i("is_show", 1));
            if (!r.path.contains("update")) {
                st.list("mer_categories").add(c);
            }
            r.message = "保存成功";
            return c;
        }, "/mer/store/category/create.html", "/mer/store/category/update/");
        s.on(r -> {
            category(st, mine(st, r), r.idNum()).put("is_show", r.i("status", 0));
            r.message = "修改成功";
            return null;
        }, "/mer/store/category/status/");
        s.on(r -> {
            JSONObject c = category(st, mine(st, r), r.idNum());
            if (find(st.list("mer_categories"), "pid", c.get("store_category_id")) != null) {
                throw new Fail("请先删除子分类");
            }
            st.list("mer_categories").remove(c);
            r.message = "删除成功";
            return null;
        }, "/mer/store/category/delete/");
        s.on(r -> st.list("brands"), "/mer/store/category/brandlist");
        s.on(r -> added(st, r, "attr_templates", r.copy("attr_template_id", st.nextId(), "mer_id", mine(st, r).get("mer_id"))),
                "/mer/store/attr/template/create");
        s.on(r -> {
            int merId = mine(st, r).getIntValue("mer_id");
            List<JSONObject> list = new ArrayList<>(List.of(rec("shipping_template_id", 0, "name", "包邮")));
            list.addAll(where(st.list("shipping"), t -> t.getIntValue("mer_id") == merId));
            return list;
        }, "/mer/store/shipping/list");
        s.on(r -> {
            if (r.s("name").trim().isEmpty()) {
                throw new Fail("请输入模板名称");
            }
            return added(st, r, "shipping", r.copy("shipping_template_id", st.nextId(), "mer_id", mine(st, r).get("mer_id")));
        }, "/mer/store/shipping/create");
    }

    private static JSONObject added(Store st, Req r, String list, JSONObject record) {
        st.list(list).add(record);
        r.message = "添加成功";
        return record;
    }

    private static boolean ofType(JSONObject p, int type) {
        boolean live = p.getIntValue("is_del") == 0;
        switch (type) {
            case 2:
                return live && p.getIntValue("is_show") == 0;
            case 3:
                return live && p.getIntValue("stock") == 0;
            case 4:
                return live && p.getIntValue("stock") <= 10;
            case 5:
                return !live;
            default:
                return live && p.getIntValue("is_show") == 1;
        }
    }

    private static JSONObject own(Store st, Req r) {
        JSONObject p = find(st.list("goods"), "product_id", r.idNum());
        if (p == null || p.getIntValue("mer_id") != mine(st, r).getIntValue("mer_id")) {
            throw new Fail("商品不存在");
        }
        return p;
    }

    static JSONObject merchantOf(JSONObject store) {
        return rec("mer_id", store.get("mer_id"), "mer_name", store.get("mer_name"), "mer_avatar", store.get("mer_avatar"),
                "is_trader", store.getString("is_trader"), "mer_info", store.get("mer_info"), "service_phone", store.get("service_phone"),
                "care_count", "0", "product_score", "5.0", "service_score", "5.0", "postage_score", "5.0");
    }

    /** A goods as the merchant's list and edit form read it (ProductListBean, ProductDetailBean). */
    private static JSONObject merchantView(Store st, JSONObject p) {
        JSONObject v = new JSONObject(true);
        v.putAll(p);
        JSONObject cate = find(st.list("categories"), "store_category_id", p.get("cate_id"));
        v.put("storeCategory", cate == null ? null : rec("store_category_id", cate.get("store_category_id"), "cate_name", cate.get("cate_name")));
        JSONObject brand = find(st.list("brands"), "brand_id", p.get("brand_id"));
        v.put("brand", brand == null ? null : rec("brand_id", brand.get("brand_id"), "brand_name", brand.get("brand_name")));
        List<JSONObject> merCates = new ArrayList<>();
        for (Object id : p.getJSONArray("mer_cate_id")) {
            JSONObject c = find(st.list("mer_categories"), "store_category_id", id);
            if (c != null) {
                merCates.add(rec("product_id", p.get("product_id"), "mer_cate_id", id,
                        "category", rec("store_category_id", id, "cate_name", c.get("cate_name"))));
            }
        }
        v.put("merCateId", merCates);
        List<JSONObject> values = new ArrayList<>();
        for (JSONObject a : Shop.attrValues(p)) {
            JSONObject copy = new JSONObject(true);
            copy.putAll(a);
            copy.put("value0", a.get("sku"));
            copy.put("detail", rec("规格", a.get("sku")).toJSONString());
            copy.put("old_stock", a.get("stock"));
            values.add(copy);
        }
        v.put("attrValue", values);
        v.put("vul", values.get(0));
        JSONObject temp = find(st.list("shipping"), "shipping_template_id", p.get("temp_id"));
        v.put("temp", rec("shipping_template_id", p.get("temp_id"), "name", temp == null ? "包邮" : temp.get("name")));
        return v;
    }

    private static JSONObject category(Store st, JSONObject store, int id) {
        JSONObject c = find(st.list("mer_categories"), "store_category_id", id);
        if (c == null || c.getIntValue("mer_id") != store.getIntValue("mer_id")) {
            throw new Fail("分类不存在");
        }
        return c;
    }

    /** Categories as a tree, each with value and label as the app's pickers read them. */
    private static List<JSONObject> tree(List<JSONObject> all, int pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all) {
            if (c.getIntValue("pid") == pid) {
                JSONObject v = new JSONObject(true);
                v.putAll(c);
                v.put("value", c.get("store_category_id"));
                v.put("label", c.get("cate_name"));
                v.put("level", pid == 0 ? 0 : 1);
                v.put("children", tree(all, c.getIntValue("store_category_id")));
                out.add(v);
            }
        }
        return out;
    }
}
