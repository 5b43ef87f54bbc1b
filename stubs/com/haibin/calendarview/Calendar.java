package com.haibin.calendarview;

import java.io.Serializable;

/**
 * Stand-in for the calendar view library's day (com.haibin.calendarview, not served): one day of
 * the grid with its flags, its lunar text and its mark ("scheme"). A day is marked when
 * CalendarView.setSchemeDate holds a day with the same toString().
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    boolean currentMonth;
    boolean currentDay;
    boolean weekend;
    String lunar = "";
    String solarTerm = "";
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Whether the day belongs to the month the view shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isWeekend() {
        return weekend;
    }

    /** The lunar day ("初八"), the lunar month on its first day ("三月"), or the solar term. */
    public String getLunar() {
        return lunar;
    }

    /** The solar term that falls on this day ("清明"), else "". */
    public String getSolarTerm() {
        return solarTerm;
    }

    /** The mark's text; "" on a marked day that was given none. */
    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** yyyyMMdd, the key of the day in CalendarView.setSchemeDate's map. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }
}
