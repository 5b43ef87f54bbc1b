/*
 * Month-grid day painter for the calendar library's MonthView. The constructor prepares a white,
 * bold 8dp paint for badge text and a filled paint for badge circles. i() recomputes the circle
 * radius after the superclass hook runs. y() fills a circle of that radius at the cell centre, x()
 * draws a coloured badge with the scheme text near the cell's top-right corner, and z() draws the
 * day number and lunar text, choosing the paint from the selected, scheme, current-day and
 * current-month state.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 魅族日历布局
 */
public class MeiZuMonthView extends MonthView {

    private Paint textPaint = new Paint();
    private int circleRadius;
    private Paint circlePaint = new Paint();
    private float schemeRadius;
    private int schemeOffset;
    private float schemeTextY;
    public MeiZuMonthView(Context context) {
        super(context);
        textPaint.setTextSize(dp2px(context, 8));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setFakeBoldText(true);

        schemeRadius = dp2px(getContext(), 7);
        schemeOffset = dp2px(getContext(), 5);

        Paint.FontMetrics metrics = circlePaint.getFontMetrics();
        // Badge text baseline, measured from the cell top plus schemeOffset; it is worked out once
        // from circlePaint's font metrics.
        schemeTextY = schemeRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dp2px(getContext(), 1);
    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpVal   dpVal
     * @return int
     */
    private static int dp2px(Context context, float dpVal) {
        // The +0.5 makes the int cast round to the nearest value: at density 3, 7dp gives 21 +
        // 0.5, which truncates to 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    @Override
    public void i() {
        super.i();
        // Integer division runs before the multiply: q=120 and p=99 give 99/11=9, then 9*5=45.
        circleRadius = Math.min(q, p) / 11 * 5;
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x, int y) {
        // circlePaint is shared across cells, so its colour is reset from each day's scheme colour
        // before drawing.
        circlePaint.setColor(calendar.getSchemeColor());
        Rect bounds = new Rect();
        // Measures the scheme text so it can be centred; getScheme must be non-null here.
        textPaint.getTextBounds(calendar.getScheme(), 0, calendar.getScheme().length(), bounds);
        canvas.drawCircle(x + q - schemeOffset - schemeRadius / 2f, y + schemeOffset + schemeRadius, schemeRadius, circlePaint);

        float width1 = bounds.width();
        // textPaint keeps the default left alignment, so half the measured width is subtracted to
        // centre the text on the badge circle's x.
        canvas.drawText(calendar.getScheme(), x + q - schemeOffset - schemeRadius / 2f - width1 / 2f, y + schemeOffset + schemeTextY, textPaint);

    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        // Returns true after filling the circle with paint i.
        canvas.drawCircle(cx, cy, circleRadius, this.i);
        return true;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        // Day and lunar lines sit on either side of the baseline r: with p=90, the day is drawn at
        // r + y - 15 and the lunar text at r + y + 9.
        int cy = y - p / 6;
        // A selected cell wins over scheme state; in the plain branch, the current day wins over
        // the current month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy, k);
            canvas.drawText(calendar.getLunar(), cx, r + y + p / 10, e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy,
                    calendar.isCurrentMonth() ? j : c);

            canvas.drawText(calendar.getLunar(), cx, r + y + p/ 10, d);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy,
                    calendar.isCurrentDay() ? l :
                    calendar.isCurrentMonth() ? b : c);

            canvas.drawText(calendar.getLunar(), cx, r + y + p / 10, calendar.isCurrentDay() ? m :
                    calendar.isCurrentMonth() ? d : this.f);
        }
    }
}
