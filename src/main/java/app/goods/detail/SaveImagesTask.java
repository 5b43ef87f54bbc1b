/*
 * Saves the selected images to the device. If any selected item is a QR code, a permission check
 * runs first, the share bitmap is loaded and saved directly, and the selected entries from index 1
 * on go to the page's savePictures by URL. Otherwise every selected image's URL goes to
 * savePictures in list order.
 */
package app.goods.detail;

import android.graphics.Bitmap;

import app.kt.util.ToastUtils;
import app.model.ImageItem;
import com.shop.kt.R;
import kt.goodsdetail.GoodsShareFragment;
import kt.goodsdetail.PermissionCallback;
import kt.image.BitmapCallback;
import kt.image.ImageLoader;
import kt.task.Task;

import java.util.ArrayList;
import java.util.List;

public class SaveImagesTask implements Task {

    public final GoodsShareFragment page;
    /**
     * Selected items in adapter order; the list is read again inside the async bitmap callback, so
     * it must not change after construction.
     */
    public final List<ImageItem> images;

    public SaveImagesTask(GoodsShareFragment page, List<ImageItem> images) {
        this.page = page;
        this.images = images;
    }

    @Override
    public void execute() {
        boolean containsQrCode = false;
        for (ImageItem item : images) {
            if (item.isQrCode()) {
                containsQrCode = true;
                break;
            }
        }

        if (containsQrCode) {
            page.checkPermission(R.string.kt_save_image_fail, new PermissionCallback() {
                @Override
                public void onResult(boolean enabled) {
                    if (!enabled) {
                        return;
                    }
                    // 保存二维码图片
                    page.loadShareBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            if (bitmap != null) {
                                ImageLoader.saveBitmap(page.getContext(), bitmap, false);
                            } else {
                                ToastUtils.showToast(page.getContext(), R.string.kt_save_image_fail);
                            }

                            // The loop starts at 1 and leaves out the first selected item; for
                            // example, selections [qr, a, b] give the URLs of a and b.
                            ArrayList<String> images = new ArrayList<>();
                            for (int i = 1; i < SaveImagesTask.this.images.size(); i++) {
                                images.add(SaveImagesTask.this.images.get(i).getImage());
                            }
                            // With only one item selected, nothing is left to save by URL, so the
                            // success toast shows here even if the bitmap save above failed and
                            // showed its failure toast.
                            if (images.isEmpty()) {
                                ToastUtils.showToast(page.getContext(), R.string.kt_save_image_success);
                            } else {
                                page.savePictures(images);
                            }
                        }
                    });
                }
            });
        } else {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < this.images.size(); i++) {
                images.add(this.images.get(i).getImage());
            }
            page.savePictures(images);
        }
    }
}
