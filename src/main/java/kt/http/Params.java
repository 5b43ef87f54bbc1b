/*
 * An insertion-ordered map of request parameters with a chainable put.
 */
package kt.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，值为null的参数不发送
 */
public class Params {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public Params put(String key, Object value) {
        // A null value is dropped, and it does not remove an earlier value stored under the same
        // key.
        if (value != null) {
            values.put(key, value);
        }
        return this;
    }
}
