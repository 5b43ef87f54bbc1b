/*
 * On click, passes the held fragment and the sort key price to
 * HomeFeedsFragment.selectSortAndScroll; every click makes the same call.
 */
package listener;

import android.view.View;

import kt.home.HomeFeedsFragment;

/**
 * 首页商品按价格排序，再点切换升降序
 */
public class PriceClickListener implements View.OnClickListener {
    public final HomeFeedsFragment fragment;

    public PriceClickListener(HomeFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFeedsFragment.selectSortAndScroll(fragment, "price");
    }
}
