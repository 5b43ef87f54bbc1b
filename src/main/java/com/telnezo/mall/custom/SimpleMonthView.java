/*
 * A month view for the com.haibin calendar library that draws each day cell with a circle at its
 * center (q/2 and p/2 from the cell origin). Today's year, month and day are cached at
 * construction and used to draw earlier dates in a faded paint. Today is labelled "今" on an orange
 * circle. Marked days get a circle in paint h with the day number, and other days draw plain text.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import java.util.Calendar;

/**
 * The selection hook y draws nothing and t does nothing. Visible output comes only from i, x and
 * z.
 */
public class SimpleMonthView extends MonthView {

    /**
     * Set in i() as two fifths of the smaller of q and p, with integer division first. For
     * example, 52 gives 52/5 = 10, times 2 = 20.
     */
    private int circleRadius;

    private Paint bgPaint = new Paint();
    private Paint disabledTextPaint = new Paint();
    private Paint todayPaint = new Paint();
    private Paint selectedPaint = new Paint();
    private Paint extraPaint = new Paint();

    /**
     * The -1 values mean "not yet read". initToday fills them only while any of them is still -1.
     */
    private int todayYear = -1;
    private int todayMonth = -1;
    private int todayDay = -1;

    public SimpleMonthView(Context context) {
        super(context);
        initToday();
    }

    /**
     * 初始化当前日期的值，供绘制时判断已过去的日期
     */
    private void initToday() {
        if (todayYear == -1 || todayMonth == -1 || todayDay == -1) {
            Calendar calendar = Calendar.getInstance();

            todayYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to match the library's 1-based
            // getMonth() used in the comparison in z.
            todayMonth = calendar.get(Calendar.MONTH) + 1;
            todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * 清除数据
     */
    @Override
    public void g() {
        // Calls super.g() first, then clears the cached date back to the -1 markers.
        super.g();
        todayYear = -1;
        todayMonth = -1;
        todayDay = -1;
    }

    /**
     * 初始化画笔样式
     */
    @Override
    public void i() {
        // 选择样式圆的半径
        circleRadius = Math.min(q, p) / 5 * 2;
        // 选择样式画笔
        h.setStyle(Paint.Style.FILL);
        // 背景画笔
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(0x1A5A698E);

        // 禁用样式文本画笔
        disabledTextPaint.setAntiAlias(true);
        disabledTextPaint.setTextAlign(Paint.Align.CENTER);
        disabledTextPaint.setColor(0x66363945);
        disabledTextPaint.setFakeBoldText(true);
        // Faded dates use the same text size as paint l, so they line up with the other day
        // numbers.
        disabledTextPaint.setTextSize(l.getTextSize());

        // 今天样式画笔
        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(Color.parseColor("#FFA216"));

    }

    /**
     * Left empty, so this hook has no effect.
     */
    @Override
    public void t(int x, int y) {
    }

    /**
     * 绘制选中的日期
     *
     * @param canvas    canvas
     * @param calendar  日历calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param hasScheme 是否是标记的日期
     * @return true
     */
    @Override
    public boolean y(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // Returns true without drawing anything.
        return true;
    }

    /**
     * 绘制标记日期
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    @Override
    public void x(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        // Draws a filled circle in paint h, centered in the cell.
        canvas.drawCircle(x + q / 2, y + p / 2, circleRadius, h);

    }

    /**
     * 绘制文本
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    @Override
    public void z(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // These are the cell's center. Text is drawn at baseline r + y, not at cy.
        int cx = x + q / 2;
        int cy = y + p / 2;

        // For a marked day, today gets the orange circle and "今" in l. Any other marked day gets a
        // circle in h and its number in j.
        if (hasScheme) {
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, circleRadius, todayPaint);
                canvas.drawText("今", cx, r+y, l);
            }else {
                canvas.drawCircle(cx, cy, circleRadius, h);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, r + y, j);

            }

        } else {
            com.haibin.calendarview.Calendar nowCal = new com.haibin.calendarview.Calendar();
            // Today is drawn the same way whether it is marked or not.
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, circleRadius, todayPaint);
                canvas.drawText("今", cx, r+y, l);
            } else if(calendar.getYear() < todayYear || (calendar.getYear() == todayYear && calendar.getMonth() < todayMonth) || (calendar.getYear() == todayYear && calendar.getMonth() == todayMonth && calendar.getDay() < todayDay)){
                canvas.drawText(String.valueOf(calendar.getDay()), cx, r + y, disabledTextPaint);
            } else {
                // Days from today onward use b when they belong to the shown month, and c when
                // they fall in a neighbouring month.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, r + y, calendar.isCurrentMonth() ? b : c);
            }

        }


    }
}
