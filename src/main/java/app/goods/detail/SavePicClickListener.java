/*
 * Tracks the save-picture click and collects the selected images from the share page's adapter. If
 * any are selected, it hands them to SaveImagesTask through PermissionUtils.request; if none are,
 * it asks the user to pick one.
 */
package app.goods.detail;

import android.view.View;

import app.model.ImageItem;
import app.kt.util.ToastUtils;
import com.shop.kt.R;
import kt.goodsdetail.GoodsShareFragment;
import permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SavePicClickListener implements View.OnClickListener {

    public final GoodsShareFragment page;

    public SavePicClickListener(GoodsShareFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.posterRepository.trackEvent("detailSavePic", page.goodsId);
        List<ImageItem> items = page.imageAdapter.data;
        List<ImageItem> selectedItems = new ArrayList<>();
        for (ImageItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        // The tracking event at the top is sent even when nothing is selected and nothing is
        // saved.
        if (selectedItems.isEmpty()) {
            ToastUtils.showToast(page.getContext(), R.string.kt_please_select_picture);
        } else {
            PermissionUtils.request(page.getActivity(), new SaveImagesTask(page, selectedItems));
        }
    }
}
