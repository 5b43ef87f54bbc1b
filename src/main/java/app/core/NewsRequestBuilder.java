package app.core;

import android.app.Activity;

import app.callback.AdCallback;

import com.kc.openset.newsfeed.NewsFragmentBuilder;

/**
 * Builds a news feed page for NewsFeedManager and hands it to the callback; with no interval
 * the page carries no ads between items.
 */
public class NewsRequestBuilder {
    private boolean noInterval;

    public NewsRequestBuilder setEnableFlag(boolean enableFlag) {
        return this;
    }

    public NewsRequestBuilder setNoInterval(boolean noInterval) {
        this.noInterval = noInterval;
        return this;
    }

    public void load(Activity activity, boolean verify, String posId, String insertId, String bannerId, int interval, AdCallback callback) {
        callback.onLoad(new NewsFragmentBuilder().init(activity, posId, noInterval ? 0 : interval, "", insertId, bannerId).build(null));
    }
}
