package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.MallServer.Fail;

import static server.Store.find;
import static server.Store.rec;
import static server.Store.where;

/**
 * The backend stand-in's catalogue: categories, stores, goods, banners, hot words, favourites and
 * browsing history.
 */
final class Shop {
    private Shop() {
    }

    static void register(MallServer s, Store st) {
        for (JSONObject p : st.list("goods")) {
            normalize(st, p);
        }
        s.on(r -> r.page(filterGoods(st, r, st.list("goods"))), "/api/product/spu/lst");
        s.on(r -> r.page(filterGoods(st, r, where(st.list("goods"), p -> p.getIntValue("mer_id") == r.idNum()))),
                "/api/product/spu/merchant/");
        s.on(r -> r.page(items(where(shown(st), p -> p.getIntValue("is_best") == 1))), "/api/product/spu/recommend");
        s.on(r -> r.page(items(where(shown(st), p -> p.getIntValue("is_hot") == 1))), "/api/product/spu/hot/hot");
        s.on(r -> r.page(items(where(shown(st), p -> p.getIntValue("is_gift_bag") == 1))), "/api/product/spu/bag");
        s.on(r -> {
            JSONObject p = product(st, r.idNum());
            JSONObject g = detail(p);
            if (r.user != null) {
                g.put("isRelation", find(st.rows(r.user, "relation1"), "type_id", p.get("product_id")) != null);
                List<JSONObject> history = st.rows(r.user, "history");
                history.removeIf(h -> h.getIntValue("type_id") == p.getIntValue("product_id"));
                history.add(rec("user_visit_id", st.nextId(), "uid", r.user.get("uid"), "type", "product",
                        "type_id", p.get("product_id"), "create_time", Store.now()));
            }
            List<JSONObject> replies = Store.newest(where(st.list("replies"), c -> c.getIntValue("product_id") == p.getIntValue("product_id")));
            g.put("replayData", rec("count", replies.size(), "best", replies.size(), "rate", "100"));
            g.put("topReply", replies.isEmpty() ? null : replies.get(0));
            return g;
        }, "/api/store/product/detail/");
        s.on(r -> rec("url", "/static/qrcode_" + product(st, r.idNum()).get("product_id") + ".png"),
                "/api/store/product/qrcode/");
        s.on(r -> {
            List<JSONObject> all = Store.newest(where(st.list("replies"), c -> c.getIntValue("product_id") == r.idNum()));
            // The chips send the level as a word: count (all), best, middle, negative.
            int type = List.of("count", "best", "middle", "negative").indexOf(r.s("type"));
            List<JSONObject> shown = where(all, c -> type <= 0 || level(c) == type);
            JSONObject o = r.page(shown);
            o.put("rate", all.isEmpty() ? "100" : String.valueOf(100 * where(all, c -> level(c) == 1).size() / all.size()));
            o.put("stat", rec("count", all.size(), "best", where(all, c -> level(c) == 1).size(),
                    "middle", where(all, c -> level(c) == 2).size(), "negative", where(all, c -> level(c) == 3).size()));
            return o;
        }, "/api/store/product/reply/lst/");
        s.on(r -> r.page(where(st.list("brands"), b -> (r.s("cate_id").isEmpty() || b.getString("brand_category_id").equals(r.s("cate_id")))
                && b.getString("brand_name").contains(r.s("keyword")))), "/api/store/product/brand/lst");

        s.on(r -> {
            String[] at = r.s("location").split(",");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : st.list("stores")) {
                if (m.getIntValue("status") == 1 && (r.s("protype").isEmpty() || m.getString("protype").equals(r.s("protype")))
                        && (r.s("category_id").isEmpty() || r.s("category_id").equals("0") || m.getString("category_id").equals(r.s("category_id")))
                        && (m.getString("mer_name") + m.getString("mer_keyword")).contains(r.s("keyword"))) {
                    JSONObject v = storeView(st, m, r.user);
                    if (at.length == 2) {
                        double km = distance(at, m);
                        v.put("distance", km < 1 ? Math.round(km * 1000) + "m" : Store.money(km) + "km");
                        v.put("localdistance", v.get("distance"));
                        v.put("km", km);
                    }
                    list.add(v);
                }
            }
            if (at.length == 2) {
                list.sort(Comparator.comparingDouble(v -> v.getDoubleValue("km")));
            }
            return r.page(list);
        }, "/api/store/merchant/lst");
        s.on(r -> storeView(st, store(st, r.idNum()), r.user), "/api/store/merchant/detail/");

