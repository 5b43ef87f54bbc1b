/*
 * Text view with a generated rectangle background: a uniform or per-corner radius, a solid color
 * with alpha or a two-color linear gradient, an optional stroke and a gray press effect. initView
 * reads every setting from the CornerViewCommonStyle attributes, and setViewBg turns them into one
 * drawable. setBgColor changes the color and rebuilds that drawable. The one-argument constructor
 * skips initView, so its fields keep Java defaults and no background is built until setBgColor is
 * called.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telnezo.common.R;

import app.util.ResourceUtil;

public class CornerTextView extends AppCompatTextView {

    /**
     * Values of the gradientDirection attribute. 0 selects the solid color, and any other value
     * outside 1 to 4 gives a top-left to bottom-right gradient.
     */
    private static final int NO_GRADIENT = 0;
    private static final int TOP_TO_BOTTOM = 1;
    private static final int BOTTOM_TO_TOP = 2;
    private static final int LEFT_TO_RIGHT = 3;
    private static final int RIGHT_TO_LEFT = 4;

    private int gradientDirection;
    private int gradientStartColor;
    private int gradientEndColor;

    private int bgColor;
    private int bgAlpha;
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private int strokeColor;
    private float strokeWidth;

    public CornerTextView(@NonNull Context context) {
        super(context);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerViewCommonStyle);
        bgColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_bgColor, Color.parseColor("#FFFFFF"));
        // An alpha of 255 is fully opaque; it is applied only when no gradient is used.
        bgAlpha = typedArray.getInteger(R.styleable.CornerViewCommonStyle_bgAlpha, 255);
        radius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_radius, 0);
        topLeftRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_topLeftRadius, 0);
        topRightRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_topRightRadius, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_bottomLeftRadius, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_bottomRightRadius, 0);
        strokeColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_strokeColor, Color.parseColor("#00000000"));
        strokeWidth = typedArray.getDimension(R.styleable.CornerViewCommonStyle_strokeWidth, 0);
        // The default of 0 means no gradient, so a view without these attributes gets a solid
        // white background with square corners and no stroke.
        gradientDirection = typedArray.getInt(R.styleable.CornerViewCommonStyle_gradientDirection, 0);
        gradientStartColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_gradientStartColor, Color.parseColor("#00000000"));
        gradientEndColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_gradientEndColor, Color.parseColor("#00000000"));
        typedArray.recycle();

        setViewBg();
    }

    private void setViewBg() {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);

        // A positive uniform radius wins over the four corner radii, which are then ignored.
        if (radius > 0) {
            bgDrawable.setCornerRadius(radius);
        } else {
            // GradientDrawable takes x and y radius pairs clockwise from the top-left. For
            // example, topLeftRadius 8 with the others 0 gives {8,8,0,0,0,0,0,0}, which rounds
            // only that corner.
            float[] radius = new float[8];
            radius[0] = radius[1] = topLeftRadius;
            radius[2] = radius[3] = topRightRadius;
            radius[4] = radius[5] = bottomRightRadius;
            radius[6] = radius[7] = bottomLeftRadius;
            bgDrawable.setCornerRadii(radius);
        }

        if (gradientDirection == NO_GRADIENT) {
            bgDrawable.setAlpha(bgAlpha);
            bgDrawable.setColor(bgColor);
        } else {
            // This branch uses neither bgColor nor bgAlpha, so setBgColor has no visible effect
            // while a gradient is set.
            bgDrawable.setColors(new int[]{gradientStartColor, gradientEndColor});
            bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // Starting value that stays in place for direction values the switch does not list.
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
            switch (gradientDirection) {
                case TOP_TO_BOTTOM:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case BOTTOM_TO_TOP:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case LEFT_TO_RIGHT:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                case RIGHT_TO_LEFT:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
            }
            bgDrawable.setOrientation(orientation);
        }

        if(strokeWidth > 0){
            // Stroke width is rounded up to whole pixels, so 1.5 becomes 2.
            bgDrawable.setStroke((int) Math.ceil(strokeWidth), strokeColor);
        }

        // Before LOLLIPOP the gray is multiplied over the shape at all times. From LOLLIPOP it
        // shows only as a ripple when pressed or hovered, clipped to the shape because the mask is
        // null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bgDrawable.setColorFilter(ResourceUtil.getColor(android.R.color.darker_gray), PorterDuff.Mode.MULTIPLY);
            setBackground(bgDrawable);
        } else {
            int[][] stateList = {{android.R.attr.state_pressed}, {android.R.attr.state_hovered}};
            int color = ResourceUtil.getColor(android.R.color.darker_gray);
            int[] colorList = {color, color};
            ColorStateList list = new ColorStateList(stateList, colorList);
            RippleDrawable rippleDrawable = new RippleDrawable(list, bgDrawable, null);
            setBackground(rippleDrawable);
        }
        setElevation(0f);
    }

    /**
     * Rebuilds the whole background from the current fields with the new color.
     */
    public void setBgColor(int color){
        bgColor = color;
        setViewBg();
    }
    public CornerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CornerTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
