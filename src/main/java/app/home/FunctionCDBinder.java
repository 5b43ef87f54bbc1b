/*
 * Binds the combined C/D block in two stages: the FUNCTION_C list is checked first, then the
 * FUNCTION_D config is fetched and its callback builds both parts. Part C becomes an auto-playing
 * image carousel, and part D binds its first two sorted items to two icons. The whole view is
 * hidden when C is empty or D has fewer than two items, so C is never shown without D.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import app.handler.FunctionCClickListener;
import app.handler.HomeBannerSortComparator;
import app.handler.HomeBannerSortComparator;
import app.kt.util.DensityUtils;
import app.kt.util.ViewUtils;
import app.model.BannerItem;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;
import kt.cache.DoneCallback;
import kt.function.FunctionCdView;
import kt.function.FunctionInterface;
import app.home.push.HomePushFragment;
import app.home.push.FunctionClickListener;
import kt.image.DefaultImageLoader;
import kt.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunctionCDBinder implements DoneCallback {
    public final HomePushFragment host;

    public FunctionCDBinder(HomePushFragment host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        List<BannerItem> cItems = this.host.dataStore.getList(CloudConfigType.FUNCTION_C);
        if (cItems == null || cItems.isEmpty()) {
            this.host.functionCView.setVisibility(View.GONE);
            return;
        }

            //从缓存中取出需要的数据
            this.host.dataStore.fetchConfig(CloudConfigType.FUNCTION_D, new DoneCallback() {

                @Override
                public void onDone() {
                    List<BannerItem> dItems = host.dataStore.getList(CloudConfigType.FUNCTION_D);
                    // Two is the minimum because the loop below reads dItems.get(0) and
                    // dItems.get(1); with a single item it would throw IndexOutOfBoundsException.
                    if (dItems == null || dItems.size() < 2) {
                        host.functionCView.setVisibility(View.GONE);
                        return;
                    }
                    FunctionCdView functionCDView = host.functionCView;
                    functionCDView.setVisibility(View.VISIBLE);
                    float cornerRadiusDp = 10.0F;
                    // The same pixel radius rounds both the C banner and the two D icons loaded
                    // below.
                    int cornerRadius = DensityUtils.dpToPx(functionCDView.getContext(), cornerRadiusDp);
                    KtBanner banner = functionCDView.banner;
                    Collections.sort(cItems, new HomeBannerSortComparator(functionCDView));
                    functionCDView.setVisibility(View.VISIBLE);
                    if (cornerRadius > 0.0F) {
                        ViewUtils.setRoundCorner(banner, cornerRadius);
                    }
                    banner.delayTime = 3000;
                    ArrayList<String> imageUrls = new ArrayList<>(cItems.size());
                    for (BannerItem item : cItems) {
                        imageUrls.add(item.getImage());
                    }
                    banner.dataList.addAll(imageUrls);
                    banner.count = imageUrls.size();
                    banner.holderCreator = new DefaultImageLoader();
                    KtBanner started = banner.setPageCount(imageUrls.size());
                    started.onBannerClickListener = new FunctionCClickListener(functionCDView, cItems);
                    started.start();

                    // The D layout is shown after the carousel starts, but its icons are only
                    // loaded and made clickable when the view already has a functionInterface.
                    functionCDView.layoutCd.setVisibility(View.VISIBLE);
                    Collections.sort(dItems, new HomeBannerSortComparator(functionCDView));
                    FunctionInterface clickListener = functionCDView.functionInterface;
                    if (clickListener != null) {
                        ImageView[] images = {functionCDView.iconD1, functionCDView.iconD2};
                        // 前两项依次绑定到两张图片
                        for (int i = 0; i < images.length; i++) {
                            BannerItem item = dItems.get(i);
                            // The listener must be a FunctionClickListener, or
                            // the cast throws ClassCastException.
                            FunctionClickListener listener = (FunctionClickListener) clickListener;
                            ImageLoader.load(images[i], item.getImage(), cornerRadius, R.color.kt_ee);
                            // Each handler gets tag "d" and the icon's index, so the first icon
                            // reports position 0 and the second position 1.
                            images[i].setOnClickListener(new HomeItemClickListener(listener, item, "d", i));
                        }
                    }
                }
            });

    }
}
