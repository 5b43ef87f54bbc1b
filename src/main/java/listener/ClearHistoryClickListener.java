/*
 * On click, writes an empty string to the searchHistory preference and only then asks the fragment
 * to re-render its history, so the list shows the cleared value.
 */
package listener;

import android.view.View;

import app.kt.util.PrefsUtils;
import kt.search.SearchHistoryFragment;

/**
 * 清空搜索历史
 */
public class ClearHistoryClickListener implements View.OnClickListener {
    public final SearchHistoryFragment fragment;

    public ClearHistoryClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PrefsUtils.putValue(fragment.getContext(), "searchHistory", "");
        fragment.renderHistory();
    }
}
