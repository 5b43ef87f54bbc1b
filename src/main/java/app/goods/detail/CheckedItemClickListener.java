/*
 * Toggles selection of one image in the share page's grid when its check mark is tapped, then
 * refreshes that row and the page's selection UI.
 */
package app.goods.detail;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.model.ImageItem;
import com.shop.kt.R;
import kt.adapter.ItemBinder;
import kt.goodsdetail.GoodsShareFragment;

public class CheckedItemClickListener implements ItemBinder.OnItemCheckedListener {

    public final GoodsShareFragment page;

    public CheckedItemClickListener(GoodsShareFragment page) {
        this.page = page;
    }

    @Override
    public void onItemChecked(ItemBinder binder, View v, int position) {
        // Haptic feedback fires on every callback, even when the id test below fails and nothing
        // toggles.
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        ImageItem item = page.imageAdapter.data.get(position);
        if (v.getId() == R.id.iv_checked) {
            item.setSelected(!item.isSelected());
            page.imageAdapter.notifyItemChanged(position);
            page.updateSelectionUi();
        }
    }
}
