/*
 * Continues a preview of the first image once permission is granted: it loads the share bitmap and
 * opens the picture preview at the stored index only when a bitmap results.
 */
package app.goods.detail;

import android.graphics.Bitmap;

import kt.goodsdetail.GoodsShareFragment;
import kt.goodsdetail.PermissionCallback;
import kt.image.BitmapCallback;

public class PreviewImageLoadCallback implements PermissionCallback {

    public final GoodsShareFragment page;
    public final int index;

    public PreviewImageLoadCallback(GoodsShareFragment page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void onResult(boolean enabled) {
        if (!enabled) {
            return;
        }

        page.loadShareBitmap(new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // A null bitmap ends the flow quietly, with no preview and no toast.
                if (bitmap == null) {
                    return;
                }
                page.openPicturePreview(index);
            }
        });
    }
}
