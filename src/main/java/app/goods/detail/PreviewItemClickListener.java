/*
 * Opens a preview of a tapped image, choosing one of three routes by position and by whether the
 * page already holds a share bitmap.
 */
package app.goods.detail;

import android.content.Intent;
import android.view.View;

import app.model.ImageItem;
import com.shop.kt.R;
import com.shop.kt.bean.PicturePreviewBean;
import com.shop.kt.ui.preview.PicturePreviewActivity;
import kt.adapter.ItemBinder;
import kt.goodsdetail.GoodsShareFragment;

import java.util.ArrayList;
import java.util.List;

public class PreviewItemClickListener implements ItemBinder.OnItemClickListener {

    public final GoodsShareFragment page;

    public PreviewItemClickListener(GoodsShareFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(ItemBinder binder, View v, int position) {
        // Position 0 first goes through a permission check and a bitmap load; if permission is
        // denied or the bitmap is null, no preview opens.
        if (position == 0) {
            page.checkPermission(R.string.kt_preview_failed, new PreviewImageLoadCallback(page, position));
        } else if (page.bitmap != null) {
            page.openPicturePreview(position);
        } else {
            // With no bitmap, every image URL in the adapter is sent to PicturePreviewActivity
            // under "list", with the tapped position as "index".
            Intent intent = new Intent(page.getContext(), PicturePreviewActivity.class);
            List<ImageItem> items = page.imageAdapter.data;
            ArrayList<PicturePreviewBean> previews = new ArrayList<>();
            for (ImageItem item : items) {
                previews.add(new PicturePreviewBean(item.getImage()));
            }
            intent.putParcelableArrayListExtra("list", previews);
            intent.putExtra("index", position);
            page.startActivity(intent);
        }
    }
}
