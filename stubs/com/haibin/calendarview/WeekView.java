package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stand-in for the calendar view library's one-week row (com.haibin.calendarview, not served),
 * shown while CalendarLayout is shrunk. Drawn like MonthView, without the cell's top (always 0).
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    public abstract void x(Canvas canvas, Calendar calendar, int x);

    public abstract boolean y(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    public abstract void z(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean mark = hasScheme;
        if (isSelected) {
            mark = y(canvas, day, x, hasScheme) && hasScheme;
        }
        if (mark) {
            x(canvas, day, x);
        }
        z(canvas, day, x, hasScheme, isSelected);
    }
}
