/*
 * Time formatting helpers. Static methods format epoch milliseconds with SimpleDateFormat
 * patterns, find a local day's start and the time left to midnight, and zero-pad hex strings.
 * Instance methods turn a count of seconds into minute/second or hour/minute/second text. Day
 * arithmetic uses only the zone's raw offset, so daylight saving is ignored.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 86,400,000 ms; the int product fits before widening to long.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    private static TimeUtils instance;
    private int unit = 60;

    private TimeUtils() {

    }

    public static TimeUtils getInstance() {
        if (instance == null) {
            return new TimeUtils();
        }
        return instance;
    }

    public static String formatCurrentTime(String pattern) {
        return formatWithPattern(System.currentTimeMillis(), pattern);
    }

    public static String formatDateTime(long time) {
        // A new formatter per call means none is shared between threads; it uses the default zone
        // and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    public static String formatWithPattern(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(time);
    }

    // Time left until local midnight, as HH:mm:ss
    public static String formatTimeToNextDay() {
        // Adding the raw offset turns UTC millis into local wall-clock millis, so now %
        // MILLIS_PER_DAY is the time since local midnight. Example: offset +8h and UTC 15:00 gives
        // local 23:00, leaving 3,600,000 ms, shown as 01:00:00.
        long now = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        return toClockString(MILLIS_PER_DAY - now % MILLIS_PER_DAY);
    }

    public static String toClockString(long timeMs) {
        // Hours do not wrap at 24, so 90,000,000 ms gives 25:00:00; single digits get a leading
        // zero, so 3,725,000 ms gives 01:02:05.
        long hours = timeMs / DateUtils.HOUR_IN_MILLIS;
        long minutes = timeMs % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS;
        long seconds = timeMs % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS;
        StringBuffer clock = new StringBuffer();
        if (hours < 10) {
            clock.append("0");
        }
        clock.append(hours).append(":");
        if (minutes < 10) {
            clock.append("0");
        }
        clock.append(minutes).append(":");
        if (seconds < 10) {
            clock.append("0");
        }
        clock.append(seconds);
        return clock.toString();
    }

    // Start of the local day (using the raw time zone offset) containing the given time
    public static long toDayStart(long ms) {
        long local = TimeZone.getDefault().getRawOffset() + ms;
        // Subtracting the time since local midnight from the UTC value gives the UTC millis of
        // that midnight. Example: offset +8h and UTC 20:00 on day D is local 04:00 on D+1, so the
        // result is UTC 16:00 on D.
        return ms - local % MILLIS_PER_DAY;
    }

    public static String padLeft(String src, int len) {
        // Prepends zeros until src reaches len; a src already at least len long has diff zero or
        // negative and comes back unchanged, never truncated.
        int diff = len - src.length();
        for (int i = 0; i < diff; i++) {
            src = "0" + src;
        }
        return src;
    }

    public static String toPaddedHex(long src, int len) {
        // Long.toHexString gives lowercase digits without leading zeros and treats negatives as
        // unsigned; src 255 with len 4 gives "00ff".
        String dex = Long.toHexString(src);
        return padLeft(dex, len);
    }

    public String formatMinutesSeconds(long m) {
        // With unit at 60, m counts seconds: 125 gives 2' 5" and 45 gives 45".
        int minutes = (int) (m / unit);
        int seconds = (int) (m % unit);
        if (minutes == 0) {
            return seconds + "\"";
        } else {
            return minutes + "' " + seconds + "\"";
        }
    }

    public String[] toPaddedParts(long m) {
        String[] texts = new String[3];
        // m counts seconds; the nested ifs only reduce m when a larger unit is present, which ends
        // the same as plain division and remainder. Example: 3725 gives 1 hour, leaving 125, then
        // 2 minutes and m becomes 5, so {"01","02","05"}.
        int hours = (int) (m / (60 * 60));
        int minutes = 0;
        if (hours > 0) {
            m = m % (60 * 60);
            minutes = (int) (m / 60);
            if (minutes > 0) {
                m = m % 60;
            }
        } else {
            minutes = (int) (m / 60);
            if (minutes > 0) {
                m = m % 60;
            }
        }
        int seconds = (int) (m);
        // Parts under 10 get a leading zero, zero parts become "00", and hours of 100 or more keep
        // all their digits.
        if (hours > 0) {
            if (hours < 10) {
                texts[0] = "0" + hours;
            } else {
                texts[0] = "" + hours;
            }
        } else {
            texts[0] = "00";
        }
        if (minutes > 0) {
            if (minutes < 10) {
                texts[1] = "0" + minutes;
            } else {
                texts[1] = "" + minutes;
            }
        } else {
            texts[1] = "00";
        }
        if (seconds > 0) {
            if (seconds < 10) {
                texts[2] = "0" + seconds;
            } else {
                texts[2] = "" + seconds;
            }
        } else {
            texts[2] = "00";
        }
        return texts;
    }

    public String toDurationText(long m) {
        StringBuilder sb = new StringBuilder();
        int hours = (int) (m / (60 * 60));
        int minutes = 0;
        if (hours > 0) {
            m = m % (60 * 60);
            minutes = (int) (m / 60);
            if (minutes > 0) {
                m = m % 60;
            }
        } else {
            minutes = (int) (m / 60);
            if (minutes > 0) {
                m = m % 60;
            }
        }
        int seconds = (int) (m);
        // Zero parts are left out entirely: 3605 gives 1时5秒, and 0 gives an empty string.
        if (hours > 0) {
            sb.append(hours).append("时");
        }
        if (minutes > 0) {
            sb.append(minutes).append("分");
        }
        if (seconds > 0) {
            sb.append(seconds + "秒");
        }
        return sb.toString();
    }

    public String toPaddedDurationText(long m) {
        StringBuilder sb = new StringBuilder();
        int hours = (int) (m / (60 * 60));
        int minutes = 0;
        if (hours > 0) {
            m = m % (60 * 60);
            minutes = (int) (m / 60);
            if (minutes > 0) {
                m = m % 60;
            }
        } else {
            minutes = (int) (m / 60);
            if (minutes > 0) {
                m = m % 60;
            }
        }
        int seconds = (int) (m);
        // Like toDurationText, but each part shown is padded to two digits, so 3605 gives 01时05秒.
        if (hours > 0) {
            if (hours < 10) {
                sb.append("0");
            }
            sb.append(hours).append("时");
        }
        if (minutes > 0) {
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes).append("分");
        }
        if (seconds > 0) {
            if (seconds < 10) {
                sb.append("0");
            }
            sb.append(seconds + "秒");
        }
        return sb.toString();
    }
}
