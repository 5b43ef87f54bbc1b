/*
 * Draws a rounded, optionally stroked background behind a LinearLayout, either a solid fill or a
 * two-color linear gradient, and can take touches away from its children. The constructors that
 * receive an AttributeSet copy the styled attributes into fields and call setViewBg, which builds
 * a new GradientDrawable. From API 21 that drawable is wrapped in a ripple that shows dark gray on
 * press or hover; older versions get a gray multiply filter on the drawable itself. The stroke has
 * a single fixed color with no selected variant. After construction, setBgColor is the only call
 * that rebuilds the background.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telnezo.common.R;

import app.util.ResourceUtil;

/**
 * 描述：带圆角、描边和渐变背景的布局
 */
public class GradientLinearLayout extends LinearLayout {
    private int bgColor;
    /**
     * Opacity from 0 to 255 for the solid fill, defaulting to 255; it is ignored when a gradient
     * is drawn.
     */
    private int bgAlpha;
    /**
     * Uniform corner radius in pixels; any value above zero overrides the four per-corner radii.
     */
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private int strokeColor;
    private float strokeWidth;
    /**
     * Holds one of the constants below; an unlisted nonzero value falls back to a gradient running
     * from top-left to bottom-right.
     */
    private int gradientDirection;
    private int gradientStartColor;
    private int gradientEndColor;

    //不渐变颜色
    private static final int NO_GRADIENT = 0;
    //从上到下渐变
    private static final int TOP_TO_BOTTOM = 1;
    //从下到上渐变
    private static final int BOTTOM_TO_TOP = 2;
    //从左到右渐变
    private static final int LEFT_TO_RIGHT = 3;
    //从右到左渐变
    private static final int RIGHT_TO_LEFT = 4;

    /**
     * When true, every touch event is intercepted, so children stop receiving touches.
     */
    private boolean needInterceptEvent = false;

    public GradientLinearLayout(Context context) {
        // Reads no attributes and builds no background; the fields stay zero, so even setBgColor
        // draws at alpha 0.
        super(context);
    }

    public GradientLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GradientLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public GradientLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is forwarded to LinearLayout's four-argument constructor, which exists from
        // API 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerViewCommonStyle);
        // getDimension returns pixels as floats; unset colors fall back to a white fill and to
        // transparent stroke and gradient ends.
        bgColor = ta.getColor(R.styleable.CornerViewCommonStyle_bgColor, Color.parseColor("#FFFFFF"));
        bgAlpha = ta.getInteger(R.styleable.CornerViewCommonStyle_bgAlpha, 255);
        radius = ta.getDimension(R.styleable.CornerViewCommonStyle_radius, 0);
        topLeftRadius = ta.getDimension(R.styleable.CornerViewCommonStyle_topLeftRadius, 0);
        topRightRadius = ta.getDimension(R.styleable.CornerViewCommonStyle_topRightRadius, 0);
        bottomLeftRadius = ta.getDimension(R.styleable.CornerViewCommonStyle_bottomLeftRadius, 0);
        bottomRightRadius = ta.getDimension(R.styleable.CornerViewCommonStyle_bottomRightRadius, 0);
        strokeColor = ta.getColor(R.styleable.CornerViewCommonStyle_strokeColor, Color.parseColor("#00000000"));
        strokeWidth = ta.getDimension(R.styleable.CornerViewCommonStyle_strokeWidth, 0);
        gradientDirection = ta.getInt(R.styleable.CornerViewCommonStyle_gradientDirection, NO_GRADIENT);
        gradientStartColor = ta.getColor(R.styleable.CornerViewCommonStyle_gradientStartColor, Color.parseColor("#00000000"));
        gradientEndColor = ta.getColor(R.styleable.CornerViewCommonStyle_gradientEndColor, Color.parseColor("#00000000"));

        ta.recycle();

        setViewBg();

    }

    /**
     * Creates a new drawable on every call and replaces the current background, including the
     * ripple wrapper.
     */
    private void setViewBg() {
        GradientDrawable res = new GradientDrawable();
        res.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            res.setCornerRadius(radius);
        } else {
            // Radii are x,y pairs clockwise from the top-left corner; for example, topRight 10
            // alone gives 0,0,10,10,0,0,0,0.
            res.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }

        if (gradientDirection == NO_GRADIENT) {
            // Alpha and fill apply only to the solid branch.
            res.setAlpha(bgAlpha);
            res.setColor(bgColor);
        } else {
            res.setColors(new int[]{gradientStartColor, gradientEndColor});
            res.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
            switch (gradientDirection) {
                case BOTTOM_TO_TOP:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case LEFT_TO_RIGHT:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                case RIGHT_TO_LEFT:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case TOP_TO_BOTTOM:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            }
            res.setOrientation(orientation);//指定渐变的方向
        }

        if (strokeWidth > 0) {
            // The cast truncates the width, so 1.5 px becomes 1 and 0.5 px becomes 0.
            res.setStroke((int) strokeWidth, strokeColor);
        }

        // RippleDrawable is unavailable before API 21, so the gray multiply filter is set directly
        // on the drawable with no state attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            res.setColorFilter(ResourceUtil.getColor(android.R.color.darker_gray), PorterDuff.Mode.MULTIPLY);
            setBackground(res);
        } else {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},  // pressed
                    new int[]{android.R.attr.state_hovered}, // hovered
            };
            // The color is resolved through ResourceUtil. Pressed and hovered both ripple in it,
            // and the null mask lets the rounded drawable bound the ripple.
            int colorPress = ResourceUtil.getColor(android.R.color.darker_gray);
            int[] colors = new int[]{colorPress, colorPress};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            setBackground(new RippleDrawable(colorStateList, res, null));
        }
        // Elevation is reset to zero on every rebuild, so no shadow is cast.
        setElevation(0);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes later events of the gesture to this layout and sends ACTION_CANCEL
        // to any child already handling the touch.
        if (needInterceptEvent) return true;
        return super.onInterceptTouchEvent(ev);
    }

    public void setBgColor(int bgColor) {
        // The new color is stored but not drawn while gradientDirection is not NO_GRADIENT.
        this.bgColor = bgColor;
        setViewBg();
    }

    public void setNeedInterceptEvent(boolean needInterceptEvent) {
        // Takes effect from the next intercept call and needs no redraw.
        this.needInterceptEvent = needInterceptEvent;
    }
}
