/*
 * Week-row day painter for the calendar library's WeekView. It matches MeiZuMonthView's badge and
 * text layout, except that every position is measured from the top of the single row, with no y
 * offset. x() draws a coloured badge with the scheme text in the top-right corner, y() fills an
 * inset rectangle using the shared paint i, and z() draws the day number and lunar text with a
 * paint chosen by state.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 魅族周日历布局
 */
public class MeiZuWeekView extends WeekView {

    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private float schemeRadius;
    private int schemeOffset;
    private float schemeTextY;

    public MeiZuWeekView(Context context) {
        super(context);
        textPaint.setTextSize(dp2px(context, 8));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        // This red is only a starting value; x() replaces the colour with each day's scheme
        // colour.
        circlePaint.setColor(0xFFED5353);
        circlePaint.setFakeBoldText(true);
        schemeRadius = dp2px(getContext(), 7);
        schemeOffset = dp2px(getContext(), 4);
        Paint.FontMetrics metrics = circlePaint.getFontMetrics();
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
        // Rounds to the nearest pixel: 4dp at density 2.75 gives 11 + 0.5, which truncates to 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x) {
        circlePaint.setColor(calendar.getSchemeColor());

        // The circle's centre y is measured from the row top, because a week row has no y offset.
        canvas.drawCircle(x + q - schemeOffset - schemeRadius / 2f, schemeOffset + schemeRadius, schemeRadius, circlePaint);

        // Unlike the month view, the text is not centred by its measured width; it starts at x + q
        // - schemeOffset - schemeRadius.
        canvas.drawText(calendar.getScheme(), x + q - schemeOffset - schemeRadius, schemeOffset + schemeTextY, textPaint);

    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // This changes the shared paint i itself, so its fill style and colour stay in force for
        // later draws that use it.
        this.i.setStyle(Paint.Style.FILL);
        this.i.setColor(0x80CFCFCF);
        // The rectangle is inset by schemeOffset on all four sides: q=100, p=80 and an offset of
        // 11 give corners (x+11, 11) and (x+89, 69).
        canvas.drawRect((float) (x + schemeOffset), (float) schemeOffset, (float) (x + q - schemeOffset), (float) (p - schemeOffset), this.i);
        return true;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        // With p=90, the day number sits at r - 15 and the lunar text at r + 9, both measured from
        // the row top.
        int cy = -p / 6;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy, k);
            canvas.drawText(calendar.getLunar(), cx, r + p / 10, e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy,
                    calendar.isCurrentMonth() ? j : c);

            canvas.drawText(calendar.getLunar(), cx, r + p/ 10, d);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy,
                    calendar.isCurrentDay() ? l :
                    calendar.isCurrentMonth() ? b : c);

            canvas.drawText(calendar.getLunar(), cx, r + p / 10, calendar.isCurrentDay() ? m :
                    calendar.isCurrentMonth() ? d : this.f);
        }
    }
}
