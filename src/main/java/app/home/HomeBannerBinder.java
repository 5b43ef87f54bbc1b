/*
 * Builds the home banner carousel once HOME_BANNER data is cached. With no items the view is
 * hidden. Otherwise the items are sorted, their image URLs are handed to the KtBanner with
 * delayTime 3000, and clicks go to HomeBannerClickListener along with the host's tracker.
 */
package app.home;

import android.view.View;

import statistics.PosterRepository;
import app.handler.HomeBannerClickListener;
import app.handler.HomeBannerSortComparator;
import app.kt.util.ViewUtils;
import app.model.BannerItem;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;
import kt.cache.DoneCallback;
import kt.function.BannerFunctionView;
import app.home.push.HomePushFragment;
import kt.image.DefaultImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeBannerBinder implements DoneCallback {
    public final HomePushFragment host;
    /**
     * The corner radius is supplied by the caller rather than computed here; a value of 0 or less
     * leaves the banner's corners unchanged.
     */
    public final int cornerRadius;

    public HomeBannerBinder(HomePushFragment host, int cornerRadius) {
        this.host = host;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void onDone() {
        CloudConfigType type = CloudConfigType.HOME_BANNER;
        List<BannerItem> bannerItems = this.host.dataStore.getList(type);
        if (bannerItems == null || bannerItems.isEmpty()) {
            this.host.bannerView.setVisibility(View.GONE);
            return;
        }

        BannerFunctionView bannerFunctionView = this.host.bannerView;
        float radius = this.cornerRadius;
        PosterRepository posterRepository = this.host.tracker;
        // Sorting comes before the URL list is built, so page positions match indexes in the list
        // the click listener receives.
        Collections.sort(bannerItems, new HomeBannerSortComparator(bannerFunctionView));
        bannerFunctionView.setVisibility(View.VISIBLE);
        // Both the outer view and its inner banner container are made visible, while the empty
        // case above hides only the outer view.
        bannerFunctionView.findViewById(R.id.layout_banner_container).setVisibility(View.VISIBLE);
        if (radius > 0.0F) {
            ViewUtils.setRoundCorner(bannerFunctionView.banner, radius);
        }
        bannerFunctionView.banner.delayTime = 3000;
        ArrayList<String> imageUrls = new ArrayList<>(bannerItems.size());
        for (BannerItem item : bannerItems) {
            imageUrls.add(item.getImage());
        }
        KtBanner banner = bannerFunctionView.banner;
        banner.dataList.addAll(imageUrls);
        banner.count = imageUrls.size();
        banner.holderCreator = new DefaultImageLoader();
        KtBanner started = banner.setPageCount(imageUrls.size());
        started.onBannerClickListener = new HomeBannerClickListener(bannerFunctionView, bannerItems, type, posterRepository);
        started.start();
    }
}
