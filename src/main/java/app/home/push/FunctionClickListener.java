/*
 * Handles a tap on an item of a function or banner view. It opens the tapped item's URL through
 * GoodsNavigator with the fragment's context, then posts a tracking event whose key is built from
 * the config type, the item's position and its data id.
 */
package app.home.push;

import java.util.List;

import com.shop.kt.bean.CloudConfigType;

import kt.function.FunctionInterface;

import app.model.BannerItem;

import navigation.GoodsNavigator;

public class FunctionClickListener implements FunctionInterface {
    public final HomePushFragment fragment;

    public FunctionClickListener(HomePushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFunctionClick(List<BannerItem> banner, int index, CloudConfigType key) {
        BannerItem item = banner.get(index);
        GoodsNavigator.open(fragment.getContext(), item.getUrl());

        String function = "";
        switch (key) {
            case FUNCTION_B:
                function = "b";
                break;
            case FUNCTION_C:
                function = "c";
                break;
            case FUNCTION_F:
                function = "f";
                break;
            case HOME_BANNER:
                function = "banner";
                break;
        }
        // For key FUNCTION_C, index 2 and data id 7 the key becomes homeFunction.c.2.7. Any key
        // outside the four cases leaves the middle part empty, giving homeFunction..2.7.
        String eventKey = "homeFunction." + function + "." + index + "." + item.getDataId();
        fragment.tracker.trackEvent(eventKey, null);
    }
}
