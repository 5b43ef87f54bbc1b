/*
 * When cloud config loading finishes, builds the search results area once: a SearchTabsFragment
 * given the SEARCH_TAB list, added into layout_search_result and remembered in resultsView.
 */
package search;

import android.os.Bundle;

import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.bean.SearchTabBean;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.ActivityUtils;
import com.shop.kt.ui.search.SearchActivity;
import kt.cache.DoneCallback;
import kt.search.SearchTabsFragment;

/**
 * 搜索tab配置到达后建立结果页（各平台一个tab）
 */
public class SearchTabConfigCallback implements DoneCallback {
    public final SearchActivity activity;

    public SearchTabConfigCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        List<SearchTabBean> tabs = activity.configLoader.getList(CloudConfigType.SEARCH_TAB);
        // Nothing happens without tabs, after the activity is gone, or once resultsView is set, so
        // repeated onDone calls never add a second fragment.
        if (tabs == null || tabs.isEmpty() || ActivityUtils.isActivityGone(activity) || activity.resultsView != null) {
            return;
        }
        SearchTabsFragment fragment = new SearchTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", new ArrayList<>(tabs));
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_search_result, fragment)
                .commitNowAllowingStateLoss();
        activity.resultsView = fragment;
    }
}
