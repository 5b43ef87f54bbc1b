/*
 * A NestedScrollView that shows a tall image by decoding it in horizontal strips at most 2048
 * pixels high, scaling each strip to the screen width and stacking the strips as ImageViews in one
 * vertical LinearLayout. Local paths are decoded at once. An http path with no matching local file
 * is first downloaded through Glide on a background task, and the decode is then posted to the
 * main thread. A click on any strip goes to the one listener set with setOnclickLisenter.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.xutils.x;

import app.kt.util.DensityUtils;

/**
 * 加载长漫画
 */
public class LargeImageView extends NestedScrollView {

    /**
     * Strip height in source pixels; each decodeRegion call loads at most this many rows, so the
     * whole image is never held as one bitmap.
     */
    private static final int MAX_HEIGHT = 2048;
    private Context mContext;
    private onClickLisenter mOnClickLisenter;
    private BitmapRegionDecoder decoder;

    public LargeImageView(Context context) {
        super(context);
        this.mContext=context;
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    private void load(String path) {
        try {
            decoder = BitmapRegionDecoder.newInstance(path,false);
            int imageWidth = decoder.getWidth();
            int imageHeight = decoder.getHeight();
            int xScreenWidth = DensityUtils.getScreenWidth(mContext);
            // For example, a 5000px-tall image gives (5000+2047)/2048 = 3 strips: 0-2048, 2048-4096 and
            // 4096-5000.
            int partCount = (imageHeight + MAX_HEIGHT - 1) / MAX_HEIGHT;

            Rect rect = new Rect();

            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            // A NestedScrollView can host only one direct child, so addView throws if a container
            // is already present.
            addView(ll);

            BitmapFactory.Options options = new BitmapFactory.Options();

            for (int i = 0; i < partCount; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rect.left = 0;
                rect.top = i * MAX_HEIGHT;
                rect.right = imageWidth;
                rect.bottom = (i + 1) * MAX_HEIGHT;
                // 超过图片高度时取图片高度作为下边界
                if (rect.bottom >= imageHeight) {
                    // The last strip ends at the image bottom, so it may be shorter than
                    // MAX_HEIGHT.
                    rect.bottom = imageHeight;
                }
                // 从原始的bitmap中取矩形区域
                Bitmap newBitmap = decoder.decodeRegion(rect, options);
                // Scales the strip to fill the screen width, keeping its aspect ratio; for example
                // a 720px-wide strip on a 1080px screen gets scale 1.5, so 2048 rows become 3072.
                float scale = 1.0f * xScreenWidth / newBitmap.getWidth();
                Matrix mtx = new Matrix();
                mtx.postScale(scale, scale);
                // Filtered scaling; the decoded strip is replaced by the scaled copy.
                newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), mtx, true);
                imageView.setImageBitmap(newBitmap);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnClickLisenter!=null){
                            mOnClickLisenter.onClick(v);
                        }
                    }
                });
                ll.addView(imageView);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Released after the loop, since every strip is decoded by this one decoder.
            if (decoder != null) {
                decoder.recycle();
            }
        }

    }

    public void setImageLocalPath(String path) {
        // The download branch is taken for a path that starts with http and is not an existing
        // local file; a null path also enters it and then returns at the empty check.
        if (path == null || (!new File(path).exists() && path.startsWith("http"))) {
            if (TextUtils.isEmpty(path)) return;
            x.task().run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // get() blocks until Glide has the file on disk, which is why this runs on
                        // a background task and not on the main thread.
                        File targetFile = Glide.with(mContext).load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        final String absolutePath = targetFile.getAbsolutePath();
                        // load creates and adds views, so it is posted to the main looper.
                        final Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                load(absolutePath);
                            }
                        });
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        load(path);
    }

    public void setOnclickLisenter(onClickLisenter onclickLisenter){
        this.mOnClickLisenter=onclickLisenter;
    }
    public interface onClickLisenter{
        void onClick(View v);
    }
}
