/*
 * Holds a mutable, process-wide device id in a static field that starts as null.
 */
package app.kt.util;

public class SdkConfig {
    public static String deviceId;
}
