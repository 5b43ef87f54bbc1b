/*
 * Shows the search history on a long press of the input.
 */
package search;

import android.view.View;

import com.shop.kt.ui.search.SearchActivity;

/**
 * 长按输入框（粘贴）时显示搜索历史，不拦截系统的长按菜单
 */
public class InputLongClickListener implements View.OnLongClickListener {
    public final SearchActivity activity;

    public InputLongClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showHistory();
        // False marks the long click as unhandled, so the view carries on with its default
        // handling.
        return false;
    }
}
