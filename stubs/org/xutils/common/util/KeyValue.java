package org.xutils.common.util;

/** Stands in for xUtils' name and value pair (not served): one part of a multipart body. */
public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
