/*
 * Keeps news-feed settings on one shared instance through chainable setters: ad ids, the verify
 * and enable flags, the video position id and the click listener. Those settings are used to open
 * the news activity, build a news fragment or load a feed through NewsRequestBuilder. Setters must
 * run before the open or load call, because each call reads the fields as they are at that moment.
 */
package ad.sequence;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.callback.AdCallback;
import app.core.AdConfig;
import core.EventTracker;
import app.core.NewsRequestBuilder;
import util.DeviceUtil;

import com.kc.openset.OSETNewsListener;
import com.kc.openset.listener.OSETNewsClickListener;
import com.kc.openset.news.OsetNewsActivity;
import com.kc.openset.newsfeed.NewsFragmentBuilder;

import java.util.HashMap;
import java.util.Map;

public class NewsFeedManager {
    public boolean verify = false;
    public String videoPosId = "";
    public String insertId;
    public String bannerId;
    public boolean enableFlag = false;
    public OSETNewsClickListener clickListener;

    public static NewsFeedManager instance;

    public static NewsFeedManager getInstance() {
        if (instance == null) {
            instance = new NewsFeedManager();
        }
        return instance;
    }

    /**
     * insertId and bannerId are null unless their setters ran; the click listener is likewise null
     * until it is set.
     */
    public Fragment createFragment(Activity activity, String posId, String token, int interval) {
        return new NewsFragmentBuilder().init(activity, posId, interval, token, insertId, bannerId).build(clickListener);
    }

    public NewsFeedManager setBannerId(String bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    public NewsFeedManager setClickListener(OSETNewsClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public NewsFeedManager setTag(String tag) {
        return this;
    }

    public NewsFeedManager setInsertId(String insertId) {
        this.insertId = insertId;
        return this;
    }

    public NewsFeedManager setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
        return this;
    }

    public NewsFeedManager setVerify(boolean verify) {
        this.verify = verify;
        return this;
    }

    public NewsFeedManager setVideoPosId(String videoPosId) {
        this.videoPosId = videoPosId;
        return this;
    }

    public void openNews(Activity activity, String posId, int maxTime, int adInterval, OSETNewsListener extra) {
        // adInterval is clamped to 5–10, so 3 becomes 5 and 12 becomes 10.
        if (adInterval > 10) {
            adInterval = 10;
        } else if (adInterval < 5) {
            adInterval = 5;
        }
        // A maxTime of 0 passes through unchanged. Any other value is clamped to 15–300, so 10
        // becomes 15, 400 becomes 300, and a negative value becomes 15.
        if (maxTime == 0) {
            // 为 0 时保持原值
        } else if (maxTime > 300) {
            maxTime = 300;
        } else if (maxTime < 15) {
            maxTime = 15;
        }

        // The news listener goes into a static field for the activity to use, replacing any
        // earlier one.
        AdConfig.newsListener = extra;
        Map<String, String> param = new HashMap<>();
        param.put("adSpotId", posId);
        param.put("deviceId", DeviceUtil.getDeviceId(activity));
        // An open event carrying the position id and the device id is reported before the activity
        // starts.
        EventTracker.report(activity, "http://track.vendor.example/track/content/tt/open", param);
        Intent intent = new Intent(activity, OsetNewsActivity.class);
        intent.putExtra("posId", posId);
        intent.putExtra("adInterval", adInterval);
        intent.putExtra("videoPosId", videoPosId);
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("isVerify", verify);
        intent.putExtra("insertId", insertId);
        intent.putExtra("bannerId", bannerId);
        activity.startActivity(intent);
    }

    // 普通新闻流加载
    public void loadNewsFeed(Activity activity, String posId, int interval, AdCallback callback) {
        // The enable flag and verify flag come from this shared instance as currently set.
        new NewsRequestBuilder()
            .setEnableFlag(enableFlag)
            .load(activity, verify, posId, insertId, bannerId, interval, callback);
    }
    
    // 新闻流加载（间隔为 0）
    public void loadNewsFeedWithoutInterval(Activity activity, String posId, AdCallback callback) {
        // Same as loadNewsFeed, but with the no-interval flag set and an interval of 0.
        new NewsRequestBuilder()
            .setEnableFlag(enableFlag)
            .setNoInterval(true)
            .load(activity, verify, posId, insertId, bannerId, 0, callback);
    }
}
