/*
 * Creates one center-cropped ImageView per banner item and leaves loading the item's data into it
 * to displayImage.
 */
package kt.display;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.shop.kt.widget.banner.KtBanner;

/**
 * 轮播的图片页：子类把图片显示到 ImageView
 */
public abstract class ImageDisplayer implements KtBanner.HolderCreator {

    /**
     * path is the banner data object, passed through unchanged from createView.
     */
    public abstract void displayImage(Context context, Object path, ImageView view);

    @Override
    public View createView(Context context, Object data, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        displayImage(context, data, imageView);
        return imageView;
    }
}
