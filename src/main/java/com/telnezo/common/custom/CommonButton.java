/*
 * ProgressButton whose background is a rounded shape, with an optional stroke, built from the
 * bgColor, radius and stroke fields read from the CommonButton attributes. Every color change goes
 * through updateBackground, which rebuilds the whole drawable. originBgColor remembers the
 * configured color, so setUnClick can swap in the disabled color and later restore it.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.R;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class CommonButton extends ProgressButton {
    public int originBgColor;//保存默认的颜色
    public int bgColor;

    public float radius;
    public int strokeColor;
    public float strokeWidth;


    /**
     * Before LOLLIPOP the btn_ripple color is multiplied over the shape at all times. From
     * LOLLIPOP the same color shows only as a ripple in the pressed or hovered state.
     */
    private void updateBackground() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(radius);
            gd.setColor(bgColor);
            if (strokeWidth > 0) {
                gd.setStroke((int) strokeWidth, strokeColor);
            }
            gd.setColorFilter(ResourceUtil.getColor(R.color.btn_ripple), PorterDuff.Mode.MULTIPLY);
            setBackground(gd);

        } else {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(radius);
            gd.setColor(bgColor);
            if (strokeWidth > 0) {
                gd.setStroke((int) strokeWidth, strokeColor);
            }

            int[][] stateList = {{android.R.attr.state_pressed}, {android.R.attr.state_hovered}};
            int color = ResourceUtil.getColor(R.color.btn_ripple);
            int[] colorList = {color, color};
            ColorStateList list = new ColorStateList(stateList, colorList);
            // With a null mask the ripple is clipped to the shape beneath it, so the rounded
            // corners also bound the press effect.
            RippleDrawable rippleDrawable = new RippleDrawable(list, gd, null);
            setBackground(rippleDrawable);
        }
        // Top and bottom padding are zeroed, and elevation and the state list animator are
        // cleared, so the button sits flat with no lift when pressed.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        setElevation(0f);
        setStateListAnimator(null);
    }
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
        // Defaults are the global color, a radius of 5dp in pixels, the font_color_A stroke color
        // and a stroke width of 0, which means no stroke.
        originBgColor = bgColor = typedArray.getColor(R.styleable.CommonButton_backgroundColor, ResourceUtil.getColor(R.color.global));
        radius = typedArray.getDimension(R.styleable.CommonButton_raduis, DensityUtils.dipToPx(getContext(), 5));
        strokeColor = typedArray.getColor(R.styleable.CommonButton_storke_color,  ResourceUtil.getColor(R.color.font_color_A));
        strokeWidth = typedArray.getDimension(R.styleable.CommonButton_storke_width, 0);
        typedArray.recycle();
        updateBackground();
    }


    /**
     * Changes both the current and the remembered color, so a later setUnClick(false) restores
     * this one.
     */
    public void setBackBgColor(int res) {
        originBgColor = bgColor = res;
        updateBackground();
    }

    //禁用和开启 状态下背景色改变
    public void setUnClick(boolean is_un_click) {
        // For example, setUnClick(true) disables clicks and paints unenable, while
        // setUnClick(false) re-enables the button and paints originBgColor.
        if (is_un_click) {
            setEnabled(false);
            bgColor = ResourceUtil.getColor(R.color.unenable);
        } else {
            setEnabled(true);
            bgColor = originBgColor;
        }
        updateBackground();
    }

    /**
     * Skips initAttributes, so the fields stay 0 and the background is not replaced until
     * setBackBgColor or setUnClick is called.
     */
    public CommonButton(Context context) {
        super(context);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }
}