        s.on(r -> rec("banner", st.data.get("banners"), "menu", st.data.get("menus"),
                "hot", hotBanners(st), "ad", rec("home_ad_pic", "/static/home_ad.png", "home_ad_url", ""),
                "category", where(st.list("categories"), c -> c.getIntValue("pid") == 0)), "/api/common/home");
        s.on(r -> hotBanners(st), "/api/common/hot_banner/hot");
        s.on(r -> rec("banner", st.data.get("banners"), "menu", st.data.get("menus")), "/api/common/menus");
        s.on(r -> {
            JSONArray words = new JSONArray();
            for (Object w : st.data.getJSONArray("hot_keywords")) {
                words.add(rec("keyword", w));
            }
            r.datas = words;
            return words;
        }, "/api/common/hot_keyword");
        s.on(r -> st.data.get("merchant_categories"), "/api/intention/cate");
        s.on(r -> st.data.get("cities"), "/api/system/city/lst");
        s.on(r -> st.data.get("express"), "/api/common/express");
        s.on(r -> st.data.get("refund_message"), "/api/common/refund_message");
        s.on(r -> st.data.get("feedback_type"), "/api/common/feedback_type");
        s.on(r -> rec("site_name", "商城", "service_phone", "400-000-0000", "recharge_switch", 1,
                "extract_min_price", "10"), "/api/config");
        s.on(r -> new MallServer.Raw(rec("status", 200, "message", "success", "data", st.data.get("home_popups"))),
                "/api/client/groupdata/home_popups");

