package kt.bitmap;

import android.graphics.Bitmap;

import kt.request.ImageRequest;

import kt.options.ImageOptions;

/**
 * Receives the bitmap together with the options and the request it was made for.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, ImageOptions imageOptions, ImageRequest request);
}
