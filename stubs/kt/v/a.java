package kt.v;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * A target that an image is shown in.
 */
public interface a {
    boolean a(Drawable drawable);

    boolean a(Bitmap bitmap);
}
