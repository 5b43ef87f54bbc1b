package app.callback;

import androidx.fragment.app.Fragment;

/**
 * Handed the news feed page that NewsFeedManager.loadNewsFeed built.
 */
public interface AdCallback {
    void onLoad(Fragment fragment);
}
