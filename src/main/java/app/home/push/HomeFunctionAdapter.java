/*
 * Binds each BannerItem into a kt_item_home_function_area row: the item's image goes into the icon
 * view and its title into the name text.
 */
package app.home.push;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shop.kt.R;

import java.util.List;

import app.model.BannerItem;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.image.ImageLoader;

public class HomeFunctionAdapter extends ItemBinder {

    public HomeFunctionAdapter(@Nullable List<BannerItem> items) {
        super(R.layout.kt_item_home_function_area, items);
    }

    @Override
    public void convert(@NonNull RecyclerViewHolder holder, Object item) {
        BannerItem bannerItem = (BannerItem) item;
        // Passes 0 where FunctionEAdapter passes a 10 dp pixel value; both pass the same kt_ee
        // colour.
        ImageLoader.load((ImageView) holder.getView(R.id.function_icon), bannerItem.getImage(), 0, R.color.kt_ee);
        holder.setText(R.id.function_name, bannerItem.getTitle());
    }
}
