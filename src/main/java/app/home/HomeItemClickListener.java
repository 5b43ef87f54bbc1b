/*
 * Handles a tap on one home function icon: it opens the item's URL through GoodsNavigator with the
 * owner fragment's context, then reports an event through that fragment's tracker.
 */
package app.home;

import android.view.View;

import app.model.BannerItem;
import navigation.GoodsNavigator;
import app.home.push.HomePushFragment;
import app.home.push.FunctionClickListener;

public class HomeItemClickListener implements View.OnClickListener {
    public final BannerItem item;

    public final String tag;

    public final int position;

    public final FunctionClickListener owner;


    public HomeItemClickListener(FunctionClickListener functionClickListener, BannerItem item, String tag, int position) {
        this.owner = functionClickListener;
        this.item = item;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 打开该项的链接
        GoodsNavigator.open(this.owner.fragment.getContext(), item.getUrl());
        // 上报点击
        String adInfo = "homeFunction." + this.tag + "." + this.position + "." + item.getDataId();
        owner.fragment.tracker.trackEvent(adInfo, null);
    }
}
