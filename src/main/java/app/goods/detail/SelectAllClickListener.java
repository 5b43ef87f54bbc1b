/*
 * Acts as a select-all toggle for the share page's image grid: if every image is already selected
 * it clears them all, otherwise it selects them all.
 */
package app.goods.detail;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.model.ImageItem;
import kt.goodsdetail.GoodsShareFragment;

import java.util.List;

public class SelectAllClickListener implements View.OnClickListener {

    public final GoodsShareFragment page;

    public SelectAllClickListener(GoodsShareFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        List<ImageItem> items = page.imageAdapter.data;
        // Starts true, so an empty list counts as all selected; the loops then do nothing and the
        // range refresh covers zero items.
        boolean allSelected = true;
        for (ImageItem item : items) {
            if (!item.isSelected()) {
                allSelected = false;
                break;
            }
        }

        for (ImageItem item : items) {
            item.setSelected(!allSelected);
        }
        page.imageAdapter.notifyItemRangeChanged(0, items.size());
        page.updateSelectionUi();
    }
}
