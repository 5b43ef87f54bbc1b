/*
 * On click, calls the fragment's selectSort with the key sale and true; every click makes the same
 * call.
 */
package listener;

import android.view.View;

import kt.search.SearchResultFragment;

/**
 * 搜索结果按销量排序
 */
public class SaleSortClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public SaleSortClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectSort("sale", true);
    }
}
