package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the calendar view library's layout (com.haibin.calendarview, not served): a
 * vertical layout holding a CalendarView, which it shrinks to one week (B) or expands to the whole
 * month (j); r tells which is shown.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int n = 0; n < getChildCount(); n++) {
            if (getChildAt(n) instanceof CalendarView) {
                return (CalendarView) getChildAt(n);
            }
        }
        throw new IllegalStateException("CalendarLayout holds no CalendarView");
    }

    /** Whether the whole month is shown. */
    public boolean r() {
        return calendarView().isMonthMode();
    }

    public void B() {
        calendarView().showWeek();
    }

    public void j() {
        calendarView().showMonth();
    }
}
