/*
 * Paints each day cell of a week row from the calendar library. The constructor prepares the
 * paints and dp-based sizes, and i() derives the circle radius and matches the lunar-term text
 * size. x() and y() fill a circle at the cell centre in green or in font_color_A, and z() draws
 * the scheme badge, the day number and the lunar text. Every drawing position is computed from the
 * cell's left edge x together with the inherited q and p.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.telnezo.mall.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import app.util.ResourceUtil;

public class CustomWeekView extends WeekView {
    /**
     * 选中日期背景色
     */
    private Paint selectedCirclePaint;
    /**
     * 今日背景
     */
    private Paint currentDayCirclePaint;
    /**
     * 选中日期圆
     */
    private int circleRadius;
    /**
     * 选中日期标签字体宽度、高度
     */
    private float schemeRadius;
    private int schemeMargin;
    private Paint schemeTextPaint = new Paint();
    private float schemeTextBaseline;
    private float tinyMargin;
    private Paint lunarTermPaint = new Paint();
    private Paint redPaint;

    /**
     * Converts dp to whole pixels using the screen density; adding 0.5 before the int cast rounds
     * the result, e.g. 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);   //0.5f为四舍五入
    }

    public CustomWeekView(Context context) {
        super(context);

        // 初始化标签字体宽度、高度
        schemeTextPaint.setTextSize(dpToPx(context, 8));   // 字号
        schemeTextPaint.setColor(0xffffffff);      // 字体颜色
        schemeTextPaint.setAntiAlias(true);        // 抗锯齿
        schemeTextPaint.setFakeBoldText(true);     // 假加粗

        lunarTermPaint.setColor(0xff489dff);
        lunarTermPaint.setAntiAlias(true);
        lunarTermPaint.setTextAlign(Paint.Align.CENTER);

        selectedCirclePaint = new Paint();
        selectedCirclePaint.setAntiAlias(true);      // 抗锯齿
        selectedCirclePaint.setStyle(Paint.Style.FILL);      // 填充
        selectedCirclePaint.setTextAlign(Paint.Align.CENTER);      // 居中
        selectedCirclePaint.setFakeBoldText(true);      // 假加粗
        selectedCirclePaint.setColor(ResourceUtil.getColor(R.color.font_color_green));  // 选中日期的背景色
        redPaint = new Paint();
        redPaint.setAntiAlias(true);      // 抗锯齿
        redPaint.setStyle(Paint.Style.FILL);      // 填充
        redPaint.setTextAlign(Paint.Align.CENTER);      // 居中
        redPaint.setColor(Color.RED);


        currentDayCirclePaint = new Paint();
        currentDayCirclePaint.setAntiAlias(true);  // 抗锯齿
        currentDayCirclePaint.setStyle(Paint.Style.FILL);  // 填充
        currentDayCirclePaint.setColor(0xffeaeaea);  // 今日的背景色

        // 标签宽高度计算
        schemeRadius = dpToPx(getContext(), 7);
        schemeMargin = dpToPx(getContext(), 3);
        tinyMargin = dpToPx(context, 2);
        Paint.FontMetrics metrics = selectedCirclePaint.getFontMetrics();
        // Vertical offset of the badge text below schemeMargin, taken from selectedCirclePaint's
        // metrics: the badge radius less the descent, plus half the full line height, plus 1 dp.
        // z() adds it to schemeMargin when it draws the badge text.
        schemeTextBaseline = (schemeRadius - metrics.descent) + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
    }

    @Override
    public void i() {
        // Keeps the solar-term text the same size as text drawn with d, since both appear on the
        // lunar line in z().
        lunarTermPaint.setTextSize(d.getTextSize());
        // The division happens before the multiplication, so the radius is truncated: a smaller
        // side of 132 px gives 132 / 11 = 12, then 60, while a side of 100 gives 9 * 5 = 45.
        circleRadius = Math.min(q, p) / 11 * 5;
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x) {
        final int cx = x + q / 2;
        final int cy = p / 2;
        // The shared paint i is recoloured on each call because y() sets it to a different colour.
        i.setColor(ResourceUtil.getColor(R.color.font_color_green));
        canvas.drawCircle(cx, cy, circleRadius, i);
    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = p / 2;
        i.setColor(ResourceUtil.getColor(R.color.font_color_A));
        canvas.drawCircle(cx, cy, circleRadius, i);
        return true;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final int cx = x + q / 2;
        final int cy = p / 2;
        // Negative offset, so the day number sits p / 6 above r while the lunar text sits p / 10
        // below it.
        final int top = -p / 6;
        // Today's grey circle is drawn only when the day has no scheme.
        if (calendar.isCurrentDay() && !hasScheme)
            canvas.drawCircle(cx, cy, circleRadius, currentDayCirclePaint);

        if (hasScheme) {
            // The badge circle goes in the cell's top-right corner, its centre schemeMargin +
            // schemeRadius / 2 in from the right edge and schemeRadius + schemeMargin down from
            // the top.
            canvas.drawCircle(x + q - schemeMargin - schemeRadius/2.0f, schemeRadius+schemeMargin, schemeRadius, selectedCirclePaint);
            schemeTextPaint.setColor(ResourceUtil.getColor(R.color.font_color_A));
            // The scheme text starts schemeRadius in from the right margin; its text size is fixed
            // at 8 dp in the constructor.
            canvas.drawText(calendar.getScheme(), x + q - schemeMargin - schemeRadius, schemeMargin + schemeTextBaseline, schemeTextPaint);
        }

        // Weekend days of the shown month get blue number and lunar paints. All other days,
        // including weekends outside the month, take the grey branch, and j and g get font_color_A
        // in both branches.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            b.setColor(0xff489dff);
            d.setColor(0xff489dff);
            j.setColor(ResourceUtil.getColor(R.color.font_color_A));
            g.setColor(ResourceUtil.getColor(R.color.font_color_A));
            f.setColor(0xff489dff);
            c.setColor(0xff489dff);

        } else {
            b.setColor(0xff333333);
            d.setColor(0xffcfcfcf);
            j.setColor(ResourceUtil.getColor(R.color.font_color_A));
            g.setColor(ResourceUtil.getColor(R.color.font_color_A));
            c.setColor(0xffe1e1e1);
            f.setColor(0xffe1e1e1);
        }

        // Scheme days always use j and g. Otherwise the number uses l for today, b for this month
        // and c for other months, and the lunar line uses m for today, then lunarTermPaint when a
        // solar term exists, then d or f by month.
        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + top, j);
            canvas.drawText(calendar.getLunar(), cx, r + p / 10, g);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + top, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            canvas.drawText(calendar.getLunar(), cx, r + p / 10, calendar.isCurrentDay() ? m : !TextUtils.isEmpty(calendar.getSolarTerm()) ? lunarTermPaint : calendar.isCurrentMonth() ? d : f);
        }
    }
}
