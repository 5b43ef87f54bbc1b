/*
 * Displays an image in an ImageView by converting the given path to a string with toString and
 * handing it to ImageLoader.load.
 */
package kt.image;

import android.content.Context;
import android.widget.ImageView;

import com.shop.kt.R;

import kt.display.ImageDisplayer;

/**
 * The type Default image loader.
 */
public class DefaultImageLoader extends ImageDisplayer {
    @Override
    public void displayImage(Context context, Object path, ImageView view) {
        String url = path.toString();
        ImageLoader.load(view, url, 0, R.color.kt_ee);
    }
}
