/*
 * Shows the FUNCTION_F carousel once its data is cached. Missing or empty items hide the view.
 * Otherwise the items are sorted, the banner is rounded to 10 dp and started with their image
 * URLs. Clicks go to HomeBannerClickListener together with the host's tracker, so taps on this
 * banner can be reported.
 */
package app.home;

import android.view.View;

import statistics.PosterRepository;
import app.handler.HomeBannerClickListener;
import app.handler.HomeBannerSortComparator;
import app.kt.util.DensityUtils;
import app.kt.util.ViewUtils;
import app.model.BannerItem;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;
import kt.cache.DoneCallback;
import kt.function.FunctionFView;
import app.home.push.HomePushFragment;
import kt.image.DefaultImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunctionFBannerBinder implements DoneCallback {
    public final HomePushFragment host;

    public FunctionFBannerBinder(HomePushFragment host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        CloudConfigType type = CloudConfigType.FUNCTION_F;
        List<BannerItem> bannerItems = this.host.dataStore.getList(type);
        if (bannerItems == null || bannerItems.isEmpty()) {
            this.host.functionFView.setVisibility(View.GONE);
            return;
        }

        FunctionFView functionFBannerView = this.host.functionFView;
        float cornerRadiusDp = 10.0F;
        float cornerRadius = DensityUtils.dpToPx(this.host.getContext(), cornerRadiusDp);
        // The tracker is only handed on to the click listener below; this binder does not call it
        // itself.
        PosterRepository posterRepository = this.host.tracker;
        functionFBannerView.setVisibility(View.VISIBLE);
        // Sorting in place keeps the page order and the list passed to the click listener aligned.
        Collections.sort(bannerItems, new HomeBannerSortComparator(functionFBannerView));
        functionFBannerView.layoutF.setVisibility(View.VISIBLE);
        if (cornerRadius > 0.0F) {
            ViewUtils.setRoundCorner(functionFBannerView.banner, cornerRadius);
        }
        functionFBannerView.banner.delayTime = 3000;
        ArrayList<String> imageUrls = new ArrayList<>(bannerItems.size());
        for (BannerItem item : bannerItems) {
            imageUrls.add(item.getImage());
        }
        KtBanner banner = functionFBannerView.banner;
        banner.dataList.addAll(imageUrls);
        banner.count = imageUrls.size();
        // The holder creator and click listener are set on the object setPageCount returns, and
        // start is called last, after data, count and page count are all in place.
        KtBanner started = banner.setPageCount(imageUrls.size());
        started.holderCreator = new DefaultImageLoader();
        started.onBannerClickListener = new HomeBannerClickListener(functionFBannerView, bannerItems, type, posterRepository);
        started.start();
    }
}
