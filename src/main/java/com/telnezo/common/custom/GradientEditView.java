/*
 * Gives an AppCompatEditText a rounded, optionally stroked background, either a solid fill or a
 * two-color linear gradient, whose stroke color follows keyboard focus. The constructors that
 * receive an AttributeSet copy the styled attributes into fields and call updateGradientStyle.
 * updateGradientStyle builds a new GradientDrawable and sets it directly as the background, with
 * no ripple. onFocusChanged rebuilds it on every gain or loss of focus, switching between
 * strokeSelectedColor and strokeColor.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.telnezo.common.R;

/**
 * 描述：带圆角、描边和渐变背景的输入框
 */
public class GradientEditView extends AppCompatEditText {
    private int bgColor;
    /**
     * Opacity from 0 to 255 for the solid fill only, defaulting to 255.
     */
    private int bgAlpha;
    /**
     * A value above zero overrides the four per-corner radii.
     */
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private int strokeColor;
    /**
     * Stroke color used while the field holds focus.
     */
    private int strokeSelectedColor;
    private float strokeWidth;
    /**
     * Holds one of the constants below; an unlisted nonzero value still draws a gradient, running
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

    public GradientEditView(Context context) {
        // Reads no attributes, so the fields stay zero; the first focus change then installs a
        // transparent, square background with no stroke.
        super(context);
    }

    public GradientEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GradientEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        strokeSelectedColor = ta.getColor(R.styleable.CornerViewCommonStyle_strokeSelectedColor, Color.parseColor("#00000000"));
        strokeWidth = ta.getDimension(R.styleable.CornerViewCommonStyle_strokeWidth, 0);
        gradientDirection = ta.getInt(R.styleable.CornerViewCommonStyle_gradientDirection, NO_GRADIENT);
        gradientStartColor = ta.getColor(R.styleable.CornerViewCommonStyle_gradientStartColor, Color.parseColor("#00000000"));
        gradientEndColor = ta.getColor(R.styleable.CornerViewCommonStyle_gradientEndColor, Color.parseColor("#00000000"));

        ta.recycle();

        updateGradientStyle();

    }

    /**
     * Builds a fresh drawable from the fields on each call rather than editing the current one.
     */
    private void updateGradientStyle() {
        GradientDrawable res = new GradientDrawable();
        res.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            res.setCornerRadius(radius);
        } else {
            // Radii are x,y pairs clockwise from the top-left corner; for example, topLeft 6 and
            // bottomLeft 4 give 6,6,0,0,0,0,4,4.
            res.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }

        if (gradientDirection == NO_GRADIENT) {
            // Alpha and fill apply only to the solid branch; gradient end colors carry their own
            // alpha channels.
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
            // The width is rounded up, so 0.5 px becomes 1, and isFocused() chooses the color as
            // of this call.
            res.setStroke((int) Math.ceil(strokeWidth), isFocused() ? strokeSelectedColor : strokeColor);
        }

        // The new drawable replaces the EditText's theme background outright.
        setBackground(res);
        setElevation(0);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // By this point isFocused() already reports the new state, so the stroke switches to
        // strokeSelectedColor when focus is gained and back to strokeColor when it is lost.
        updateGradientStyle();
    }

}
