/*
 * Saves the picture at the preview activity's current index to the gallery, either from the bitmap
 * it already holds or by loading its URL first.
 */
package preview;

import android.view.View;

import com.shop.kt.bean.PicturePreviewBean;
import com.shop.kt.ui.preview.PicturePreviewActivity;

import app.kt.util.ImageSaveListener;
import kt.image.ImageLoader;

/**
 * 保存当前这张大图到相册
 */
public class SavePictureAction implements View.OnClickListener {
    public final PicturePreviewActivity activity;

    public SavePictureAction(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no pictures there is nothing to save, and get would throw.
        if (activity.pictures.isEmpty()) {
            return;
        }
        PicturePreviewBean bean = activity.pictures.get(activity.index);
        if (bean.getBitmap() != null) {
            ImageLoader.saveBitmap(activity, bean.getBitmap(), true);
        } else {
            // No bitmap yet: Universal Image Loader fetches the URL and hands the loaded image to
            // ImageSaveListener.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(bean.getUrl(), new ImageSaveListener(true, activity));
        }
    }
}
