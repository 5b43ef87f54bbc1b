/*
 * On click, passes the clicked view to KeyboardUtils.hideKeyboard to close the soft keyboard.
 */
package listener;

import android.view.View;

import app.kt.util.KeyboardUtils;
import kt.search.SearchHistoryFragment;

/**
 * 点击搜索历史的空白处收起键盘
 */
public class DismissClickListener implements View.OnClickListener {
    public final SearchHistoryFragment fragment;

    public DismissClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(v);
    }
}
