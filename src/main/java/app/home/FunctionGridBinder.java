/*
 * Binds the FUNCTION_A grid of four icons after its config is cached. With fewer than four items
 * the view is hidden. Otherwise the items are sorted, the grid layout gets 10 dp rounded corners,
 * and items 0 to 3 are bound in order to icon1 to icon4. Clicks go through HomeItemClickListener
 * with tag "a", which opens the item's URL and reports it.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import app.handler.HomeBannerSortComparator;
import app.kt.util.DensityUtils;
import app.kt.util.ViewUtils;
import app.model.BannerItem;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import kt.cache.DoneCallback;
import kt.function.FunctionAView;
import kt.function.FunctionInterface;
import app.home.push.HomePushFragment;
import app.home.push.FunctionClickListener;
import kt.image.ImageLoader;

import java.util.Collections;
import java.util.List;

public class FunctionGridBinder implements DoneCallback {
    public final HomePushFragment host;

    public FunctionGridBinder(HomePushFragment host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        List<BannerItem> bannerItems = this.host.dataStore.getList(CloudConfigType.FUNCTION_A);
        // Four is the minimum because the loop always reads exactly four items; any beyond the
        // fourth are ignored.
        if (bannerItems == null || bannerItems.size() < 4) {
            this.host.functionAView.setVisibility(View.GONE);
            return;
        }

        FunctionAView functionGridView = this.host.functionAView;
        functionGridView.setVisibility(View.VISIBLE);
        Collections.sort(bannerItems, new HomeBannerSortComparator(functionGridView));
        functionGridView.functionLayout.setVisibility(View.VISIBLE);
        // Rounding applies to functionLayout as a whole, while the icons are loaded below with
        // radius 0.
        ViewUtils.setRoundCorner(functionGridView.functionLayout, DensityUtils.dpToPx(functionGridView.getContext(), 10.0F));
        FunctionInterface clickListener = functionGridView.functionInterface;
        if (clickListener != null) {
            ImageView[] images = {functionGridView.icon1, functionGridView.icon2, functionGridView.icon3, functionGridView.icon4};
            // 前四项依次绑定到四张图片
            for (int i = 0; i < images.length; i++) {
                BannerItem item = bannerItems.get(i);
                // The view's listener must be a FunctionClickListener, or this
                // cast throws ClassCastException.
                FunctionClickListener listener = (FunctionClickListener) clickListener;
                ImageLoader.load(images[i], item.getImage(), 0, R.color.kt_ee);
                // The index doubles as the reported position, so the third icon reports
                // "homeFunction.a.2." followed by the item's data id.
                images[i].setOnClickListener(new HomeItemClickListener(listener, item, "a", i));
            }
        }
    }
}
