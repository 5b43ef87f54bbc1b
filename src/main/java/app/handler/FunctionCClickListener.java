/*
 * Forwards a tap on a function area C carousel slide to the view's click handler with the item
 * list, the slide's position and the FUNCTION_C type. With no handler set, the tap is dropped.
 */
package app.handler;

import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;

import java.util.List;

import app.model.BannerItem;
import kt.function.FunctionCdView;

/**
 * 功能区C的轮播点击，交给功能区的点击处理
 */
public class FunctionCClickListener implements KtBanner.OnBannerClickListener {
    public final FunctionCdView view;
    public final List<BannerItem> items;

    public FunctionCClickListener(FunctionCdView view, List<BannerItem> items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void onBannerClick(int position) {
        if (view.functionInterface != null) {
            view.functionInterface.onFunctionClick(items, position, CloudConfigType.FUNCTION_C);
        }
    }
}
