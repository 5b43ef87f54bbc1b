/*
 * Callback that receives a ready bitmap with the display options and load task that produced it.
 */
package kt.bitmap;

import android.graphics.Bitmap;

import kt.load.LoadTask;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, DisplayImageOptions imageOptions, LoadTask request);
}
