/*
 * Wraps one Gson instance. fromJson turns any runtime error from Gson into the SDK's checked
 * JsonParseException, and toJson returns Gson's output.
 */
package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import kt.exception.JsonParseException;

/**
 * sdk的json解析
 */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) throws JsonParseException {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            // Callers must handle malformed input through this checked exception rather than
            // meeting an unchecked Gson error.
            throw new JsonParseException(e);
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
