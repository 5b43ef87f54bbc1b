/*
 * Binds each BannerItem into a kt_item_function_e row by loading the item's image into the row's
 * image view. The loader gets 10 dp converted to pixels and the kt_ee colour.
 */
package app.home.push;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.shop.kt.R;

import java.util.List;

import app.kt.util.DensityUtils;

import app.model.BannerItem;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.image.ImageLoader;

public class FunctionEAdapter extends ItemBinder {
    @Override
    public void convert(@NonNull RecyclerViewHolder holder, Object obj) {
        // Every item in the list must be a BannerItem; any other type makes this cast throw
        // ClassCastException.
        BannerItem bannerItem = (BannerItem) obj;

        ImageView img = (ImageView) holder.getView(R.id.iv);
        ImageLoader.load(img, bannerItem.getImage(), DensityUtils.dpToPx(context, 10.0f), R.color.kt_ee);
    }

    public FunctionEAdapter(List<BannerItem> items) {
        super(R.layout.kt_item_function_e, items);
    }
}
