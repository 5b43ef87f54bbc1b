/*
 * On click, calls the fragment's selectSort with the key rebate and true; every click makes the
 * same call.
 */
package listener;

import android.view.View;

import kt.search.SearchResultFragment;

/**
 * 搜索结果按返利排序
 */
public class RebateSortClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public RebateSortClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectSort("rebate", true);
    }
}
