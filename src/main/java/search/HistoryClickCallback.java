/*
 * Puts the tapped history keyword into the input and runs a search with it.
 */
package search;

import com.shop.kt.ui.search.SearchActivity;

import kt.search.SearchHistoryCallback;

/**
 * 点击一条搜索历史：填入输入框并搜索
 */
public class HistoryClickCallback implements SearchHistoryCallback {
    public final SearchActivity activity;

    public HistoryClickCallback(SearchActivity activity) {
        this.activity = activity;
    }

    public void onHistoryClick(String keyword) {
        activity.keywordInput.setText(keyword);
        // Moves the cursor to the end of the inserted keyword.
        activity.keywordInput.setSelection(keyword.length());
        SearchActivity.search(activity);
    }
}
