/*
 * Builds drawables in code: white rounded rectangles with a thin colored border, vector icons
 * tinted with a color, and filled rectangles with a separate radius per corner. Colors arrive as
 * strings for Color.parseColor and radii as dp, turned into pixels by DensityUtils.dpToPx.
 */
package app.kt.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * 动态创建圆角描边背景
 */
public class DrawableFactory {

    /**
     * All four corners get the same radius on both axes; the array holds x,y pairs for top-left,
     * top-right, bottom-right and bottom-left. The fill is fixed to white, and only the 0.5dp
     * stroke takes the given color, which Color.parseColor rejects with IllegalArgumentException
     * if it cannot parse it.
     */
    public static Drawable createRoundedStrokeDrawable(Context context,String color,int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{
                DensityUtils.dpToPx(context,radius) * 1.0f,DensityUtils.dpToPx(context,radius) * 1.0f,
                DensityUtils.dpToPx(context,radius) * 1.0f,DensityUtils.dpToPx(context,radius) * 1.0f,
                DensityUtils.dpToPx(context,radius) * 1.0f,DensityUtils.dpToPx(context,radius) * 1.0f,
                DensityUtils.dpToPx(context,radius) * 1.0f,DensityUtils.dpToPx(context,radius) * 1.0f,
        });
        drawable.setColor(Color.parseColor("#FFFFFF"));       // Fill color
        drawable.setStroke(DensityUtils.dpToPx(context,0.5f), Color.parseColor(color)); // Border color
        return drawable;
    }

    /**
     * Returns null when VectorDrawableCompat.create cannot build the resource, so callers must
     * handle a null result; the tint is applied only to a non-null drawable.
     */
    public static Drawable createTintedVectorDrawable(Context context,String color,int res) {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), res, context.getTheme());
        if (drawable != null) {
            drawable.setTint(Color.parseColor(color));
        }
        return drawable;
    }


    /**
     * 四个角依次为左上、右上、右下、左下的圆角（dp）
     */
    public static Drawable createRoundedDrawable(@Nullable Context context, String color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner gets equal x and y radii, so corners are circular. No stroke is drawn.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{
                DensityUtils.dpToPx(context,topLeft) * 1.0f,DensityUtils.dpToPx(context,topLeft) * 1.0f,
                DensityUtils.dpToPx(context,topRight) * 1.0f,DensityUtils.dpToPx(context,topRight) * 1.0f,
                DensityUtils.dpToPx(context,bottomRight) * 1.0f,DensityUtils.dpToPx(context,bottomRight) * 1.0f,
                DensityUtils.dpToPx(context,bottomLeft) * 1.0f,DensityUtils.dpToPx(context,bottomLeft) * 1.0f
        });
        // Unlike createRoundedStrokeDrawable, here the given color is the fill.
        drawable.setColor(Color.parseColor(color));       // Fill color
        return drawable;
    }

}
