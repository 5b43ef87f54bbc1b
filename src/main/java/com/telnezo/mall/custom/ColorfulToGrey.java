/*
 * A Glide bitmap transformation that returns a greyscale copy of each image by drawing it through
 * a zero-saturation colour filter.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ColorfulToGrey extends BitmapTransformation {
    private final static String ID = "com.example.demo.ColorfulToGrey";
    private BitmapPool bitmapPool;


    public ColorfulToGrey(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public ColorfulToGrey(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own width and height. outWidth, outHeight and the passed
        // pool play no part in the result.
        Paint paint = new Paint();
        // 定义一个Bitmap作为要返回的灰色图片
        Bitmap grayBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.RGB_565);
        // 定义画布
        Canvas canvas = new Canvas(grayBitmap);
        // 定义颜色矩阵
        ColorMatrix cm = new ColorMatrix();
        // 饱和度值
        cm.setSaturation(0);
        // With saturation 0, the matrix maps each pixel to one luminance-weighted value used for
        // red, green and blue alike. Colour drops out while brightness stays.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        // The source is drawn at the origin at full size, so the grey copy lines up pixel for
        // pixel with it.
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return grayBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @Override
    public int hashCode() {
        return -1417696786;
    }
}
