/*
 * Forwards a tap on a function area B carousel slide to that view's click handler. It passes the
 * item list, the slide's position and the config type given at construction, and it does nothing
 * while no handler is set.
 */
package app.handler;

import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;

import java.util.List;

import app.model.BannerItem;
import kt.function.FunctionBView;

/**
 * 功能区B的轮播点击，交给功能区的点击处理
 */
public class FunctionBClickListener implements KtBanner.OnBannerClickListener {
    public final FunctionBView view;
    public final List<BannerItem> items;
    public final CloudConfigType type;

    public FunctionBClickListener(FunctionBView view, List<BannerItem> items, CloudConfigType type) {
        this.view = view;
        this.items = items;
        this.type = type;
    }

    @Override
    public void onBannerClick(int position) {
        if (view.functionInterface != null) {
            view.functionInterface.onFunctionClick(items, position, type);
        }
    }
}
