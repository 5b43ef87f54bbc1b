/*
 * Converts between Date objects, strings and millisecond timestamps using the SimpleDateFormat
 * patterns declared below, and derives calendar fields, day shifts, signed and absolute
 * differences, week, month, quarter and year boundaries, and display strings that follow Android
 * locale and user settings. Every method builds its own SimpleDateFormat and Calendar per call, so
 * no formatter or calendar state is carried between calls. The shared state is limited to the
 * pattern constants, the two weekday name arrays and the millisecond constants. The "is it today"
 * helpers all follow one path: format now with getNowFormatted, parse it back with parseDate to
 * get today's midnight, then compare with isSameByPattern.
 */
package com.telnezo.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date与String类型转换。
 */
public class DateUtil {

    //    EN, TW, CN：语言区域类型。
    public enum SystemLanguage {
        /**
         * getSystemLanguage maps UK, US and bare English locales to EN, Taiwan and traditional
         * Chinese locales to TW, and every other locale to CN, so CN is the fallback value.
         */
        EN,
        TW,
        CN
    }

    //    DATE_PATTERN_DASH:年-月-日
//    DATE_PATTERN_DOT:年.月.日
//    DATE_PATTERN_COMPACT:年月日
//    DATE_PATTERN_NUMERIC:年月日
//    DATE_TIME_PATTERN:年-月-日 时:分:秒
//    DATE_TIME_CHINESE_PATTERN:年月日 时:分
//    DATE_TIME_CHINESE_SECONDS_PATTERN：年月日 时:分:秒
//    SLASH_DATE_TIME_PATTERN：年/月/日 时:分:秒
//    DATE_MINUTE_PATTERN:年-月-日 时:分
//    COMPACT_DATE_PATTERN_PRIVATE：年月日
//    COMPACT_TIMESTAMP_PATTERN：年月日时分秒毫秒
//    SHORT_TIMESTAMP_PATTERN：两位年月日时分秒毫秒
//    TIME_HOUR_MINUTE_PATTERN：时:分
//    TIME_HOUR_MINUTE_SECOND_PATTERN：时:分:秒
//    SECOND_MARK_PATTERN：秒″
//    MINUTE_SECOND_MARK_PATTERN：分′秒″
//    YEAR_PATTERN：年
//    MONTH_PATTERN：月
//    DAY_PATTERN：日
//    DAY_CHINESE_PATTERN：日号
//    HOUR_PATTERN：时
//    MINUTE_PATTERN：分
//    MONTH_DAY_PATTERN：月-日
//    MONTH_DAY_TIME_PATTERN：月-日 时:分
//    COMPACT_MONTH_DAY_TIME_PATTERN：月日 时:分
//    DATE_CHINESE_PATTERN：年月日
//    CHINESE_DATE_TIME_OF_DAY_PATTERN：年月日 + 的 + 时:分
//    CHINESE_COMPACT_DATE_TIME_PATTERN：年月日 + 日 + 时:分
//    DATE_TIME_MILLIS_PATTERN：年月日时分秒 + 3位毫秒
    public static final String DATE_PATTERN_DASH = "yyyy-MM-dd";
    public static final String DATE_PATTERN_DOT = "yyyy.MM.dd";
    public static final String DATE_PATTERN_COMPACT = "yyyyMMdd";
    public static final String DATE_PATTERN_NUMERIC = "yyyyMMdd";
    /**
     * Default pattern for parseDateTime, parseToMillis and getYearMonth. HH is the 0–23 hour, so
     * "2020-01-05 18:30:00" means 6:30 pm.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_CHINESE_PATTERN = "yyyy\u5e74MM\u6708dd\u65e5 HH:mm";
    public static final String DATE_TIME_CHINESE_SECONDS_PATTERN = "yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss";
    public static final String SLASH_DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";
    /**
     * Pattern behind isNotBefore, absDaysBetweenDefault, absHoursBetween, absMinutesBetween and
     * formatTimeDifferenceChinese, and the fallback display of formatSmartDateTime.
     * DateFormat.parse(String) stops once the pattern is consumed, so text after the minutes, such
     * as ":45", is ignored.
     */
    public static final String DATE_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String COMPACT_DATE_PATTERN_PRIVATE = "yyyyMMdd";
    /**
     * Produces 17 digits, e.g. 2020-01-05 18:30:45.123 becomes "20200105183045123".
     */
    public static final String COMPACT_TIMESTAMP_PATTERN = "yyyyMMddHHmmssSSS";
    /**
     * Same as the compact timestamp but with a two-digit year, giving 15 digits, e.g.
     * "200105183045123".
     */
    public static final String SHORT_TIMESTAMP_PATTERN = "yyMMddHHmmssSSS";
    public static final String TIME_HOUR_MINUTE_PATTERN = "HH:mm";
    public static final String TIME_HOUR_MINUTE_SECOND_PATTERN = "HH:mm:ss";
    public static final String SECOND_MARK_PATTERN = "ss\u2033";
    public static final String MINUTE_SECOND_MARK_PATTERN = "mm\u2032ss\u2033";
    public static final String YEAR_PATTERN = "yyyy";
    public static final String MONTH_PATTERN = "MM";
    public static final String DAY_PATTERN = "dd";
    public static final String DAY_CHINESE_PATTERN = "dd\u65e5";
    public static final String HOUR_PATTERN = "HH";
    public static final String MINUTE_PATTERN = "mm";
    public static final String MONTH_DAY_PATTERN = "MM-dd";
    public static final String MONTH_DAY_TIME_PATTERN = "MM-dd HH:mm";
    public static final String COMPACT_MONTH_DAY_TIME_PATTERN = "MMdd HH:mm";
    public static final String DATE_CHINESE_PATTERN = "yyyy\u5e74MM\u6708dd\u65e5";
    public static final String CHINESE_DATE_TIME_OF_DAY_PATTERN = "yyyy\u5e74MM\u6708dd\u65e5\u7684HH:mm";
    public static final String CHINESE_COMPACT_DATE_TIME_PATTERN = "yyyyMMdd日HH:mm";
    public static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    // Chinese
    public static String[] WEEKDAY_SHORT_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    /**
     * Same Sunday-first index rule as the short names; read by getWeekdayLongName.
     */
    public static String[] WEEKDAY_LONG_NAMES = { "星期天", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六" };
    public static final int DAYS_IN_WEEK = 7;
    private static final int HOURS_PER_DAY = 24;
    private static final int MINUTES_PER_HOUR = 60;
    private static final int MILLIS_PER_SECOND_INT = 1000;
    /**
     * The chain is computed in long arithmetic: 1000 × 60 = 60,000 per minute, × 60 = 3,600,000
     * per hour, × 24 = 86,400,000 per day.
     */
    public static final long MILLIS_PER_SECOND = MILLIS_PER_SECOND_INT;
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * MINUTES_PER_HOUR;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * HOURS_PER_DAY;

    /**
     * 日期(T)封装为字符串(T)。规则为空时使用yyyy-MM-dd。
     * @param date 日期(T)
     * @param dateFormat 日期规则
     * @return 字符串(T)
     */
    public static String formatDateWithPattern(Date date, String dateFormat) {
        // A null or empty pattern falls back to yyyy-MM-dd. Both branches go through
        // formatDateOrEmpty, so a null date yields "" either way. formatRelativeTime passes the
        // device date-format setting here, so an unset setting gives the dash form.
        return (dateFormat!=null&&dateFormat.length()>0) ? formatDateOrEmpty(date, dateFormat) : formatDateOnly(date);
    }

    /**
     * 日期封装为字符串。yyyy-MM-dd
     * @param date
     * @return
     */
    public static String formatDateOnly(Date date) {
        // A null date returns "" rather than throwing.
        return formatDateOrEmpty(date, DATE_PATTERN_DASH);
    }

    /**
     * 日期封装为字符串，年-月-日 时:分:秒 形式。
     * @param date
     * @return
     */
    public static String formatDateTime(Date date) {
        return formatDateOrEmpty(date, DATE_TIME_PATTERN);
    }

    /**
     * 日期封装为字符串，形式为年月日时分秒毫秒。
     * @param date
     * @return
     */
    public static String formatTimestamp(Date date) {
        // Example: 2020-01-05 18:30:45.123 becomes "20200105183045123".
        return formatDateOrEmpty(date, COMPACT_TIMESTAMP_PATTERN);
    }

    /**
     * 日期封装为字符串，形式为时:分:秒。
     * @param date
     * @return
     */
    public static String formatTimeHms(Date date) {
        // Example: 18:30:45 in the default time zone becomes "18:30:45".
        return formatDateOrEmpty(date, TIME_HOUR_MINUTE_SECOND_PATTERN);
    }

    /**
     * 按srcPattern解析字符串，再按targetPattern格式化。
     * @param src 字符串
     * @param targetPattern 目标规则
     * @param srcPattern 原规则
     * @return 字符串
     */
    public static String parseAndFormat(String src, String targetPattern, String srcPattern) throws ParseException {
        // Both formatters use the default locale and time zone, so the parsed instant is formatted
        // back unchanged. Example: src "2020-01-05", srcPattern yyyy-MM-dd, targetPattern yyyyMMdd
        // gives "20200105".
        SimpleDateFormat spf = new SimpleDateFormat(srcPattern);
        Date date;
        try {
            date = spf.parse(src);
        } catch (ParseException e) {
            e.printStackTrace();
            // The stack trace is printed, and the exception is still rethrown so the caller must
            // handle it.
            throw e;
        }
        return new SimpleDateFormat(targetPattern).format(date);
    }

    /**
     * SimpleDateFormat is lenient by default, so "2020-02-30 00:00:00" parses to 2020-03-01
     * instead of failing. Use isValidDate when exact input is required.
     */
    public static Date parseDateTime(String src) throws ParseException {
        return parseDate(src, DATE_TIME_PATTERN);
    }

    /**
     * 字符串封装为日期
     * @param src
     * @param pattern
     * @return
     * @throws ParseException
     */
    public static Date parseDate(String src, String pattern) throws ParseException {
        // A new formatter per call means no SimpleDateFormat instance is shared between calls or
        // threads.
        SimpleDateFormat spf = new SimpleDateFormat(pattern);
        return spf.parse(src);
    }

    /**
     * 获取日期对应是年
     * @param dateTime
     * @param microValue
     * @return
     */
    public static int getYearOfParsed(String dateTime, String microValue) {

        // Parses with the caller's pattern, formats the instant back through "yyyy", then converts
        // that text to an int. Example: "2020-01-05" with yyyy-MM-dd gives 2020.
        SimpleDateFormat sdf = new SimpleDateFormat(microValue);

        Date dt = null;
        try {
            dt = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        sdf = new SimpleDateFormat("yyyy");

        // The Locale.CHINA calendar only carries the instant; the year comes from the default-zone
        // "yyyy" formatter.
        Calendar cl = Calendar.getInstance(Locale.CHINA);
        cl.clear();
        cl.setTime(dt);
        return Integer.valueOf(sdf.format(cl.getTime()));
    }

    /**
     * 获取日期对应的月份
     * @param dateTime
     * @param microValue
     * @return
     */
    public static int getMonthOfParsed(String dateTime, String microValue) {

        // Parses with the caller's pattern and reads the month from a default-zone calendar.
        SimpleDateFormat sdf = new SimpleDateFormat(microValue);

        Date dt = null;
        try {
            dt = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(dt);

        // Calendar.MONTH is zero-based (January = 0), hence the +1. Example: "2020-01-05" gives 0
        // + 1 = 1.
        return cl.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日期对应的天
     * @param dateTime
     * @param microValue
     * @return
     */
    public static int getDayOfMonthOfParsed(String dateTime, String microValue) {

        // Parses with the caller's pattern and reads the 1-based day of the month. Example:
        // "2020-01-05" gives 5.
        SimpleDateFormat sdf = new SimpleDateFormat(microValue);
        Date dt = null;
        try {
            dt = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(dt);

        return cl.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期对应的小时
     * @param dateTime
     * @return
     */
    public static int getHourOfParsed(String dateTime, String microValue) {

        // Fields missing from the pattern default to 1970-01-01 00:00, so a pattern such as HH:mm
        // still yields an hour. Example: "18:30" gives 18.
        SimpleDateFormat sdf = new SimpleDateFormat(microValue);

        Date dt = null;
        try {
            dt = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(dt);

        // HOUR_OF_DAY is the 0–23 hour, unlike Calendar.HOUR, which is 0–11.
        return cl.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取日期对应的分
     * @param dateTime
     * @param microValue
     * @return
     */
    public static int getMinuteOfParsed(String dateTime, String microValue) {

        // Same parse-then-read path as the other field getters. Example: "18:30" with HH:mm gives
        // 30.
        SimpleDateFormat sdf = new SimpleDateFormat(microValue);

        Date dt = null;
        try {
            dt = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(dt);

        return cl.get(Calendar.MINUTE);
    }

    /**
     * 获取日期对应是年
     * @param date
     * @return
     */
    public static int getYearOfDate(Date date) {
        // Date-taking twin of getYearOfParsed: formats the year in the default zone and converts
        // it to an int.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Calendar cl = Calendar.getInstance(Locale.CHINA);
        cl.clear();
        cl.setTime(date);
        return Integer.valueOf(sdf.format(cl.getTime()));
    }

    /**
     * 获取日期对应的月份
     * @param date
     * @return
     */
    public static int getMonthOfDate(Date date) {
        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(date);

        // Zero-based MONTH plus one, so a date in December returns 12.
        return cl.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日期对应的天
     * @param date
     * @return
     */
    public static int getDayOfMonth(Date date) {
        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(date);

        // Returns the 1-based day of the month in the default time zone.
        return cl.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期对应的小时
     * @param date
     * @return
     */
    public static int getHourOfDate(Date date) {
        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(date);

        // Reads the 0–23 hour in the default time zone; the same instant gives different hours on
        // devices in different zones.
        return cl.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取日期对应的分
     * @param date
     * @return
     */
    public static int getMinuteOfDate(Date date) {
        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(date);

        // Reads the 0–59 minute field in the default time zone.
        return cl.get(Calendar.MINUTE);
    }

    /**
     * Routes through parseDateTimeMillis, so a bad string surfaces as an unchecked
     * IllegalArgumentException instead of ParseException. Example: "1970-01-01 08:00:00" on a
     * device set to GMT+8 gives 0.
     */
    public static long parseToMillis(String date) {
        return parseDateTimeMillis(date, DATE_TIME_PATTERN);
    }

    /**
     * 字符串封装为毫秒。
     * @param dateTime
     * @param format
     * @return
     */
    public static long parseDateTimeMillis(String dateTime, String format) {

        SimpleDateFormat myFormatter = new SimpleDateFormat(format);
        Date temp = new Date();

        try {
            temp = myFormatter.parse(dateTime);
        } catch (ParseException e) {
            // Wraps the checked exception and keeps it as the cause, so callers are not forced to
            // declare ParseException.
            throw new IllegalArgumentException(e);
        }

        return temp.getTime();
    }

    /**
     * The time of day is kept and only the date moves; negative days move backwards.
     */
    public static String addDaysToDate(Date date, int days, String pattern) {

        Calendar calendar = Calendar.getInstance();

        calendar.clear();
        calendar.setTime(date);
        // The calendar is lenient, so an out-of-range day rolls into adjacent months. Example: Jan
        // 30 + 5 sets day 35, which resolves to Feb 4. Mar 2 − 5 sets day −3, which resolves to
        // Feb 25 in a non-leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        return sdf.format(calendar.getTime());
    }

    /**
     * Parses with parsePattern, shifts by days, then formats with formatPattern. Example:
     * "2020-12-30", +3, yyyy-MM-dd → yyyyMMdd gives "20210102".
     */
    public static String addDays(String dateTime, int days, String parsePattern, String formatPattern) {

        Calendar calendar = Calendar.getInstance();

        calendar.clear();
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(parsePattern);
            date = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        calendar.setTime(date);
        // Day 33 of December overflows past the 31st into January 2 through the lenient calendar.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);

        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);

        return sdf.format(calendar.getTime());
    }

    /**
     * Same parse, shift and format path as addDays, with the day count as the last parameter.
     */
    public static String addDaysToString(String dateTime, String parsePattern, String formatPattern, int days) {

        Calendar calendar = Calendar.getInstance();

        calendar.clear();
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(parsePattern);
            date = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);

        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);

        return sdf.format(calendar.getTime());
    }

    /**
     * Parses and formats with the same pattern and subtracts days, so a negative count moves
     * forward. Example: "2020-03-01" minus 1 gives "2020-02-29" because 2020 is a leap year.
     */
    public static String subtractDays(String dateTime, String microValue, int days) {

        Calendar cl = Calendar.getInstance();
        cl.clear();

        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(microValue);
            dt = sdf.parse(dateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        cl.setTime(dt);
        cl.set(Calendar.DAY_OF_MONTH, cl.get(Calendar.DAY_OF_MONTH) - days);

        SimpleDateFormat sdf = new SimpleDateFormat(microValue);

        return sdf.format(cl.getTime());
    }

    /**
     * 两个时间(时:分)比较。相等返回0，大于返回1，小于返回-1.
     * @param oneTime
     * @param theOtherTime
     * @return
     */  
    public static int compareTimeOfDay(String oneTime, String theOtherTime) {
        // Both strings are parsed as HH:mm on 1970-01-01, so comparing millis compares clock times
        // only. Example: "09:05" vs "18:30" gives −1.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_HOUR_MINUTE_PATTERN);
        Date one;
        Date theOther;
        try {
            one = sdf.parse(oneTime);
            theOther = sdf.parse(theOtherTime);
            long d1 = one.getTime();
            long d2 = theOther.getTime();
            long interval = d1 - d2;
            if (interval > 0) {
                return 1;
            } else if (interval < 0) {
                return -1;
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();

            // A parse failure also returns 0, after the stack trace is printed.
            return 0;
        }
    }

    /**
     * 两个日期比较。格式为“yyyy-MM-dd HH:mm”
     * @param notBeforeTime
     * @param latterTime
     * @return
     */
    public static boolean isNotBefore(String notBeforeTime, String latterTime) {
        // Both strings are parsed with yyyy-MM-dd HH:mm. Example: notBeforeTime "2020-01-05 09:00"
        // with latterTime "2020-01-05 09:00" gives true; with latterTime "2020-01-05 08:59" it
        // gives false.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_MINUTE_PATTERN);
        Date notBefore;
        Date latter;
        long notBeforeTs = 0L;
        long latterTs = 0L;
        try {
            notBefore = sdf.parse(notBeforeTime);
            latter = sdf.parse(latterTime);
            notBeforeTs = notBefore.getTime();
            latterTs = latter.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // True when latterTime is equal to or after notBeforeTime. If either parse fails the
        // result is false.
        return (latterTs - notBeforeTs) >= 0;
    }

    /**
     * 一分钟为单位的时间差
     * @param oneTime
     * @param theOtherTime
     * @return
     */
    public static int signedMinutesBetween(String oneTime, String theOtherTime, String pattern) {

        // Result is theOtherTime minus oneTime, so it is positive when the second is later.
        // Integer division truncates toward zero: +90 s gives 1 and −90 s gives −1. A parse
        // failure returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date one;
        Date theOther;
        try {
            one = sdf.parse(oneTime);
            theOther = sdf.parse(theOtherTime);
            long d1 = one.getTime();
            long d2 = theOther.getTime();
            return (int) ((d2 - d1) / 1000 / 60);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 天计的时间差
     * @param oneTime
     * @param theOtherTime
     * @return
     */
    public static int signedDaysBetween(String oneTime, String theOtherTime, String pattern) {

        // Divides the raw millisecond gap by 86,400,000, so crossing midnight does not count by
        // itself. With yyyy-MM-dd HH:mm, "2020-01-01 23:00" to "2020-01-02 01:00" is 2 hours and
        // gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date one;
        Date theOther;
        try {
            one = sdf.parse(oneTime);
            theOther = sdf.parse(theOtherTime);
            long d1 = one.getTime();
            long d2 = theOther.getTime();
            return (int) ((d2 - d1) / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 天数，绝对值。格式为“yyyy-MM-dd HH:mm”
     * @param oneTime
     * @param theOtherTime
     * @return
     */
    public static String absDaysBetweenDefault(String oneTime, String theOtherTime) {

        // Order-independent: the ternary takes the absolute gap before whole days are taken.
        // Example: "2020-01-03 12:00" and "2020-01-01 00:00" are 60 hours apart, giving "2". A
        // parse failure leaves temp null, so null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_MINUTE_PATTERN);
        Date one;
        Date theOther;
        String temp =null;
        try {
            one = sdf.parse(oneTime);
            theOther = sdf.parse(theOtherTime);
            long d1 = one.getTime();
            long d2 = theOther.getTime();
            long interval = d1 - d2 < 0 ? (d2 - d1) : d1 - d2;
            temp = String.valueOf(interval / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * 天数，绝对值
     * @param oneTime
     * @param theOtherTime
     * @param pattern
     * @return
     */
    public static String absDaysBetween(String oneTime, String theOtherTime, String pattern) {

        // Same absolute whole-day computation with a caller-supplied pattern; returns null on a
        // parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date one;
        Date theOther;
        String temp =null;
        try {
            one = sdf.parse(oneTime);
            theOther = sdf.parse(theOtherTime);
            long d1 = one.getTime();
            long d2 = theOther.getTime();
            long interval = d1 - d2 < 0 ? (d2 - d1) : d1 - d2;
            temp = String.valueOf(interval / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * 时间差 - 时，绝对值。格式为“yyyy-MM-dd HH:mm”
     * @param oneTime
     * @param theOtherTime
     * @return
     */
    public static String absHoursBetween(String oneTime, String theOtherTime) {

        // Absolute gap truncated to whole hours. Example: 90 minutes apart gives "1". Returns null
        // on a parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_MINUTE_PATTERN);
        Date one;
        Date theOther;
        String temp = null;
        try {
            one = sdf.parse(oneTime);
            theOther = sdf.parse(theOtherTime);
            long d1 = one.getTime();
            long d2 = theOther.getTime();
            long interval = d1 - d2 < 0 ? (d2 - d1) : d1 - d2;
            temp = String.valueOf(interval / 1000 / 60 / 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * 时间差 - 分，绝对值。格式为“yyyy-MM-dd HH:mm”
     * @param oneTime
     * @param theOtherTime
     * @return
     */
    public static String absMinutesBetween(String oneTime, String theOtherTime) {

        // Absolute gap in whole minutes. Example: "2020-01-01 10:00" and "2020-01-01 08:15" give
        // "105". Returns null on a parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_MINUTE_PATTERN);
        Date one;
        Date theOther;
        String temp = null;
        try {
            one = sdf.parse(oneTime);
            theOther = sdf.parse(theOtherTime);
            long d1 = one.getTime();
            long d2 = theOther.getTime();
            long interval = d1 - d2 < 0 ? (d2 - d1) : d1 - d2;
            temp = String.valueOf(interval / 1000 / 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * 获取两个日期时间相差X时X分。如27时5分
     * @param oldTime
     * @param newTime
     */
    public static String formatTimeDifferenceChinese(String oldTime, String newTime) {
        // Argument order does not matter because the absolute gap is used. A parse failure returns
        // null before any concatenation happens.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_MINUTE_PATTERN);
        //保存日期差数据
        String hour = null;
        String minute = null;
        try {
            Date one = sdf.parse(oldTime);
            Date two = sdf.parse(newTime);
            long d1 = one.getTime();
            long d2 = two.getTime();
            long interval = d1 - d2 < 0 ? (d2 - d1) : d1 - d2;
            //小时
            long oneHour = interval / 1000 / 60 / 60;
            //分钟
            long twoM = interval / 1000 / 60;
            //正值
            minute = String.valueOf(twoM - (oneHour * 60));
            hour = String.valueOf(oneHour);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return  hour + "\u65f6" +  minute + "\u5206";   //小时，分钟
    }

    /**
     * 时间格式转换。
     * @param src
     * @param src_pattern
     * @param pattern
     * @return
     */
    public static String convertDateFormat(String src, String src_pattern, String pattern) {

        // Both formatters are built before the try block. Only parse and format failures are
        // caught, and those leave the input returned unchanged.
        SimpleDateFormat sdf1 = new SimpleDateFormat(src_pattern);
        SimpleDateFormat sdf2 = new SimpleDateFormat(pattern);
        String returnStr = src;

        try {
            Date d = sdf1.parse(src);
            // Example: "2020/01/05" with src_pattern yyyy-MM-dd fails to parse, so "2020/01/05"
            // itself is returned.
            returnStr = sdf2.format(d);
        } catch (Exception ex) {
        }

        return returnStr;
    }

    public static String getYearMonth(String src) {

        SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_TIME_PATTERN);
        Date d1 = null;
        try {
            d1 = sdf1.parse(src);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat(YEAR_PATTERN);
        Calendar cl = Calendar.getInstance(Locale.CHINA);
        cl.clear();
        cl.setTime(d1);

        // The month is not zero-padded. Example: "2020-01-05 10:00:00" gives "2020-1".
        return cl.get(Calendar.YEAR) + "-" + (cl.get(Calendar.MONTH) + 1);
    }

    /**
     * 同一天返回时:分，同一年返回月-日 时:分，否则返回年-月-日 时:分
     * @param date
     * @return
     */
    public static String formatSmartDateTime(long date) {
        // Today's midnight is rebuilt by formatting now as yyyy-MM-dd and parsing it back. The
        // same date gives HH:mm, the same year gives MM-dd HH:mm, and anything else gives
        // yyyy-MM-dd HH:mm. The year check runs only after the day check fails, so a same-day
        // timestamp never reaches it.
        Date d = new Date(date);
        String today = getNowFormatted(DATE_PATTERN_DASH);
        Date todayDate;
        try {
            todayDate = parseDate(today, DATE_PATTERN_DASH);
        } catch (ParseException e) {
            e.printStackTrace();
            todayDate = null;
        }
        if (isSameByPattern(todayDate, d, DATE_PATTERN_DASH)) {
            return formatDate(d, TIME_HOUR_MINUTE_PATTERN);
        }
        // Matching is by formatted text, so a later date in the current year also gets the
        // month-day form. Example: on 2020-06-10, a timestamp of 2020-01-05 08:00 gives "01-05
        // 08:00".
        if (isSameByPattern(todayDate, d, YEAR_PATTERN)) {
            return formatDate(d, MONTH_DAY_TIME_PATTERN);
        }

        return formatDate(d, DATE_MINUTE_PATTERN);
    }

    /**
     * 返回系统格式的时间，不是今天时在前面加上系统格式的日期
     * @param context
     * @param date
     * @return
     */
    public static String formatTimeWithDateIfNotToday(Context context, long date) {
        // The time part comes from DateUtils with FORMAT_SHOW_TIME, which follows the device
        // 12/24-hour setting.
        Date d = new Date(date);
        String today = getNowFormatted(DATE_PATTERN_DASH);
        String time = DateUtils.formatDateRange(context, date, date, DateUtils.FORMAT_SHOW_TIME);
        Date todayDate;
        try {
            todayDate = parseDate(today, DATE_PATTERN_DASH);
        } catch (ParseException e) {
            e.printStackTrace();
            todayDate = null;
        }
        // The date prefix uses the user's short date format and is added only when the yyyy-MM-dd
        // text differs from today's.
        if (!isSameByPattern(todayDate, d, DATE_PATTERN_DASH)) {
            return DateFormat.getDateFormat(context).format(Long.valueOf(date)) + " " + time;
        }

        return time;
    }


    /**
     * 格式化日期时间
     * @param date
     * @return
     */
    public static String formatDate(Date date, String format) {
        // Unlike formatDateOrEmpty, the date goes straight to SimpleDateFormat.format with no null
        // branch.
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    /**
     * 格式化日期时间，日期为空时返回空字符串
     * @param date 日期对象
     * @param format 格式
     * @return
     */
    public static String formatDateOrEmpty(Date date, String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    /**
     * @param dateStr
     * @param format
     * @return
     */
    public static boolean isValidDate(String dateStr, String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        try {
            Date parsedDate = sdf.parse(dateStr);
            // The round-trip rejects input that lenient parsing accepts. "2020-02-30" parses to
            // March 1 but formats as "2020-03-01", and "2020-1-5" formats as "2020-01-05"; neither
            // equals the input, so both give false. Any exception, such as null input, also gives
            // false.
            return dateStr.equals(sdf.format(parsedDate));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 获取格式化的日期
     * @param format
     * @return
     */
    public static String getNowFormatted(String format) {
        // Formats the current instant in the default time zone and locale.
        Calendar cl = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(cl.getTime());
    }

    /*
     * 获取当前日期时间
     */
    public static String getNowDateTime() {
        return getNowFormatted(DATE_TIME_PATTERN);
    }

    /*
     * 获取当前日期
     */
    public static String getTodayDate() {
        return getNowFormatted(DATE_PATTERN_DASH);
    }

    /*
     * 获取当前时间，时分秒形式
     */
    public static String getNowTimeCompact() {
        // Six digits with no separators. Example: 18:30:05 gives "183005".
        Calendar cl = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");

        return sdf.format(cl.getTime());
    }

    /**
     * 0到9之间的数字前补0
     * @param value
     * @return
     */
    public static String padZero(int value) {
        // Only 0 to 9 get a leading zero: 7 gives "07", 12 gives "12", and −3 gives "−3"
        // unchanged.
        return value >= 0 && value <= 9 ? "0" + value : "" + value;
    }

    /**
     * 当前时间(东八区)是否处于周末：周五18点起至周一3点前
     * @return
     */
    public static boolean isWeekendNow() {
        Calendar cl = Calendar.getInstance();
        // Changing the zone makes the calendar recompute its fields, so weekday and hour are read
        // in GMT+8 whatever the device zone is.
        cl.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int weekDay = Integer.valueOf(String.valueOf(cl.get(Calendar.DAY_OF_WEEK)));
        // The window runs from Friday 18:00 through Monday 02:59 in GMT+8. Saturday and Sunday are
        // always inside it, and Tuesday to Thursday never are. Example: Friday 17:59 gives false
        // and Monday 02:30 gives true.
        if (weekDay == Calendar.SUNDAY || weekDay == Calendar.FRIDAY || weekDay == Calendar.SATURDAY
                || weekDay == Calendar.MONDAY) {
            int hour = cl.get(Calendar.HOUR_OF_DAY);
            if (weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY) {
                return true;
            }
            if (weekDay == Calendar.FRIDAY) {
                return hour >= 18;
            }
            return hour < 3;
        }

        return false;
    }

    /**
     * 返回包括当前日期的周的编号,从1到53
     * @param date
     * @return
     */
    public static int getWeekOfYear(Date date) {
        Calendar cl = Calendar.getInstance();
        cl.clear();
        // A Monday week start with at least 4 days in the first week gives ISO-8601 week
        // numbering. Example: 2021-01-01, a Friday, belongs to week 53 of 2020, so 53 is returned.
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        cl.setMinimalDaysInFirstWeek(4);
        cl.setTime(date);

        return cl.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 每周的开始时间是周一。
     * @param date
     * @return
     */
    public static String formatWeekStart(Date date, String format) {
        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        cl.setTime(date);
        // Moves to the Monday of the Monday-based week, so a Sunday maps back six days. Example:
        // Sunday 2020-01-05 gives Monday 2019-12-30.
        cl.set(Calendar.DAY_OF_WEEK, cl.getFirstDayOfWeek());

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(cl.getTime());
    }

    /**
     * 每周的开始时间是周一，返回该周周日。
     * @param date
     * @return
     */
    public static String formatWeekEnd(Date date, String format) {
        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        cl.setTime(date);
        // MONDAY + 6 is 8. The lenient calendar resolves it to the Sunday that closes the
        // Monday-based week. Example: Wednesday 2020-01-08 gives 2020-01-12.
        cl.set(Calendar.DAY_OF_WEEK, cl.getFirstDayOfWeek() + 6);

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(cl.getTime());
    }

    /**
     * 指定日期已格式的对应星期几的日期时间
     * @param date
     * @param dayOfWeek
     * @param format
     * @return
     */
    public static String formatDayOfWeek(Date date, int dayOfWeek, String format) {

        Calendar cl = Calendar.getInstance(Locale.CHINA);
        cl.clear();
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        cl.setTime(date);

        // Weeks start on Monday, so SUNDAY picks the Sunday after the date's Monday rather than
        // before it. Example: Wednesday 2020-01-08 with SUNDAY gives 2020-01-12. formatWeekMonday
        // and formatWeekSunday rely on this.
        cl.set(Calendar.DAY_OF_WEEK, dayOfWeek);

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(cl.getTime());
    }

    /**
     * 星期一对应日期
     * @param year
     * @param week
     * @param format
     * @return
     */
    public static String formatWeekMonday(int year, int week, String format) {

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.set(Calendar.YEAR, year);
        cl.set(Calendar.MONTH, Calendar.JANUARY);
        cl.set(Calendar.DAY_OF_MONTH, 1);

        Calendar cl2 = (GregorianCalendar) cl.clone();
        // The day of the month of the Sunday closing the week of January 1. It always lies between
        // the 1st and the 7th.
        String day = formatDayOfWeek(cl2.getTime(), Calendar.SUNDAY, "dd");
        int newWeek = week;
        // 1月1日所在周的星期日为4号及以后时，周数减一
        if (Integer.valueOf(day) >= 4) {
            newWeek--;
        }
        cl2.add(Calendar.DATE, newWeek * 7);

        return DateUtil.formatDayOfWeek(cl2.getTime(), Calendar.MONDAY, format);
    }

    /**
     * 星期日对应日期
     * @param year
     * @param week
     * @param format
     * @return
     */
    public static String formatWeekSunday(int year, int week, String format) {

        // Same week arithmetic as formatWeekMonday but returns that week's Sunday. Example: 2020,
        // week 1 gives 2020-01-05.
        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.set(Calendar.YEAR, year);
        cl.set(Calendar.MONTH, Calendar.JANUARY);
        cl.set(Calendar.DAY_OF_MONTH, 1);

        Calendar cl2 = (GregorianCalendar) cl.clone();
        String day = formatDayOfWeek(cl2.getTime(), Calendar.SUNDAY, "dd");
        int newWeek = week;
        // 1月1日所在周的星期日为4号及以后时，周数减一
        if (Integer.valueOf(day) >= 4) {
            newWeek--;
        }
        cl2.add(Calendar.DATE, newWeek * 7);

        return DateUtil.formatDayOfWeek(cl2.getTime(), Calendar.SUNDAY, format);
    }

    /**
     * 每月的一号
     * @param year
     * @param month
     * @param format
     * @return
     */
    public static String formatMonthStart(int year, int month, String format) {

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.set(Calendar.YEAR, year);
        // month is 1-based for callers and converted to Calendar's zero-based value.
        // getMinimum(DAY_OF_MONTH) is 1, so the result is the first of the month.
        cl.set(Calendar.MONTH, month - 1);
        cl.set(Calendar.DAY_OF_MONTH, cl.getMinimum(Calendar.DAY_OF_MONTH));

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(cl.getTime());
    }

    /**
     * 每月的最后一天
     * @param year
     * @param month
     * @param format
     * @return
     */
    public static String formatMonthEnd(int year, int month, String format) {

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.set(Calendar.YEAR, year);
        cl.set(Calendar.MONTH, month - 1);
        cl.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMaximum reads the length of the month now held. Example: year 2020, month 2
        // gives day 29, so "2020-02-29".
        cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(cl.getTime());
    }

    /**
     * 季度第一天。如1月1号，4月1号，7月1号，10月1号
     * @param year
     * @param quarter
     * @param format
     * @return
     */
    public static String formatQuarterStart(int year, int quarter, String format) {

        // Maps quarters 1–4 to their first months 1, 4, 7 and 10. Example: quarter 3 gives July.
        int month = 3 * quarter - 2;

        return formatMonthStart(year, month, format);
    }

    /**
     * 季度最后一天。如3月31号，6月30号，9月30号，12月31号。
     * @param year
     * @param quarter
     * @param format
     * @return
     */
    public static String formatQuarterEnd(int year, int quarter, String format) {

        // Maps quarters 1–4 to their last months 3, 6, 9 and 12. Example: quarter 2 of 2020 gives
        // June 30.
        int month = 3 * quarter;

        return formatMonthEnd(year, month, format);
    }

    /**
     * year年第1日。
     * @param year
     * @param format
     * @return
     */
    public static String formatYear(int year, String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.clear();
        // A cleared calendar with only YEAR set resolves to January 1 at 00:00 in the default
        // zone.
        cl.set(Calendar.YEAR, year);

        return sdf.format(cl.getTime());
    }

    /**
     * 年最后一天
     * @param year
     * @return
     */
    public static String formatYearEnd(int year, String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.clear();
        cl.set(Calendar.YEAR, year);
        // roll moves back one day from day 1 and wraps within the same year without changing YEAR,
        // landing on the last day. Example: 2020 gives December 31 (day 366).
        cl.roll(Calendar.DAY_OF_YEAR, -1);

        return sdf.format(cl.getTime());
    }

    /**
     * 格式化date所在月的指定日
     * @param date
     * @param dayOfMonth
     * @param pattern
     * @return
     */
    public static String formatWithDayOfMonth(Date date, int dayOfMonth, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cl = Calendar.getInstance(Locale.CHINA);
        cl.clear();
        cl.setTime(date);
        // The lenient calendar carries a day past the month's end into the next month. Example: a
        // date in April 2020 with day 31 gives 2020-05-01.
        cl.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        return sdf.format(cl.getTime());
    }

    /**
     * 获取指定年的天数
     * @param year
     * @return
     */
    public static int getDaysInYear(int year) {

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.set(Calendar.YEAR, year);
        // The actual maximum day of the year is 365 or 366. Example: 2020 gives 366.
        return cl.getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取指定年对应周数
     * @param year
     * @return
     */
    public static int getWeeksInYear(int year) {
        // Asks for the Monday of week 53. If that Monday is still in the year and falls before the
        // 29th, the year has 53 weeks. Example: 2020 gives Monday 2020-12-28, so 53. 2021 gives
        // 2022-01-03, so 52.
        String latsWeekMonday = DateUtil.formatWeekMonday(year, 53, "yyyyMMdd");
        String yearTmp = latsWeekMonday.substring(0, 4);

        if (yearTmp.equals("" + year)) {
            // Characters 6–8 of yyyyMMdd are the day of the month.
            if (Integer.valueOf(latsWeekMonday.substring(6, 8)) >= 29) {
                return 52;
            } else {
                return 53;
            }
        } else {
            return 52;
        }
    }

    public static boolean isSameByPattern(Date date1, Date date2, String pattern) {

        // Equality of the formatted text, so the pattern sets the granularity. "yyyy" compares
        // years only and "yyyy-MM-dd" compares calendar days in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String text1 = sdf.format(date1);
        String text2 = sdf.format(date2);

        return text1.equals(text2);
    }

    public static String reformatDateIfMatches(String oldDate, String oldPattern, String newPattern) {

        Calendar cl = Calendar.getInstance();
        cl.clear();
        // The round-trip check in isValidDate rejects lenient or non-padded input, which is then
        // returned unchanged. Example: "2020-1-5" with yyyy-MM-dd comes back as is.
        if (!DateUtil.isValidDate(oldDate, oldPattern)) {
            return oldDate;
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);

            Date dt = null;
            try {
                dt = sdf.parse(oldDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cl.setTime(dt);

            sdf = new SimpleDateFormat(newPattern);

            return sdf.format(cl.getTime());
        }
    }

    public static String getWeekdayLongName(Date date) {

        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        int weekdayVal = cl.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the array
        // index 0–6.
        if (weekdayVal >= Calendar.SUNDAY && weekdayVal <= Calendar.SATURDAY) {
            return WEEKDAY_LONG_NAMES[weekdayVal - 1];
        }

        return null;
    }

    /**
     * 周一
     * @param dateStr
     * @param pattern
     * @return
     */
    public static String getChineseWeekdayName(String dateStr, String pattern) {

        // Same Sunday-first lookup as getWeekdayLongName, but parses the string first and uses the
        // short name array.
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            date = sdf.parse(dateStr);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        Calendar cl = Calendar.getInstance();
        cl.clear();
        cl.setTime(date);
        int weekdayVal = cl.get(Calendar.DAY_OF_WEEK);
        if (weekdayVal >= Calendar.SUNDAY && weekdayVal <= Calendar.SATURDAY) {
            return WEEKDAY_SHORT_NAMES[weekdayVal - 1];
        }

        return null;
    }

    /**
     * 指定日期为本年的第几季度
     * @param date
     * @return
     */
    public static int getQuarterOfDate(Date date) {
        // Takes the ceiling of month divided by 3. Month 5 gives 5/3 = 1 with remainder 2, so
        // quarter 2. Month 6 gives 2 with remainder 0, so it stays 2.
        int quarter = getMonthOfDate(date);
        int rem = quarter % 3;
        quarter /= 3;
        if (rem != 0)
            quarter++;

        return (int) Math.floor(quarter);
    }

    public static String[] getTodayRange() {
        String[] array = new String[2];
        Calendar cl = Calendar.getInstance();  
        // Keeps today's year, month and day and zeroes the hour, minute and second. MILLISECOND is
        // set on the next line because this overload does not touch it.
        cl.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH), 0, 0, 0);   
        cl.set(Calendar.MILLISECOND, 0);
        long firstTimeMillis = cl.getTimeInMillis();//Get milliseconds of the first day of days  
        // The end is exactly 86,400,000 ms after local midnight. Both bounds are returned as
        // decimal strings.
        long lastTimeMillis = firstTimeMillis + 86400000;//One day of the milliseconds   

        array[0] = String.valueOf(firstTimeMillis);
        array[1] = String.valueOf(lastTimeMillis);

        return array;
    }


    /**
     * 今天返回null，否则返回年-月-日
     *
     * @param date
     * @return
     */
    public static String formatDateIfNotToday(long date) {
        Date d = new Date(date);
        String today = getNowFormatted(DATE_PATTERN_DASH);
        Date todayDate;
        try {
            todayDate = parseDate(today, DATE_PATTERN_DASH);
        } catch (ParseException e) {
            e.printStackTrace();
            todayDate = null;
        }
        // Returns null for a timestamp on today's date, otherwise the yyyy-MM-dd text.
        if(isSameByPattern(todayDate, d, DATE_PATTERN_DASH)){
            return null;
        }
        
        return formatDateOnly(d);
    }

    /**
     * 同一天返回时:分，同一年返回月-日，否则返回年-月-日
     * @param date
     * @return
     */
    public static String formatTimeOrDateShort(long date) {
        Date d = new Date(date);
        String today = getNowFormatted(DATE_PATTERN_DASH);
        Date todayDate;
        try {
            todayDate = parseDate(today, DATE_PATTERN_DASH);
        } catch (ParseException e) {
            e.printStackTrace();
            todayDate = null;
        }
        // Uses the same tiers as formatSmartDateTime but drops the time for earlier days. Example:
        // on 2020-06-10, a 2020-01-05 timestamp gives "01-05" and a 2019 timestamp gives
        // "2019-01-05".
        if(isSameByPattern(todayDate, d, DATE_PATTERN_DASH)){
            return formatDate(d, TIME_HOUR_MINUTE_PATTERN);
        }    
        if (isSameByPattern(todayDate, d, YEAR_PATTERN)) {
            return formatDate(d, MONTH_DAY_PATTERN);
        }

        return formatDate(d, DATE_PATTERN_DASH);
    }

    /**
      * 获取系统语言。
      * @param context
      * @return
      */
    public static SystemLanguage getSystemLanguage(Context context) {
          Locale curLanguage = context.getResources().getConfiguration().locale;
          // Locale.equals compares the full locale, so only exact matches count. en_AU equals none
          // of the English constants and falls to CN.
          if (curLanguage.equals(Locale.UK) || (curLanguage.equals(Locale.US))
                  || (curLanguage.equals(Locale.ENGLISH))) {
              return SystemLanguage.EN;
          } else if (curLanguage.equals(Locale.TAIWAN) || (curLanguage.equals(Locale.TRADITIONAL_CHINESE))) {
              return SystemLanguage.TW;
          } else {
              return SystemLanguage.CN;
          }
      }

   /**
     * 获取相对时间（以分钟为单位）
     * @param time
     * @return
     */
    public static String formatRelativeTime(long time, String minUnit, String hourUnit, Context context) {

        String relativeTimeStr = "";
        long now = System.currentTimeMillis();

        if (now >= time) {
            // Whole minutes elapsed, truncated. Example: 125 minutes 50 seconds gives 125.
            long minTime =  (now -time) / (MILLIS_PER_SECOND_INT * 60);

            if (getSystemLanguage(context).equals(SystemLanguage.CN) ||
                   getSystemLanguage(context).equals(SystemLanguage.TW)) {
                   relativeTimeStr = minTime + minUnit;
             } else if (getSystemLanguage(context).equals(SystemLanguage.EN)) {
                   // English adds "s" only when the count is above 1, so 0 and 1 stay singular.
                   // Example: 5 with minUnit " min" gives "Before 5 mins".
                   relativeTimeStr = minTime <= 1 ? "Before " + minTime + minUnit
                           : "Before " + minTime + minUnit +"s";
             } else {
                   relativeTimeStr = "";
             }

            // More than 60 minutes, up to one day, switches to whole hours. Example: 125 minutes
            // gives 2 hours. Exactly 60 minutes stays in minutes.
            if (minTime > 60 && minTime <= 24 * 60) {
                     long hTime = minTime/60;
                     if (getSystemLanguage(context).equals(SystemLanguage.CN) ||
                             getSystemLanguage(context).equals(SystemLanguage.TW)) {
                           relativeTimeStr = hTime + hourUnit;
                     } else if (getSystemLanguage(context).equals(SystemLanguage.EN)) {
                           relativeTimeStr = hTime <= 1 ? "Before " + hTime + hourUnit
                                  : "Before " + hTime + hourUnit + "s";
                     }
             } else if (minTime > 24 * 60) {
                     // Past one day, the date is shown with the device's date-format setting.
                     // formatDateWithPattern falls back to yyyy-MM-dd when that setting is null or
                     // empty.
                     String duration = Settings.System.getString(context.getContentResolver(),
                            Settings.System.DATE_FORMAT);
                     relativeTimeStr = formatDateWithPattern(new Date(time), duration);
             }
       } else {
            // Future timestamps skip the relative text and always show the date.
            String duration = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
            relativeTimeStr = formatDateWithPattern(new Date(time), duration);
        }

       return relativeTimeStr;
    }

    public static long startOfDay(long date) {
        final Calendar calendar = Calendar.getInstance();
        // Local midnight of the same calendar day. Example: a timestamp at 18:30 gives 00:00 of
        // that date.
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatLocalDate(Context context, long timestamp) {
        // Uses the user's short date format for the context's locale.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        return dateFormat.format(timestamp);
    }

    /**
     * 毫秒时长转换为时:分:秒形式，不足一小时为分:秒。
     * @param time
     */
    public static String formatDurationClock(long time){
        StringBuilder sb = new StringBuilder();

        // Splits the duration into hours, minutes and seconds using the millisecond constants.
        // Example: 3,723,000 ms gives 1 h, 2 min, 3 s.
        long day = time % MILLIS_PER_DAY / MILLIS_PER_HOUR;
        long residualTimmh = time % MILLIS_PER_HOUR / MILLIS_PER_MINUTE;
        long residualTimes = time % MILLIS_PER_MINUTE / MILLIS_PER_SECOND;
        // The hour field and its colon appear only when hours are above zero. Example: 125,000 ms
        // gives "02:05", while 3,723,000 ms gives "01:02:03".
        if (day > 0) {
            String mh = String.valueOf(day);
            if (day < 10) {
                sb.append("0" + mh);
            } else {
                sb.append(mh);
            }
              sb.append(":");
        }
        if (residualTimmh < 10) {
              sb.append("0");
        }
        sb.append(String.valueOf(residualTimmh));
        sb.append(":");
        if (residualTimes < 10) {
              sb.append("0");
        }
        sb.append(String.valueOf(residualTimes));

        return sb.toString();
    }

    public static long daysUntil(long deadlineTimestamp) {
        long now = System.currentTimeMillis();
        // Truncates toward zero. Example: 36 hours ahead gives 1, and 12 hours in the past gives
        // 0.
        return (deadlineTimestamp - now) / MILLIS_PER_DAY;
    }

    public static final String formatElapsed(long now, long then) {
        long diff = now - then;
        // days holds whole days and hours holds the hours left over. Example: a 26-hour gap gives
        // 1 day and 2 hours, so "1天2小时". Exactly 2 days gives "2天".
        long days = diff / MILLIS_PER_DAY;
        long hours = diff % MILLIS_PER_DAY / MILLIS_PER_HOUR;
        String output = null;

        if (days > 0) {
            output = days + "天";
            if (hours > 0) {
                output = output + hours + "小时";
            }
        } else if (hours > 0) {
            // A gap under one hour, or a negative gap, leaves output null.
            output = hours + "小时";
        }

        return output;
    }

    public static String formatDateRangeWith24Hour(Context context, long startMillis, long endMillis,
                                                   boolean useUtc) {
        // With useUtc the only flag is FORMAT_UTC; otherwise the time is shown in the local zone.
        int flags = DateUtils.FORMAT_UTC;
        if (!useUtc) {
            flags = DateUtils.FORMAT_SHOW_TIME;
        }

        boolean is24hour = android.text.format.DateFormat.is24HourFormat(context);
        if (is24hour) {
            // Added when the user's clock setting is 24-hour, in either branch.
            flags |= DateUtils.FORMAT_24HOUR;
        }

        return DateUtils.formatDateRange(context, startMillis, endMillis, flags);
    }

    /**
     * Parses and formats with the same pattern. Example: "2020-12-31" gives "2021-01-01" through
     * the lenient month rollover.
     */
    public static String nextDay(String day, String microValue) {

        Calendar calendar = Calendar.getInstance();

        calendar.clear();
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(microValue);
            date = sdf.parse(day);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);

        SimpleDateFormat sdf = new SimpleDateFormat(microValue);
        return sdf.format(calendar.getTime());
    }

    /**
     * Day 0 resolves to the previous month's last day. Example: "2020-03-01" gives "2020-02-29".
     */
    public static String previousDay(String day, String microValue) {

        Calendar calendar = Calendar.getInstance();

        calendar.clear();
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(microValue);
            date = sdf.parse(day);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);

        SimpleDateFormat sdf = new SimpleDateFormat(microValue);
        return sdf.format(calendar.getTime());
    }
}
