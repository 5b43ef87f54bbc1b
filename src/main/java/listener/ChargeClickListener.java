/*
 * On click, passes the held fragment and the sort key rebate to
 * HomeFeedsFragment.selectSortAndScroll.
 */
package listener;

import android.view.View;

import kt.home.HomeFeedsFragment;

/**
 * 首页商品按返利排序
 */
public class ChargeClickListener implements View.OnClickListener {
    public final HomeFeedsFragment fragment;

    public ChargeClickListener(HomeFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFeedsFragment.selectSortAndScroll(fragment, "rebate");
    }
}
