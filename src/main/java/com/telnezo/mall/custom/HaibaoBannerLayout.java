/*
 * A RelativeLayout whose height is capped at 1.35 times its measured width before its children are
 * measured.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 海报
 */
public class HaibaoBannerLayout extends RelativeLayout {

    /*-*********************************-*/
    /*-            Construct            -*/
    /*-*********************************-*/
    public HaibaoBannerLayout(Context context) {
        super(context);
    }

    public HaibaoBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaibaoBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize takes the parent's size for AT_MOST and EXACTLY
        // specs but returns 0 for UNSPECIFIED, so an unspecified height ends up as 0 here.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Example: a width of 800 px allows 1080 px, but if the parent offered only 900 px, 900 is
        // used.
        int finalHeight = Math.min((int) (childWidthSize * 1.35f), getMeasuredHeight());
        // The capped height is forced to EXACTLY so the RelativeLayout measures its children
        // against it.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
