/*
 * Opens the lottery page through LuckyDrawManager, then builds OSETLuckyActivity from the Intent
 * that was started. The test then drives the page through its JavaScript bridge the way the web
 * page would: first the banner, then the insert and the reward video, and last the share request
 * that comes back to the app's callback.
 */
package ad.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;

import com.kc.openset.activity.OSETLuckyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawManagerTest {

    @Test
    public void theLotteryPageShowsItsBannerInsertAndRewardVideoAndAsksTheAppToShare() {
        Activity activity = AdTestSupport.screen();
        AdTestSupport.Recorder video = new AdTestSupport.Recorder();
        AdTestSupport.Recorder insert = new AdTestSupport.Recorder();
        AdTestSupport.Recorder banner = new AdTestSupport.Recorder();
        Activity[] shared = new Activity[1];
        // The last argument is the share callback; it keeps whichever activity it is given so the
        // test can compare it later.
        LuckyDrawManager.getInstance().openLuckyActivity(activity, "u1", "reward-slot", "banner-slot", "insert-slot",
                video, insert, banner, a -> shared[0] = a);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        OSETLuckyActivity lucky = Robolectric.buildActivity(OSETLuckyActivity.class, intent).setup().get();
        // The start URL carries the reward slot as rid and the app's user id as appuid.
        assertTrue(shadowOf(lucky.webView).getLastLoadedUrl().startsWith("http://lottery.vendor.example?rid=reward-slot&appuid=u1"));
        // A link to another site does not open beside the bridge; one to the lottery's own host does.
        shadowOf(lucky.webView).getWebViewClient().shouldOverrideUrlLoading(lucky.webView, "http://other.example/");
        assertTrue(shadowOf(lucky.webView).getLastLoadedUrl().startsWith("http://lottery.vendor.example?"));
        shadowOf(lucky.webView).getWebViewClient().shouldOverrideUrlLoading(lucky.webView, "http://lottery.vendor.example/next");
        assertEquals("http://lottery.vendor.example/next", shadowOf(lucky.webView).getLastLoadedUrl());

        // The bridge is built here as an inner instance and called from Java, in place of calls
        // from page script.
        OSETLuckyActivity.LuckyJsBridge page = lucky.new LuckyJsBridge();
        page.showBanner("banner-slot");
        banner.awaitEvent("onShow");
        assertEquals(1, lucky.bannerContainer.getChildCount());
        page.showInsert("insert-slot");
        insert.awaitEvent("onShow");
        page.showReward("reward-slot");
        video.awaitEvent("onLoad");
        AdTestSupport.play();
        video.awaitEvent("onClose");
        // The reward tag is the request id that RewardVideoLoader holds at that moment.
        assertTrue(video.has("onReward:" + RewardVideoLoader.getInstance().requestId));
        // Once the video closes, the page is told through a javascript: URL that calls
        // OnCloseCallback.
        assertEquals("javascript:OnCloseCallback()", shadowOf(lucky.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, lucky.webView.getSettings().getMixedContentMode());
        page.share();
        // The share callback may come later, so the test waits for it; it must receive the lottery
        // activity itself.
        AdTestSupport.await(() -> shared[0] != null);
        assertSame(lucky, shared[0]);
    }
}
