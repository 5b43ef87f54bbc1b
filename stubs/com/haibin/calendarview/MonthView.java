package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stand-in for the calendar view library's month grid (com.haibin.calendarview, not served). A
 * subclass draws each cell: y the picked day's background (true to draw the mark over it too), x
 * the mark of a marked day, z the texts. x and y are the cell's left and top.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    public abstract void x(Canvas canvas, Calendar calendar, int x, int y);

    public abstract boolean y(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    public abstract void z(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean mark = hasScheme;
        if (isSelected) {
            mark = y(canvas, day, x, y, hasScheme) && hasScheme;
        }
        if (mark) {
            x(canvas, day, x, y);
        }
        z(canvas, day, x, y, hasScheme, isSelected);
    }
}
