/*
 * Starts a search when the keyboard's search action fires.
 */
package search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.shop.kt.ui.search.SearchActivity;

/**
 * 键盘上的搜索键开始搜索
 */
public class EditorSearchListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public EditorSearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; returning true consumes it, while false leaves any
        // other action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchActivity.search(activity);
            return true;
        }
        return false;
    }
}
