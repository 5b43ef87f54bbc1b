/*
 * On click, calls the fragment's selectSort with the key price and true; every click makes the
 * same call.
 */
package listener;

import android.view.View;

import kt.search.SearchResultFragment;

/**
 * 搜索结果按价格排序，再点切换升降序
 */
public class PriceSortClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public PriceSortClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectSort("price", true);
    }
}
