package util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON helpers over fastjson. Empty or malformed text parses to null rather than throwing, so
 * callers can treat a null result as "no data".
 */
public class JsonUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /** The value of key in the JSON object text, or null when the text or the key is missing. */
    public static String getString(String json, String key) {
        JSONObject object = fromJson(json, JSONObject.class);
        return object == null ? null : object.getString(key);
    }

    /** The number under key in the JSON object text, 0 when the text or the key is missing. */
    public static double getDouble(String json, String key) {
        JSONObject object = fromJson(json, JSONObject.class);
        Double value = object == null ? null : object.getDouble(key);
        return value == null ? 0 : value;
    }

    public static double getDoubleValue(String json, String key) {
        return getDouble(json, key);
    }

    /** The src of every img tag in the HTML, in order. */
    public static String[] extractImages(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }

    public static String[] getImageUrls(String html) {
        return extractImages(html);
    }

    /** The HTML's text: tags dropped, line breaks kept, the common entities decoded. */
    public static String htmlToText(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }
}
