/*
 * Routes the on-screen back button's click to the activity's onBackPressed, so it behaves the same
 * as the system back key.
 */
package search;

import android.view.View;

import com.shop.kt.ui.search.SearchActivity;

/**
 * 搜索页返回：结果显示时先回到搜索历史
 */
public class BackClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
