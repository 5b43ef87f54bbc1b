/*
 * Pages a month, or a week, on each sideways fling and redraws at once, where the library slides
 * them in view pagers; build refills the shown grid's days from anchor, and taps and flings both
 * go through one gesture detector.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telnezo.mall.R;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the calendar view library's calendar (com.haibin.calendarview, not served). It
 * shows a month through the MonthView subclass its month_view attribute names (or, shrunk by
 * CalendarLayout, a week through the WeekView subclass week_view names, needed only then), starts
 * on today's month with today picked, picks the day the user taps, pages by a month (a week) on a
 * sideways fling, and marks the days given to setSchemeDate.
 */
public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final MonthView monthView;
    private final WeekView weekView;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    /** A day of what is shown: the first of the month, or a day of the week. */
    private java.util.Calendar anchor;
    private boolean monthMode = true;
    Map<String, Calendar> schemes = new HashMap<>();
    String selected;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;
    private final GestureDetector gestures;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        monthView = create(a, R.styleable.CalendarView_month_view);
        weekView = create(a, R.styleable.CalendarView_week_view);
        a.recycle();
        anchor = new GregorianCalendar(getCurYear(), getCurMonth() - 1, 1);
        selected = day(today).toString();
        addView(monthView);
        build();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                BaseView view = monthMode ? monthView : weekView;
                Calendar day = view.dayAt(e.getX() - view.getLeft(), e.getY() - view.getTop());
                if (day != null && !view.f(day)) {
                    selected = day.toString();
                    view.invalidate();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int month = anchor.get(java.util.Calendar.MONTH);
                anchor.add(monthMode ? java.util.Calendar.MONTH : java.util.Calendar.DAY_OF_MONTH,
                        (velocityX < 0 ? 1 : -1) * (monthMode ? 1 : 7));
                build();
                if (month != anchor.get(java.util.Calendar.MONTH) && monthChangeListener != null) {
                    monthChangeListener.onMonthChange(anchor.get(java.util.Calendar.YEAR), anchor.get(java.util.Calendar.MONTH) + 1);
                }
                return true;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseView> T create(TypedArray a, int classAttr) {
        String className = a.getString(classAttr);
        // An absent attribute gives null here, where the library falls back to its own default
        // month and week views.
        if (className == null) {
            return null;
        }
        T view;
        try {
            view = (T) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(className, e);
        }
        view.host = this;
        view.p = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height,
                (int) (56 * getResources().getDisplayMetrics().density));
        view.h.setColor(a.getColor(R.styleable.CalendarView_scheme_theme_color, view.h.getColor()));
        view.j.setColor(a.getColor(R.styleable.CalendarView_scheme_text_color, view.j.getColor()));
        view.i.setColor(a.getColor(R.styleable.CalendarView_selected_theme_color, view.i.getColor()));
        view.k.setColor(a.getColor(R.styleable.CalendarView_selected_text_color, view.k.getColor()));
        view.l.setColor(a.getColor(R.styleable.CalendarView_current_day_text_color, view.l.getColor()));
        return view;
    }

    private Calendar day(java.util.Calendar date) {
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    /** Lays out the days of the shown month (whole weeks, Sunday first) or of the shown week. */
    private void build() {
        BaseView view = monthMode ? monthView : weekView;
        java.util.Calendar date = (java.util.Calendar) anchor.clone();
        // Weeks always start on Sunday here because week_start is never read, while the library
        // lets that attribute choose the first day.
        date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        int count = 7;
        if (monthMode) {
            int offset = anchor.get(java.util.Calendar.DAY_OF_WEEK) - 1;
            count = (offset + anchor.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        }
        String todayKey = day(today).toString();
        view.days.clear();
        for (int n = 0; n < count; n++) {
            Calendar day = day(date);
            day.currentMonth = day.getMonth() == anchor.get(java.util.Calendar.MONTH) + 1;
            day.currentDay = day.toString().equals(todayKey);
            int weekDay = date.get(java.util.Calendar.DAY_OF_WEEK);
            day.weekend = weekDay == java.util.Calendar.SATURDAY || weekDay == java.util.Calendar.SUNDAY;
            Lunar.fill(day);
            view.days.add(day);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        view.requestLayout();
        view.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    boolean isMonthMode() {
        return monthMode;
    }

    /** Shows the week of the picked day, or the first week of the month if it lies elsewhere. */
    void showWeek() {
        if (monthMode) {
            Calendar picked = null;
            for (Calendar day : monthView.days) {
                if (day.toString().equals(selected) && day.isCurrentMonth()) {
                    picked = day;
                }
            }
            if (picked != null) {
                anchor = new GregorianCalendar(picked.getYear(), picked.getMonth() - 1, picked.getDay());
            }
            switchTo(false);
        }
    }

    void showMonth() {
        if (!monthMode) {
            anchor.set(java.util.Calendar.DAY_OF_MONTH, 1);
            switchTo(true);
        }
    }

    private void switchTo(boolean month) {
        monthMode = month;
        removeAllViews();
        addView(month ? monthView : weekView);
        build();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(month);
        }
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /** Marks the days of the map, keyed by Calendar.toString(); the map is read at each drawing. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        (monthMode ? monthView : weekView).invalidate();
    }
}
