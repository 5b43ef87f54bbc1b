/*
 * Runs the same static SearchActivity.search that the keyboard action and history taps use, here
 * when the search button is tapped.
 */
package search;

import android.view.View;

import com.shop.kt.ui.search.SearchActivity;

/**
 * 搜索按钮
 */
public class SearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.search(activity);
    }
}
