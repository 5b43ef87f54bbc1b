package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the calendar view stand-in (com.haibin.calendarview, not served): what MonthView and
 * WeekView share. It lays the days that CalendarView hands it out in rows of seven cells of q by
 * p pixels and lets the subclass draw each cell with the paints below; CalendarView sets their
 * colours from its attributes.
 */
public abstract class BaseView extends View {

    /** Day text: of the shown month (b), of other months (c). */
    protected Paint b = text(0xFF333333, 15);
    protected Paint c = text(0xFFBBBBBB, 15);
    /** Lunar text: of the shown month (d), of the picked day (e), of other months (f), of a marked day (g). */
    protected Paint d = text(0xFF999999, 10);
    protected Paint e = text(0xFFFFFFFF, 10);
    protected Paint f = text(0xFFDDDDDD, 10);
    protected Paint g = text(0xFF999999, 10);
    /** Fill of a marked day (h) and of the picked day (i). */
    protected Paint h = fill(0xFF01AA54);
    protected Paint i = fill(0xFF2D7BF4);
    /** Day text: of a marked day (j), of the picked day (k), of today (l); lunar text of today (m). */
    protected Paint j = text(0xFFFFFFFF, 15);
    protected Paint k = text(0xFFFFFFFF, 15);
    protected Paint l = text(0xFFE8433A, 15);
    protected Paint m = text(0xFFE8433A, 10);
    /** Cell height and width, and the baseline that centres the day text in a cell. */
    protected int p;
    protected int q;
    protected int r;

    CalendarView host;
    final List<Calendar> days = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
    }

    private Paint text(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    private static Paint fill(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Called before each drawing, once p, q and r are known. */
    public void i() {
    }

    /** Called when the view leaves the window. */
    public void g() {
    }

    /** Called at each cell before it is drawn. */
    public void t(int x, int y) {
    }

    /** Whether the day cannot be picked: it lies outside the month shown. */
    public boolean f(Calendar calendar) {
        return !calendar.isCurrentMonth();
    }

    abstract void drawDay(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), days.size() / 7 * p);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        q = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        r = (int) (p / 2f - (b.ascent() + b.descent()) / 2);
        i();
        for (int n = 0; n < days.size(); n++) {
            int x = n % 7 * q;
            int y = n / 7 * p;
            t(x, y);
            Calendar day = days.get(n);
            Calendar mark = host.schemes.get(day.toString());
            if (mark != null) {
                day.setScheme(mark.getScheme() == null ? "" : mark.getScheme());
                day.setSchemeColor(mark.getSchemeColor());
            }
            drawDay(canvas, day, x, y, mark != null, day.toString().equals(host.selected));
        }
    }

    Calendar dayAt(float x, float y) {
        int n = (int) (y / p) * 7 + (int) (x / q);
        return x < 0 || y < 0 || q == 0 || x >= 7 * q || n >= days.size() ? null : days.get(n);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        g();
    }
}
