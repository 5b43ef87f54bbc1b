/*
 * Binds one search-history keyword to a click. The keyword reaches the fragment's callback only
 * when that callback implements HistoryClickCallback; otherwise, including when it is null, the
 * click does nothing.
 */
package listener;

import android.view.View;

import kt.search.SearchHistoryFragment;
import search.HistoryClickCallback;

/**
 * 点击一条搜索历史
 */
public class HistoryItemClickListener implements View.OnClickListener {
    public final SearchHistoryFragment fragment;
    public final String keyword;

    public HistoryItemClickListener(SearchHistoryFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback instanceof HistoryClickCallback) {
            ((HistoryClickCallback) fragment.callback).onHistoryClick(keyword);
        }
    }
}
