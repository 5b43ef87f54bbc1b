/*
 * App bar whose height is scaled from a design width and height, given in its attributes, to the
 * app screen width, keeping the design aspect ratio. initView computes that height once, and
 * onMeasure forces it as an exact height.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.telnezo.common.R;
import com.google.android.material.appbar.AppBarLayout;

import app.util.AppLogger;
import app.util.ResourceUtil;

public class CustomAppBarLayout extends AppBarLayout {

    /**
     * -1 marks an attribute or a result as not set.
     */
    private float designWidth = -1;
    private float designHeight = -1;
    private int computedHeight = -1;


    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomAppBarLayout);
        designWidth = typedArray.getDimension(R.styleable.CustomAppBarLayout_designWidth, -1);
        designHeight = typedArray.getDimension(R.styleable.CustomAppBarLayout_designHeight, -1);
        typedArray.recycle();

        // The screen width is read only once here, so later changes to it do not update
        // computedHeight.
        int screenW = ResourceUtil.getAppScreenWidth();

        // Both design sizes must be given and nonzero. For example, 375 by 200 on a 1080-pixel
        // screen gives round(200 / 375 * 1080) = 576.
        if (designWidth != -1 && designHeight != -1 && designWidth != 0 && designHeight != 0) {
            computedHeight = Math.round(designHeight / designWidth * screenW);
        } else {
            computedHeight = -1;
        }

        AppLogger.d("designWidth = [" + designWidth + "]," +
                "designHeight = [" + designHeight + "]," +
                "screenW = [" + screenW + "]," +
                "computedHeight = [" + computedHeight + "]");
    }

    /**
     * Returns -1 when no height could be computed.
     */
    public int getComputedHeight() {
        return computedHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        getMeasuredHeight();


        // Without a computed height, the width is fixed at the width offered by the parent and the
        // same spec is used for height, so the bar is measured square.
        if (computedHeight == -1) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
        } else {
            // The width spec from the parent is passed on unchanged; only the height is fixed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(computedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Skips initView, so computedHeight stays -1 and onMeasure takes the square branch.
     */
    public CustomAppBarLayout(Context context) {
        super(context);
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
