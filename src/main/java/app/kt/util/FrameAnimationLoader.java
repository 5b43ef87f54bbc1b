/*
 * Receives the frames file through FrameFileCallback and posts a FrameLoadRunnable to the
 * ImageView, so the frames are built on the UI thread whatever thread delivers the file.
 */
package app.kt.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.File;

import kt.frame.FrameFileCallback;

public class FrameAnimationLoader implements FrameFileCallback {
    public final ImageView imageView;
    public final int placeholderRes;
    public final Context context;
    /**
     * FrameLoadRunnable reads the frame rate from this string.
     */
    public final String path;

    public FrameAnimationLoader(ImageView imageView, int placeholderRes,Context context,String path) {
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
        this.context = context;
        this.path = path;
    }
    @Override
    public void showFrames(@Nullable File file) {
        imageView.post(new FrameLoadRunnable(this,file));
    }
}
