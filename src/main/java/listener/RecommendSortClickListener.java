/*
 * On click, calls the fragment's selectSort with the key recommend and true; every click makes the
 * same call.
 */
package listener;

import android.view.View;

import kt.search.SearchResultFragment;

/**
 * 搜索结果按推荐排序
 */
public class RecommendSortClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public RecommendSortClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectSort("recommend", true);
    }
}
