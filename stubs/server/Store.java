package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The backend stand-in's state, all in memory: the catalogue read from the shipped data file
 * (/server/data.json: categories, stores, goods, banners, hot words and the other fixed lists),
 * the users with their tokens, and every user's own lists (cart, orders, addresses, records...).
 */
final class Store {
    /** The shipped catalogue; stores and goods added by merchants go into its lists. */
    final JSONObject data;
    final Map<Integer, JSONObject> users = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JSONObject>> rows = new HashMap<>();
    private int ids = 1000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    int nextId() {
        return ++ids;
    }

    /** A list of the shipped catalogue, such as "goods" or "stores". */
    List<JSONObject> list(String name) {
        if (data.getJSONArray(name) == null) {
            data.put(name, new JSONArray());
        }
        return objects(data.getJSONArray(name));
    }

    /** A JSON array of objects as a list of them; changes go into the array. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> objects(JSONArray array) {
        for (int i = 0; i < array.size(); i++) {
            if (!(array.get(i) instanceof JSONObject)) {
                array.set(i, array.getJSONObject(i));
            }
        }
        return (List<JSONObject>) (List<?>) array;
    }

    /** One of a user's own lists ("cart", "order", "address"...), newest last. */
    List<JSONObject> rows(JSONObject user, String kind) {
        return rows.computeIfAbsent(user.getIntValue("uid") + ":" + kind, k -> new ArrayList<>());
    }

    static JSONObject find(List<JSONObject> list, String key, Object value) {
        for (JSONObject o : list) {
            if (String.valueOf(o.get(key)).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    static List<JSONObject> where(List<JSONObject> list, Predicate<JSONObject> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    /** Newest first, as the app's lists show them. */
    static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    static JSONObject rec(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Adds delta to a money field kept as text ("12.00"), and returns the new value. */
    static double addMoney(JSONObject o, String key, double delta) {
        double v = o.getDoubleValue(key) + delta;
        o.put(key, money(v));
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The users who registered with uid as their spreader. */
    List<JSONObject> fans(int uid) {
        return where(new ArrayList<>(users.values()), u -> uid != 0 && u.getIntValue("spread_uid") == uid);
    }

    JSONObject userOf(String token) {
        if (token == null) {
            return null;
        }
        Integer uid = tokens.get(token.replaceFirst("^Bearer\\s+", "").trim());
        return uid == null ? null : users.get(uid);
    }

    String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("uid"));
        return token;
    }

    JSONObject userByAccount(String account) {
        for (JSONObject u : users.values()) {
            if (account.equals(u.getString("account")) || account.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** Keeps an uploaded file, served back at the returned path. */
    String keepFile(byte[] bytes) {
        String path = "/uploads/" + nextId() + ".png";
        files.put(path, bytes);
        return path;
    }

    /** Adds a money or points record to a user's list of that kind (pm 1 is income, 0 spending). */
    JSONObject bill(JSONObject user, String kind, String title, double number, int pm) {
        JSONObject r = rec("id", nextId(), "uid", user.getIntValue("uid"), "title", title, "mark", title,
                "number", money(number), "pm", pm, "add_time", now(), "create_time", now());
        rows(user, kind).add(r);
        return r;
    }
}
