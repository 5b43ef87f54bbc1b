/*
 * A RelativeLayout whose background is built in code from styled XML attributes: a rounded
 * rectangle with either a solid colour or a two-colour linear gradient, an optional border, and a
 * grey press and hover effect. The attribute-reading constructors copy every value into fields and
 * then build the drawable. setBgColor changes one field and rebuilds the whole drawable from the
 * same fields. A separate flag lets callers make the layout take all touch events away from its
 * children.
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
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.telnezo.common.R;

import app.util.ResourceUtil;

public class GradientRelativeLayout extends RelativeLayout {

    /**
     * When true, onInterceptTouchEvent claims every gesture and children stop getting touches; it
     * is read on each event, so changing it needs no redraw.
     */
    private boolean needInterceptEvent= false;//是否拦截事件
    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * Alpha from 0 to 255, applied only when the background is solid; gradients ignore it.
     */
    private int bgAlpha;
    /**
     * 边框尺寸
     */
    private float strokeWidth;
    private int strokeColor;
    /**
     * 渐变颜色
     */
    private int gradientDirection;
    private int gradientStartColor;
    private int gradientEndColor;

    /**
     * 固定圆角尺寸
     */
    private float radius ;
    /**
     * 单独设置圆角尺寸
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * Values of gradientDirection: 0 gives a solid fill from bgColor and bgAlpha, 1 to 4 pick the
     * gradient orientations below, and any other value draws a top-left to bottom-right diagonal.
     */
    private static final int DIRECTION_SOLID = 0; // 纯色
    private static final int DIRECTION_TOP_BOTTOM = 1; // 上到下
    private static final int DIRECTION_BOTTOM_TOP = 2; // 下到上
    private static final int DIRECTION_LEFT_RIGHT = 3; // 左到右
    private static final int DIRECTION_RIGHT_LEFT=4; // 右到左



    /**
     * Reads no attributes and sets no background, so no drawable is built until setBgColor is
     * called.
     */
    public GradientRelativeLayout(Context context) {
        super(context);
    }

    public GradientRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public GradientRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GradientRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }
    /**
     * 初始化控件属性
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // Defaults are opaque white at full alpha, no radius, no border and a solid fill; border
        // and gradient colours default to fully transparent. Every value is copied out before
        // recycle, because the TypedArray must not be read after it is returned.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerViewCommonStyle);

        //背景颜色
        bgColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_bgColor, Color.parseColor("#FFFFFF"));
        bgAlpha = typedArray.getInteger(R.styleable.CornerViewCommonStyle_bgAlpha, 255);

        //圆角尺寸
        radius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_radius, 0);
        topLeftRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_topLeftRadius, 0f);
        topRightRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_topRightRadius, 0f);
        bottomLeftRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_bottomLeftRadius, 0f);
        bottomRightRadius = typedArray.getDimension(R.styleable.CornerViewCommonStyle_bottomRightRadius, 0f);

        //边框属性
        strokeColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_strokeColor, Color.parseColor("#00000000"));
        strokeWidth = typedArray.getDimension(R.styleable.CornerViewCommonStyle_strokeWidth, 0f);

        //渐变属性
        gradientDirection = typedArray.getInt(R.styleable.CornerViewCommonStyle_gradientDirection, 0);
        gradientStartColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_gradientStartColor, Color.parseColor("#00000000"));
        gradientEndColor = typedArray.getColor(R.styleable.CornerViewCommonStyle_gradientEndColor, Color.parseColor("#00000000"));

        typedArray.recycle();

        // Runs last so the drawable sees every field just loaded.
        updateBackground();
    }

    /**
     * 更新控件背景
     */
    private void updateBackground(){


        // A new drawable is built on every call, so the fields are the only state kept between
        // rebuilds.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        //设置背景圆角
        if (radius > 0) {
            // A positive uniform radius wins over the four per-corner values.
            drawable.setCornerRadius(radius);
        } else {
            // GradientDrawable takes an x and a y radius per corner in the order top-left,
            // top-right, bottom-right, bottom-left, so each corner fills two slots with one value
            // for circular corners; with no per-corner attributes all eight are 0 and the corners
            // are square.
            float[] radiusArray = new float[8];
            radiusArray[0] = radiusArray[1] = topLeftRadius;
            radiusArray[2] = radiusArray[3] = topRightRadius;
            radiusArray[4] = radiusArray[5] = bottomRightRadius;
            radiusArray[6] = radiusArray[7] = bottomLeftRadius;
            drawable.setCornerRadii(radiusArray);
        }

        //设置背景颜色
        if (gradientDirection == DIRECTION_SOLID) {
            drawable.setAlpha(bgAlpha);
            drawable.setColor(bgColor);
        } else {
            drawable.setColors(new int[]{gradientStartColor, gradientEndColor});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // Starts as the diagonal so a direction outside 1 to 4, for example 5, still yields a
            // gradient.
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
            switch (gradientDirection) {
                case DIRECTION_TOP_BOTTOM:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case DIRECTION_BOTTOM_TOP:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case DIRECTION_LEFT_RIGHT:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                case DIRECTION_RIGHT_LEFT:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
            }
            drawable.setOrientation(orientation);
        }

        //设置边框宽度、颜色
        if (strokeWidth > 0) {
            // The width is cut to whole pixels, so a 1.5px border draws as 1px.
            drawable.setStroke((int) strokeWidth, strokeColor);
        }

        // Below API 21 there is no RippleDrawable, so the grey is multiplied into the drawable
        // itself and tints it in every state, not only when pressed.
        if (Build.VERSION.SDK_INT < 21) {
            drawable.setColorFilter(ResourceUtil.getColor(android.R.color.darker_gray), PorterDuff.Mode.MULTIPLY);
            setBackground(drawable);
        } else {
            // Two state sets, pressed and hovered, both mapped to the same grey ripple colour.
            int[][] mState = new int[2][];
            mState[0] = new int[]{android.R.attr.state_pressed};
            mState[1] = new int[]{android.R.attr.state_hovered};
            int pressedColor = ResourceUtil.getColor(android.R.color.darker_gray);
            int[] mColor = new int[]{
                    pressedColor,
                    pressedColor};
            ColorStateList list = new ColorStateList(mState, mColor);
            // The shape is the content layer and no mask layer is given, so the ripple is masked
            // against the shape.
            setBackground(new RippleDrawable(list, drawable, null));
        }

        //设置阴影
        if (Build.VERSION.SDK_INT >= 21) {
            // Zero elevation keeps the platform from drawing a shadow under the layout.
            setElevation(0);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true, even for the first down event, sends the whole gesture to this layout's
        // own onTouchEvent; children already tracking a touch receive a cancel.
        if(needInterceptEvent){
            return true;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }
    /**
     * Replaces only the solid colour; with a gradient direction set, the new colour is stored but
     * not drawn.
     */
    public void setBgColor(int bgColor){
        this.bgColor=bgColor;
        updateBackground();
    }
    public void setNeedInterceptEvent(boolean needInterceptEvent){
        this.needInterceptEvent=needInterceptEvent;
    }
}
