/*
 * Binds ImageItem rows to goods image cells that have a check toggle and a cover label. Each image
 * is reloaded only when the URL recorded for the adapter position, or the URL tagged on the
 * recycled view, differs from the item's. The cover label shows for QR items, and selected items
 * get a primary-colored check badge.
 */
package kt.goodsdetail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import click.ChildClickListener;

import com.shop.kt.KTSDK;
import com.shop.kt.R;

import java.util.HashMap;
import java.util.Map;

import kt.image.ImageLoader;
import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;

import app.model.ImageItem;

import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;

public class GoodsImageAdapter extends ItemBinder<ImageItem, RecyclerViewHolder> {

    /**
     * Last image URL loaded for each adapter position; nothing in this class clears it, so entries
     * outlive setNewData.
     */
    public final Map<Integer, String> urlByPosition;

    public GoodsImageAdapter() {
        super(R.layout.kt_item_goods_image);
        urlByPosition = new HashMap<>();
    }

    @Override
    public void convert(@NonNull RecyclerViewHolder helper, ImageItem item) {
        // Registering iv_checked and giving it a ChildClickListener routes check taps to the
        // adapter's child-click handling.
        helper.childClickViewIds.add(R.id.iv_checked);
        View checkView = helper.getView(R.id.iv_checked);
        if (checkView != null) {
            if (!checkView.isClickable()) {
                checkView.setClickable(true);
            }
            checkView.setOnClickListener(new ChildClickListener(helper));
        }
        ImageView ivGoods = (ImageView) helper.getView(R.id.iv_goods);
        String oldUrl = urlByPosition.get(helper.getAdapterPosition());
        // Reload only when the image at this position or in this recycled view changed
        if (TextUtils.isEmpty(oldUrl) ||
                !TextUtils.equals(oldUrl, item.getImage()) ||
                !TextUtils.equals((CharSequence) ivGoods.getTag(R.id.iv_goods), item.getImage())) {
            ImageLoader.load(ivGoods, item.getImage(), DensityUtils.dpToPx(context, 6), R.color.kt_ee);
            // Example: a view recycled from position 5 into position 2 still carries position 5's
            // tag, so it reloads even if the map matches.
            urlByPosition.put(helper.getAdapterPosition(), item.getImage());
            ivGoods.setTag(R.id.iv_goods, item.getImage());
        }
        helper.setVisible(R.id.tv_cover, item.isQrCode());
        ImageView ivCheck = (ImageView) helper.getView(R.id.iv_checked);
        // Selected items get the commit icon on a fully rounded primary background; others get the
        // gray unchecked icon on a transparent background.
        if (item.isSelected()) {
            ivCheck.setImageDrawable(ivCheck.getContext().getDrawable(R.drawable.kt_vector_drawable_commit));
            ivCheck.setBackground(DrawableFactory.createRoundedDrawable(context, KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));

        } else {
            ivCheck.setImageResource(R.mipmap.kt_ic_uncheck_gray);
            ivCheck.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
