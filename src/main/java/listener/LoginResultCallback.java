/*
 * On click, marks the search result fragment as needing a refresh through setPendingRefresh with
 * true; no refresh is started here.
 */
package listener;

import android.view.View;

import kt.search.SearchResultFragment;

/**
 * 授权弹窗里去授权后，回到结果页时刷新
 */
public class LoginResultCallback implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public LoginResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchResultFragment.setPendingRefresh(fragment, true);
    }
}
