package app.util;

import android.util.Log;

/**
 * 应用内部日志工具类。
 */
public class AppLogger {

    private static final String TAG = "SZYSApp";
    private static boolean useFileName = true;

    /**
     * 是否打印日志
     */
    private static boolean logEnabled = false;
    private static boolean extraLogEnabled = false;

    private AppLogger() {
    }

    // 在消息前加上调用者的文件名（或类名）、方法名和行号
    private static String formatMessage(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // The caller is the first frame outside this class, whichever of its methods was called.
        // Without debug info, the file name may be null and the line negative.
        StackTraceElement caller = stack[stack.length - 1];
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(AppLogger.class.getName())) {
                caller = element;
                break;
            }
        }
        String name = caller.getFileName();
        int line;
        if (!useFileName) {
            name = caller.getClassName();
        }
        String method = caller.getMethodName();
        line = caller.getLineNumber();
        // Produces for example "[Main.java:onCreate:42]msg". With useFileName false, the fully
        // qualified class name replaces the file name.
        StringBuffer temp = new StringBuffer().append("[")
                .append(name).append(":").append(method).append(":")
                .append(line).append("]").append(msg);
        return temp.toString();
    }


    /**
     * 打印Debug消息。
     *
     * @param msg 消息
     */
    public static void d(String msg) {
        if (logEnabled) {
            Log.d(TAG, " Debug: " + formatMessage(msg));
        }
    }

    /**
     * 打印Error消息。
     *
     * @param msg 消息
     */
    public static void e(String msg) {
        // Errors are logged even when logEnabled is false.
        Log.e(TAG, " Error: " + formatMessage(msg));
    }

    /**
     * 打印Info消息。
     *
     * @param msg 消息
     */
    public static void i(String msg) {
        if (logEnabled) {
            Log.i(TAG, " Info: " + formatMessage(msg));
        }
    }

    /**
     * 打印自定义TAG消息。
     *
     * @param tag tag
     * @param msg 消息
     */
    public static void logTagged(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * 设置打印日志模式。
     * <p>
     * 正式版--默认不打印日志
     *
     * @param enable 是否打印
     */
    public static void setLogEnabled(boolean enable) {
        // This line logs unconditionally before the switch changes, so it prints whichever value
        // is passed, including false.
        Log.d(TAG, "Release版本,根据用户需求，设置是否打开日志开关，isPrintLog = 【" + enable + "】");
        AppLogger.logEnabled = enable;
    }

    /**
     * 设置额外日志开关。
     *
     * @param enable 是否开启
     */
    public static void setExtraLogEnabled(boolean enable) {
        AppLogger.extraLogEnabled = enable;
    }

    public static void v(String msg) {
        if (logEnabled) {
            Log.v(TAG, " Verbose: " + formatMessage(msg));
        }
    }

    public static void w(String msg) {
        if (logEnabled) {
            Log.w(TAG, " Warm: " + formatMessage(msg));
        }
    }

    /** Other names the callers use: debug and log print as d; error as e; info as i. */
    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void info(String msg) {
        i(msg);
    }
}
