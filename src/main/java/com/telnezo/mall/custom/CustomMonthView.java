/*
 * Draws the day cells of a calendar month view. x and y each fill a circle drawn with i. z draws
 * the day number, a second line from getLunar, a circle for the current day and a small badge
 * holding the scheme text. The constructor sets up the extra paints and dp-based sizes once, while
 * i recomputes radius and the lunar text size from inherited fields.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.telnezo.mall.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import app.util.ResourceUtil;

public class CustomMonthView extends MonthView {

    private Paint schemePaint = new Paint();
    private Paint lunarPaint = new Paint();
    private Paint holidayPaint = new Paint();
    private Paint todayCirclePaint = new Paint();
    private Paint schemeCirclePaint = new Paint();
    private float schemeRadius;
    private int margin;
    private float smallMargin;
    private float schemeTextBaseline;

    public CustomMonthView(Context context) {
        super(context);
        schemePaint.setTextSize(dpToPx(context, 8));
        schemePaint.setColor(0xFFFFFFFF);
        schemePaint.setAntiAlias(true);
        schemePaint.setFakeBoldText(true);

        lunarPaint.setColor(0xFF489DFF);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextAlign(Paint.Align.CENTER);

        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        schemeCirclePaint.setFakeBoldText(true);
        schemeCirclePaint.setColor(ResourceUtil.getColor(R.color.font_color_green));

        todayCirclePaint.setAntiAlias(true);
        todayCirclePaint.setStyle(Paint.Style.FILL);
        todayCirclePaint.setColor(0xFFEAEAEA);

        holidayPaint.setAntiAlias(true);
        holidayPaint.setStyle(Paint.Style.FILL);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setColor(0xFFFF0000);

        schemeRadius = dpToPx(getContext(), 7);
        margin = dpToPx(getContext(), 3);
        smallMargin = dpToPx(context, 2);
        Paint.FontMetrics schemeBaseLine = schemeCirclePaint.getFontMetrics();
        // Computed once here because it depends only on the badge font and dp sizes. z adds the
        // cell's y1 offset when it draws.
        schemeTextBaseline = schemeRadius - schemeBaseLine.descent + (schemeBaseLine.bottom - schemeBaseLine.top) / 2 + dpToPx(getContext(), 1);
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 7 dp at density
        // 2.75 is 19.25, which becomes 19.75 and then 19.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int radius;

    @Override
    public void i() {
        lunarPaint.setTextSize(d.getTextSize());
        // Dividing before multiplying truncates early. With min(q, p) = 120 this gives 120 / 11 =
        // 10, then 50, where 120 * 5 / 11 would give 54.
        radius = Math.min(q, p) / 11 * 5;
    }


    @Override
    public void x(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = x + q / 2;
        final int cy = y + p / 2;
        // Recolours i on every call, so any later drawing with i keeps this colour until i is set
        // again.
        i.setColor(ResourceUtil.getColor(R.color.font_color_green));
        canvas.drawCircle(cx, cy, radius, this.i);
    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        final int cx = x + q / 2;
        final int cy = y + p / 2;
        i.setColor(ResourceUtil.getColor(R.color.font_color_A));
        canvas.drawCircle(cx, cy, radius, this.i);
        return true;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + q / 2;
        final int cy = y + p / 2;

        final int top = y - p / 6;
        // Drawn only when hasScheme is false, so a current day that has a scheme gets no
        // todayCirclePaint circle.
        if (calendar.isCurrentDay() && !hasScheme) {
            canvas.drawCircle(cx, cy, radius, todayCirclePaint);
        }
        if (hasScheme) {
            // The badge sits in the cell's top-right corner. Its circle centre is margin plus half
            // of schemeRadius in from the right edge, and margin plus schemeRadius down from the
            // top.
            float x1 = x + q - margin;
            float y1 = y + margin;
            canvas.drawCircle(x1 - schemeRadius / 2, y1 + schemeRadius, schemeRadius, schemeCirclePaint);
            schemePaint.setColor(ResourceUtil.getColor(R.color.font_color_A));
            String schemetext = calendar.getScheme();
            canvas.drawText(schemetext, x1 - schemeRadius, schemeTextBaseline + y1, schemePaint);
        }

        // Both branches set all six of b, d, j, g, f and c, so each cell overwrites the colours
        // left by the previous one. Only weekend days in the current month take the first set.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            b.setColor(0xFF489DFF);
            d.setColor(0xFF489DFF);
            j.setColor(ResourceUtil.getColor(R.color.font_color_A));
            g.setColor(ResourceUtil.getColor(R.color.font_color_A));
            f.setColor(0xFF489DFF);
            c.setColor(0xFF489DFF);
        } else {
            b.setColor(0xFF333333);
            d.setColor(0xFFCFCFCF);
            j.setColor(ResourceUtil.getColor(R.color.font_color_A));
            g.setColor(ResourceUtil.getColor(R.color.font_color_A));
            c.setColor(0xFFE1E1E1);
            f.setColor(0xFFE1E1E1);
        }

        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top + r,
                    j);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    y + p / 10 + r,
                    g);
        } else {
            // The day text uses l for the current day, b for other days of this month and c
            // otherwise.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + r,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            // The lunar line uses m on the current day. Within this month it uses lunarPaint when
            // getSolarTerm is non-empty and d otherwise, and outside the month it uses f.
            canvas.drawText(calendar.getLunar(), cx, y + p / 10 + r,
                    calendar.isCurrentDay() ? m :
                            calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ? lunarPaint : d : f);
        }
    }
}
