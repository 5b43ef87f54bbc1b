/*
 * Callbacks for the four outcomes of loading one image into a view: start, success with the
 * bitmap, failure with Universal Image Loader's FailReason, and cancellation.
 */
package kt.imageload;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadListener
{
    void onLoadStarted(String imageUri, View view);

    void onLoadComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadFailed(String imageUri, View view, FailReason failReason);

    void onLoadCancelled(String imageUri, View view);
}
