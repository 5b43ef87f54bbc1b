/*
 * Adapts Universal Image Loader's listener to ImageLoader.BitmapCallback. Completion passes the
 * bitmap to onSuccess and failure calls onFailure; start and cancel events are ignored.
 */
package app.kt.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import kt.image.ImageLoader;

/**
 * 适配器，把图片加载的完成、失败转给回调。
 */
public class ImageLoadingListenerAdapter implements ImageLoadingListener {
    /**
     * May be null; both forwarding methods check it first.
     */
    public final ImageLoader.BitmapCallback callback;

    public ImageLoadingListenerAdapter(ImageLoader.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }

    /**
     * A cancelled load calls neither callback method, so the caller gets no result.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (callback != null) {
            // The FailReason is not passed on; onFailure always receives null.
            callback.onFailure(null);
        }
    }

}
