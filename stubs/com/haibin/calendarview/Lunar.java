package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

/**
 * Part of the calendar view stand-in: the lunar text of a day (through the platform's
 * ChineseCalendar) and the solar terms (by the usual 21st-century approximation).
 */
final class Lunar {

    private static final String NUM = "一二三四五六七八九十";
    private static final String TERMS = "小寒大寒立春雨水惊蛰春分清明谷雨立夏小满芒种夏至"
            + "小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪冬至";
    /** Day of the two terms of each month, January first, as y * 0.2422 + C less leap years. */
    private static final double[] C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
            5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438,
            7.438, 22.36, 7.18, 21.94};

    private Lunar() {
    }

    static void fill(Calendar day) {
        day.solarTerm = solarTerm(day.getYear(), day.getMonth(), day.getDay());
        if (!day.solarTerm.isEmpty()) {
            day.lunar = day.solarTerm;
            return;
        }
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTime(new java.util.GregorianCalendar(day.getYear(), day.getMonth() - 1, day.getDay()).getTime());
        int d = cc.get(ChineseCalendar.DAY_OF_MONTH);
        if (d == 1) {
            int m = cc.get(ChineseCalendar.MONTH) + 1;
            String name = m == 1 ? "正" : m == 11 ? "冬" : m == 12 ? "腊" : number(m);
            day.lunar = (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + name + "月";
        } else {
            day.lunar = d <= 10 ? "初" + number(d) : d < 20 ? "十" + number(d - 10)
                    : d == 20 ? "二十" : d < 30 ? "廿" + number(d - 20) : "三十";
        }
    }

    private static String number(int n) {
        return String.valueOf(NUM.charAt(n - 1));
    }

    private static String solarTerm(int year, int month, int day) {
        int y = year % 100;
        int leapYears = month <= 2 ? (y - 1) / 4 : y / 4;
        for (int k = 0; k < 2; k++) {
            int index = (month - 1) * 2 + k;
            if ((int) (y * 0.2422 + C[index]) - leapYears == day) {
                return TERMS.substring(index * 2, index * 2 + 2);
            }
        }
        return "";
    }
}
