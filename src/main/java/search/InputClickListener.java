/*
 * Each tap on the search input asks the activity to show the search history.
 */
package search;

import android.view.View;

import com.shop.kt.ui.search.SearchActivity;

/**
 * 点击输入框时显示搜索历史
 */
public class InputClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public InputClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHistory();
    }
}
