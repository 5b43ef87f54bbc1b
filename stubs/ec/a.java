package ec;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * The target that wraps an ImageView.
 */
public class a implements kt.v.a {
    public final ImageView imageView;

    public a(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean a(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        return true;
    }

    @Override
    public boolean a(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        return true;
    }
}
