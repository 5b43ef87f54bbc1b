/*
 * Turns Java objects into JSON text. A caller either passes a value to toJson or fills a JsonMap
 * with put, fromBean or fromMap and calls toString. Values are stored as given and converted only
 * when toString runs. toString picks a form for each value: a nested JsonMap as it is, boxed
 * numbers and booleans bare, dates as quoted yyyy-MM-dd, text through fastjson, then arrays, maps
 * and lists, and finally beans read through their getters. toString and toJson hand arrays to
 * arrayToJson and lists to listToJson.
 */
package app.api;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds JSON text by hand from beans, maps, lists, arrays and simple values. Text is written
 * between quotes with its quotes, backslashes and control characters escaped, and nested values
 * are converted by the same type checks at every level.
 */
public class JsonMap {
    /**
     * Shared by every conversion. SimpleDateFormat keeps mutable state, so formatDate locks on it.
     * Only the date part is written, so the time of day is dropped.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * A HashMap, so toString emits keys in no fixed order.
     */
    private Map<String, Object> values = new HashMap();

    public static String arrayToJson(Object array) {
        // A non-array argument yields "[]"; a null argument throws NullPointerException at
        // getClass.
        if (!array.getClass().isArray())
            return "[]";
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            // Elements are tested as Date, then text, then boxed number or boolean, and everything
            // else goes to fromBean. So a null element prints as {}, and a nested array, list or
            // map is read through its getters. Example: {1, "a", null} gives [1,"a",{}].
            Object element = Array.get(array, i);
            if ((element instanceof Date)) {
                sb.append("\"");
                sb.append(formatDate(element));
                sb.append("\"");
                sb.append(",");
            } else if (isTextual(element)) {
                sb.append(JSON.toJSONString(String.valueOf(element)));
                sb.append(",");
            } else if (isPrimitiveValue(element)) {
                sb.append(element);
                sb.append(",");
            } else {
                sb.append(fromBean(element));
                sb.append(",");
            }
        }
        // Every element adds a trailing comma, which is removed only when something follows the
        // "[", so an empty array stays "[]".
        int len = sb.length();
        if (len > 1)
            sb.delete(len - 1, len);
        sb.append("]");
        return sb.toString();
    }

    /**
     * A null list returns null, not "[]". Other non-null elements are converted by toJson.
     */
    public static String listToJson(List<Object> list) {
        if (list == null)
            return null;
        StringBuffer sb = new StringBuffer();
        sb.append("[");

        // Maps are tested first here, unlike in arrayToJson. A null element falls through to
        // fromBean(null) and prints as {}, e.g. [1, null, "a"] gives [1,{},"a"].
        for (Object ele : list) {

            if ((ele instanceof Map)) {
                sb.append(fromMap((Map) ele).toString());
                sb.append(",");

            } else if (isPrimitiveValue(ele)) {
                sb.append(ele);
                sb.append(",");
            } else if (isTextual(ele)) {
                sb.append(JSON.toJSONString(String.valueOf(ele)));
                sb.append(",");
            } else if (ele != null)
                sb.append(toJson(ele)).append(",");
            else
                sb.append(fromBean(ele).toString()).append(",");
        }
        int len = sb.length();
        if (len > 1)
            sb.delete(len - 1, len);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Reads getDeclaredFields of the runtime class only, so fields inherited from superclasses are
     * left out. Each getter result is stored raw under the field name and converted when toString
     * runs. A null value gives an empty JsonMap, which prints as {}.
     */
    public static JsonMap fromBean(Object value) {
        JsonMap json = new JsonMap();
        if (value == null)
            return json;

        Class cls = value.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();

            // fields without a public getter are skipped
            try {
                Method method = cls.getMethod(getterName(name), new Class[0]);
                Object fieldValue = method.invoke(value, new Object[0]);
                json.put(name, fieldValue);
            } catch (Exception e) {
            }
        }
        return json;
    }


    /**
     * Copies the entries into a new JsonMap without converting them; a null map gives an empty
     * one.
     */
    public static JsonMap fromMap(Map<String, Object> value) {
        JsonMap json = new JsonMap();
        if (value == null)
            return json;
        json.getValues().putAll(value);
        return json;
    }

    private static String getterName(String name) {
        // Upper-cases the first letter, so field "name" gives "getName". Only get-prefixed names
        // are tried, so a field read through an is-prefixed getter is not found and is skipped.
        return "get" + name.substring(0, 1).toUpperCase() + name.substring(1, name.length());
    }

    private static String formatDate(Object date) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    private static boolean isPrimitiveValue(Object value) {
        return (value instanceof Integer)
                || (value instanceof Boolean)
                || (value instanceof Double)
                || (value instanceof Float)
                || (value instanceof Short)
                || (value instanceof Long)
                || (value instanceof Byte);
    }

    private static boolean isTextual(Object value) {
        return (value instanceof String) || (value instanceof Character);

    }

    /**
     * Null returns null rather than the text "null". JsonMap is tested first so that its own
     * toString is used instead of reading it as a bean.
     */
    public static String toJson(Object value) {
        StringBuffer sb = new StringBuffer();
        if (value == null)
            return null;
        if ((value instanceof JsonMap))
            sb.append(value.toString());
        else if (isPrimitiveValue(value))
            sb.append(value);
        else if ((value instanceof Date)) {
            sb.append("\"");
            sb.append(formatDate(value));
            sb.append("\"");
        } else if (isTextual(value)) {
            sb.append(JSON.toJSONString(String.valueOf(value)));
        } else if (value.getClass().isArray())
            sb.append(arrayToJson(value));
        else if ((value instanceof Map))
            sb.append(fromMap((Map<String, Object>) value).toString());
        else if ((value instanceof List))
            sb.append(listToJson((List<Object>) value));
        else {
            sb.append(fromBean(value).toString());
        }
        return sb.toString();
    }

    public void clear() {
        this.values.clear();
    }

    /**
     * Returns the live map; changes made through it appear in later toString output.
     */
    public Map<String, Object> getValues() {
        return this.values;
    }

    /**
     * Returns the backing map rather than this JsonMap, so calls chained on the result act on the
     * map.
     */
    public Map<String, Object> put(String name, Object value) {
        this.values.put(name, value);
        return this.values;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for (Map.Entry entry : this.values.entrySet()) {
            Object value = entry.getValue();
            // Entries with null values are dropped rather than written as null, e.g. {a=null, b=1}
            // gives {"b":1}.
            if (value == null)
                continue;
            sb.append("\"");
            sb.append(String.valueOf(entry.getKey()));
            sb.append("\":");
            if ((value instanceof JsonMap))
                sb.append(value.toString());
            else if (isPrimitiveValue(value))
                sb.append(value);
            else if ((value instanceof Date)) {
                sb.append("\"");
                sb.append(formatDate(value));
                sb.append("\"");
            } else if (isTextual(value)) {
                sb.append(JSON.toJSONString(String.valueOf(value)));
            } else if (value.getClass().isArray())
                sb.append(arrayToJson(value));
            else if ((value instanceof Map))
                sb.append(fromMap((Map<String, Object>) value)
                        .toString());
            else if ((value instanceof List))
                sb.append(listToJson((List<Object>) value));
            else {
                sb.append(fromBean(value).toString());
            }
            sb.append(",");
        }

        // Removes the trailing comma when at least one entry was written; with no entries the
        // buffer holds only "{", so the result is "{}".
        int len = sb.length();
        if (len > 1)
            sb.delete(len - 1, len);
        sb.append("}");
        return sb.toString();
    }
}
