/*
 * Handles a tap on a home carousel or function area F slide. It opens the slide's configured link,
 * then reports an event named after the area, the position and the item's data id.
 */
package app.handler;

import android.view.View;

import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;

import java.util.List;

import app.model.BannerItem;
import navigation.GoodsNavigator;
import statistics.PosterRepository;

/**
 * 首页轮播与功能区F的点击：打开配置的链接并上报
 */
public class HomeBannerClickListener implements KtBanner.OnBannerClickListener {
    public final View view;
    public final List<BannerItem> items;
    public final CloudConfigType type;
    public final PosterRepository tracker;

    public HomeBannerClickListener(View view, List<BannerItem> items, CloudConfigType type, PosterRepository tracker) {
        this.view = view;
        this.items = items;
        this.type = type;
        this.tracker = tracker;
    }

    @Override
    public void onBannerClick(int position) {
        BannerItem item = items.get(position);
        GoodsNavigator.open(view.getContext(), item.getUrl());
        // Any type other than FUNCTION_F is reported as banner. For example, FUNCTION_F at
        // position 2 with data id 7 gives homeFunction.f.2.7.
        String function = type == CloudConfigType.FUNCTION_F ? "f" : "banner";
        tracker.trackEvent("homeFunction." + function + "." + position + "." + item.getDataId(), null);
    }
}