        // Favourites: type 1 is a goods, 10 a store.
        s.on(r -> {
            JSONObject u = r.need();
            List<JSONObject> list = st.rows(u, "relation" + r.i("type", 1));
            if (find(list, "type_id", r.i("type_id", 0)) == null) {
                JSONObject target = r.i("type", 1) == 10 ? store(st, r.i("type_id", 0)) : product(st, r.i("type_id", 0));
                target.put("care_count", target.getIntValue("care_count") + 1);
                list.add(rec("uid", u.get("uid"), "type", r.i("type", 1), "type_id", r.i("type_id", 0), "create_time", Store.now()));
            }
            r.message = "收藏成功";
            return null;
        }, "/api/user/relation/create");
        s.on(r -> {
            JSONObject u = r.need();
            for (String id : r.s("type_id").split(",")) {
                st.rows(u, "relation" + r.i("type", 1)).removeIf(f -> f.getString("type_id").equals(id.trim()));
            }
            r.message = "已取消收藏";
            return null;
        }, "/api/user/relation/delete");
        s.on(r -> r.page(joined(Store.newest(st.rows(r.need(), "relation1")), "product", id -> item(product(st, id)))),
                "/api/user/relation/product/lst");
        s.on(r -> r.page(joined(Store.newest(st.rows(r.need(), "relation10")), "merchant", id -> storeView(st, store(st, id), r.user))),
                "/api/user/relation/merchant/lst");
        s.on(r -> r.page(joined(Store.newest(st.rows(r.need(), "history")), "product", id -> item(product(st, id)))), "/api/user/history");
        s.on(r -> {
            JSONArray ids = r.p.getJSONArray("ids");
            st.rows(r.need(), "history").removeIf(h -> ids != null && ids.contains(h.getIntValue("user_visit_id")));
            return null;
        }, "/api/user/history/batch/delete");
    }

    /** Fills in what the shipped goods leave out, and the SKUs as the merchant form keeps them. */
    static void normalize(Store st, JSONObject p) {
        int id = p.getIntValue("product_id");
        // cate_parid is the goods' zone, the top of its category's line.
        JSONObject cate = find(st.list("categories"), "store_category_id", p.get("cate_id"));
        for (JSONObject up; cate != null && (up = find(st.list("categories"), "store_category_id", cate.get("pid"))) != null && up.getIntValue("pid") != 0; ) {
            cate = up;
        }
        p.put("cate_parid", cate == null ? 0 : cate.getIntValue("pid"));
        p.putIfAbsent("image", "/static/goods" + id + ".png");
        if (p.getJSONArray("slider_image") == null) {
            p.put("slider_image", new JSONArray(new ArrayList<>(List.of(p.getString("image")))));
        }
        p.putIfAbsent("attr", new JSONArray());
        if (p.getJSONArray("attrValue") == null) {
            JSONArray one = new JSONArray();
            one.add(rec("sku", "", "price", p.get("price"), "stock", p.get("stock")));
            p.put("attrValue", one);
        }
        List<JSONObject> values = attrValues(p);
        for (int i = 0; i < values.size(); i++) {
            JSONObject v = values.get(i);
            v.putIfAbsent("unique", id + "_" + i);
            v.put("product_id", id);
            v.putIfAbsent("image", p.get("image"));
            v.putIfAbsent("ot_price", p.get("ot_price"));
            v.putIfAbsent("cost", p.get("cost"));
            v.putIfAbsent("sales", 0);
        }
        for (String key : new String[]{"is_show", "status"}) {
            p.putIfAbsent(key, 1);
        }
        for (String key : new String[]{"is_del", "product_type", "is_gift_bag", "is_new", "care_count", "temp_id", "stock_type", "extension_type", "reply_count"}) {
            p.putIfAbsent(key, 0);
        }
        p.putIfAbsent("spu_id", id);
        p.putIfAbsent("rangli", "0");
        p.putIfAbsent("rate", "5.0");
        p.putIfAbsent("content", "<p>" + p.getString("store_info") + "</p>");
        p.putIfAbsent("mer_cate_id", new JSONArray());
        p.putIfAbsent("create_time", Store.now());
        p.put("merchant", Merchants.merchantOf(store(st, p.getIntValue("mer_id"))));
        p.put("stock", attrValues(p).stream().mapToInt(v -> v.getIntValue("stock")).sum());
    }

    static List<JSONObject> attrValues(JSONObject p) {
        return Store.objects(p.getJSONArray("attrValue"));
    }

    static JSONObject product(Store st, int id) {
        JSONObject p = find(st.list("goods"), "product_id", id);
        if (p == null || p.getIntValue("is_del") == 1) {
            throw new Fail("商品不存在");
        }
        return p;
    }

    static JSONObject store(Store st, int merId) {
        JSONObject m = find(st.list("stores"), "mer_id", merId);
        if (m == null) {
            throw new Fail("店铺不存在");
        }
        return m;
    }

    static JSONObject sku(JSONObject p, String unique) {
        JSONObject v = find(attrValues(p), "unique", unique);
        return v != null ? v : attrValues(p).get(0);
    }

    static List<JSONObject> shown(Store st) {
        return where(st.list("goods"), p -> p.getIntValue("is_show") == 1 && p.getIntValue("status") == 1 && p.getIntValue("is_del") == 0);
    }

    /** A goods as the lists show it (the app's Goods bean), with its store. */
    static JSONObject item(JSONObject p) {
        JSONObject g = new JSONObject(true);
        g.putAll(p);
        g.remove("attr");
        g.remove("attrValue");
        g.remove("content");
        return g;
    }

    static List<JSONObject> items(List<JSONObject> goods) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : goods) {
            out.add(item(p));
        }
        return out;
    }

    /** A goods as the detail screen reads it: attributes and SKUs in the app's Goods form. */
    static JSONObject detail(JSONObject p) {
        JSONObject g = item(p);
        JSONArray attr = new JSONArray();
        for (JSONObject a : p.getJSONArray("attr").toJavaList(JSONObject.class)) {
            List<JSONObject> values = new ArrayList<>();
            for (Object v : a.getJSONArray("detail")) {
                values.add(rec("attr", v, "check", false));
            }
            attr.add(rec("attr_name", a.get("value"), "attr_values", a.get("detail"), "attr_value", values));
        }
        JSONObject sku = new JSONObject(true);
        for (JSONObject v : attrValues(p)) {
            sku.put(v.getString("sku"), v);
        }
        g.put("attr", attr.toJSONString());
        g.put("sku", sku.toJSONString());
        g.put("content", rec("type", 0, "product_id", p.get("product_id"), "content", p.get("content")));
        return g;
    }

    static JSONObject storeView(Store st, JSONObject m, JSONObject user) {
        JSONObject v = new JSONObject(true);
        v.putAll(m);
        v.put("care", user != null && find(st.rows(user, "relation10"), "type_id", m.get("mer_id")) != null);
        v.putIfAbsent("care_count", 0);
        v.put("sales", where(st.list("goods"), p -> p.getIntValue("mer_id") == m.getIntValue("mer_id"))
                .stream().mapToInt(p -> p.getIntValue("sales")).sum());
        for (String key : new String[]{"product_score", "service_score", "postage_score"}) {
            v.putIfAbsent(key, "5.0");
        }
        return v;
    }

    private static double distance(String[] at, JSONObject m) {
        double lat = Math.toRadians(Double.parseDouble(at[0])), lat2 = Math.toRadians(m.getDoubleValue("lat"));
        double dLng = Math.toRadians(m.getDoubleValue("long") - Double.parseDouble(at[1]));
        double c = Math.sin(lat) * Math.sin(lat2) + Math.cos(lat) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    private static List<JSONObject> filterGoods(Store st, MallServer.Req r, List<JSONObject> from) {
        List<JSONObject> list = where(from, p -> p.getIntValue("is_show") == 1 && p.getIntValue("status") == 1 && p.getIntValue("is_del") == 0
                && (r.s("pid").isEmpty() || r.s("pid").equals(p.getString("cate_parid")) || r.s("pid").equals(p.getString("cate_id")))
                && (r.s("cate_id").isEmpty() || r.s("cate_id").equals(p.getString("cate_id")) || r.s("cate_id").equals(p.getString("cate_parid")))
                && (r.s("brand_id").isEmpty() || r.s("brand_id").equals(p.getString("brand_id")))
                && (r.s("price_on").isEmpty() || p.getDoubleValue("price") >= r.d("price_on"))
                && (r.s("price_off").isEmpty() || p.getDoubleValue("price") <= r.d("price_off"))
                && (p.getString("store_name") + p.getString("keyword")).contains(r.s("keyword")));
        String order = r.s("order");
        if (order.startsWith("price")) {
            list.sort(Comparator.comparingDouble(p -> p.getDoubleValue("price")));
            if (order.endsWith("desc")) {
                java.util.Collections.reverse(list);
            }
        } else if (order.startsWith("sales")) {
            list.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
        } else if (order.equals("rate")) {
            list.sort(Comparator.comparingInt(p -> -p.getIntValue("reply_count")));
        } else if (order.equals("is_new")) {
            list.sort(Comparator.comparingInt(p -> -p.getIntValue("product_id")));
        }
        return items(list);
    }

    private static List<JSONObject> hotBanners(Store st) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : where(shown(st), g -> g.getIntValue("is_hot") == 1)) {
            out.add(rec("title", p.get("store_name"), "s_title", p.get("store_info"), "pic", p.get("image"),
                    "color", "#FF5A3C", "url", "/pages/goods_details/index?id=" + p.get("product_id"), "product_id", p.get("product_id")));
        }
        return out;
    }

    private static int level(JSONObject reply) {
        int score = reply.getIntValue("product_score");
        return score >= 4 ? 1 : score == 3 ? 2 : 3;
    }

    /** Rows holding a type_id, each with the thing it points to under key (skipped once it is gone). */
    static List<JSONObject> joined(List<JSONObject> rows, String key, java.util.function.IntFunction<JSONObject> lookup) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            try {
                JSONObject v = new JSONObject(true);
                v.putAll(row);
                v.put(key, lookup.apply(row.getIntValue("type_id")));
                out.add(v);
            } catch (Fail gone) {
                // the goods or store was deleted since
            }
        }
        return out;
    }
}
