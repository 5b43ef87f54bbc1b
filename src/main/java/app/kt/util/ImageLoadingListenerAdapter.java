package app.kt.util;

import android.graphics.Bitmap;
import android.view.View;

import kt.image.ImageLoader;
import kt.errors.ImageLoadFailReason;
import kt.imageload.ImageLoadListener;

/**
 * 适配器，把图片加载的开始、完成、失败转给回调。
 */
public class ImageLoadingListenerAdapter implements ImageLoadListener {
    /**
     * callback may be null, so each forwarding call checks it first.
     */
    public final ImageLoader.BitmapCallback callback;

    public ImageLoadingListenerAdapter(ImageLoader.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadStarted(String imageUri, View view) {
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }

    @Override
    public void onLoadCancelled(String imageUri, View view) {
    }

    /**
     * The failure reason is not passed on. The callback receives null. Cancellation reports
     * nothing.
     */
    @Override
    public void onLoadFailed(String imageUri, View view, ImageLoadFailReason failReason) {
        if (callback != null) {
            callback.onFailure(null);
        }
    }

}
