/*
 * Each test calls one launcher, takes the Intent it started with getNextStartedActivity, and
 * builds the SDK's activity from it with Robolectric. It then checks the fields of that activity:
 * the WebView's loaded URL, its fragments or its buttons.
 */
package ad.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kc.openset.activity.OSETIntegralWallActivity;
import com.kc.openset.activity.OSETTreasureActivity;
import com.kc.openset.fragment.AdFragment;
import com.kc.openset.news.OsetNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's own screens: news, treasure and the integral wall, opened from their launchers. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    @Test
    public void newsFeedPagesCarryTheSlotAndTheClampedInterval() {
        Activity activity = AdTestSupport.screen();
        // The built page is an AdFragment, and the slot id travels in its arguments under
        // "advertId".
        Fragment page = NewsFeedManager.getInstance().createFragment(activity, "news-slot", "", 7);
        assertTrue(page instanceof AdFragment);
        assertEquals("news-slot", page.getArguments().getString("advertId"));

        // setInsertId returns the manager, so openNews chains onto it.
        NewsFeedManager.getInstance().setInsertId("insert-slot").openNews(activity, "news-slot", 0, 30, null);
        Intent news = shadowOf(activity).getNextStartedActivity();
        // The interval is clamped: with 0 and 30 passed, the Intent's adInterval comes out as 10.
        assertEquals(10, news.getIntExtra("adInterval", 0));
        OsetNewsActivity screen = Robolectric.buildActivity(OsetNewsActivity.class, news).setup().get();
        Fragment shown = screen.getSupportFragmentManager().getFragments().get(0);
        // The news screen passes that same clamped interval to its first fragment under "backNum".
        assertEquals(10, shown.getArguments().getInt("backNum"));
    }

    @Test
    public void theTreasurePageRewardsThroughTheAppsListener() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder listener = new AdTestSupport.Recorder();
        TreasureLauncher2.getInstance().openTreasureActivity(activity, "user-token", "reward-slot", "banner-slot", "insert-slot", listener);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        OSETTreasureActivity treasure = Robolectric.buildActivity(OSETTreasureActivity.class, intent).setup().get();
        // The treasure URL carries the reward slot as rid and the insert slot as iid.
        assertTrue(shadowOf(treasure.webView).getLastLoadedUrl().startsWith("https://funding.adservice.example/#/home?rid=reward-slot&iid=insert-slot"));

        // A reward requested by the page is reported to the app's listener. It goes from onLoad,
        // through play(), to onClose, and its reward tag is RewardVideoLoader's current request
        // id.
        treasure.new TreasureJsBridge().showReward("reward-slot");
        listener.awaitEvent("onLoad");
        AdTestSupport.play();
        listener.awaitEvent("onClose");
        assertTrue(listener.events.contains("onReward:" + RewardVideoLoader.getInstance().requestId));
        // The page learns the video has closed through the OnCloseCallback URL, and its WebView
        // never allows mixed content.
        assertEquals("javascript:OnCloseCallback()", shadowOf(treasure.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, treasure.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void openTreasureOpensTheTreasurePageForTheApp() {
        Activity activity = AdTestSupport.screen();
        TreasureLauncher.getInstance().openTreasure(activity, "app-id", "review", new AdTestSupport.Recorder());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        OSETTreasureActivity treasure = Robolectric.buildActivity(OSETTreasureActivity.class, intent).setup().get();
        // This launcher puts the app id into the start URL as rid.
        assertTrue(shadowOf(treasure.webView).getLastLoadedUrl().startsWith("https://zhougong.vendor.example?rid=app-id"));
        // A link to another site does not open beside the bridge; one to the page's own host does.
        shadowOf(treasure.webView).getWebViewClient().shouldOverrideUrlLoading(treasure.webView, "https://other.example/");
        assertTrue(shadowOf(treasure.webView).getLastLoadedUrl().startsWith("https://zhougong.vendor.example?"));
        shadowOf(treasure.webView).getWebViewClient().shouldOverrideUrlLoading(treasure.webView, "https://zhougong.vendor.example/next");
        assertEquals("https://zhougong.vendor.example/next", shadowOf(treasure.webView).getLastLoadedUrl());
    }

    @Test
    public void theIntegralWallsButtonStartsTheIbxWall() {
        Activity activity = AdTestSupport.screen();
        // The setters return the launcher, so the keys and user id are set in one chain before the
        // wall opens.
        IntegralWallLauncher.getInstance().setIbxAppKey("ibx-key").setIbxAppSecret("ibx-secret").setAppUserId("u1")
                .showIntegralWall(activity, "banner-slot", "feed-slot", "insert-slot");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The key set on the launcher arrives in the Intent as the "ibxAppKey" extra.
        assertEquals("ibx-key", intent.getStringExtra("ibxAppKey"));
        OSETIntegralWallActivity wall = Robolectric.buildActivity(OSETIntegralWallActivity.class, intent).setup().get();
        ViewGroup content = wall.findViewById(android.R.id.content);
        wall.ibxButton.performClick();
        // The button's result is checked by count: after the click the window's content frame must
        // hold two children.
        assertEquals(2, content.getChildCount());
    }
}
