/*
 * After Universal Image Loader finishes a load, passes the bitmap to ImageLoader.saveBitmap. A
 * failed load shows a toast only when showErrors is set, and start and cancel events do nothing.
 */
package app.kt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.shop.kt.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import kt.image.ImageLoader;

/**
 * 图片加载完成后保存图片的监听器
 */
public class ImageSaveListener implements ImageLoadingListener {
    /**
     * Passed on to saveBitmap as well as gating the failure toast here.
     */
    public final boolean showErrors;
    public final Context context;

    public ImageSaveListener(boolean errors, Context context) {
        showErrors = errors;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ImageLoader.saveBitmap(context, bitmap, showErrors);
    }

    /**
     * A cancelled load neither saves nor shows a toast.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (showErrors){
            ToastUtils.showToast(context, R.string.kt_save_image_fail);
        }
    }
}
