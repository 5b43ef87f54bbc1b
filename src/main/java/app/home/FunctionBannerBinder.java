/*
 * Fills the FUNCTION_B carousel on the host fragment once its config data is ready. onDone reads
 * the cached items and hides the view when there are none. Otherwise it sorts them, rounds the
 * banner's corners, gives the image URLs to the KtBanner and starts it. The click handler it
 * installs receives the same sorted list.
 */
package app.home;

import android.view.View;

import app.handler.FunctionBClickListener;
import app.handler.HomeBannerSortComparator;
import app.kt.util.DensityUtils;
import app.kt.util.ViewUtils;
import app.model.BannerItem;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;
import kt.cache.DoneCallback;
import kt.function.FunctionBView;
import app.home.push.HomePushFragment;
import kt.image.DefaultImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunctionBannerBinder implements DoneCallback {
    public final HomePushFragment host;

    public FunctionBannerBinder(HomePushFragment host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        CloudConfigType type = CloudConfigType.FUNCTION_B;
        // Items come from the host's dataStore, so onDone only has data after FUNCTION_B has been
        // loaded there; a null or empty list hides the whole view.
        List<BannerItem> bannerItems = this.host.dataStore.getList(type);
        if (bannerItems == null || bannerItems.isEmpty()) {
            this.host.functionBView.setVisibility(View.GONE);
            return;
        }

        FunctionBView functionBView = this.host.functionBView;
        float cornerRadiusDp = 10.0F;
        float cornerRadius = DensityUtils.dpToPx(this.host.getContext(), cornerRadiusDp);
        functionBView.setVisibility(View.VISIBLE);
        // The list is sorted in place before the URLs are collected, so page i of the banner and
        // index i in the list given to FunctionBClickListener refer to the same item.
        Collections.sort(bannerItems, new HomeBannerSortComparator(functionBView));
        functionBView.findViewById(R.id.layout_function_b).setVisibility(View.VISIBLE);
        if (cornerRadius > 0.0F) {
            ViewUtils.setRoundCorner(functionBView.banner, cornerRadius);
        }
        functionBView.banner.delayTime = 3000;
        ArrayList<String> imageUrls = new ArrayList<>(bannerItems.size());
        for (BannerItem item : bannerItems) {
            imageUrls.add(item.getImage());
        }
        KtBanner banner = functionBView.banner;
        banner.dataList.addAll(imageUrls);
        banner.count = imageUrls.size();
        banner.holderCreator = new DefaultImageLoader();
        KtBanner started = banner.setPageCount(imageUrls.size());
        started.onBannerClickListener = new FunctionBClickListener(functionBView, bannerItems, type);
        started.start();
    }
}
