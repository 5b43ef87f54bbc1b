/*
 * On click, passes the held fragment and the sort key sale to
 * HomeFeedsFragment.selectSortAndScroll; every click makes the same call.
 */
package listener;

import android.view.View;

import kt.home.HomeFeedsFragment;

/**
 * 首页商品按销量排序
 */
public class SaleClickListener implements View.OnClickListener {
    public final HomeFeedsFragment fragment;

    public SaleClickListener(HomeFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFeedsFragment.selectSortAndScroll(fragment, "sale");
    }
}
