package kt.bitmap;

import android.graphics.Bitmap;

import kt.load.LoadTask;

import imageloader.ImageDisplayOptions;

/**
 * Receives the bitmap together with the options and the request it was made for.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, ImageDisplayOptions imageOptions, LoadTask request);
}
