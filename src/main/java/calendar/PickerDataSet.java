/*
 * Carries the date and time a picker starts from and receives back, plus its display options. The
 * constructor fixes the clock style and sets the date and time; lunar starts false and every
 * visibility flag starts true. The setters store values as given with no range check, so a month
 * of 12 or an hour of 25 would be kept as it is.
 */
package calendar;

/**
 * What a date-time picker dialog starts from and hands back: the date (a 0-based month, as
 * Calendar has it), the time, and which parts show. The dialog writes the picked values back into
 * the same instance.
 */
public class PickerDataSet {
    private int year;
    /**
     * 0-based, so 2 means March and 11 means December.
     */
    private int month;
    private int dayOfMonth;
    private int hour;
    private int minute;
    /**
     * Final and without a setter, so switching between 12- and 24-hour display needs a new
     * instance.
     */
    private final boolean is24Hour;
    /**
     * Only a flag: changing it does not convert the year, month or day stored here.
     */
    private boolean lunar;
    private boolean yearVisible = true;
    private boolean dateVisible = true;
    private boolean timeVisible = true;
    private boolean miniVisible = true;

    public PickerDataSet(int year, int month, int dayOfMonth, int hour, int minute, boolean is24Hour) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.hour = hour;
        this.minute = minute;
        this.is24Hour = is24Hour;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean is24Hour() {
        return is24Hour;
    }

    public boolean isLunar() {
        return lunar;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public boolean isYearVisible() {
        return yearVisible;
    }

    public void setYearVisible(boolean yearVisible) {
        this.yearVisible = yearVisible;
    }

    public boolean isDateVisible() {
        return dateVisible;
    }

    public boolean isTimeVisible() {
        return timeVisible;
    }

    public void setTimeVisible(boolean timeVisible) {
        this.timeVisible = timeVisible;
    }

    public boolean isMiniVisible() {
        return miniVisible;
    }
}
