/*
 * Draws each day of a month grid for the calendar library, centring the day's text in the area
 * from (x, y) to (x + q, y + p). One hook draws a small filled circle and a blurred outline ring
 * around that same centre. The text is "今" for the current day and "选" for other days passed with
 * isSelected; otherwise it is the day number. The paint for that text depends on the current-day,
 * current-month and hasScheme flags.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SingleMonthView extends MonthView {

    private int smallRadius;
    private int largeRadius;
    private Paint ringPaint = new Paint();
    private Paint strikePaint = new Paint();
    private int strikeMargin;

    public SingleMonthView(Context context) {
        super(context);
        // 初始化 Paint
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(h.getColor());
        ringPaint.setStyle(Paint.Style.STROKE);  // 设置为描边
        ringPaint.setStrokeWidth(SingleMonthView.dpToPx(context, 1));  // 设置描边宽度

        // 设置发光效果
        setLayerType(LAYER_TYPE_SOFTWARE, ringPaint);  // 设置画笔的绘制类型为软件渲染，以支持 Blur
        ringPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));  // 设置模糊效果

        // 初始化画笔
        strikePaint.setColor(0xFF9F9F9F);  // 设置横线颜色
        strikePaint.setAntiAlias(true);  // 抗锯齿
        strikePaint.setStrokeWidth(dpToPx(context,2));  // 设置线条粗细
        strikePaint.setFakeBoldText(true);  // 加粗效果
        // This is the inset in pixels, on every side of the area, for the diagonal line drawn in
        // z.
        strikeMargin = dpToPx(context,18);  // 设置间距
    }

    // 将dp转为px的方法
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 1dp at density
        // 2.75 gives 2.75 + 0.5 = 3.25, which becomes 3px.
        return (int) (dp * density + 0.5f);  // 四舍五入
    }

    @Override
    public void i() {
        // Integer division happens before the multiply. With min(q, p) = 100, smallRadius = 16 * 2
        // = 32 and largeRadius = 20 * 2 = 40, so the ring sits outside the dot.
        smallRadius = Math.min(q, p) / 6*2;
        largeRadius = Math.min(q, p) / 5*2;
        k.setTextSize(dpToPx(getContext(),17));

    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int centerX = x + q / 2;
        int centerY = y + p / 2;
        // 绘制小圆点
        canvas.drawCircle(centerX, centerY, smallRadius, this.i);
        // 绘制大圆环
        canvas.drawCircle(centerX, centerY, largeRadius, ringPaint);
        return true;
    }


    @Override
    public void z(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        // The text baseline sits r pixels below y, raised by 1dp.
        int cy = y + r - dpToPx(getContext(),1);

        // 绘制圆圈中的数字或“今”
        String dayText = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
        if(isSelected){
            dayText = calendar.isCurrentDay() ? "今" : "选";
            canvas.drawText(dayText, cx, cy, k);
        }else{
            if (hasScheme) {
                // The paint is chosen in order: the current day uses l, other current-month days
                // use j when hasScheme is true or b when it is false, and all remaining days use
                // c.
                canvas.drawText(dayText, cx, cy, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? j : c);
            }else{
                canvas.drawText(dayText, cx, cy, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            }
        }
        // When f(calendar) is true, a diagonal line runs from the top-left to the bottom-right of
        // the area, inset by strikeMargin on every side.
        if (f(calendar)) {
            canvas.drawLine(x + strikeMargin, y + strikeMargin, x + q - strikeMargin, y + p- strikeMargin, strikePaint);
        }
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x, int y) {
    }

}
