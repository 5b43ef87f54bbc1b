/*
 * Hosts the goods search screen: a keyword box with back and search buttons, a search-history
 * fragment, and a tabbed results fragment. onCreate builds the views, passes the activity to each
 * listener class, adds the history fragment, requests the search-tab and keyword-host cloud
 * configs, and opens the keyboard. search() reads the keyword and may retitle the results by a
 * host found in it. It then records history, posts a code-2 event with the current tab index, and
 * hides history so the results show. Back moves from results to history before it leaves the
 * screen.
 */
package com.shop.kt.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;

import event.EventDispatcher;

import statistics.PosterRepository;

import java.util.List;

import app.kt.util.DrawableFactory;
import app.kt.util.SearchHistory;
import app.kt.util.ToastUtils;

import kt.base.BaseActivity;
import kt.base.BaseTabFragment;
import kt.cache.AllCloudConfigCache;
import kt.search.SearchHistoryFragment;
import kt.search.SearchTabsFragment;

import app.model.ChannelLink;
import app.model.CodeResult;

import search.BackClickListener;
import search.EditorSearchListener;
import search.HistoryClickCallback;
import search.InputClickListener;
import search.InputLongClickListener;
import search.SearchClickListener;
import search.SearchTabConfigCallback;

public class SearchActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public EditText keywordInput;
    public ImageView backButton;
    public TextView searchButton;

    /**
     * Stays null until assigned outside onCreate; while it is null, search() only checks for an
     * empty keyword and does nothing more.
     */
    public SearchTabsFragment resultsView;
    public View historyContainer;
    public final SearchHistoryFragment historyFragment = new SearchHistoryFragment();

    public AllCloudConfigCache configLoader;
    public String keyword;
    public final PosterRepository tracker = new PosterRepository();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_search_goods);

        configLoader = new AllCloudConfigCache(this);
        keywordInput = findViewById(R.id.et_name);
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.tv_search);
        historyContainer = findViewById(R.id.layout_search_history_container);

        searchButton.setBackground(
                DrawableFactory.createRoundedDrawable(this,
                        KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));

        backButton.setOnClickListener(new BackClickListener(this));

        keywordInput.setOnClickListener(new InputClickListener(this));

        keywordInput.setOnLongClickListener(new InputLongClickListener(this));

        keywordInput.setOnEditorActionListener(new EditorSearchListener(this));

        searchButton.setOnClickListener(new SearchClickListener(this));

        historyFragment.callback = new HistoryClickCallback(this);

        // commitNowAllowingStateLoss runs the transaction synchronously, so
        // historyFragment.isAdded() is already true when showHistory or search check it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_search_history_container, historyFragment)
                .commitNowAllowingStateLoss();

        // Load search tabs from config
        configLoader.fetchConfig(CloudConfigType.SEARCH_TAB, new SearchTabConfigCallback(this));

        // Requested with no callback; search() later reads this type back through getList to match
        // hosts against the keyword.
        configLoader.fetchConfig(CloudConfigType.SEARCH_KEYWORD_HOST, null);
        tracker.trackEvent("homeSearch", null);
        // The window is asked to show the keyboard, and then the input is focused and
        // showSoftInput is called directly; any exception there is only logged, so the screen
        // still opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                keywordInput.requestFocus();
                inputMethodManager.showSoftInput(keywordInput, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the search history list.
     */
    public final void showHistory() {
        // The fragment is shown only when it is both added and hidden. The container is made
        // visible in every case, because search() sets it to GONE apart from the fragment.
        if (historyFragment.isAdded() && historyFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction()
                    .show(historyFragment)
                    .commitNowAllowingStateLoss();
        }
        historyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the activity as its argument. An empty or whitespace-only keyword shows a toast and
     * changes nothing.
     */
    public static void search(SearchActivity activity) {
        activity.keyword = activity.keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.keyword)) {
            ToastUtils.showToast(activity, R.string.kt_hint_input_goods_name);
        } else if (activity.resultsView != null) {
            activity.tracker.trackEvent("goodsSearch", activity.keyword);
            List list = activity.configLoader.getList(CloudConfigType.SEARCH_KEYWORD_HOST);
            String platform;
            if (list != null && !list.isEmpty()) {
                platform = null;

                // Switch to the platform whose host appears in the keyword
                for (ChannelLink ch : (List<ChannelLink>) list) {
                    // Only the keyword is lowercased, so a configured URL matches only if it is
                    // stored in lowercase; the first matching entry wins.
                    if (activity.keyword.toLowerCase().contains(ch.getUrl())) {
                        platform = ch.getPlatform();
                        break;
                    }
                }

                // With no match, or an empty platform, the current results title is kept.
                if (!TextUtils.isEmpty(platform)) {
                    activity.resultsView.updateTitle(platform);
                }
            }

            if (!TextUtils.isEmpty(activity.keyword)) {
                SearchHistory.addSearchKeyword(activity.historyFragment.getContext(), activity.keyword);
                activity.historyFragment.renderHistory();
            }

            // Index of the selected tab, or -1 when the pager is not ready
            BaseTabFragment tabs = activity.resultsView;
            ViewPager viewPager;
            int currentItem;
            // Both the tab adapter and the view pager must exist; for example, with the second tab
            // selected the event carries code 2 and index 1.
            if (tabs.adapter != null && (viewPager = tabs.viewPager) != null) {
                currentItem = viewPager.getCurrentItem();
            } else {
                currentItem = -1;
            }
            EventDispatcher.getInstance().post(new CodeResult(2, currentItem));

            SearchHistory.addSearchKeyword(activity, activity.keyword);
            if (activity.historyFragment.isAdded() && activity.historyFragment.isVisible()) {
                activity.getSupportFragmentManager().beginTransaction()
                        .hide(activity.historyFragment)
                        .commitNowAllowingStateLoss();
            }
            // Hiding the container leaves the results in view; showHistory reverses both steps.
            activity.historyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While history is showing, back closes the screen; while results are showing, the first
        // back only brings history back.
        if (historyFragment.isVisible()) {
            super.onBackPressed();
        } else {
            showHistory();
        }
    }
}
