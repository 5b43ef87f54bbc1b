/*
 * A RadioGroup that lays its children out in rows like wrapped text. onMeasure walks the children,
 * starting a new row whenever the next child would pass the available width, and sizes itself to
 * the widest row and the sum of row heights; onLayout repeats the same walk to place each child.
 * Margins count toward both width and height, so the children's layout params must be margin
 * params.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**自定义流式布局RadioGroup  */
@SuppressWarnings("ALL")
public class LineWrapRadioGroup extends RadioGroup {

    private static final String TAG = "RadioGroup";

    public LineWrapRadioGroup(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();//子view 的数量
        int mCurrentLeft = this.getPaddingLeft();//当前左坐标
        int mCurrentTop = this.getPaddingTop();//当前顶坐标
        int currentLineMaxHeight = 0;//到换行 , 用当前最大高度+当前坐边距 设置新的行的顶坐标

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // The right padding is added to the child's width, so a child wraps when it would
            // reach into the right padding.
            int childRealWidth = mlp.leftMargin + child.getMeasuredWidth() + mlp.rightMargin + getPaddingRight();
            boolean onWrapAfter = childRealWidth + mCurrentLeft > r - l;
            if (onWrapAfter) {
                mCurrentLeft = this.getPaddingLeft();
                // A new row starts below the tallest child of the previous row; for the first
                // child that height is still 0, so a too-wide first child stays on the top row.
                mCurrentTop += currentLineMaxHeight;
                currentLineMaxHeight = this.getChildAt(i).getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            } else {
                currentLineMaxHeight = Math.max(currentLineMaxHeight, child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin);
            }
            int leftTopX = mCurrentLeft + mlp.leftMargin;
            int leftTopY = mCurrentTop + mlp.topMargin;
            int rightBottomX = leftTopX + child.getMeasuredWidth();
            int rightBottomY = leftTopY + child.getMeasuredHeight();
            child.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
            mCurrentLeft += (mlp.leftMargin + child.getMeasuredWidth() + mlp.rightMargin);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSpec = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int currentLineWid = 0;//当前宽
        int currentLineHei = 0;//当前高
        int wid = 0;//自己的宽
        int hei = 0;//自己的高
        int childCount = getChildCount();


        for (int i = 0; i < childCount; i++) {
            View childAt = this.getChildAt(i);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            int childRealWid = childAt.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            // Example: width 300, no padding, three 120px children: 120 and 240 fit, the third
            // would make 360, so it starts a second row and the width comes out as 240.
            boolean wrap = currentLineWid + childRealWid + getPaddingLeft() + getPaddingRight() > widthSpec;

            if (wrap) {
                wid = Math.max(currentLineWid, wid);//将当前行的宽与最大宽比较 , 设置最大宽
                hei += currentLineHei;//将自己的高 + 此行的高
                currentLineHei = childAt.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;


                Log.v(TAG, "maxHeight:" + hei + "---maxWidth:" + wid);
                currentLineWid = childRealWid;
            } else {
                currentLineWid += childRealWid;
                currentLineHei = Math.max(currentLineHei, childAt.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin);
            }

            //如果已经是最后一个了 , 需要将当前行的属性 , 纳入到总属性中
            if (i == childCount - 1) {
                // Rows are otherwise only added when a wrap happens, so this counts the last row;
                // with no children both sizes stay 0 plus padding.
                wid = Math.max(wid, currentLineWid);
                hei += currentLineHei;
            }
        }


        wid += getPaddingLeft() + getPaddingRight();
        hei += getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec is kept as given; in other modes the computed content size is used, even
        // if it exceeds an AT_MOST limit.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSpec : wid, heightMode == View.MeasureSpec.EXACTLY ? heightSpec : hei);


    }

    public LineWrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
