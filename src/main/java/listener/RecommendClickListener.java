/*
 * On click, passes the held fragment and the sort key recommend to
 * HomeFeedsFragment.selectSortAndScroll; every click makes the same call.
 */
package listener;

import android.view.View;

import kt.home.HomeFeedsFragment;

/**
 * 首页商品按推荐排序
 */
public class RecommendClickListener implements View.OnClickListener {
    public final HomeFeedsFragment fragment;

    public RecommendClickListener(HomeFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFeedsFragment.selectSortAndScroll(fragment, "recommend");
    }
}
