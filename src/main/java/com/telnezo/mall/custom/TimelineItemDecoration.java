/*
 * Draws a vertical timeline down the left side of a RecyclerView and skips the item at adapter
 * position 0. getItemOffsets shifts every later item right by width to make room. onDrawOver runs
 * after the items are drawn, so the line and dot it paints for each visible later item sit on top
 * of item content. The item at position 1 gets firstCircleColor and a line that starts below its
 * dot; the others get otherCircleColor and a line from their top edge.
 */
package com.telnezo.mall.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 类似打车的时间轴
 */
public class TimelineItemDecoration extends RecyclerView.ItemDecoration {
    private int lintColor = 0x66CCCCCC;
    private int firstCircleColor = 0XFFFFA216;
    private int otherCircleColor = 0XFF5A698E;


    private int width;//RecyclerView的每个Item的左间距
    private int top;//RecyclerView的每个Item与顶部的间距
    private int dividerHeight;//时间轴的线宽
    private int ovalRadius = 12;//时间轴上的圆半径
    private Paint mPaint;

    public TimelineItemDecoration(int width, int top, int dividerHeight, int ovalRadius) {
        this.width = width;
        this.top = top;
        this.dividerHeight = dividerHeight;
        this.ovalRadius = ovalRadius;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 绘制时间轴的线和圆
     *
     * @param c     画布
     */
    private void myDrawView(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);//得到i位置的view
            int childAdapterPosition = parent.getChildAdapterPosition(view);//数组中的第几个元素
            if (childAdapterPosition == 0) {//第一个不需要绘制
                continue;
            }
            int top = view.getTop();//距离顶部的距离
            int bottom = view.getBottom();//距离底部的距离
            int padding = view.getPaddingTop();
            // 得到RecyclerView的左间距
            int recyclerView_paddingLeft = parent.getPaddingLeft();
            // Centre x of the line and the dots. For example, paddingLeft 16 and width 80 give x =
            // 56, the middle of the inset made in getItemOffsets.
            int left = recyclerView_paddingLeft + (width / 2);//线距离屏幕的距离即圆心的x坐标
            mPaint.setColor(lintColor);
            float roundTop = top;
            if (childAdapterPosition == 1) {
                // Starts the first segment at the bottom edge of its dot so nothing is drawn above
                // it. With view top 200, paddingTop 10, this.top 20 and radius 12, the dot centre
                // is at 242 and the line starts at 254.
                roundTop = padding + top + this.top + ovalRadius * 2;
            }
            // The segment reaches dividerHeight past the item's bottom, running into the next
            // item's segment.
            c.drawRect(left, roundTop, left + dividerHeight, bottom + dividerHeight, mPaint);
            int circleTop = padding + top + this.top + ovalRadius;
            if (childAdapterPosition == 1) {
                mPaint.setColor(firstCircleColor);
                c.drawCircle(left, circleTop, ovalRadius, mPaint);
            } else {
                mPaint.setColor(otherCircleColor);
                c.drawCircle(left, circleTop, ovalRadius, mPaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);//数组中的第几个元素
        // Position 0, and views with a negative adapter position, keep a zero inset.
        if (childAdapterPosition > 0) {//其余的每个item设置左间距为width
            outRect.set(width, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        myDrawView(c, parent, state);
    }
}
