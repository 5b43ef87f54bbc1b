package kt.image;

import android.graphics.Bitmap;

/**
 * The interface Bitmap callback.
 */
public interface BitmapCallback {

    /**
     * Bitmap ready.
     *
     * @param bitmap the bitmap
     */
    void onBitmapReady(Bitmap bitmap);

}
