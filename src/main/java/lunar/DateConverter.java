package lunar;

import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

import java.util.ArrayList;
import java.util.List;

/**
 * Solar (Gregorian) and lunar (Chinese) dates for the date pickers, computed by the platform's
 * Chinese calendar. A lunar year is numbered by the solar year it starts in, and its month is the
 * month's place in that year, 1 to 12, or 13 in a year with a leap month (a leap month comes right
 * after the month it repeats). Solar months run 1 to 12. Supported: from the first day of lunar
 * 1950 (solar 1950-02-17) to lunar 2037, month 11, day 25 (solar 2037-12-31). The conversions
 * return 0 on success and -1 for a date outside that range or not in the calendar.
 */
public class DateConverter {
    private static final int MIN_LUNAR_YEAR = 1950;
    private static final int MAX_LUNAR_YEAR = 2037;
    private static final int LAST_MONTH = 11;
    private static final int LAST_DAY = 25;
    /** Lunar year 1 of the Chinese era is solar 2637 BC. */
    private static final int ERA_OFFSET = 2636;
    private static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static class DateValue {
        public int year;
        public int month;
        public int day;
    }

    public static class SolarDate extends DateValue {
    }

    public static int getMinLunarYear() {
        return MIN_LUNAR_YEAR;
    }

    public static int getMaxLunarYear() {
        return MAX_LUNAR_YEAR;
    }

    /** Month names of a lunar year in order, a leap month as "闰" and the month it repeats. */
    public static ArrayList<String> getLunarMonths(int year) {
        ArrayList<String> names = new ArrayList<>();
        for (ChineseCalendar month : months(year)) {
            String name = MONTH_NAMES[month.get(ChineseCalendar.MONTH)];
            names.add(month.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name);
        }
        return names;
    }

    /** Day names of a lunar month (初一 to 廿九 or 三十); none for a month the year lacks. */
    public static ArrayList<String> getLunarDays(int year, int month) {
        ArrayList<String> names = new ArrayList<>();
        List<ChineseCalendar> months = months(year);
        if (month < 1 || month > months.size()) {
            return names;
        }
        int count = months.get(month - 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
        for (int day = 1; day <= count; day++) {
            String tens = day == 10 ? "初" : day == 20 ? "二" : day == 30 ? "三" : DAY_TENS[day / 10];
            names.add(tens + DAY_UNITS[(day - 1) % 10]);
        }
        return names;
    }

    public static int lunarToSolar(DateValue lunar, SolarDate solar) {
        return convert(lunar, solar);
    }

    /** Converts a lunar date into a solar one. */
    public static int convert(DateValue lunar, DateValue solar) {
        ChineseCalendar day = lunarDay(lunar);
        if (day == null) {
            return -1;
        }
        GregorianCalendar out = new GregorianCalendar(CHINA);
        out.setTimeInMillis(day.getTimeInMillis());
        solar.year = out.get(GregorianCalendar.YEAR);
        solar.month = out.get(GregorianCalendar.MONTH) + 1;
        solar.day = out.get(GregorianCalendar.DAY_OF_MONTH);
        return 0;
    }

    public static int solarToLunar(DateValue solar, DateValue lunar) {
        GregorianCalendar in = new GregorianCalendar(CHINA);
        in.setLenient(false);
        in.clear();
        in.set(solar.year, solar.month - 1, solar.day);
        ChineseCalendar day = new ChineseCalendar(CHINA);
        try {
            day.setTimeInMillis(in.getTimeInMillis());
        } catch (IllegalArgumentException e) {
            return -1;
        }
        int year = (day.get(ChineseCalendar.ERA) - 1) * 60 + day.get(ChineseCalendar.YEAR) - 1 - ERA_OFFSET;
        List<ChineseCalendar> months = months(year);
        for (int i = 0; i < months.size(); i++) {
            ChineseCalendar month = months.get(i);
            if (month.get(ChineseCalendar.MONTH) == day.get(ChineseCalendar.MONTH)
                    && month.get(ChineseCalendar.IS_LEAP_MONTH) == day.get(ChineseCalendar.IS_LEAP_MONTH)) {
                DateValue found = new DateValue();
                found.year = year;
                found.month = i + 1;
                found.day = day.get(ChineseCalendar.DAY_OF_MONTH);
                if (lunarDay(found) == null) {
                    return -1;
                }
                lunar.year = found.year;
                lunar.month = found.month;
                lunar.day = found.day;
                return 0;
            }
        }
        return -1;
    }

    /** Day of the week of a lunar date, 0 for Sunday to 6 for Saturday; -1 outside the range. */
    public static int getWeekIndex(DateValue lunar) {
        ChineseCalendar day = lunarDay(lunar);
        return day == null ? -1 : day.get(ChineseCalendar.DAY_OF_WEEK) - 1;
    }

    /** The given lunar day, or null when it is outside the supported range or its month. */
    private static ChineseCalendar lunarDay(DateValue lunar) {
        List<ChineseCalendar> months = months(lunar.year);
        if (lunar.month < 1 || lunar.month > months.size()) {
            return null;
        }
        if (lunar.year == MAX_LUNAR_YEAR && (lunar.month > LAST_MONTH || lunar.month == LAST_MONTH && lunar.day > LAST_DAY)) {
            return null;
        }
        ChineseCalendar day = (ChineseCalendar) months.get(lunar.month - 1).clone();
        if (lunar.day < 1 || lunar.day > day.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
            return null;
        }
        day.set(ChineseCalendar.DAY_OF_MONTH, lunar.day);
        return day;
    }

    /** The first day of each month of a lunar year, in order; none outside the range. */
    private static List<ChineseCalendar> months(int year) {
        List<ChineseCalendar> months = new ArrayList<>();
        if (year < MIN_LUNAR_YEAR || year > MAX_LUNAR_YEAR) {
            return months;
        }
        ChineseCalendar month = new ChineseCalendar(CHINA);
        month.clear();
        int cycleYear = year + ERA_OFFSET;
        month.set(ChineseCalendar.ERA, cycleYear / 60 + 1);
        month.set(ChineseCalendar.YEAR, cycleYear % 60 + 1);
        month.set(ChineseCalendar.MONTH, 0);
        month.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        month.set(ChineseCalendar.DAY_OF_MONTH, 1);
        month.getTimeInMillis();
        int yearInCycle = month.get(ChineseCalendar.YEAR);
        while (month.get(ChineseCalendar.YEAR) == yearInCycle) {
            months.add((ChineseCalendar) month.clone());
            month.add(ChineseCalendar.MONTH, 1);
        }
        return months;
    }
}
